/*
 * Carries image data for a search entity and moves it between Android components through Parcel.
 * writeToParcel flattens the ten fields in declaration order, and the Parcel constructor, called
 * from CREATOR, reads them back in that same order. Strings are written directly, while each
 * nullable number or list is preceded by an int flag: 1 when a value follows and 0 when it is
 * null. Any reordering on one side must be mirrored on the other, or every later field is read
 * from the wrong bytes.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

data class Images(
    val updated_at: String? = null,
    val src: String? = null,
    val product_id: Long? = null,
    val alt: String? = null,
    val width: Int? = null,
    val created_at: String? = null,
    val variant_ids: ArrayList<String?>? = null,
    val id: Long? = null,
    val position: Int? = null,
    val height: Int? = null
) : Parcelable {
    /**
     * Each flag is read before its value, so the reads line up with the writes; for example, a 0
     * flag for product_id yields null, and the next read is alt's string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readInt() else null },
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.createStringArrayList() else null },
        parcel.readInt().let { if (it != 0) parcel.readLong() else null },
        parcel.readInt().let { if (it != 0) parcel.readInt() else null },
        parcel.readInt().let { if (it != 0) parcel.readInt() else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(updated_at)
        parcel.writeString(src)
        if (product_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(product_id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(alt)
        if (width != null) {
            parcel.writeInt(1)
            parcel.writeInt(width)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(created_at)
        // The list is written as its size followed by each entry, which is the layout
        // createStringArrayList consumes on the read side; a list of three entries writes 1, 3,
        // then the three strings.
        if (variant_ids != null) {
            parcel.writeInt(1)
            parcel.writeInt(variant_ids.size)
            for (s in variant_ids) {
                parcel.writeString(s)
            }
        } else {
            parcel.writeInt(0)
        }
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
        if (height != null) {
            parcel.writeInt(1)
            parcel.writeInt(height)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel rebuilds Images through this object, which delegates to the Parcel constructor;
     * newArray only allocates null slots.
     */
    companion object CREATOR : Parcelable.Creator<Images> {
        override fun createFromParcel(parcel: Parcel): Images {
            return Images(parcel)
        }

        override fun newArray(size: Int): Array<Images?> {
            return arrayOfNulls(size)
        }
    }
}
