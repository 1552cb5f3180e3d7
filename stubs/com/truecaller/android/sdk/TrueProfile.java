// Stand-in for the Truecaller SDK (not served here): only the members the app calls.
package com.truecaller.android.sdk;

import java.util.Locale;

/** The profile a user shares, with the signed payload the backend verifies. */
public class TrueProfile {
    public String avatarUrl;
    public String countryCode;
    public String email;
    public String firstName;
    public String gender;
    public boolean isAmbassador;
    public boolean isSimChanged;
    public boolean isTrueName;
    public String lastName;
    public String payload;
    public String phoneNumber;
    public String requestNonce;
    public String signature;
    public String signatureAlgorithm;
    public Locale userLocale;
    public long verificationTimestamp;
}
