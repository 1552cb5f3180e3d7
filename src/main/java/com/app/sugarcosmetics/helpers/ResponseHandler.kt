/*
 * Turns a Retrofit response into one callback on a subclass. An OK response is routed by its
 * body's own statusCode and then its statusId to onSuccess, onFailure or onOutOfRange. An
 * unauthorized status, at either the HTTP or the body level, produces an empty response marked
 * unauthorized and sends it to onSuccess. Any other HTTP code, or any exception, calls
 * onFailure(null).
 */
package com.app.sugarcosmetics.helpers

import com.app.sugarcosmetics.constants.Constants.HTTP_STATUS
import com.app.sugarcosmetics.constants.Constants.ResponseStatus
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.google.gson.Gson
import retrofit2.Response

abstract class ResponseHandler<T : SugarResponse>(private val responseClass: Class<T>) {

    fun handleResponse(response: Response<T>) {
        try {
            when (response.code()) {
                HTTP_STATUS.RESULT_OK -> {
                    // the HTTP request succeeded, but the body carries its own status code
                    val statusCode = response.body()?.statusCode
                        ?: response.code().toString()
                    // statusCode falls back to the HTTP code when the body or its status is
                    // missing; non-numeric text throws at toInt and ends in onFailure(null).
                    val status = statusCode
                        .toInt()
                    when (status) {
                        HTTP_STATUS.RESULT_OK -> {
                            // body status code is OK
                            response.body()?.responseCode = HTTP_STATUS.RESULT_OK
                            // An unrecognised or missing statusId calls no callback.
                            when (response.body()?.statusId?.toInt()) {
                                ResponseStatus.SUCCESS -> onSuccess(response.body() as T)
                                ResponseStatus.FAILED -> onFailure(response.body() as T)
                                ResponseStatus.OUT_OF_RANGE -> onOutOfRange(response.body() as T)
                                else -> {}
                            }
                        }
                        HTTP_STATUS.RESULT_UNAUTHORIZED -> {
                            // unauthorized: hand back an empty response carrying the code
                            val gson = Gson()
                            val emptySugarResponse = SugarResponse()

                                emptySugarResponse.responseCode = HTTP_STATUS.RESULT_UNAUTHORIZED

                            // The empty SugarResponse is serialized and read back as
                            // responseClass, producing a T that carries only the unauthorized
                            // responseCode; a body status other than OK or unauthorized calls
                            // nothing.
                            onSuccess(gson.fromJson(
                                gson.toJson(emptySugarResponse), responseClass
                            ))
                        }
                    }
                }
                HTTP_STATUS.RESULT_UNAUTHORIZED -> {
                    val gson = Gson()
                    val emptySugarResponse = SugarResponse()

                        emptySugarResponse.responseCode = HTTP_STATUS.RESULT_UNAUTHORIZED

                    onSuccess(gson.fromJson(gson.toJson(emptySugarResponse), responseClass))
                }
                else -> onFailure(null)
            }
        } catch (e: Exception) {
            onFailure(null)
            e.printStackTrace( )
            println()
        }
    }

    abstract fun onSuccess(response: T)

    /**
     * Optional hook, so subclasses that ignore out-of-range results need not override it.
     */
    open fun onOutOfRange(response: T) {}

    abstract fun onFailure(response: T?)
}
