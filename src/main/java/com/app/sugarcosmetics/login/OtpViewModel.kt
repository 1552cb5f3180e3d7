/*
 * Gives the OTP login screens one ViewModel through which to send, resend and verify OTPs, verify
 * Truecaller users, map users to phone numbers and register OTP users. Every method forwards its
 * request to one repository and returns that repository's LiveData unchanged, so each call issues
 * a new network request and yields a separate LiveData. The repositories are created lazily on the
 * first call that needs them and then live as long as the ViewModel.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.login.OtpUserRegister
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNo
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoV2
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.login.repository.SendOtpRepository as ResendOtpRepository

class OTPViewModel: ViewModel() {
    /**
     * No method in this class reads or writes these holders; callers set and observe them
     * directly.
     */
    val phoneNumber = MutableLiveData<String>()
    val otp = MutableLiveData<String>()
    val message = MutableLiveData<String>()
    val token = MutableLiveData<String>()
    val error = MutableLiveData<String>()

    /**
     * This is the aliased SendOtpRepository from the repository subpackage, reached through
     * sendOtp rather than execute. It is a different class from the same-package SendOtpRepository
     * used by sendOtp below.
     */
    private val resendOtpRepository by lazy { ResendOtpRepository() }

    private val sendOtpRepository by lazy { SendOtpRepository() }

    private val verifyOtpRepository by lazy { VerifyOtpRepository() }

    private val mapUserWithPhoneNoRepository by lazy { MapUserWithPhoneNoRepository() }

    private val otpUserRegisterRepository by lazy { OtpUserRegisterRepository() }

    private val verifyTruecallerRepository by lazy { VerifyTruecallerRepository() }

    private val otpUserRegisterRepositoryV2 by lazy { OtpUserRegisterRepositoryV2() }

    private val mapUserWithPhoneNoRepositoryV2 by lazy { MapUserWithPhoneNoV2Repository() }

    fun registerOtpUserV2(otpUserRegisterV2: OtpUserRegisterV2):
            LiveData<MapUserWithPhoneNoResponseBody> =
        otpUserRegisterRepositoryV2.execute(otpUserRegisterV2)

    /**
     * Calling again sends another request, because nothing here caches the returned LiveData.
     */
    fun resendOtp(sendOtp: SendOtp): LiveData<SendOtpResponseBody> {
        return resendOtpRepository.sendOtp(sendOtp)
    }

    fun sendOtp(sendOtp: SendOtp): LiveData<SendOtpResponseBody> {
        return sendOtpRepository.execute(sendOtp)
    }

    fun verifyOtp(verifyOtpRequest: VerifyOtpRequest): LiveData<VerifyOTPResponse> {
        return verifyOtpRepository.execute(verifyOtpRequest)
    }

    fun verifyTruecallerUser(verifyOtpRequest: VerifyTruecallerUserRequest):
            LiveData<VerifyOTPResponse> {
        return verifyTruecallerRepository.execute(verifyOtpRequest)
    }

    fun mapUserWithPhoneNo(mapUserWithPhoneNoRequest: MapUserWithPhoneNo):
            LiveData<MapUserWithPhoneNoResponseBody> {
        return mapUserWithPhoneNoRepository.requestMapUser(mapUserWithPhoneNoRequest)
    }

    /**
     * The V2 mapping uses a separate repository with its own request type but answers with the
     * same response body as mapUserWithPhoneNo.
     */
    fun mapUserWithPhoneNoV2(mapUserWithPhoneNoRequest: MapUserWithPhoneNoV2):
            LiveData<MapUserWithPhoneNoResponseBody> {
        return mapUserWithPhoneNoRepositoryV2.requestMapUserV2(mapUserWithPhoneNoRequest)
    }

    fun registerOtpUser(otpUserRegister: OtpUserRegister):
            LiveData<MapUserWithPhoneNoResponseBody> {
        return otpUserRegisterRepository.execute(otpUserRegister)
    }
}
