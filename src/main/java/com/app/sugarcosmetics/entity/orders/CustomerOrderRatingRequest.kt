/*
 * Carries a product id for an order rating request and makes it parcelable, writing and reading
 * one nullable Long behind an int presence flag.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class CustomerOrderRatingRequest(
    var product_id:Long?,
):SugarRequest(){
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CustomerOrderRatingRequest> {
            override fun createFromParcel(parcel: Parcel): CustomerOrderRatingRequest {
                return CustomerOrderRatingRequest(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                )
            }

            override fun newArray(size: Int): Array<CustomerOrderRatingRequest?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (product_id!=null) {
            parcel.writeInt(1)
            // A null product_id writes only the flag 0 and reads back as null; a value such as 42
            // writes 1 followed by 42.
            parcel.writeLong(product_id!!)
        } else {
            parcel.writeInt(0)
        }
    }
}
