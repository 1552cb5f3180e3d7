/*
 * Starts the request that moves a swatch-product cart item to the wishlist and observes it with a
 * WishListSwatchesMoveObserver scoped to the fragment's lifecycle. The handler passes itself as
 * both the holder of fragment, card, product and variant and the SugarHttpHandler for the base
 * observer.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

internal class WishListSwatchesMoveHandler(
    val fragment: CartFragment,
    val card: WishListProductWithSwatches, val product: Product,
    val variant: Variants?
) :
    SugarHttpHandler() {

    /**
     * A null result from moveToWishListWithSwatches means no observer is attached;
     * fragment.activity must cast to AppCompatActivity.
     */
    override fun execute() {
        fragment.wishlistRepository.moveToWishListWithSwatches(card)
            ?.observe(
                fragment,
                WishListSwatchesMoveObserver(
                    this,
                    fragment.activity as AppCompatActivity,
                    this
                )
            )
    }

}
