/*
 * Sends a branch request to the "mobile-analytics-api" endpoint through utmSource and returns a
 * LiveData that BranchCallback fills when the asynchronous call finishes.
 */
package com.app.sugarcosmetics.branch

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.repository.BodyRequest
import com.app.sugarcosmetics.entity.branch_api.BranchRequest
import com.app.sugarcosmetics.entity.branch_api.BranchResponse

class BranchRepository : BodyRequest<BranchRequest, BranchResponse>() {

    override val endpoint: String
        get() = "mobile-analytics-api"


    /**
     * Returns at once with an empty LiveData, which is set only when the enqueued call completes.
     * Callers must observe it rather than read its value straight away.
     */
    fun fetchBranch(request: BranchRequest): LiveData<BranchResponse> {
        val liveData = MutableLiveData<BranchResponse>()

        ApiClient.createService(this, SugarApi::class.java)
            .utmSource(request)
            .enqueue(BranchCallback(liveData, BranchResponse::class.java))

        return liveData
    }
}
