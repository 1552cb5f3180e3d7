/*
 * Sends a RemoveGWPProduct request to CartRemoveGwpRequest.removeGwpProduct and returns the
 * resulting LiveData of CartDetailResponse. The request object is created lazily on the first
 * removal call.
 */
package com.app.sugarcosmetics.cartviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.repository.CartRemoveGwpRequest

class RemoveGWPViewModel : ViewModel() {

    private val removeGWPRepository by lazy {
        CartRemoveGwpRequest()
    }

    fun removeGWPProduct(product: RemoveGWPProduct): LiveData<CartDetailResponse> {
        return removeGWPRepository.removeGwpProduct(product)
    }

}
