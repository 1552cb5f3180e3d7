/*
 * Exposes the referral features to the UI by handing each request to its own repository and
 * returning that repository's live data, so the screen observes the result when the network call
 * finishes. This class keeps no per-request state. The repositories are created only when first
 * used, and referralMessage is a shared mutable holder that views can write to and observe.
 */
package com.app.sugarcosmetics.referral

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ReferralViewModel : ViewModel() {
    /**
     * Each repository is built lazily on first access, so a screen that only fetches referrals
     * never constructs the other three.
     */
    private val referralMappingRepository: ReferralMappingRepository by lazy { ReferralMappingRepository() }
    private val getReferralCodeRepository: ReferralCodeRepository by lazy { ReferralCodeRepository() }
    private val fetchReferralRepository: FetchReferralRepository by lazy { FetchReferralRepository() }
    private val updateUPIRepository: UdpateUPIRepository by lazy { UdpateUPIRepository() }
    /**
     * Public and mutable: any observer can post to it, and nothing in this class sets it.
     */
    val referralMessage = MutableLiveData<String>()

    fun fetchReferral(request: FetchReferralRequest): SugarNetworkLiveData<FetchReferralResponse> {
        return fetchReferralRepository.fetch(request)
    }
    fun getReferralCode(request: ReferralCodeRequest): SugarNetworkLiveData<ReferralCodeResponse> {
        return getReferralCodeRepository.requestCode(request)
    }

    /**
     * Declared as plain LiveData, so callers get a read-only view.
     */
    fun mapReferral(request: ReferralMappingRequest): LiveData<ReferralMappingResponse> {
        return referralMappingRepository.requestMapping(request)
    }

    fun updateUpi(request: UpdateUpiRequest): SugarNetworkLiveData<UpdateUpiResponse> {
        return updateUPIRepository.postUpdateUpi(request)
    }
}
