/*
 * Routes a delete-review result, successful or failed, into the live data returned by the delete
 * request.
 */
package com.app.sugarcosmetics.reviews.repository

import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class DeleteReviewCallback(
    private val liveData: SugarNetworkLiveData<DeleteReviewResponse>,
    responseClass: Class<*>
) : SugarCallback<DeleteReviewResponse>(responseClass) {
    /**
     * Both paths store the response as is, so a null value can reach observers.
     */
    override fun response(response: DeleteReviewResponse?) {
        liveData.value = response
    }

    override fun fail(response: DeleteReviewResponse?) {
        liveData.value = response
    }
}
