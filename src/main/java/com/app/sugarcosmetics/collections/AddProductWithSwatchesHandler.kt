/*
 * Sends a swatch product to the cart through the product screen view model and handles the
 * server's answer on the activity's lifecycle. The observer gets this handler so the blocking-UI
 * observer base can work with it. A failed answer shows the server message. A success logs the
 * add, shows the message and updates the cart badge from the returned quantity.
 */
package com.app.sugarcosmetics.collections

import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddProductWithSwatchesHandler : SugarHttpHandler() {
    /**
     * Reading either lateinit field before it is assigned throws
     * UninitializedPropertyAccessException, so callers must set activity and product before
     * execute.
     */
    lateinit var activity: CollectionActivity
    lateinit var product: ProductWithSwatches

    override fun execute() {
        activity.productScreenViewModel.addProductWithSwatchesToCart(product)?.observe(activity,
            object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse,
                    RefreshTokenMainRespone>(
                activity,
                this
            ) {

                override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                    super.responseIsOkWithFailFromSugarServer()
                    // When the response or its message is null, toString turns it into the text
                    // "null", and that text is shown.
                    SugarToast(activity).showMessage(response?.message.toString())
                }

                override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                    super.responseIsOkWithSuccessFromSugarServer(response)
                    AnalyticsTracker3.logAddToCart(appCompatActivity)
                    SugarToast(activity).showMessage(response?.message.toString())
                    // bag_quantity is widened to Double; when it is absent, updateCartBadge
                    // receives null.
                    activity.updateCartBadge(response?.bag_quantity?.toDouble())
                }
            })
    }
}
