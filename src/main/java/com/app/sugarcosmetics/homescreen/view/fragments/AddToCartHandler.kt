/*
 * Sends one product to the cart through the home view model and reacts to the server's reply.
 * execute observes the LiveData returned by addToCart and hands each reply to an inner observer
 * that reads the handler's fragment, product and singleProduct. On success it logs an add-to-cart
 * event and toasts the server message, then reads the first variant's details. On failure it
 * toasts the server message.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddToCartHandler(
    private val fragment: HomeFragment_V2,
    private val singleProduct: SingleProduct,
    private val activity: AppCompatActivity,
    private val product: Product?,
    context: Context
) : SugarHttpHandler(context) {
    /**
     * Starts the request; if homeViewModel or the LiveData it returns is null, nothing is observed
     * and no reply is handled.
     */
    override fun execute() {

        // Observing with the activity as lifecycle owner ties delivery of replies to that
        // activity's lifecycle.
        fragment.homeViewModel?.addToCart(singleProduct)?.observe(activity, AddToCartResponseObserver(activity, this))
    }

    /**
     * Inner so the callbacks can read the outer handler's fragment, product and singleProduct.
     */
    inner class AddToCartResponseObserver(activity: AppCompatActivity, handler: SugarHttpHandler) :
        SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, handler) {
        override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
            // Lets the base observer run its own success handling before the steps below.
            super.responseIsOkWithSuccessFromSugarServer(response)
            AnalyticsTracker3.logAddToCart(appCompatActivity)

            // If message is null, toString yields the text "null", which is what the toast then
            // shows.
            val msg = response?.message.toString()
            // Here activity is the handler's field, since the observer's constructor parameter is
            // not a property.
            SugarToast(activity).showMessage(msg)

            val product = product
            val variants = product?.variants
            if (variants != null && variants.size > 0) {
                variants[0]
            }
            println("Add To Cart")
            val product_title = product?.title
            val variant_title = product?.variants?.get(0)?.title
            val product_id = singleProduct.product_id



            val product_type = product?.product_type
            val price = product?.variants?.get(0)?.price
            val stockStatus = fragment.stockStatus(product?.variants?.get(0))
            val toTypeName = ProductType.toTypeName(product?.sugar_type)
            val variantSize = product?.variants?.size
            val compare_at_price = product?.variants?.get(0)?.compare_at_price
            val toDoubleOrNull = compare_at_price?.toDoubleOrNull()

        }

        /**
         * Mirrors the success path's toast, so the user sees the server's failure message too.
         */
        override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
            super.responseIsOkWithFailFromSugarServer()
            val msg = response?.message.toString()
            SugarToast(activity).showMessage(msg)
        }
    }
}
