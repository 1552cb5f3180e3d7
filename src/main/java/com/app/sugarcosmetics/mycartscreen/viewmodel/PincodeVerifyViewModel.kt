/*
 * Exposes pincode verification to the UI. It creates the repository lazily on first use and keeps
 * it for the ViewModel's lifetime, and each call returns a fresh LiveData.
 */
package com.app.sugarcosmetics.mycartscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.mycartscreen.pincode.PincodeVerifyRepository

class PincodeVerifyViewModel : ViewModel() {

    private val pincodeVerifyRepository: PincodeVerifyRepository by lazy {
        PincodeVerifyRepository()
    }

    fun verifyPincode(pincode: Long): LiveData<PincodeVerifyResponse> =
        pincodeVerifyRepository.verifyPincode(pincode)
}
