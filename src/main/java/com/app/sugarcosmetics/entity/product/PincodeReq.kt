/*
 * Wraps one nullable pincode string as a request object.
 */
package com.app.sugarcosmetics.entity.product

data class PincodeReq(val pincode: String?)
