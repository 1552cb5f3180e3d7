/*
 * Handles the notify-me answer that NotifyProductHandler requested. A failed answer shows the
 * server message. A success shows the message and reports the request to EventTracker and
 * AnalyticsTracker2, using the handler's product.
 */
package com.app.sugarcosmetics.collections

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.toLongOrZero
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class NotifyProductObserver(
    private val outer: NotifyProductHandler,
    activity: AppCompatActivity,
    handler: SugarHttpHandler
) : SugarBlockingUiNetworkObserver<NotifyProductResponse,
        RefreshTokenMainRespone>(
    activity,
    handler
) {
    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithFailFromSugarServer()
        // A null response or message reaches the toast as the text "null" through toString.
        SugarToast(outer.activity).showMessage(response?.message.toString())
    }

    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
        super.responseIsOkWithSuccessFromSugarServer()
        SugarToast(outer.activity).showMessage(response?.message.toString())
        EventTracker.trackPurchaseDetails(
            outer.activity,
            "product_collection_screen",
            outer.product?.title,
            null,
            "oos_notification"
        )
        // The product id is converted with toLongOrZero, and the variant title comes from the
        // first variant. Title, type and id are null when the product is null.
        AnalyticsTracker2.sendNotifyMe(
            appCompatActivity,
            "product screen",
            outer.product?.title,
            outer.product?.variants?.get(0)?.title,
            outer.product?.id?.toLongOrZero(),
            outer.product?.product_type
        )
    }
}
