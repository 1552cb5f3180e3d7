/*
 * Routes a cart-item removal to one of four repositories, chosen by the item's entity type:
 * SingleProduct, ProductWithGiftCard, ProductWithKit or ProductWithSwatches. Each public method
 * passes its argument straight to the matching repository and returns that repository's LiveData
 * of CartDetailResponse for the screen to observe. The repositories share no state here and are
 * built lazily, so each one is created only when its own remove method is first called.
 */
package com.app.sugarcosmetics.cartviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.repository.CartScreenRemoveGiftCardRepository
import com.app.sugarcosmetics.repository.CartScreenRemoveProductWithKitRepository
import com.app.sugarcosmetics.repository.CartScreenRemoveProductWithSwatchesRepository
import com.app.sugarcosmetics.repository.CartScreenRemoveSingleProductRepository

class CartScreenRemoveViewModel : ViewModel() {

    /**
     * Despite its general name, this holds the single-product removal repository, which only
     * removeSingleProduct uses.
     */
    private val cartScreenRepository by lazy {
        CartScreenRemoveSingleProductRepository();
    }
    private val cartScreenRemoveGiftCardRepository by lazy {
        CartScreenRemoveGiftCardRepository();
    }

    private val cartScreenRemoveProductWithKitRepository by lazy {
        CartScreenRemoveProductWithKitRepository();
    }

    private val cartScreenRemoveProductWithSwatchesRepository by lazy {
        CartScreenRemoveProductWithSwatchesRepository();
    }

    /**
     * Callers must pick the method that matches the item's entity type, because each method
     * accepts only its own entity class and the compiler rejects any other.
     */
    fun removeProductWithGiftCard(
        productWithGiftCard: ProductWithGiftCard
    ): LiveData<CartDetailResponse> {
        return cartScreenRemoveGiftCardRepository.removeProductWithGiftCard(productWithGiftCard)
    }

    fun removeProductWithKit(productWithKit: ProductWithKit): LiveData<CartDetailResponse> {
        return cartScreenRemoveProductWithKitRepository.removeProductWithKit(productWithKit)
    }

    fun removeProductWithSwatches(productWithSwatches: ProductWithSwatches): LiveData<CartDetailResponse> {
        return cartScreenRemoveProductWithSwatchesRepository.removeProductWithSwatches(
            productWithSwatches
        )
    }

    fun removeSingleProduct(singleProduct: SingleProduct): LiveData<CartDetailResponse> {

        return cartScreenRepository.removeSingleProduct(singleProduct)
    }

}
