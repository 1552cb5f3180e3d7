/*
 * Carries one product image record, with every field nullable, across an Android Parcel.
 * writeToParcel puts an int flag before each nullable number and before the id list (1 when
 * present, 0 when absent). Strings go through writeString, which accepts null. The Parcel
 * constructor reads the same sequence back, so both must keep the same field order and flag
 * layout. CREATOR rebuilds instances through that constructor.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable

data class Image(
        val id: Long?,
        val product_id: Long?,
        val position: Int?,
        val created_at: String?,
        val updated_at: String?,
        val alt: String?,
        val width: Int?,
        val height: Int?,
        val src: String?,
        val variant_ids: ArrayList<Long>?,
        val admin_graphql_api_id: String?
):Parcelable {
    /**
     * Each numeric read first takes the flag int and reads the value only when the flag is
     * non-zero, which keeps the parcel position aligned when a field was written as absent.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if(it != 0) parcel.readLong() else null},
        parcel.readInt().let { if(it != 0) parcel.readLong() else null},
        parcel.readInt().let { if(it != 0) parcel.readInt() else null},
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if(it != 0) parcel.readInt() else null},
        parcel.readInt().let { if(it != 0) parcel.readInt() else null},
        parcel.readString(),
        // presence flag, then element count, then the elements
        parcel.readInt().let { if(it != 0) parcel.readInt().let { size -> ArrayList<Long>(size).apply { repeat(size) { add(parcel.readLong()) } } } else null },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        product_id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        }?: parcel.writeInt(0)
        position?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: parcel.writeInt(0)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeString(alt)
        width?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: parcel.writeInt(0)
        height?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?: parcel.writeInt(0)
        parcel.writeString(src)
        // For [5, 9] this writes 1, 2, 5, 9 and null writes only 0; an empty list writes 1, 0 and
        // is read back as an empty list rather than null.
        variant_ids?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                parcel.writeLong(it)
            }
        }?: parcel.writeInt(0)
        parcel.writeString(admin_graphql_api_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(parcel)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }
}
