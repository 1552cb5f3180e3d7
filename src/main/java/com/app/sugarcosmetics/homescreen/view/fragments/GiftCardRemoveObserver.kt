package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class GiftCardRemoveObserver(private val outer :GiftCardRemoveHandler, activity: AppCompatActivity, handler: SugarHttpHandler) : SugarBlockingUiNetworkObserver<CartDetailResponse,RefreshTokenMainRespone>(activity, handler) {

    /**
     * Cart details are applied before the analytics event, and refreshCart runs last.
     */
    override fun responseIsOkWithSuccessFromSugarServer(cartDetailResponse: CartDetailResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(cartDetailResponse)
        outer.cartFragment.handleCartDetails(cartDetailResponse)
        // A null response or message shows the text "null", because toString on null returns it.
        SugarToast(outer.cartFragment.activity as AppCompatActivity).showMessage(cartDetailResponse?.message.toString())

        val productTitle  = outer.product?.title
        // Only a null variants list is guarded; an empty list throws on get(0).
        val productVariantTitle = outer.product?.variants?.get(0)?.title
        val productId = outer.product?.id
        val price =  outer.product?.variants?.get(0)?.price
        val image = outer.product?.image?.src

        // Set to "yes" with a session token and "no" with an Android ID. Stays null if neither
        // callback has run before the event is sent.
        var customer_id: String? = null

        SessionManager.loadSession(appCompatActivity, object : SessionManager.SessionCallback {
            override fun onSessionToken(string: String?) {
                customer_id = "yes"
            }

            override fun onAndroidId(string: String?) {
                customer_id = "no"
            }
        })

        AnalyticsTracker2.sendRemoveProduct(appCompatActivity,productTitle,productVariantTitle ,productId ,price ,customer_id,image)

        outer.cartFragment.onProductRemoved(outer.product)
        outer.cartFragment.refreshCart()
    }
}
