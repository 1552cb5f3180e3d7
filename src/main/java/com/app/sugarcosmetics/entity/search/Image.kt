/*
 * Holds image metadata (source, dimensions, position, owning product and variant ids) and copies
 * it through a Parcel field by field. writeToParcel writes the fields in a fixed sequence: strings
 * go directly, and every nullable number or list goes behind a flag. createFromParcel reads them
 * back in exactly that sequence, so adding, removing or reordering a field means changing both
 * methods together.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val updated_at: String? = null,
    val src: String? = null,
    val product_id: Long? = null,
    val alt: String? = null,
    val width: Int? = null,
    val created_at: String? = null,
    val variant_ids: ArrayList<String>? = null,
    val id: Long? = null,
    val position: Int? = null,
    val height: Int? = null
) : Parcelable {

    // Each nullable field is preceded by a presence flag (1 present, 0 null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(updated_at)
        parcel.writeString(src)
        if (product_id != null) {
            parcel.writeInt(1)
            // Long fields use writeLong after the int flag, and the reader must match this with
            // readLong, not readInt.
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
        // The list is written as a flag, a size, then each string. An empty list gives flag 1 and
        // size 0, and comes back empty rather than null.
        if (variant_ids != null) {
            parcel.writeInt(1)
            parcel.writeInt(variant_ids.size)
            for (variantId in variant_ids) {
                parcel.writeString(variantId)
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

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            val updatedAt = parcel.readString()
            val src = parcel.readString()
            // Each nullable number is restored by reading its flag first. Flag 0 yields null and
            // consumes nothing more.
            val productId = if (parcel.readInt() != 0) parcel.readLong() else null
            val alt = parcel.readString()
            val width = if (parcel.readInt() != 0) parcel.readInt() else null
            val createdAt = parcel.readString()
            val variantIds: ArrayList<String>?
            if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                // This list is typed for nullable elements because readString can return null. The
                // unchecked cast below changes only the static type, so null elements are kept.
                val list = ArrayList<String?>(count)
                while (count != 0) {
                    list.add(parcel.readString())
                    count--
                }
                @Suppress("UNCHECKED_CAST")
                variantIds = list as ArrayList<String>
            } else {
                variantIds = null
            }
            val id = if (parcel.readInt() != 0) parcel.readLong() else null
            val position = if (parcel.readInt() != 0) parcel.readInt() else null
            val height = if (parcel.readInt() != 0) parcel.readInt() else null
            // The arguments are positional and follow the property declaration order, which here
            // also matches the parcel order.
            return Image(updatedAt, src, productId, alt, width, createdAt, variantIds, id, position, height)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
