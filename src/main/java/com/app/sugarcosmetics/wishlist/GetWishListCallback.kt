/*
 * Pushes fetch-wishlist outcomes into the SugarNetworkLiveData that GetWishListRepository creates
 * for each fetch.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class GetWishListCallback(private val data: SugarNetworkLiveData<GetWishListResponse>, c: Class<GetWishListResponse>) : SugarCallback<GetWishListResponse>(
        c
) {

    /**
     * The failure path publishes its body exactly like success, so a null value may reach
     * observers.
     */
    override fun fail(response: GetWishListResponse?) {
        data.value = response
    }

    override fun response(response: GetWishListResponse?) {
        data.value = response
    }
}
