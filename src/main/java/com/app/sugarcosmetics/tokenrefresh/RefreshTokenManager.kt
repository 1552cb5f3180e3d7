/*
 * Requests a fresh token for the stored user and hands the result to a caller's callback. The user
 * id and token come from SugarPreferences. When both are present, the view model's LiveData is
 * observed with the activity as lifecycle owner, and each emitted response is forwarded to the
 * callback. Otherwise the callback receives null immediately, without any request being made.
 */
package com.app.sugarcosmetics.tokenrefresh

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences

class RefreshTokenManager(private val activity: AppCompatActivity) {

    abstract class RefreshCallback {
        abstract fun onComplete(response: RefreshTokenMainRespone?)
    }

    private class RefreshObserver(private val callback: RefreshCallback) : Observer<RefreshTokenMainRespone> {
        override fun onChanged(response: RefreshTokenMainRespone?) {
            callback.onComplete(response)
        }
    }

    /**
     * Scoped to the activity, so every manager built on the same activity shares this one view
     * model.
     */
    private val refreshTokenViewModel: RefreshTokenViewModel by lazy { ViewModelProviders.of(activity)[RefreshTokenViewModel::class.java] }

    fun requestRefreshToken(onCompleteListener: RefreshCallback) {
        val userId = SugarPreferences.getUserId(activity)
        val token = SugarPreferences.getToken(activity)
        if (userId != null && token != null) {
            val tokenData = refreshTokenViewModel.fetchRefreshToken(
                RefreshTokenMainRequest(
                    userId.toString(), token.toString()
                )
            )
            if (tokenData != null) {
                val refreshObserver = RefreshObserver(onCompleteListener)
                tokenData.observe(activity, refreshObserver)
            }
        } else {
            onCompleteListener.onComplete(null)
        }
    }

}
