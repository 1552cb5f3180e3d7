/*
 * Removes a gift-card cart entry: execute sends the card to the fragment's checkout repository and
 * observes the result with a GiftCardRemoveObserver.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class GiftCardRemoveHandler(val cartFragment: CartFragment, private val card: ProductWithGiftCard,
                            val product : Product?
) : SugarHttpHandler() {


    override fun execute() {

        // If the repository returns null, nothing is observed. The fragment must be attached to an
        // AppCompatActivity, or the cast throws. The handler is passed twice, as the observer's
        // outer reference and as its network handler.
        cartFragment.checkoutRepository.removeProductWithGiftCard(card)?.observe(cartFragment, GiftCardRemoveObserver(this,cartFragment.activity as AppCompatActivity, this))
    }
}
