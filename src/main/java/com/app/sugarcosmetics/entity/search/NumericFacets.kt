/*
 * Holds no fields and round-trips through Parcel as a single int. writeToParcel always writes 1,
 * and createFromParcel returns a fresh instance for any nonzero int, or null when it reads 0.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

class NumericFacets() : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NumericFacets> {
        override fun createFromParcel(parcel: Parcel): NumericFacets? {
            return if (parcel.readInt() != 0) NumericFacets() else null
        }

        override fun newArray(size: Int): Array<NumericFacets?> {
            return arrayOfNulls(size)
        }
    }
}
