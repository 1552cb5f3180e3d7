/*
 * Holds the same image fields as Image and moves them through an Android Parcel with the same
 * layout. writeToParcel fixes the byte order and Creator.createFromParcel reads it back field by
 * field before calling the constructor. Numbers and the variant list carry a presence int ahead of
 * the value, while strings rely on writeString and readString to carry null. Both methods must
 * change together, since one misplaced read shifts every field after it.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

data class Images(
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
     * Returns 0 because none of the fields is a file descriptor.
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
        // Layout is flag, count, then the strings. A list of three ids writes 1,3 followed by
        // three strings, an empty list writes 1,0, and null writes only 0, so a read keeps empty
        // and null apart.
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

    class Creator : Parcelable.Creator<Images> {
        override fun createFromParcel(parcel: Parcel): Images {
            // A nonzero flag means a long follows. Zero means nothing follows, so the next read
            // moves straight to the following field.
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
                    // The size read here presizes the list and sets how many readString calls
                    // follow, matching the write loop.
                    val size = parcel.readInt()
                    ArrayList<String>(size).apply { repeat(size) { add(parcel.readString()) } }
                }
                else null
            val admin_graphql_api_id = parcel.readString()
            return Images(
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

        override fun newArray(size: Int): Array<Images?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Images> = Creator()
    }
}
