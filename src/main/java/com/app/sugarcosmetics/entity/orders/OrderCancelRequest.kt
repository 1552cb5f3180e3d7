/*
 * Describes an order cancellation request, an optional numeric order id plus a reason, and packs
 * it into an Android Parcel.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class OrderCancelRequest(
    val order_id: Long?,
    val cancellationReason: String?
) : SugarRequest() {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A Long cannot hold null in a parcel, so a 1/0 flag goes first; the constructor reads the
        // long only when the flag is 1, and a null id writes just 0.
        if (order_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(order_id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(cancellationReason)
    }

    companion object CREATOR : Parcelable.Creator<OrderCancelRequest> {
        override fun createFromParcel(parcel: Parcel): OrderCancelRequest {
            return OrderCancelRequest(parcel)
        }

        override fun newArray(size: Int): Array<OrderCancelRequest?> {
            return arrayOfNulls(size)
        }
    }
}
