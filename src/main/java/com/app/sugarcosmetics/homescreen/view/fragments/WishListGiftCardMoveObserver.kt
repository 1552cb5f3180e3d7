/*
 * Completes a gift-card move to the wishlist once the server reports success: it runs the base
 * observer's success handling, sends a product-added event and an add-to-wishlist event, then
 * refreshes the cart. Every product detail is read from the WishListGiftCardMoveHandler that
 * created this observer, which is also the handler given to the base class.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse

internal class WishListGiftCardMoveObserver(
    private val moveHandler: WishListGiftCardMoveHandler,
    activity: AppCompatActivity,
    sugarHandler: SugarHttpHandler
) : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone?>(
    activity, sugarHandler
) {

    override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
        // Base success handling runs before any tracking or refresh.
        super.responseIsOkWithSuccessFromSugarServer(response)
        // Titles, ids and prices come from the product's first variant; a null list gives null,
        // while an empty list makes get(0) throw.
        val variant: Variants? = moveHandler.product.variants?.get(0)
        // Quantity and product type come from the card's cart entry and are null when cart is
        // null; this event uses the "cart_screen" tag.
        EventTracker.trackProductAdded(
            moveHandler.fragment.activity as Context,
            moveHandler.card.cart?.quantity,
            moveHandler.card.cart?.sugar_product_type,
            moveHandler.product.title,
            variant?.title,
            variant?.id,
            variant?.price,
            "cart_screen",
            moveHandler.product.id
        )

        // Stock status uses the variant stored on the handler, which can differ from the first
        // variant used above.
        val stockStatus = moveHandler.fragment.getStockStatus(moveHandler.variant)
        val productTypeName = ProductType.toTypeName(moveHandler.product.sugar_type)
        // This tracker receives the inherited appCompatActivity and the screen label "cart
        // screen", spelled with a space.
        AnalyticsTracker2.sendAddToWishlist(
            appCompatActivity, moveHandler.product.product_type,
            moveHandler.product.title, variant?.title, stockStatus, productTypeName,
            "cart screen", moveHandler.product.image?.src, variant?.price
        )
        // The cart is refreshed only after both events are sent.
        moveHandler.fragment.refreshCart()
    }

}
