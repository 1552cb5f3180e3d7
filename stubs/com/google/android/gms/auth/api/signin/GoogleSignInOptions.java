// Stand-in for Google Sign-In (play-services-auth, not served here): only the members the app calls.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;

public class GoogleSignInOptions implements Api.ApiOptions.Optional {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);
    /** Short name the app also uses for DEFAULT_SIGN_IN. */
    public static final GoogleSignInOptions p = DEFAULT_SIGN_IN;

    final boolean requestEmail;

    private GoogleSignInOptions(boolean requestEmail) {
        this.requestEmail = requestEmail;
    }

    public static final class Builder {
        private boolean requestEmail;

        public Builder(GoogleSignInOptions options) {
            this.requestEmail = options.requestEmail;
        }

        public Builder requestEmail() {
            requestEmail = true;
            return this;
        }

        /** Short name the app also uses for requestEmail. */
        public Builder b() {
            return requestEmail();
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(requestEmail);
        }

        /** Short name the app also uses for build. */
        public GoogleSignInOptions a() {
            return build();
        }
    }
}
