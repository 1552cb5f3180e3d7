// Stand-in for the SMS User Consent API (play-services-auth-api-phone, not served here): only the members the app calls.
// The consent service is not on this device: asking for consent fails at once.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    /** senderPhoneNumber null means any sender. */
    public Task<Void> startSmsUserConsent(String senderPhoneNumber) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "SMS user consent is not available")));
    }
}
