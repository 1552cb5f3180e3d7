/*
 * Parcelable bundle of optional details for one payment option, such as an app package, icon,
 * token, wallet, bank or card network. Only last4 carries a presence flag; every other field is a
 * string written and read in the same fixed order.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

data class ChildrensForMethods(
        var packageName: String?,
        var iconBase64: String?,
        var appName: String?,
        var token: String?,
        var last4: Int?,
        var walletKey: String?,
        var bankTitle: String?,
        var bankKey: String?,
        var network: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(packageName)
        parcel.writeString(iconBase64)
        parcel.writeString(appName)
        parcel.writeString(token)
        // Writes 1 then the value when last4 is set, and just 0 otherwise. The constructor reads
        // the flag before deciding whether to read the number, so these two writes must stay
        // together.
        parcel.writeInt(if (last4 != null) 1 else 0)
        last4?.let { parcel.writeInt(it) }
        parcel.writeString(walletKey)
        parcel.writeString(bankTitle)
        parcel.writeString(bankKey)
        parcel.writeString(network)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildrensForMethods> {
        override fun createFromParcel(parcel: Parcel): ChildrensForMethods {
            return ChildrensForMethods(parcel)
        }

        override fun newArray(size: Int): Array<ChildrensForMethods?> {
            return arrayOfNulls(size)
        }
    }

}
