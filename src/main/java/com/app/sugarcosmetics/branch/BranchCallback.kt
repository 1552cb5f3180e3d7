/*
 * Forwards the outcome of a branch analytics request into a LiveData. Success and failure both
 * post the received body, which may be null, so the value alone does not show which path ran.
 */
package com.app.sugarcosmetics.branch

import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.entity.branch_api.BranchResponse
import com.app.sugarcosmetics.sugar_customs.SugarCallback

class BranchCallback(
        private val liveData: MutableLiveData<BranchResponse>,
        c: Class<BranchResponse>
) : SugarCallback<BranchResponse>(c) {

    override fun fail(response: BranchResponse?) {
        liveData.value = response
    }

    override fun response(response: BranchResponse?) {
        liveData.value = response
    }

}
