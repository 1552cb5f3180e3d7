/*
 * Wraps an optional CheckSum as a parcelable SugarResponse. The parcel holds a presence int,
 * followed by the CheckSum fields inline when that int is 1.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CheckSumResponse(

    var resbody: CheckSum?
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

    companion object CREATOR : Parcelable.Creator<CheckSumResponse> {

        override fun createFromParcel(parcel: Parcel): CheckSumResponse {
            // CheckSum's creator is called only when the flag is nonzero, so a null body
            // round-trips as a single 0.
            return CheckSumResponse(
                if (parcel.readInt() != 0) CheckSum.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CheckSumResponse?> {
            return arrayOfNulls(size)
        }
    }

}
