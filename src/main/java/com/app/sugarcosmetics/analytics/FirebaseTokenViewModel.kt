/*
 * Exposes token registration through a ViewModel, so a FirebaseToken can be sent and its response
 * observed as LiveData. Both repositories are created lazily on first use, and insertToken passes
 * the token straight to the insert repository's registerToken, returning its LiveData unchanged.
 */
package com.app.sugarcosmetics.analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.entity.firebase.FirebaseToken
import com.app.sugarcosmetics.entity.firebase.FirebaseTokenResponse

class FirebaseTokenViewModel : ViewModel() {
    /**
     * by lazy defers construction until first access and then reuses the same instance for the
     * ViewModel's lifetime.
     */
    private val firebaseInsertTokenRepository by lazy { FirebaseTokenRepository() }
    private val firebaseUpdateTokenRepository by lazy { FirebaseUpdateTokenRepository() }

    fun insertToken(firebaseToken: FirebaseToken): LiveData<FirebaseTokenResponse?> {
        return firebaseInsertTokenRepository.registerToken(firebaseToken)
    }
}
