/*
 * Dispatches each SugarResponse emitted to it. A LOADING statusId calls loadingBeforeResponse, an
 * OK responseCode with a SUCCESS or FAILED statusId calls the matching hook, and a null response
 * calls responseIsNull. No branch handles an unauthorized code, so any other responseCode or
 * statusId is dropped without a callback. Every hook is empty by default.
 */
package com.app.sugarcosmetics.sugar_customs

import android.content.Context
import androidx.lifecycle.Observer
import com.app.sugarcosmetics.constants.Constants

abstract class SugarNonBlockingNetworkObserver<Response: SugarResponse, RefreshTokenResponse: SugarResponse?>(val appCompatActivity: Context?
): Observer<Response> {

    override fun onChanged(response: Response?) {
        if (response != null) {
            // statusId is parsed with toInt, so a non-numeric value throws here instead of
            // reaching a hook.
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

                    }
                }
            }
        }
        else {
            responseIsNull()
        }
    }
    fun responseIsNull(){

    }
    open fun loadingBeforeResponse(){

    }
    open fun responseIsOkWithSuccessFromSugarServer(response : Response?){

    }
    open fun responseIsOkWithFailFromSugarServer(response: Response?){

    }
}
