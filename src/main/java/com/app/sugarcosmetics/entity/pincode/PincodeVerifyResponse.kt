/*
 * Wraps an optional PincodeDetail as a SugarResponse that can be parcelled. The detail's fields
 * are written inline after a presence flag.
 */
package com.app.sugarcosmetics.entity.pincode

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class PincodeVerifyResponse(

    var resbody: PincodeDetail?
) : SugarResponse(),
    Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        resbody?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PincodeVerifyResponse> {

        override fun createFromParcel(parcel: Parcel): PincodeVerifyResponse {
            // After the flag, PincodeDetail's own creator reads the following ints, so the read
            // position stays in step with it.writeToParcel.
            return PincodeVerifyResponse(
                if (parcel.readInt() != 0) PincodeDetail.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<PincodeVerifyResponse?> {
            return arrayOfNulls(size)
        }
    }
}
