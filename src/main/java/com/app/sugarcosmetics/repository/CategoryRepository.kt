/*
 * Fetches the category list for the current user. The request type is Void?, and getCategories is
 * given only the user id, so no body is sent.
 */
package com.app.sugarcosmetics.repository

import androidx.lifecycle.LiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

/**
 * Extends BaseRequest, not BodyRequest as the cart repositories do, since there is no body.
 */
class CategoryRepository : BaseRequest<Void?, CategoryResponse>() {

    /**
     * The service for this call is built under search, not cart.
     */
    override val endpoint: String
        get() = "search"

    /**
     * Returns the LiveData at once; the category list is set later by the callback, on failure as
     * well as on success.
     */
    fun category(): LiveData<CategoryResponse> {
        val data: SugarNetworkLiveData<CategoryResponse> = SugarNetworkLiveData()

        // Passing the repository itself ties the service to this request object.
        val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)
        // Unlike the cart calls, the callback's type argument is not nullable, though the
        // overridden methods still receive a nullable reply.
        api.getCategories(userId).enqueue(object : SugarCallback<CategoryResponse>(CategoryResponse::class.java) {

            override fun response(response: CategoryResponse?) {
                data.setValue(response)
            }

            override fun fail(response: CategoryResponse?) {
                data.setValue(response)
            }
        })

        return data
    }
}
