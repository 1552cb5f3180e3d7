/*
 * Carries a discount code's amount, code and type as non-null strings and flattens them into a
 * Parcel in that fixed order.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class DiscountCodes(
        var amount: String,
        var code: String,
        var type: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        parcel.writeString(code)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DiscountCodes> {
        override fun createFromParcel(parcel: Parcel): DiscountCodes {
            // The !! assertions mean a parcel with a null string at any of the three positions
            // throws NullPointerException instead of producing an object.
            return DiscountCodes(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DiscountCodes?> {
            return arrayOfNulls(size)
        }
    }
}
