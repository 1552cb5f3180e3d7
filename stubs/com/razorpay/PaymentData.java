// Stand-in for the Razorpay custom UI SDK (not served here): only the members the app calls.
package com.razorpay;

/** What a finished payment reports: the gateway's order id, payment id and signature. */
public class PaymentData {
    private final String orderId;
    private final String paymentId;
    private final String signature;

    public PaymentData(String orderId, String paymentId, String signature) {
        this.orderId = orderId;
        this.paymentId = paymentId;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getSignature() {
        return signature;
    }
}
