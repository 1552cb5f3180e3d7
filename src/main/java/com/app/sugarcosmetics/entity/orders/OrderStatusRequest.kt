/*
 * Wraps the order id used to ask for an order's status, and lets it cross an Android Parcel as a
 * single string.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class OrderStatusRequest(

    var order_id:String?

): SugarRequest() {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    /**
     * This is the only field written, and the Parcel constructor reads exactly this one string
     * back; a null id stays null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(order_id)
    }

    companion object CREATOR : Parcelable.Creator<OrderStatusRequest> {
        override fun createFromParcel(parcel: Parcel): OrderStatusRequest {
            return OrderStatusRequest(parcel)
        }

        override fun newArray(size: Int): Array<OrderStatusRequest?> {
            return arrayOfNulls(size)
        }
    }


}
