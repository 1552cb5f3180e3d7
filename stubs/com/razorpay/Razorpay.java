// Stand-in for the Razorpay custom UI SDK (not served here): only the members the app calls.
// The merchant's enabled methods come from the app's backend: GET <api.base.url>/payment-methods
// answers them in the gateway's shape. No payment is ever made, unless a test sets testPaymentData.
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class Razorpay extends BaseRazorpay {

    /** Test hook: when set, submit reports a successful payment with this data. */
    public static PaymentData testPaymentData;

    private WebView webView;

    public Razorpay(Activity activity) {
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /** Reads the methods on a background thread and answers on the main thread. */
    public void getPaymentMethods(PaymentMethodsCallback callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try (InputStream in = new URL(System.getProperty("api.base.url") + "/payment-methods").openStream()) {
                String methods = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                main.post(() -> callback.onPaymentMethodsReceived(methods));
            } catch (Exception e) {
                main.post(() -> callback.onError("Payment methods could not be loaded"));
            }
        }, "razorpay-methods").start();
    }

    /** Logo of a bank by its key; none is known here. */
    public String getBankLogoUrl(String bankKey) {
        return null;
    }

    /** Logo of a wallet by its key; none is known here. */
    public String getWalletLogoUrl(String walletKey) {
        return null;
    }

    /** Checks that the payload has the fields a payment needs, in general and for its method. */
    public void validateFields(JSONObject payload, ValidationListener listener) {
        String missing = null;
        for (String key : new String[]{"amount", "currency", "email", "contact", "method"}) {
            if (payload.optString(key, "").isEmpty()) {
                missing = key;
                break;
            }
        }
        if (missing == null) {
            switch (payload.optString("method")) {
                case "card":
                    if (payload.optString("card[number]", "").isEmpty() && payload.optString("token", "").isEmpty()) missing = "card[number]";
                    break;
                case "netbanking":
                    if (payload.optString("bank", "").isEmpty()) missing = "bank";
                    break;
                case "wallet":
                    if (payload.optString("wallet", "").isEmpty()) missing = "wallet";
                    break;
                case "upi":
                    if (payload.optString("vpa", "").isEmpty() && payload.optString("_[flow]", "").isEmpty()) missing = "vpa";
                    break;
            }
        }
        if (missing == null && payload.optLong("amount", 0) <= 0) missing = "amount";
        if (missing == null) {
            listener.onValidationSuccess();
        } else {
            Map<String, String> error = new HashMap<>();
            error.put("field", missing);
            error.put("description", "Invalid or missing " + missing);
            listener.onValidationError(error);
        }
    }

    public void submit(JSONObject payload, PaymentResultWithDataListener listener) {
        if (testPaymentData != null) {
            listener.onPaymentSuccess(testPaymentData.getPaymentId(), testPaymentData);
            return;
        }
        try {
            JSONObject error = new JSONObject()
                    .put("code", "GATEWAY_ERROR")
                    .put("description", "Payment was not completed");
            listener.onPaymentError(0, new JSONObject().put("error", error).toString(), null);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stand-in opens no screen of its own, so no result belongs to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
