/*
 * A SugarRequest carrying an OTP, a phone number, a transaction id and a whatsappOpt value, which
 * defaults to Constants.whatsappUpdateEnabled when the caller leaves it out. In the Parcel, the
 * three strings come first and then the flagged int.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class VerifyOtpRequest(
    val otp: String?,
    val phone_no: String?,
    val transactionId: String?,
    val whatsappOpt: Int? = Constants.whatsappUpdateEnabled
):SugarRequest(),Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(otp)
        parcel.writeString(phone_no)
        parcel.writeString(transactionId)
        if(whatsappOpt!=null){
            parcel.writeInt(1)
            parcel.writeInt(whatsappOpt)
        }else
            parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<VerifyOtpRequest> {
        override fun createFromParcel(parcel: Parcel): VerifyOtpRequest {
            return VerifyOtpRequest(parcel)
        }

        override fun newArray(size: Int): Array<VerifyOtpRequest?> {
            return arrayOfNulls(size)
        }
    }
}
