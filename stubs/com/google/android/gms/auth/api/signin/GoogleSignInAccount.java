// Stand-in for Google Sign-In (play-services-auth, not served here): only the members the app calls.
package com.google.android.gms.auth.api.signin;

/** A signed-in Google account. The stand-in signs nobody in, so none is ever made. */
public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String givenName;
    private final String familyName;

    GoogleSignInAccount(String id, String email, String givenName, String familyName) {
        this.id = id;
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
    }

    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getId() {
        return id;
    }
}
