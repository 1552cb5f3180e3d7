/*
 * Routes a cart quantity update to one of four repositories from the homescreen repository
 * package, chosen by item type: single product, gift card, swatches or kit. Each method passes its
 * argument on unchanged and returns the repository's LiveData of CartDetailResponse, which the
 * caller observes for the refreshed cart. The repositories are lazy, so each is created on the
 * first call to its own update method and then reused for later calls on this ViewModel instance.
 */
package com.app.sugarcosmetics.cartviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.homescreen.repository.CartScreenUpdateGiftCardQuantityRespository
import com.app.sugarcosmetics.homescreen.repository.CartScreenUpdateGiftSwatchRespository
import com.app.sugarcosmetics.homescreen.repository.CartScreenUpdateProductWithKitCardRespository
import com.app.sugarcosmetics.homescreen.repository.CartScreenUpdateSingleProductQuantityRespository

class CartScreenUpdateViewModel : ViewModel() {

    /**
     * Despite its generic name, this field backs only updateSingleProduct.
     */
    private val cartScreenRepository by lazy {

        CartScreenUpdateSingleProductQuantityRespository()
    }

    private val cartScreenUpdateGiftCardQuantityRespository by lazy {
        CartScreenUpdateGiftCardQuantityRespository();
    }

    /**
     * Handles ProductWithSwatches updates, even though its name mentions a gift swatch.
     */
    private val cartScreenUpdateGiftSwatchRespository by lazy {
        CartScreenUpdateGiftSwatchRespository();
    }

    private val cartScreenUpdateProductWithKitCardRespository by lazy {
        CartScreenUpdateProductWithKitCardRespository();
    }

    fun updateProductWithGiftCard(
        productWithGiftCard: ProductWithGiftCard
    ): LiveData<CartDetailResponse> {
        return cartScreenUpdateGiftCardQuantityRespository.updateProductWithGiftCard(
            productWithGiftCard
        )
    }

    fun updateProductWithSwatches(productWithSwatches: ProductWithSwatches): LiveData<CartDetailResponse> {
        return cartScreenUpdateGiftSwatchRespository.updateProductWithSwatches(productWithSwatches)
    }

    fun updateProductWithKit(productWithKit: ProductWithKit): LiveData<CartDetailResponse> {
        return cartScreenUpdateProductWithKitCardRespository.updateProductWithKit(productWithKit)
    }


    fun updateSingleProduct(singleProduct: SingleProduct): LiveData<CartDetailResponse> {

        return cartScreenRepository.updateSingleProduct(
            singleProduct
        )
    }

}
