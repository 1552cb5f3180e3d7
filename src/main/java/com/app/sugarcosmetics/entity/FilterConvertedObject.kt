/*
 * Holds a filter value string and a nullable selected flag, and converts both to and from a Parcel
 * in matching order.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

data class FilterConvertedObject(
    var value: String?,
    var isValueSelected: Boolean?
):Parcelable {
    /**
     * The nullable Boolean takes one or two ints: null is [0], true is [1,1] and false is [1,0].
     * The first int read decides whether a second is read at all.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
        // A presence flag precedes the boolean; null writes only the flag 0
        val selected = isValueSelected
        if (selected != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (selected) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FilterConvertedObject> {
        override fun createFromParcel(parcel: Parcel): FilterConvertedObject {
            return FilterConvertedObject(parcel)
        }

        override fun newArray(size: Int): Array<FilterConvertedObject?> {
            return arrayOfNulls(size)
        }
    }
}
