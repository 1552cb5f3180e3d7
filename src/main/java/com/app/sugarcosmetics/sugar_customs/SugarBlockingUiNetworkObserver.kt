/*
 * Observes network responses from LiveData and sends each one to an overridable hook while a
 * blocking progress dialog covers the screen. onChanged shows the dialog for a LOADING status. For
 * HTTP OK it dispatches by statusId to the success, fail or out-of-range hook, each of which
 * dismisses the dialog. An unauthorized response starts a token refresh; a successful refresh
 * stores the new tokens, sets retry to true and asks the SugarHttpHandler to start the request
 * again. retry is the state shared across these steps: another unauthorized response while it is
 * true logs the user out instead of refreshing again.
 */
package com.app.sugarcosmetics.sugar_customs

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.LogoutController
import com.app.sugarcosmetics.customview.SugarProgressBarDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.tokenrefresh.RefreshTokenManager

@SuppressLint("RestrictedApi")
abstract class SugarBlockingUiNetworkObserver<Response : SugarResponse, RefreshTokenResponse : SugarResponse?>
(val appCompatActivity: AppCompatActivity, private val sugarHttpHandler: SugarHttpHandler) : Observer<Response> {
    /**
     * Seeded from the handler, so an observer on a request that is already a retry goes straight
     * to logout on another unauthorized response; null is handled like false.
     */
    private var retry: Boolean? = sugarHttpHandler.getRetryVal()
    
    /**
     * Runs when onChanged sees a LOADING status; the dialog stays up until some hook calls
     * dismiss.
     */
    open fun loadingBeforeResponse() {
        SugarProgressBarDialogFragment.show(appCompatActivity)
    }
    
    /**
     * Used both for a null response in onChanged and for a null token-refresh result; it dismisses
     * the dialog and shows the generic error text.
     */
    open fun responseIsNull() {
        SugarProgressBarDialogFragment.dismiss()
        val toast: SugarToast = SugarToast(appCompatActivity)
        toast.showMessage(appCompatActivity.getString(R.string.title_something_went_wrong))
    }
    
    open fun responseIsNullWithoutMessgae() {
        SugarProgressBarDialogFragment.dismiss()
        var toast: SugarToast = SugarToast(appCompatActivity)
    }
    
    open fun responseIsNull_V1() {
        SugarProgressBarDialogFragment.dismiss()
        val toast: SugarToast = SugarToast(appCompatActivity)
        toast.showMessage(appCompatActivity.getString(R.string.title_something_went_wrong))
    }
    
    /**
     * The refresh runs asynchronously and its result comes back through
     * submitResponseOfTokenRefreshWebCall; the progress dialog is left showing meanwhile.
     */
    open fun responseIsUnAuthorized() {
        val refreshTokenManager = RefreshTokenManager(appCompatActivity)
        refreshTokenManager.requestRefreshToken(object : RefreshTokenManager.RefreshCallback() {
            override fun onComplete(respone: RefreshTokenMainRespone?) {
                // This generic cast is erased, so nothing is checked here; the real type check is
                // the cast to RefreshTokenMainRespone in responseIsOkForTokenWithRetryReq.
                submitResponseOfTokenRefreshWebCall(respone as RefreshTokenResponse)
            }
            
        })
        
    }
    
    /**
     * Reached when a request that was already retried after a refresh is still unauthorized; the
     * dialog is dismissed and LogoutController takes over.
     */
    open fun responseIsUnAuthorizedAgain() {
        SugarProgressBarDialogFragment.dismiss()
        val logoutController = LogoutController(appCompatActivity)
        logoutController.logout()
    }
    
    open fun responseIsOkWithSuccessFromSugarServer() {
        SugarProgressBarDialogFragment.dismiss()
    }
    
    open fun responseIsOkWithSuccessFromSugarServer_V1(response: Response) {
        SugarProgressBarDialogFragment.dismiss()
    }
    
    open fun responseIsOkWithSuccessFromSugarServerWithToastMessage(response: Response?) {
        SugarProgressBarDialogFragment.dismiss()
        val toast: SugarToast = SugarToast(appCompatActivity)
        toast.showMessage(response?.message.toString())
    }
    
    open fun responseIsOkWithFailFromSugarServer() {
        SugarProgressBarDialogFragment.dismiss()
    }
    
    open fun responseIsOkWithFailFromSugarServer_V1(response: Response?) {
        SugarProgressBarDialogFragment.dismiss()
        val toast: SugarToast = SugarToast(appCompatActivity)
        toast.showMessage(response?.message.toString())
    }
    /**
     * This nullable overload is the one onChanged calls for a FAILED status; it shows the server's
     * message in a toast.
     */
    open fun responseIsOkWithFailFromSugarServer(response: Response?) {
        SugarProgressBarDialogFragment.dismiss()
        val toast: SugarToast = SugarToast(appCompatActivity)
        toast.showMessage(response?.message.toString())
    }
    
    /**
     * onChanged calls this nullable overload on success, so a subclass must override it, not the
     * parameterless version, to react to a successful response.
     */
    open fun responseIsOkWithSuccessFromSugarServer(response: Response?) {
        SugarProgressBarDialogFragment.dismiss()
    }
    
    /**
     * Called for an OUT_OF_RANGE status; by default it only dismisses the dialog.
     */
    open fun responseIsOkWithCartQuantityIsOutOfRange(response: Response?) {
        SugarProgressBarDialogFragment.dismiss()
    }
    
    /**
     * A statusId other than SUCCESS or FAILED, null included, leaves both the dialog and retry as
     * they were.
     */
    fun submitResponseOfTokenRefreshWebCall(response: RefreshTokenResponse?) {
        if (response == null) {
            responseIsNull()
        } else {
            if (response.statusId?.toInt() == Constants.ResponseStatus.SUCCESS) {
                // The returned flag becomes this observer's retry state, so the restarted
                // request's next unauthorized answer leads to logout rather than another refresh.
                retry = responseIsOkForTokenWithRetryReq(response as RefreshTokenResponse)
                if (retry == true) {
                    sugarHttpHandler.start(retry)
                }
            } else if (response.statusId?.toInt() == Constants.ResponseStatus.FAILED) {
                responseIsFailForToken()
            }
        }
    }
    
    /**
     * Saves the token pair only when both token and refresh_token are present, and returns true in
     * every case, so the caller always restarts the request.
     */
    open fun responseIsOkForTokenWithRetryReq(response: RefreshTokenResponse?): Boolean {
        var refreshToken: String? = null
        var token: String? = null
        // Throws ClassCastException if the refresh response is any other SugarResponse type.
        response as RefreshTokenMainRespone
        if (response.resbody != null) {
            refreshToken = response.resbody?.refresh_token
        }
        if (response.resbody != null) {
            token = response.resbody?.token
        }
        if (refreshToken != null && token != null) {
            val securityToken = SecurityToken(token, refreshToken)
            SugarPreferences.saveSecurityToken(appCompatActivity, securityToken)
        }
        return true
    }
    
    open fun responseIsFailForToken() {
        SugarProgressBarDialogFragment.dismiss()
    }
    
    /**
     * LOADING returns early, so no result hook runs for it. Response codes other than OK and
     * unauthorized, and OK responses with any other status, reach no hook.
     */
    override fun onChanged(response: Response?) {
        if (response != null) {
            if ((response.statusId?.toInt() == Constants.ResponseStatus.LOADING)) {
                loadingBeforeResponse()
                return
            }
            if ((response.responseCode == Constants.HTTP_STATUS.RESULT_OK)) {
                if ((response.statusId?.toInt() == Constants.ResponseStatus.SUCCESS)) {
                    responseIsOkWithSuccessFromSugarServer(response)
                } else if (response.statusId?.toInt() == Constants.ResponseStatus.FAILED) {
                    responseIsOkWithFailFromSugarServer(response)
                } else if (response.statusId?.toInt() == Constants.ResponseStatus.OUT_OF_RANGE) {
                    responseIsOkWithCartQuantityIsOutOfRange(response)
                }
            } else if (response.responseCode == Constants.HTTP_STATUS.RESULT_UNAUTHORIZED) {
                // Example: a first 401 with retry null or false starts a refresh; the refresh sets
                // retry to true and restarts the request; a second 401 then arrives here with
                // retry true and logs out.
                if (retry != null) {
                    if (retry == true) {
                        responseIsUnAuthorizedAgain()
                    } else {
                        responseIsUnAuthorized()
                    }
                } else {
                    responseIsUnAuthorized()
                }
            }
        } else {
            responseIsNull()
        }
    }
}
