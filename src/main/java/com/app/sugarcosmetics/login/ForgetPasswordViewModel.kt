/*
 * Standalone forgot-password state: the UI fills `email`, and `forgetPassword` wraps its current
 * value into a request whose LiveData result the caller observes.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordInput
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.login.repository.ForgetPasswordRepository

class ForgetPasswordViewModel : ViewModel() {

    val email = MutableLiveData<String>()

    private val forgetPasswordRepository: ForgetPasswordRepository by lazy {
        ForgetPasswordRepository()
    }

    fun forgetPassword(): LiveData<ForgetPasswordResponse> {
        // The value is read once, when the method is called, so later edits to `email` do not
        // change a request already sent.
        val forgetPasswordInput = ForgetPasswordInput(email.value)
        return forgetPasswordRepository.forgetPassword(forgetPasswordInput)
    }

}
