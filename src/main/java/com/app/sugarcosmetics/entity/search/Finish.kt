/*
 * Stores a label and an optional integer value, and copies them through a Parcel. The layout is
 * the label, a presence flag, then the int only when present, and both methods must keep that
 * order.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

data class Finish(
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

    companion object CREATOR : Parcelable.Creator<Finish> {
        override fun createFromParcel(parcel: Parcel): Finish {
            // The flag is read only after the label string. Only a nonzero flag makes the next int
            // be consumed as the value.
            return Finish(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Finish?> {
            return arrayOfNulls(size)
        }
    }
}
