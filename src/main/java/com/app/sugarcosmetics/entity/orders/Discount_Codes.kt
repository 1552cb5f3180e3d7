/*
 * Carries a discount code's amount, code and type as text, and moves the three values through an
 * Android Parcel in one fixed order.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Discount_Codes(

    var amount: String,
    var code: String,
    var type: String


): Parcelable {
    /**
     * Reads the strings in the exact order writeToParcel writes them; swapping any two reads would
     * silently swap those values on arrival.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(code)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Discount_Codes> {
        override fun createFromParcel(parcel: Parcel): Discount_Codes {
            return Discount_Codes(parcel)
        }

        override fun newArray(size: Int): Array<Discount_Codes?> {
            return arrayOfNulls(size)
        }
    }


}
