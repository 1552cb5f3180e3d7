/*
 * Adds one product to the cart through the product screen view model and updates the bag count
 * shown by the host screen. execute observes the LiveData returned by addSingleProductToCart, with
 * the fragment as lifecycle owner, and hands each reply to an inner observer. On success it toasts
 * the server message, sends an add-to-cart analytics event built from the product's first variant
 * and pushes the new bag quantity into the host activity's cartCountLiveData. On failure only the
 * base handling runs.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class BagCountAddToCartHandler(
    private val fragment: HomeFragment_V2,
    private val singleProduct: SingleProduct,
    private val product: Product?,
    context: Context
) : SugarHttpHandler(context) {
    override fun execute() {
        // The fragment must be attached to an AppCompatActivity; a null or other activity makes
        // the cast throw.
        fragment.productScreenViewModel.addSingleProductToCart(singleProduct)
            ?.observe(fragment, BagCountResponseObserver(fragment.activity as AppCompatActivity, this))
    }

    inner class BagCountResponseObserver(activity: AppCompatActivity, handler: SugarHttpHandler) :
        SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, handler) {
        override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
            // Calls the base variant that also shows the server's message as a toast.
            super.responseIsOkWithSuccessFromSugarServerWithToastMessage(response)
            val product = product
            val product_title = product?.title
            val variant_title = product?.variants?.get(0)?.title
            // The product id comes from the home product, not from singleProduct.
            val product_id = product?.id?.toLong()
            val product_type = product?.product_type
            val price = product?.variants?.get(0)?.price
            val stockStatus = fragment.stockStatus(product?.variants?.get(0))
            val toTypeName = ProductType.toTypeName(product?.sugar_type)
            val variantSize = product?.variants?.size
            val compare_at_price = product?.variants?.get(0)?.compare_at_price
            // A price string such as "499.00" becomes 499.0; text that is not a number gives null.
            val toDoubleOrNull = compare_at_price?.toDoubleOrNull()
            // After the event, the host is cast to HomeScreenActivity, so another host type
            // throws; a null bag_quantity posts null as the count.
            AnalyticsTracker2.sendAddToCart(
                appCompatActivity,
                "cart screen",
                product_title,
                variant_title,
                product_id,
                product_type,
                price,
                stockStatus,
                toTypeName,
                variantSize,
                toDoubleOrNull,
                1,
                product?.image?.src
            )
            (appCompatActivity as HomeScreenActivity).cartCountLiveData.value =
                response?.bag_quantity?.toString()
        }

        override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
            super.responseIsOkWithFailFromSugarServer()
            val msg = response?.message.toString()
        }
    }
}
