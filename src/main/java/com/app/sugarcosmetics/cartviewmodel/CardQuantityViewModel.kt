/*
 * Forwards a CartQuantity change to CartScreenDetailRepository.cardQuantity and returns the
 * LiveData it gives, so observers receive the resulting CartDetailResponse. The repository is
 * created lazily on the first call.
 */
package com.app.sugarcosmetics.cartviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.repository.CartScreenDetailRepository

class CardQuantityViewModel : ViewModel() {

    private val cardQuantityRepository by lazy {

        CartScreenDetailRepository()
    }

    fun cardQuantity(cartQuantity: CartQuantity): LiveData<CartDetailResponse> {

        return cardQuantityRepository.cardQuantity(cartQuantity)
    }

}
