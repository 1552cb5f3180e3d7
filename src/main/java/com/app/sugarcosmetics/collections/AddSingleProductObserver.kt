/*
 * Handles the add-to-cart answer that AddSingleProductHandler requested, reading the activity,
 * product, result and singleProduct from that handler. A failed answer only shows the server
 * message. A success shows the message, fetches the cart count again, clears the wishlist mark for
 * the result and reports the add to several trackers.
 */
package com.app.sugarcosmetics.collections

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class AddSingleProductObserver(
    private val outer: AddSingleProductHandler,
    activity: AppCompatActivity,
    handler: SugarHttpHandler
) : SugarBlockingUiNetworkObserver<ProductAddToCartResponse,
        RefreshTokenMainRespone>(
    activity,
    handler
) {

    override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        SugarToast(outer.activity).showMessage(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        AnalyticsTracker3.logAddToCart(appCompatActivity)
        SugarToast(outer.activity).showMessage(response?.message.toString())
        // Unlike the swatch handler, this path does not read the count from the response; it
        // requests the count again with a new CartQuantity.
        outer.activity.fetchCartQuantity(CartQuantity())
        outer.activity.markNotWishlisted(outer.result)
        EventTracker.trackActionEvent(
            outer.activity,
            "add_to_cart",
            "product_collection_screen",
            "collection_card_button_tapped"
        )
        val product = outer.product
            product?.variants?.let {
                // The product-viewed event uses the first variant. It is sent only when the
                // variant list has at least one entry, and it is skipped when the product or its
                // variants are null.
                if(it.size > 0){
                    val list = it.get(0)
                    EventTracker.trackProductViewed(
                        list?.title.toString(),
                        list?.product_id.toString(),
                        list?.price.toString(),
                        outer.product?.product_type.toString(),
                        outer.activity
                    )}
            }

        EventTracker
            .trackAddToCart(outer.activity, "product_collection_screen")

        println("Add To Cart")
        // Reports the add with a quantity of 1. The title, price, stock label and parsed
        // compare-at price come from the first variant, and the product id comes from
        // singleProduct, not from product.
        AnalyticsTracker2.sendAddToCart(
            appCompatActivity,
            "collection screen",
            outer.product?.title,
            outer.product?.variants?.get(0)?.title,
            outer.singleProduct?.product_id,
            outer.product?.product_type,
            outer.product?.variants?.get(0)?.price,
            outer.activity.getStockLabel(outer.product?.variants?.get(0)),
            ProductType.toTypeName(outer.product?.sugar_type),
            outer.product?.variants?.size,
            outer.activity.parsePrice(outer.product?.variants?.get(0)?.compare_at_price),
            1,
            outer.product?.image?.src
        )
    }
}
