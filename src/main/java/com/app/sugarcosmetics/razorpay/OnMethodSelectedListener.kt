/*
 * The callback for a chosen payment method, passing the SavedCardsAdapter and a possibly null
 * ChildrensForMethods entry.
 */
package com.app.sugarcosmetics.razorpay

import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods

interface OnMethodSelectedListener {
    fun onMethodSelected(savedCardsAdapter: SavedCardsAdapter, childrensForMethods: ChildrensForMethods?)
}
