// Stand-in for the Paytm PG SDK (not served here): only the members the app calls.
// The gateway is not reachable from here: every transaction ends cancelled, unless a test sets
// testTransactionResponse first.
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {

    /** Test hook: when set, startPaymentTransaction hands this gateway response to the callback. */
    public static Bundle testTransactionResponse;

    public static PaytmPGService getStagingService() {
        return new PaytmPGService();
    }

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** The app passes null for the client certificate. */
    public void initialize(PaytmOrder order, Object clientCertificate) {
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        PaytmPaymentTransactionCallback callback) {
        if (testTransactionResponse != null) {
            callback.onTransactionResponse(testTransactionResponse);
        } else {
            callback.onTransactionCancel("Payment was not completed", new Bundle());
        }
    }
}
