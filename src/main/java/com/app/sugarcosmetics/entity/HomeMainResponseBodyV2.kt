/*
 * Wraps an optional home-screen Resbody together with a UI status as a SugarResponse that can also
 * be parcelled. Each of the two values is written behind a presence flag. The Parcel constructor,
 * which CREATOR calls, reads them back in the same order.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.homeV2.Resbody
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class HomeMainResponseBodyV2(
    val resbody: Resbody? = null,
    var statusForUI : Constants.Status? = null
) : SugarResponse(), Parcelable {
    /**
     * The status travels as its enum constant name and is rebuilt with valueOf. A name that no
     * longer matches a Constants.Status constant makes valueOf throw IllegalArgumentException.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) Resbody.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) Constants.Status.valueOf(parcel.readString()!!) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each value is preceded by a presence flag: 1 when set, 0 when null
        val body = resbody
        if (body != null) {
            parcel.writeInt(1)
            // Resbody writes itself inline here, and Resbody.CREATOR must consume exactly those
            // bytes before the status flag is read.
            body.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val status = statusForUI
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeString(status.name)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeMainResponseBodyV2> {
        override fun createFromParcel(parcel: Parcel): HomeMainResponseBodyV2 {
            return HomeMainResponseBodyV2(parcel)
        }

        override fun newArray(size: Int): Array<HomeMainResponseBodyV2?> {
            return arrayOfNulls(size)
        }
    }
}
