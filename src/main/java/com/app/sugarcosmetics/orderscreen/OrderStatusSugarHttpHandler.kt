/*
 * Requests an order's status for a cancel action and records analytics with it. execute builds an
 * OrderStatusRequest from orderId, observes the activity's orderCancelViewModel, and on a
 * successful response sends a cancel-tapped event and a cancel-initiate event. activity has to be
 * assigned before execute runs.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.entity.orders.OrderStatusRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class OrderStatusSugarHttpHandler() : SugarHttpHandler() {

    var orderId: String? = null
    var resbody: Resbody? = null
    /**
     * Reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var activity: OrderDetailActivityV2

    override fun execute() {

        val orderStatusRequest = OrderStatusRequest(orderId)

        activity.orderCancelViewModel.getOrderStatus(orderStatusRequest)?.observe(activity, object : SugarBlockingUiNetworkObserver<OrderStatusResponse, RefreshTokenMainRespone>(activity, this) {
            override fun responseIsOkWithSuccessFromSugarServer(response: OrderStatusResponse?) {
                super.responseIsOkWithSuccessFromSugarServer(response)

                val s_status = response?.resbody?.orderStatus
                val shippingPackageStatus = response?.resbody?.shippingPackagesStatus

                val is_cod = response?.resbody?.cod
                var requestOtype:String? = null
                // A cod flag of true gives "cod", false gives "prepaid", and null gives null.
                requestOtype = if(is_cod == true) "cod" else if (is_cod == false)"prepaid" else null


                val is_giftcard = response?.resbody?.giftCard
                EventTracker.trackCancelOrderTapped(appCompatActivity,s_status,shippingPackageStatus,requestOtype,is_giftcard)

                resbody?.gateway
                // The order name comes from the caller-supplied resbody, not from the response, so
                // it is null unless resbody was set.
                AnalyticsTracker2.sendCancelInitiate(activity, resbody?.name, s_status, shippingPackageStatus, requestOtype)
            }
        })

    }

}
