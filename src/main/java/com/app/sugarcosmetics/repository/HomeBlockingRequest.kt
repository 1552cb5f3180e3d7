/*
 * Loads the home page content in a blocking call and returns the parsed body or null.
 * loadHomeBlocking sends the Customer both as the body and as limit/offset query values. It then
 * hands the synchronous result to a ResponseHandler whose callbacks write into a local variable
 * that is returned afterward.
 */
package com.app.sugarcosmetics.repository

import com.app.sugarcosmetics.api.ApiClient
import com.app.sugarcosmetics.api.SugarApi
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.helpers.ResponseHandler
import com.app.sugarcosmetics.helpers.handleSynchronousResponse

class HomeBlockingRequest : BodyRequest<Customer, HomeMainResponseBodyV2>() {
    override val endpoint: String
        get() = "appconfig"

    fun loadHomeBlocking(request: Customer): HomeMainResponseBodyV2? {
        // This stays null if an exception is thrown before or during the call.
        var response: HomeMainResponseBodyV2? = null
        try {
            val api: SugarApi = ApiClient.createService(this, SugarApi::class.java)

            // For example, limit 10 and offset 20 give the query map {"limit":"10","offset":"20"}.
            val queryMap = HashMap<String, String>()
            queryMap["limit"] = request.limit.toString()
            queryMap["offset"] = request.offset.toString()

            // execute() blocks the calling thread, so this method must run off the main thread.
            // Returning response right after relies on the handler being invoked before
            // handleSynchronousResponse returns.
            api.homepageV2(userId, request, queryMap) .execute().handleSynchronousResponse(
                object : ResponseHandler<HomeMainResponseBodyV2>(HomeMainResponseBodyV2::class.java) {
                    override fun onSuccess(result: HomeMainResponseBodyV2) {
                        response = result
                    }

                    // A failure reply is returned exactly like success, so the caller cannot tell
                    // them apart by the return value alone.
                    override fun onFailure(result: HomeMainResponseBodyV2?) {
                        response = result
                    }

                }
            )
        } catch (e: Exception) {
            // Any exception is swallowed after printing, and the method returns whatever response
            // held, usually null.
            e.printStackTrace()
        }
        return response

    }
}
