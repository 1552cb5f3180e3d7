/*
 * Routes the cart screen's four requests (loading the cart, and updating a single product, a
 * swatch product or a kit) each to its own repository, and hands back that repository's LiveData
 * as it is. The repositories are built lazily, so each is created the first time its request runs
 * and is then reused for the life of this ViewModel. Nothing is cached here, so each call returns
 * whatever LiveData the repository gives for it.
 */
package com.app.sugarcosmetics.homescreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.homescreen.repository.CartScreenUpdateGiftSwatchRespository
import com.app.sugarcosmetics.homescreen.repository.CartScreenUpdateProductWithKitCardRespository
import com.app.sugarcosmetics.homescreen.repository.CartScreenUpdateSingleProductQuantityRespository
import com.app.sugarcosmetics.repository.CartScreenDetailRepository

/**
 * The cart screen's loads and quantity updates. Every call returns the repository's LiveData, and
 * observers receive the whole cart.
 */
class CartViewModel : ViewModel() {

    private val cartScreenDetailRepository by lazy {
        CartScreenDetailRepository()
    }

    private val cartScreenUpdateSingleProductRepository by lazy {
        CartScreenUpdateSingleProductQuantityRespository()
    }

    private val cartScreenUpdateSwatchRepository by lazy {
        CartScreenUpdateGiftSwatchRespository()
    }

    private val cartScreenUpdateKitRepository by lazy {
        CartScreenUpdateProductWithKitCardRespository()
    }

    /**
     * Named getCartDetail here but calls the repository's cardQuantity, passing the CartQuantity
     * through unchanged.
     */
    fun getCartDetail(cartQuantity: CartQuantity): LiveData<CartDetailResponse> {
        return cartScreenDetailRepository.cardQuantity(cartQuantity)
    }

    fun updateSingleProduct(singleProduct: SingleProduct): LiveData<CartDetailResponse> {
        return cartScreenUpdateSingleProductRepository.updateSingleProduct(singleProduct)
    }

    /**
     * Swatch and kit updates go to separate repositories, though all three update calls return the
     * same CartDetailResponse type.
     */
    fun updateProductWithSwatches(productWithSwatches: ProductWithSwatches): LiveData<CartDetailResponse> {
        return cartScreenUpdateSwatchRepository.updateProductWithSwatches(productWithSwatches)
    }

    fun updateProductWithKit(productWithKit: ProductWithKit): LiveData<CartDetailResponse> {
        return cartScreenUpdateKitRepository.updateProductWithKit(productWithKit)
    }
}
