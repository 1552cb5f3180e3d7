// Stand-in for the Paytm PG SDK (not served here): only the members the app calls.
// The app implements this callback twice; every method has an empty default so each
// implementation overrides just its own set.
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {
    default void onTransactionResponse(Bundle inResponse) {
    }

    default void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
    }

    default void onErrorLoadingWebPage(int errorCode, String inErrorMessage, String inFailingUrl) {
    }

    default void networkNotAvailable() {
    }

    default void clientAuthenticationFailed(String inErrorMessage) {
    }

    default void someUIErrorOccurred(String inErrorMessage) {
    }

    default void onBackPressedCancelTransaction() {
    }
}
