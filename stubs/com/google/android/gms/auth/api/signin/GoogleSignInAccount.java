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

    /** Short names the app also uses: u = getEmail, T = getGivenName, b0 = the account id, E = getFamilyName. */
    public String u() {
        return email;
    }

    public String T() {
        return givenName;
    }

    public String b0() {
        return id;
    }

    public String E() {
        return familyName;
    }
}
