/*
 * Carries a transaction id as a SugarResponse subtype that can also pass through a Parcel. Only
 * transactionId is written and read, so the SugarResponse base is always rebuilt by its
 * no-argument constructor on the receiving side.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class SendOtpResponse(
    var transactionId: String?
):SugarResponse(),Parcelable
{
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(transactionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendOtpResponse> {
        override fun createFromParcel(parcel: Parcel): SendOtpResponse {
            // Reads the same single string that writeToParcel wrote.
            return SendOtpResponse(parcel)
        }

        override fun newArray(size: Int): Array<SendOtpResponse?> {
            return arrayOfNulls(size)
        }
    }
}
