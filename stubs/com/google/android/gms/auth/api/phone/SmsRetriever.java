// Stand-in for the SMS User Consent API (play-services-auth-api-phone, not served here): only the members the app calls.
package com.google.android.gms.auth.api.phone;

import android.app.Activity;

public final class SmsRetriever {
    /** Broadcast with EXTRA_STATUS (a Status) and, on success, EXTRA_CONSENT_INTENT or EXTRA_SMS_MESSAGE. */
    public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";
    /** Only a sender holding this permission may send SMS_RETRIEVED_ACTION. */
    public static final String SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND";
    public static final String EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
    public static final String EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
    public static final String EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT";

    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Activity activity) {
        return new SmsRetrieverClient();
    }
}
