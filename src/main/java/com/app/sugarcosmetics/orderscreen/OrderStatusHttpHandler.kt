/*
 * Requests the status of one order and observes the reply with OrderStatusObserver on the
 * activity's lifecycle, passing itself as both owner and handler.
 */
package com.app.sugarcosmetics.orderscreen

import com.app.sugarcosmetics.entity.orders.OrderStatusRequest
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class OrderStatusHttpHandler(
        val activity: OrderDetailActivity,
        private val orderId: String,
        val resbody: Resbody?
) : SugarHttpHandler() {
    override fun execute() {
        activity.orderCancelViewModel.getOrderStatus(OrderStatusRequest(orderId))?.observe(activity, OrderStatusObserver(this, activity, this))
    }
}
