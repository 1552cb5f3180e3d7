/*
 * Banner entry with nullable src and handle, made Parcelable by hand. The write order and the
 * parcel constructor's read order must match: src first, then handle.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable

class Banner(
    var src:String? = null,
    var handle:String? = null
): Parcelable
{
    // Reads the two strings in the order writeToParcel writes them, so nulls written as null
    // strings come back as null.
    constructor(parcel: Parcel): this(parcel.readString(), parcel.readString())
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(src)
        writeString(handle)
    }

    override fun describeContents(): Int { return 0 }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Banner> = object : Parcelable.Creator<Banner> {
            override fun createFromParcel(source: Parcel): Banner = Banner(source)
            override fun newArray(size: Int): Array<Banner?> = arrayOfNulls(size)
        }
    }
}
