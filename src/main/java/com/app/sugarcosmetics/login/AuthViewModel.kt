/*
 * Holds the state and calls for forgot-password and log-out requests. The UI fills `email`, and
 * `forgetPassword` reads it at call time; both request methods hand back the repository's LiveData
 * for the caller to observe. Each repository is built lazily on its first use.
 */
package com.app.sugarcosmetics.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordInput
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.login.repository.ForgetPasswordRepository
import com.app.sugarcosmetics.login.repository.LogOutRepository
import com.app.sugarcosmetics.login.repository.LoginRepository

class AuthViewModel : ViewModel() {

    private val loginRepository: LoginRepository by lazy { LoginRepository() }

    private val forgetPasswordRepository: ForgetPasswordRepository by lazy { ForgetPasswordRepository() }

    private val logOutRepository: LogOutRepository by lazy { LogOutRepository() }

    val email = MutableLiveData<String>()

    val status = MutableLiveData<String>()


    fun forgetPassword(): LiveData<ForgetPasswordResponse> {
        // `email.value` stays null until something sets `email`, and that null is passed unchanged
        // into `ForgetPasswordInput`.
        val forgetPasswordInput = ForgetPasswordInput(email.value)
        return forgetPasswordRepository.forgetPassword(forgetPasswordInput)
    }


    fun logOut(logOutRequest: LogOutRequest): LiveData<LogOutResponse> {
        return logOutRepository.logOut(logOutRequest)
    }
}
