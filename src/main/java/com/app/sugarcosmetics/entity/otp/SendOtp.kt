/*
 * Holds a phone number and carries it through an Android Parcel. writeToParcel writes the single
 * string, and the CREATOR companion rebuilds the object by calling the Parcel constructor, which
 * reads it back.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcel
import android.os.Parcelable

data class SendOtp(
    var phone_no: String?
):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // phone_no is written as a nullable string, so a null phone_no is read back as null.
        parcel.writeString(phone_no)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendOtp> {
        override fun createFromParcel(parcel: Parcel): SendOtp {
            return SendOtp(parcel)
        }

        override fun newArray(size: Int): Array<SendOtp?> {
            return arrayOfNulls(size)
        }
    }
}
