/*
 * Fetches a refreshed token for the stored user and reports the outcome through an
 * OnCompleteListener. handle reads the user id and token from SugarPreferences. When both are
 * present, it asks the activity-scoped RefreshTokenViewModel for LiveData and observes it for as
 * long as the activity's lifecycle allows. Otherwise it calls back at once with null.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.tokenrefresh.RefreshTokenViewModel

class SugarRefreshTokenHandler constructor(appCompatActivity: AppCompatActivity) {

    private val appCompatActivity: AppCompatActivity = appCompatActivity
    /**
     * Looked up lazily on the first handle call that has both credentials. The ViewModel is scoped
     * to the activity, so handlers on the same activity share it.
     */
    private val refreshTokenViewModel: RefreshTokenViewModel by lazy {
        ViewModelProviders.of(
            this.appCompatActivity
        ).get(RefreshTokenViewModel::class.java)
    }

    abstract class OnCompleteListener() {
        abstract fun onComplete(refreshTokenMainRespone: RefreshTokenMainRespone?)
    }

    fun handle(onCompleteListener: OnCompleteListener) {

        val userId = SugarPreferences.getUserId(appCompatActivity)
        val token = SugarPreferences.getToken(appCompatActivity)

        if (userId != null && token != null) {
            // If fetchRefreshToken returns null, the safe call skips observe and the listener is
            // never called. Each value the LiveData emits calls onComplete again.
            refreshTokenViewModel.fetchRefreshToken(
                RefreshTokenMainRequest(
                    userId.toString(),
                    token.toString()
                )
            )?.observe(appCompatActivity, { t ->
                onCompleteListener.onComplete(t)
            })

        } else {
            onCompleteListener.onComplete(null)
        }
    }
}
