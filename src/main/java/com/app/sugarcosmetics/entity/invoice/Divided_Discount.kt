/*
 * Holds a nullable name and value as strings and moves them through a Parcel, written and read
 * back in the same order.
 */
package com.app.sugarcosmetics.entity.invoice

import android.os.Parcel
import android.os.Parcelable

data class Divided_Discount(
    val name: String?,
    val value: String?
) :Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Divided_Discount?> {
        /**
         * Reads name before value to match writeToParcel; swapping the order on either side would
         * exchange the two fields.
         */
        override fun createFromParcel(parcel: Parcel): Divided_Discount {
            return Divided_Discount(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Divided_Discount?> {
            return arrayOfNulls(size)
        }
    }
}
