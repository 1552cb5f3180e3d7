/*
 * Groups four nullable strings; the class does no checking on construction.
 */
package com.app.sugarcosmetics.entity.placedorder

data class RazorpayVerifySignatureResbody(
    val razorpay_order_id: String?,
    val razorpay_payment_id: String?,
    val razorpay_signature: String?,
    val customer_id: String?
)
