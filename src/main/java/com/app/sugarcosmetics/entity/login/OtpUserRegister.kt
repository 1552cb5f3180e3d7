/*
 * Carries six nullable strings and a nullable whatsappOpt integer as a SugarRequest across a
 * Parcel. The strings go out and come back in declaration order. whatsappOpt defaults to
 * Constants.whatsappUpdateEnabled and is written with a presence flag so that a null survives the
 * round trip.
 */
package com.app.sugarcosmetics.entity.login

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class OtpUserRegister(
    var email: String?,
    var first_name: String?,
    var last_name: String?,
    var phone_no: String?,
    var transactionId: String?,
    var GUID:String?,
    var whatsappOpt:Int? = Constants.whatsappUpdateEnabled
) : SugarRequest() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        parcel.writeString(phone_no)
        parcel.writeString(transactionId)
        parcel.writeString((GUID))
        // The run block writes flag 1 before the outer writeInt runs, so a value of 5 lays out 1,
        // 5 and a null lays out a single 0, which is what createFromParcel expects.
        parcel.writeInt(whatsappOpt?.run {
            parcel.writeInt(1)
            whatsappOpt
        } ?: 0)

    }

    companion object CREATOR : Parcelable.Creator<OtpUserRegister?> {
        override fun createFromParcel(parcel: Parcel): OtpUserRegister {
            return OtpUserRegister(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                // presence flag, then the value
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<OtpUserRegister?> {
            return arrayOfNulls(size)
        }
    }
}
