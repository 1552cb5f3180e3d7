// Stand-in for Firebase Analytics (not served here): only the members the app calls.
// No analytics service is reachable: events are dropped.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {

    /**
     * Name and params are ignored here, whereas Firebase Analytics queues each logged event for
     * later upload.
     */
    fun logEvent(name: String, params: Bundle?) {
    }

    object Event {
        const val ADD_TO_CART = "add_to_cart"
        const val BEGIN_CHECKOUT = "begin_checkout"
        const val SEARCH = "search"
        const val VIEW_CART = "view_cart"
        const val VIEW_ITEM = "view_item"
    }

    object Param {
        const val COUPON = "coupon"
        const val CURRENCY = "currency"
        const val ITEM_CATEGORY = "item_category"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
        const val ITEM_VARIANT = "item_variant"
        const val PRICE = "price"
        const val QUANTITY = "quantity"
        const val SEARCH_TERM = "search_term"
        const val TAX = "tax"
        const val TRANSACTION_ID = "transaction_id"
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
