/*
 * Parcels an object with no fields. writeToParcel writes only a marker 1, and
 * CREATOR.createFromParcel reads that int back, returning a new instance when it is nonzero and
 * null when it is 0.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

class NumericFacetFilters() : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NumericFacetFilters> {
        override fun createFromParcel(parcel: Parcel): NumericFacetFilters? {
            return if (parcel.readInt() != 0) NumericFacetFilters() else null
        }

        override fun newArray(size: Int): Array<NumericFacetFilters?> {
            return arrayOfNulls(size)
        }
    }
}
