/*
 * Passes a product with kit to a repository created eagerly with the view model and returns that
 * repository's LiveData, which the caller observes for the add-to-cart response.
 */
package com.app.sugarcosmetics.productscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.api.request.ProductWithKitRepository

class ProductWithKitViewModel : ViewModel() {
    private val productWithKitRepository = ProductWithKitRepository()
    fun addProductWithKitToCart(productWithKit: ProductWithKit): LiveData<ProductAddToCartResponse> =
        productWithKitRepository.fetchProductWithKit(productWithKit)
}
