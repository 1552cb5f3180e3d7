/*
 * Holds an image record (ids, position, timestamps, alt text, size, source and variant ids) and
 * moves it through an Android Parcel. writeToParcel and Creator.createFromParcel share one field
 * order. Numbers and the list get a presence int before their value, while strings go through
 * writeString and readString, which carry null themselves. Any change to field order or encoding
 * must be made in both methods at once, or later reads land on the wrong values.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val id: Long? = null,
    val product_id: Long? = null,
    val position: Long? = null,
    val created_at: String? = null,
    val updated_at: String? = null,
    val alt: String? = null,
    val width: Long? = null,
    val height: Long? = null,
    val src: String? = null,
    val variant_ids: ArrayList<String>? = null,
    val admin_graphql_api_id: String? = null
) : Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // each nullable number and the list are preceded by a presence flag (1 = present, 0 = null)
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        } else {
            parcel.writeInt(0)
        }
        if (product_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(product_id!!)
        } else {
            parcel.writeInt(0)
        }
        if (position != null) {
            parcel.writeInt(1)
            parcel.writeLong(position!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeString(alt)
        if (width != null) {
            parcel.writeInt(1)
            parcel.writeLong(width!!)
        } else {
            parcel.writeInt(0)
        }
        if (height != null) {
            parcel.writeInt(1)
            parcel.writeLong(height!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(src)
        // The list is written as flag, count, then each string. ["a","b"] gives 1,2,"a","b", an
        // empty list gives 1,0, and null gives just 0, so empty and null stay distinct after
        // reading.
        if (variant_ids != null) {
            parcel.writeInt(1)
            parcel.writeInt(variant_ids.size)
            for (x in variant_ids) {
                parcel.writeString(x)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(admin_graphql_api_id)
    }

    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            // Each flag is read before its value, and a zero flag leaves the value unread,
            // matching the single 0 written for null.
            val id = if (parcel.readInt() != 0) parcel.readLong() else null
            val product_id = if (parcel.readInt() != 0) parcel.readLong() else null
            val position = if (parcel.readInt() != 0) parcel.readLong() else null
            val created_at = parcel.readString()
            val updated_at = parcel.readString()
            val alt = parcel.readString()
            val width = if (parcel.readInt() != 0) parcel.readLong() else null
            val height = if (parcel.readInt() != 0) parcel.readLong() else null
            val src = parcel.readString()
            val variant_ids =
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<String>(size).apply { repeat(size) { add(parcel.readString()) } }
                }
                else null
            val admin_graphql_api_id = parcel.readString()
            return Image(
                id,
                product_id,
                position,
                created_at,
                updated_at,
                alt,
                width,
                height,
                src,
                variant_ids,
                admin_graphql_api_id
            )
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()
    }
}
