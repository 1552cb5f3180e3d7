/*
 * Pushes add-to-wishlist request outcomes into the SugarNetworkLiveData supplied by its caller.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class AddWishListCallback(private val data: SugarNetworkLiveData<WishListResponse>, c: Class<WishListResponse>) : SugarCallback<WishListResponse>(
        c
) {

    /**
     * Failure and success both publish the body, possibly null, into the same LiveData.
     */
    override fun fail(response: WishListResponse?) {
        data.value = response
    }

    override fun response(response: WishListResponse?) {
        data.value = response
    }
}
