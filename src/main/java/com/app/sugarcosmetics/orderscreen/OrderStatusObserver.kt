/*
 * Handles a successful order status reply after a cancel tap: it derives the payment type from the
 * cod flag, logs the tap with status, shipping status, payment type and gift card flag to both
 * trackers, then asks the activity to show the status dialog with the reply and the resbody held
 * by the handler.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class OrderStatusObserver(
        private val owner: OrderStatusHttpHandler,
        activity: AppCompatActivity,
        handler: SugarHttpHandler
) : SugarBlockingUiNetworkObserver<OrderStatusResponse, RefreshTokenMainRespone>(activity, handler) {
    override fun responseIsOkWithSuccessFromSugarServer(response: OrderStatusResponse?) {
        super.responseIsOkWithSuccessFromSugarServer(response)
        val status = response?.resbody?.orderStatus
        val currentOrderStatus = response?.resbody?.shippingPackagesStatus
        val cod = response?.resbody?.cod
        // true gives "cod", false gives "prepaid", and a missing flag or reply gives null.
        val paymentType = if (cod == true)
            "cod"
        else if (cod == false) "prepaid" else null
        val isGiftCard = response?.resbody?.giftCard
        EventTracker.trackCancelOrderTapped(appCompatActivity, status, currentOrderStatus,
                paymentType,
                isGiftCard)
        AnalyticsTracker2.sendCancelOrderTapped(appCompatActivity, status, currentOrderStatus, paymentType, isGiftCard)
        owner.resbody?.name
        owner.resbody?.gateway
        // Runs even when the reply or its resbody is null, so the dialog receives whatever
        // arrived.
        owner.activity.showOrderStatusDialog(response, owner.resbody)
    }
}
