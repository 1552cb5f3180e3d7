/*
 * Holds registration form values as MutableLiveData inside a ViewModel, so they outlive
 * configuration changes of the screen that owns it. The class itself only declares these holders
 * and sets none of them.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.login.repository.RegistrationRepository

internal class RegistrationViewModel: ViewModel() {
    val name = MutableLiveData<String>()
    val firstName = MutableLiveData<String>()
    val lastName = MutableLiveData<String>()
    val email = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val phoneNumber = MutableLiveData<String>()
    val dob = MutableLiveData<String>()
    val otp = MutableLiveData<String>()
    val status = MutableLiveData<String>()
    val gender = MutableLiveData<String>()
    val confirmPassword = MutableLiveData<String>()

    private val registrationRepository by lazy { RegistrationRepository() }

}
