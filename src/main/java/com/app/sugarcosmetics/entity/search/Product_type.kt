/*
 * Pairs a string label with an optional int value and passes both through Parcel. label is written
 * as a string, then value as a flag int: 1 followed by the number, or 0 alone when value is null.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

data class Product_type(
    val label: String? = null,
    val value: Int? = null
) : Parcelable {
    /**
     * The read order mirrors writeToParcel, so label is read before the flag that decides whether
     * an int follows.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readInt().let { if (it != 0) parcel.readInt() else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(label)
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

    companion object CREATOR : Parcelable.Creator<Product_type> {
        override fun createFromParcel(parcel: Parcel): Product_type {
            return Product_type(parcel)
        }

        override fun newArray(size: Int): Array<Product_type?> {
            return arrayOfNulls(size)
        }
    }
}
