/*
 * Removes a kit entry from the cart: execute passes the kit to the fragment's checkout repository
 * and watches the returned result with a ProductKitRemoveObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ProductKitRemoveHandler(val cartFragment: CartFragment,private val kit: ProductWithKit,
                              val product : Product?) : SugarHttpHandler() {


    override fun execute() {
        val productKitRepository = cartFragment.checkoutRepository
        // A null result skips observing. The fragment is the lifecycle owner and must sit in an
        // AppCompatActivity for the cast to succeed. This handler serves as both outer reference
        // and retry handler.
        productKitRepository.removeProductWithKit(kit)?.observe(
            cartFragment, ProductKitRemoveObserver(
                this,
                cartFragment.activity as AppCompatActivity,
                this
            )
        )

    }
}
