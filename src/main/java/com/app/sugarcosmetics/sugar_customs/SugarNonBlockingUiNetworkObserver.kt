/*
 * Observes a SugarResponse LiveData and maps each state to default UI: a progress bar while
 * LOADING, a toast on a server failure or a null response, and a token refresh on HTTP
 * unauthorized. After a successful refresh it saves the new tokens and restarts sugarHttpHandler
 * with retry true. If the same request then comes back unauthorized a second time, the user is
 * logged out instead of being sent through another refresh. Subclasses change any step by
 * overriding the open hooks.
 */
package com.app.sugarcosmetics.sugar_customs

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.LogoutController
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.tokenrefresh.RefreshTokenManager

/**
 * This class have all functions for provtiding default ui or default navigetion for errors.
 */
abstract class SugarNonBlockingUiNetworkObserver<Response: SugarResponse, RefreshTokenResponse: SugarResponse?>(val progressBar: View?,
                                                                                                               val appCompatActivity: AppCompatActivity, private  val sugarHttpHandler: SugarHttpHandler
): Observer<Response> {
    /**
     * Read once from the handler when this observer is built, then set again by
     * submitResponseOfTokenRefreshWebCall. After a refresh, a later unauthorized response on this
     * observer leads to logout.
     */
    private var retry :Boolean?= sugarHttpHandler.getRetryVal()
    override fun onChanged(response: Response?) {
        if (response != null) {
            // LOADING is tested before responseCode because the initial SugarNetworkLiveData value
            // carries only a statusId.
            when (response.statusId?.toInt()){
                Constants.ResponseStatus.LOADING -> {
                    loadingBeforeResponse()
                }
                else -> {
                    when(response.responseCode){
                        Constants.HTTP_STATUS.RESULT_OK -> {
                            when(response.statusId?.toInt()){
                                Constants.ResponseStatus.SUCCESS -> {
                                    responseIsOkWithSuccessFromSugarServer(response)
                                }

                                Constants.ResponseStatus.FAILED -> {
                                    responseIsOkWithFailFromSugarServer(response)
                                }
                            }
                        }
                        // Example: a first 401 arrives with retry null and starts a refresh. The
                        // refresh succeeds, retry becomes true and the request restarts. A second
                        // 401 then calls responseIsUnAuthorizedAgain.
                        Constants.HTTP_STATUS.RESULT_UNAUTHORIZED -> {
                            if (retry ==true) {
                                responseIsUnAuthorizedAgain()
                            }else{
                                responseIsUnAuthorized()
                            }

                        }
                    }
                }
            }
        }
        else {
            responseIsNull()
        }
    }

    open fun loadingBeforeResponse(){
        progressBar?.visibility = View.VISIBLE
    }

    open fun responseIsOkWithSuccessFromSugarServer(response : Response?){
        progressBar?.visibility = View.GONE
        // Write Your Code to replace next screen
    }
    open fun responseIsOkWithFailFromSugarServer(response: Response?){
        progressBar?.visibility = View.GONE
        SugarToast(appCompatActivity).showMessage(response?.message.toString())

        // Write your code if needed
    }

    open fun responseIsUnAuthorized(){
        // The refresh result passes through the RefreshTokenResponse type parameter and is cast
        // back to RefreshTokenMainRespone in responseIsOkForTokenWithRetryReq.
        RefreshTokenManager(appCompatActivity).requestRefreshToken(object : RefreshTokenManager.RefreshCallback(){
            override fun onComplete(response: RefreshTokenMainRespone?) {
                submitResponseOfTokenRefreshWebCall(response as RefreshTokenResponse)
            }
        })
    }

    open fun responseIsUnAuthorizedAgain(){
        progressBar?.visibility = View.GONE
        // Logging out ends the cycle, so no further refresh is requested on this path.
        LogoutController(appCompatActivity).logout()
    }
    open fun responseIsNull(){
        try {
            // Any exception while hiding the progress bar or showing the toast is only printed.
            progressBar?.visibility = View.GONE
            SugarToast(appCompatActivity).showMessage(appCompatActivity.getString(R.string.title_something_went_wrong))
        }catch (e :Exception){
            e.printStackTrace()
        }
    }

    open fun responseIsOkForTokenWithRetryReq(response: RefreshTokenResponse?):Boolean{
        val resBody= response as RefreshTokenMainRespone
        val refreshToken = resBody.resbody?.refresh_token
        val token = resBody.resbody?.token
        // The default always returns true. A SUCCESS refresh therefore restarts the request
        // whether or not both tokens were present to save.
        if (refreshToken!=null && token!=null) {
            SugarPreferences.saveSecurityToken(
                appCompatActivity,
                SecurityToken(token, refreshToken)
            )
        }
        return true
    }
    open fun responseIsFailForToken(){
        progressBar?.visibility = View.GONE

        // Write your code if needed
    }

    /**
     * Handles the refresh result. SUCCESS saves the tokens and, when the hook returns true,
     * restarts the handler with retry true. FAILED only hides the progress bar by default, null
     * shows the generic error toast, and any other statusId does nothing.
     */
    fun submitResponseOfTokenRefreshWebCall(response: RefreshTokenResponse?) {
        if (response != null) {
            when(response.statusId?.toInt()){
                Constants.ResponseStatus.SUCCESS -> {
                     // Keeping the hook's result in retry is what sends a later unauthorized
                     // response to responseIsUnAuthorizedAgain.
                     retry= responseIsOkForTokenWithRetryReq(response )
                     if (retry ==true) {
                         sugarHttpHandler.start(retry)
                     }

                }

                Constants.ResponseStatus.FAILED -> {
                    responseIsFailForToken()
                }
            }
        } else {
            responseIsNull()
        }
    }
}
