/*
 * Removes a swatches entry from the cart: execute hands the swatches to the fragment's checkout
 * repository and observes the answer with a ProductSwatchesRemoveObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ProductSwatchesRemoveHandler(val cartFragment: CartFragment,private val swatches: ProductWithSwatches,
                                   val product : Product?) : SugarHttpHandler() {


    override fun execute() {
        val productKitRepository = cartFragment.checkoutRepository
        // When the repository returns null, no observer is registered. The fragment's activity
        // must be an AppCompatActivity or the cast fails. This handler is given both as the outer
        // link to the fragment and product and as the network handler.
        productKitRepository.removeProductWithSwatches(swatches)?.observe(
            cartFragment, ProductSwatchesRemoveObserver(
                this,
                cartFragment.activity as AppCompatActivity,
                this
            )
        )

    }
}
