/*
 * Builds a request that links a phone number and transaction to a customer, with a WhatsApp opt-in
 * that defaults to a constant.
 */
package com.app.sugarcosmetics.entity.otp

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class MapUserWithPhoneNo(
    val phone_no: String?,
    val transactionId: String?,
    var customerId: String?,
    val whatsappOpt: Int? = Constants.whatsappUpdateEnabled
) : SugarRequest() {
    /**
     * Converts the string id into the inherited customer_id, for example "42" becomes 42L, and
     * then clears customerId. A non-numeric id makes toLong throw.
     */
    init {
        customer_id = customerId?.toLong()
        customerId = null
    }
}
