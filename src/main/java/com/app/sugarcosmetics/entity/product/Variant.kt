/*
 * Variant holds one product variant's id, title, SKU and image URL, and parcels them by hand in a
 * fixed field order.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Variant(
        val variant_id: Long?,
        val variant_title: String?,
        val sku: String?,
        val image_url: String?): Parcelable {
    /**
     * The Long id is preceded by a presence flag: 0 means null and no Long follows. The strings
     * rely on Parcel's own null handling.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An id of 42 writes 1 then 42.
        variant_id?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(variant_title)
        parcel.writeString(sku)
        parcel.writeString(image_url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Variant> {
        override fun createFromParcel(parcel: Parcel): Variant {
            return Variant(parcel)
        }

        override fun newArray(size: Int): Array<Variant?> {
            return arrayOfNulls(size)
        }
    }
}
