/*
 * Forwards a GiftWithProducts request to ApplyGWPOfferRepository and returns its LiveData of
 * CartDetailResponse for the caller to observe. The lazy delegate creates the repository only on
 * the first applyGWPOffer call.
 */
package com.app.sugarcosmetics.cartviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.repository.ApplyGWPOfferRepository

class ApplyGWPOfferViewModel : ViewModel() {

    private val applyGWPOfferRepository by lazy {

        ApplyGWPOfferRepository();
    }

    fun applyGWPOffer(giftWithProducts: GiftWithProducts): LiveData<CartDetailResponse> {
        return applyGWPOfferRepository.applyGWPOffer(giftWithProducts)
    }


}
