/*
 * Fetches one order's detail through the activity's OrderDetailViewModel and, once the server
 * reports success, stores it on the activity, logs tracking events and opens the order detail
 * screen for a result. The activity must be assigned before execute runs, and the response
 * observer is bound to that activity's lifecycle.
 */
package com.app.sugarcosmetics.orderscreen

import android.os.Bundle
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.orders.OrderDetailResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class OrderDetailHttpHandler : SugarHttpHandler() {

    /**
     * Being lateinit, reading it before it is assigned throws
     * UninitializedPropertyAccessException, so set it before calling execute.
     */
    lateinit var activity: OrderScreenActivity


    override fun execute() {

        // If getOrderDetail returns null, nothing is observed and no navigation happens.
        activity.orderDetailViewModel.getOrderDetail()?.observe(
            activity,
            object : SugarBlockingUiNetworkObserver<OrderDetailResponse, RefreshTokenMainRespone>(
                activity,
                this
            ) {
                override fun responseIsOkWithSuccessFromSugarServer(response: OrderDetailResponse?) {
                    super.responseIsOkWithSuccessFromSugarServer(response)
                    // Stored first so the bundle and both tracking calls read the same order; it
                    // is null when the response or its resbody is null.
                    activity.selectedOrder = response?.resbody
                    val bundle = Bundle()
                    bundle.apply {
                        putParcelable(Constants.Bundle.order_Detail, activity.selectedOrder)
                    }
                    EventTracker.trackOrderTracked(activity, "my_order_screen")
                    val resbody = activity.selectedOrder
                    AnalyticsTracker2.sendTrackOrder(activity,"my_order_screen",resbody?.id,activity.selectedOrder?.updated_at)
                    // The refresh request code makes OrderScreenActivity.onActivityResult reload
                    // the list when the detail screen returns RESULT_OK.
                    Navigator.openOrderDetailForResult(
                        activity,
                        bundle,
                        Constants.RequestCode.refresh
                    )
                }
            })
    }
}
