/*
 * Holds an optional title and message and makes them Parcelable, writing and reading the two
 * strings in the same order.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

data class HtmlBody(
    var title:String?,
    var msg:String?
):Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
)

    /**
     * Parcel.writeString accepts null and readString returns it, so no presence flags are needed
     * here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(msg)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HtmlBody> {
        override fun createFromParcel(parcel: Parcel): HtmlBody {
            return HtmlBody(parcel)
        }

        override fun newArray(size: Int): Array<HtmlBody?> {
            return arrayOfNulls(size)
        }
    }
}
