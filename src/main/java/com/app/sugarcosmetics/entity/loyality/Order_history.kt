/*
 * Holds one period's shopping summary: a days label, the amount shopped and the total discount
 * earned. It moves this through a Parcel. The days string is written as is. Each nullable Double
 * is written as an int presence flag, followed by the value only when it is present. The
 * constructor reads back in exactly this order.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcel
import android.os.Parcelable

data class Order_history(
        val days: String?,
        val amount_shopped: Double?,
        val total_discount_earned: Double?
):Parcelable{
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(days)
                // For example, an amount of 250.5 is written as 1 and then 250.5, while null is
                // written as a lone 0.
                if (amount_shopped == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(amount_shopped)
                }
                // The discount gets its own flag, so either number can be null without the other.
                if (total_discount_earned == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeDouble(total_discount_earned)
                }
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Order_history> {
                override fun createFromParcel(parcel: Parcel): Order_history {
                        return Order_history(parcel)
                }

                override fun newArray(size: Int): Array<Order_history?> {
                        return arrayOfNulls(size)
                }
        }
}
