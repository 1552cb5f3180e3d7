/*
 * Parcels a product option's ids, name, position and list of string values, writing the fields in
 * declaration order and reading them back in that order through the Parcel constructor used by
 * CREATOR. Nullable numbers and the list carry a leading int flag, 1 when a value follows and 0
 * when it is null, while name is written as a plain string.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

data class Options(
    val product_id: Long? = null,
    val values: ArrayList<String?>? = null,
    val name: String? = null,
    val id: Long? = null,
    val position: Int? = null
) : Parcelable {
    /**
     * Each flag is read before its value, matching the write order below field for field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readInt().let { if (it != 0) parcel.createStringArrayList() else null },
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readInt().let { if (it != 0) parcel.readInt() else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (product_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(product_id)
        } else {
            parcel.writeInt(0)
        }
        // For values = ["Red", null], this writes 1, 2, "Red", null; createStringArrayList then
        // reads the count and that many strings.
        if (values != null) {
            parcel.writeInt(1)
            parcel.writeInt(values.size)
            for (s in values) {
                parcel.writeString(s)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        if (position != null) {
            parcel.writeInt(1)
            parcel.writeInt(position)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Options> {
        override fun createFromParcel(parcel: Parcel): Options {
            return Options(parcel)
        }

        override fun newArray(size: Int): Array<Options?> {
            return arrayOfNulls(size)
        }
    }
}
