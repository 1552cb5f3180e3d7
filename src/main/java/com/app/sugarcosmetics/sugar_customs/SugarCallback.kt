/*
 * Adapts Retrofit callbacks for SugarResponse bodies into the response, fail and outOfRange hooks.
 * An HTTP 200 is checked again against the body's statusCode, and statusId then picks the hook. An
 * unauthorized code at either level becomes a placeholder of type cls carrying only responseCode,
 * and that placeholder is passed to response, so response must check responseCode. Transport
 * errors and any exception thrown while handling a response end in fail(null).
 */
package com.app.sugarcosmetics.sugar_customs

import com.app.sugarcosmetics.constants.Constants
import com.google.gson.Gson
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class SugarCallback<T: SugarResponse?>(private val cls: Class<*>): Callback<T> {

    override fun onFailure(call: Call<T>, t: Throwable) {
        try {
            fail(null)
        }
        catch (e: Throwable) {
            fail(null)
        }
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            when (response.code()) {
                Constants.HTTP_STATUS.RESULT_OK -> {
                    // A null body or null statusCode falls back to the HTTP code. A non-numeric
                    // statusCode throws here and ends in fail(null).
                    val status = (response.body()?.statusCode ?: response.code().toString()).toInt()
                    when (status) {
                        Constants.HTTP_STATUS.RESULT_OK -> {
                            response.body()?.responseCode = Constants.HTTP_STATUS.RESULT_OK
                            val body = response.body()
                            val statusId = body?.statusId?.toInt()
                            // A null body, or a statusId other than these three, runs no hook at
                            // all.
                            when (statusId){
                                Constants.ResponseStatus.SUCCESS -> response(body)
                                Constants.ResponseStatus.FAILED -> fail(body)
                                Constants.ResponseStatus.OUT_OF_RANGE -> outOfRange(body)
                            }
                        }
                        Constants.HTTP_STATUS.RESULT_UNAUTHORIZED -> {
                            val gson = Gson()
                            val sugarRes = SugarResponse()
                            sugarRes.responseCode = Constants.HTTP_STATUS.RESULT_UNAUTHORIZED
                            val json = gson.toJson(sugarRes)
                            // The JSON round trip yields an instance of cls, the caller's concrete
                            // type, whose only set field is responseCode.
                            val res = gson.fromJson(json, cls) as T
                            response(res)
                        }
                        else -> fail(null)
                    }
                }
                Constants.HTTP_STATUS.RESULT_UNAUTHORIZED -> {
                    val gson = Gson()
                    val sugarRes = SugarResponse()
                    sugarRes.responseCode = Constants.HTTP_STATUS.RESULT_UNAUTHORIZED
                    val json = gson.toJson(sugarRes)
                    val res = gson.fromJson(json, cls) as T
                    response(res)
                }
                else -> fail(null)
            }
        } catch(e: Exception) {
            fail(null)
            e.printStackTrace()
            println()
        }
    }

    abstract fun fail(body: T?)

    abstract fun response(body: T?)

    open fun outOfRange(body: T?) {}

}
