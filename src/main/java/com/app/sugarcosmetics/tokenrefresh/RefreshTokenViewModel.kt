/*
 * View model that forwards each refresh request to a lazily created repository, returning a new
 * LiveData for every call instead of caching one.
 */
package com.app.sugarcosmetics.tokenrefresh

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone

class RefreshTokenViewModel : ViewModel() {

    private val repository: RefreshTokenRepository by lazy { RefreshTokenRepository() }

    fun fetchRefreshToken(refreshTokenMainRequest: RefreshTokenMainRequest): LiveData<RefreshTokenMainRespone> {
        return repository.requestToken(refreshTokenMainRequest)
    }

}
