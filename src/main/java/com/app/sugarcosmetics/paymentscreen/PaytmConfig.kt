/*
 * Picks Paytm merchant settings and the matching Paytm PG service from ApiClient.environment.
 * "dev" gets staging values, while "qa" and "prod" share the production ones.
 */
package com.app.sugarcosmetics.paymentscreen

import com.app.sugarcosmetics.api.ApiClient
import com.paytm.pgsdk.PaytmPGService

// Paytm settings chosen by the current build environment
object PaytmConfig {

    /**
     * Builds a new PaytmCredentials on each call. For an environment other than the three listed,
     * no branch runs, paytmObject stays unset and the return throws
     * UninitializedPropertyAccessException.
     */
    fun getPaytmCredentials():PaytmCredentials{
        lateinit var paytmObject: PaytmCredentials
        when (ApiClient.environment) {
            "dev" -> {
                paytmObject= PaytmCredentials(
                    "YOUR_PAYTM_STAGING_MERCHANT_ID", "WEBSTAGING",
                    "Retail", "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID="
                )
            }
            "qa", "prod" -> {
                paytmObject= PaytmCredentials(
                    "YOUR_PAYTM_PRODUCTION_MERCHANT_ID", "WEBPROD",
                    "Retail92", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID="
                )
            }
        }
        return paytmObject
    }



    /**
     * Uses the same environment switch as getPaytmCredentials, so the credentials and the service
     * stay in step. An unlisted environment throws here in the same way.
     */
    fun getPaymentPgService():PaytmPGService{
        lateinit var paymentPGService:PaytmPGService
        when (ApiClient.environment) {
            "dev" -> {
                paymentPGService= PaytmPGService.getStagingService()
            }
            "qa", "prod" -> {
                paymentPGService= PaytmPGService.getProductionService()
            }
        }
        return  paymentPGService
    }

    class PaytmCredentials(
        var merchantId: String,
        var website: String,
        var industryType: String,
        var callbackUrl: String,
    )

}
