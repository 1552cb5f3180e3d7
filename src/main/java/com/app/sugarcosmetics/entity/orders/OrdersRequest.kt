/*
 * Holds a limit and offset for paging through orders, both null by default, and moves them through
 * a Parcel. Each value is guarded by its own presence flag.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class OrdersRequest (var limit:Int? = null, var offset:Int? = null): SugarRequest(), Parcelable {

    // Each nullable value is preceded by 1 when present and 0 when null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        limit?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        offset?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<OrdersRequest> {
        override fun createFromParcel(parcel: Parcel): OrdersRequest {
            // For example, limit 10 with a null offset is written as 1, 10, 0 and is read back
            // with the offset still null.
            return OrdersRequest(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        override fun newArray(size: Int): Array<OrdersRequest?> {
            return arrayOfNulls(size)
        }
    }
}
