/*
 * Parcelable payment option with a title and an optional code, package name, token and card digit.
 * All fields except title default to null when the object is built in code. The strings are
 * written directly and cardDigit behind a presence flag, and they are read back in the same order.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

data class SugarRazorPay(
    var title: String?,
    var code: String? = null,
    var packageName: String? = null,
    var token:String? = null,
    var cardDigit:Int? =null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(code)
        parcel.writeString(packageName)
        parcel.writeString(token)
        // The flag keeps zero distinct from null: cardDigit = 0 writes [1, 0] and reads back 0,
        // while null writes only [0].
        parcel.writeInt(cardDigit?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SugarRazorPay> {
        override fun createFromParcel(parcel: Parcel): SugarRazorPay {
            return SugarRazorPay(parcel)
        }

        override fun newArray(size: Int): Array<SugarRazorPay?> {
            return arrayOfNulls(size)
        }
    }


}
