/*
 * Parcelable body of a card-listing response: an entity string, an optional count and an optional
 * list of Items. Each nullable field is prefixed by a 0/1 presence flag. The list is written as
 * its size followed by each Items in turn, and read back in the same order.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

data class FetchCardResponseBody(
        val entity: String?,
        val count: Int?,
        val items: ArrayList<Items>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else {
                // Items are written back to back, without per-element null markers
                val size = parcel.readInt()
                val list = ArrayList<Items>(size)
                for (index in 0 until size) {
                    list.add(Items.CREATOR.createFromParcel(parcel))
                }
                list
            }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entity)
        if (count == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Two items write 1, 2, then both items; an empty list writes 1, 0 and reads back as
            // an empty list rather than null.
            parcel.writeInt(items.size)
            items.forEach {
                // Each item is written with flags 0, matching the reader, which calls
                // Items.CREATOR directly.
                it.writeToParcel(parcel,0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FetchCardResponseBody> {
        override fun createFromParcel(parcel: Parcel): FetchCardResponseBody {
            return FetchCardResponseBody(parcel)
        }

        override fun newArray(size: Int): Array<FetchCardResponseBody?> {
            return arrayOfNulls(size)
        }
    }
}
