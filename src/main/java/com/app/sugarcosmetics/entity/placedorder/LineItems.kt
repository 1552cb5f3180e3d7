/*
 * Describes one ordered product line and flattens it into a Parcel. Strings are written directly,
 * each nullable number is preceded by an int flag, and createFromParcel reads the same sequence
 * back.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class LineItems(
        val image_url: String?,
        val title: String?,
        val price: Double?,
        val quantity: Long?,
        val name: String?,
        val id: Long?

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image_url)
        parcel.writeString(title)
        // Nullable values are written as a presence flag followed by the value
        if (price != null) {
            parcel.writeInt(1)
            parcel.writeDouble(price)
        } else {
            parcel.writeInt(0)
        }
        if (quantity != null) {
            parcel.writeInt(1)
            parcel.writeLong(quantity)
        } else {
            parcel.writeInt(0)
        }
        // name sits between quantity and id, so the reader must take it at the same position.
        parcel.writeString(name)
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LineItems> {
        override fun createFromParcel(parcel: Parcel): LineItems {
            // For price 2.5 and quantity null, the stream after the two strings is 1, 2.5, 0, then
            // name; a mismatch in any flag misaligns every later value.
            return LineItems(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null)
        }

        override fun newArray(size: Int): Array<LineItems?> {
            return arrayOfNulls(size)

        }
    }
}
