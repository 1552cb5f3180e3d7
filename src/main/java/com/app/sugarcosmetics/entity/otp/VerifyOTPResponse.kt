/*
 * Holds an optional int type and an optional VerifyOTPResponsebody, and moves both through a
 * Parcel as one unit. Each nullable field is preceded by an int flag, and the Parcel constructor
 * reads the fields in the same order they are written.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class VerifyOTPResponse(
    val type: Int?,
    val resbody: VerifyOTPResponsebody?
):SugarResponse(),Parcelable
{
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0)parcel.readInt() else null,
        if (parcel.readInt() != 0) VerifyOTPResponsebody.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(type!=null){
            parcel.writeInt(1)
            parcel.writeInt(type)
        }else
            parcel.writeInt(0)
        if(resbody!=null){
            parcel.writeInt(1)
            // The body's fields are written inline with no class marker, so the reader must call
            // VerifyOTPResponsebody.createFromParcel directly.
            resbody.writeToParcel(parcel, 0)
        }else
            parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyOTPResponse> {
        override fun createFromParcel(parcel: Parcel): VerifyOTPResponse {
            return VerifyOTPResponse(parcel)
        }

        override fun newArray(size: Int): Array<VerifyOTPResponse?> {
            return arrayOfNulls(size)
        }
    }
}
