/*
 * Adds a single product to the wishlist and reports the reply through LiveData. moveSingleProduct
 * sends the WishListSingleProduct body with the session-derived userId via
 * addSingleProductWishlist and returns the LiveData before the response arrives.
 */
package com.app.sugarcosmetics.homescreen.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class MoveToWishListSingleProductRepository : BodyRequest<WishListSingleProduct, SugarResponse>() {
    override val endpoint: String
        get() = "wishlist"

    fun moveSingleProduct(request: WishListSingleProduct): LiveData<SugarResponse> {
        val data: SugarNetworkLiveData<SugarResponse> = SugarNetworkLiveData()

        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)

        // The request object is passed through unchanged as the body; nothing here validates it.
        api.addSingleProductWishlist(userId, request).enqueue(object :
            SugarCallback<SugarResponse?>(SugarResponse::class.java) {

            override fun response(response: SugarResponse?) {
                data.setValue(response)
            }

            // Success and failure both go through setValue, so a subscriber sees one emission per
            // call whichever path is taken.
            override fun fail(response: SugarResponse?) {
                data.setValue(response)
            }

        })

        return data;

    }
}
