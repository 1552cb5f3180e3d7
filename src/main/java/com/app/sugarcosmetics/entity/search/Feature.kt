/*
 * Pairs a label with an optional integer value and copies both through a Parcel. The reader
 * mirrors the writer's order: the label, then a flag, then the int only if the flag is nonzero.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

data class Feature(
    val label: String? = null,
    val value: Int? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
        // A presence flag precedes the value; null writes only the flag
        if (value != null) {
            parcel.writeInt(1)
            parcel.writeInt(value)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Feature> {
        override fun createFromParcel(parcel: Parcel): Feature {
            // Arguments are evaluated in order, so readString consumes the label before the flag.
            // Flag 0 yields a null value and reads no further int.
            return Feature(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Feature?> {
            return arrayOfNulls(size)
        }
    }
}
