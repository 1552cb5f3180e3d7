/*
 * Holds a label with an optional integer value. It writes them to a Parcel as the label string, a
 * presence flag, and the int only when present. createFromParcel reads in that same order.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

data class Availability(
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

    companion object CREATOR : Parcelable.Creator<Availability> {
        override fun createFromParcel(parcel: Parcel): Availability {
            // The arguments are evaluated left to right, so the flag is read after the label, as
            // written. A value of 0 comes back as 0, not null.
            return Availability(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<Availability?> {
            return arrayOfNulls(size)
        }
    }
}
