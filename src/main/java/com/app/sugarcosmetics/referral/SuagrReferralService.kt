/*
 * Background job that sends the referral-mapping request carried in its intent. When the server
 * reports success, it stores the returned GUID in SugarPreferences. Callers queue work through
 * enqueue. onHandleWork starts the request through a ReferralViewModel it creates itself, then
 * posts a one-shot observer to the main thread to read the result.
 */
package com.app.sugarcosmetics.referral

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.core.app.JobIntentService
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.local_storage.SugarPreferences

class SuagrReferralService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {

        // If the intent lacks this parcelable extra, the method does nothing.
        val referralRequest = intent.getParcelableExtra<ReferralMappingRequest>(Constants.Intent.referralMappingRequest)
        val referralViewModel = ReferralViewModel()
        if (referralRequest != null) {
            val referralCodeReq: LiveData<ReferralMappingResponse>? = referralViewModel.mapReferral(referralRequest)
            // observeForever has to be called on the main thread
            val runnable = object : Runnable {
                override fun run() {
                    // observeForever has no lifecycle owner, so the observer removes itself after
                    // the first value. Otherwise it would stay registered and keep the service
                    // referenced.
                    referralCodeReq?.observeForever(object : Observer<ReferralMappingResponse> {

                        override fun onChanged(refmap: ReferralMappingResponse?) {
                            // ReferralMappingCallback posts failures too, so the status is checked
                            // here. A null response, a status other than SUCCESS, or a null GUID
                            // saves nothing.
                            if (refmap?.statusId?.toInt() == Constants.ResponseStatus.SUCCESS) {
                                refmap?.resbody?.GUID?.let {
                                    SugarPreferences.saveGuid(this@SuagrReferralService, it)
                                }
                            }
                            // The observer is removed after the first value whatever the outcome,
                            // so at most one GUID is saved per request.
                            referralCodeReq?.removeObserver(this)
                        }
                    })
                }

            }
            val mainThreadHandler = MainThreadHandler(Looper.getMainLooper())
            // onHandleWork returns right after posting and does not wait for the network result.
            mainThreadHandler.post(runnable)

        }
    }

    companion object {
        /**
         * JobIntentService requires the same job id for every enqueue of a given service class.
         */
        private const val jobId = 2
        fun enqueue(context: Context, intent: Intent) {
            enqueueWork(context, SuagrReferralService::class.java, jobId, intent)
        }
    }

}
