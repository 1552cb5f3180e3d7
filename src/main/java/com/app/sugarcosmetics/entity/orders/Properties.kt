/*
 * Stores a name-value string pair and copies it through a Parcel as two strings.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Properties(
    val name: String?,
    val value: String?
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Properties> {
        override fun createFromParcel(parcel: Parcel): Properties {
            // Strings come back in write order, name first and then value, and a null written by
            // writeString reads back as null.
            return Properties(
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Properties?> {
            return arrayOfNulls(size)
        }
    }
}
