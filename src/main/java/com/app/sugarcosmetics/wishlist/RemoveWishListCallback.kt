/*
 * Delivers remove-from-wishlist outcomes to the SugarNetworkLiveData passed in by
 * RemoveWishListRepository.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class RemoveWishListCallback(private val data: SugarNetworkLiveData<RemoveWishListResponse>, c: Class<RemoveWishListResponse>) : SugarCallback<RemoveWishListResponse>(
        c
) {

    /**
     * No separate error state is set here, so failure bodies land in the same value as successful
     * ones.
     */
    override fun fail(response: RemoveWishListResponse?) {
        data.value = response
    }

    override fun response(response: RemoveWishListResponse?) {
        data.value = response
    }
}
