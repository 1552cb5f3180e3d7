/*
 * Holds one product image's id, owning product id, position, timestamps, alt text, size, source
 * URL, variant ids and a GraphQL id, and makes it Parcelable. writeToParcel and the Parcel
 * constructor move the eleven fields in the same fixed order, so changing one side means changing
 * the other in step.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcel
import android.os.Parcelable

data class Image(
    val id: Long,
    val product_id: Long,
    val position: Long,
    val created_at: String,
    val updated_at: String,
    val alt: String,
    val width: Long,
    val height: Long,
    val src: String,
    val variant_ids: List<String>,
    val admin_graphql_api_id: String
    ):Parcelable {
    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. The !! on each string
     * and on the list throws if a null was read, so every string field must be non-null when
     * written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(product_id)
        parcel.writeLong(position)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeString(alt)
        parcel.writeLong(width)
        parcel.writeLong(height)
        parcel.writeString(src)
        // A string list written here is read back by createStringArrayList in the constructor; the
        // two calls must stay paired.
        parcel.writeStringList(variant_ids)
        parcel.writeString(admin_graphql_api_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the object Android uses to rebuild Image instances and arrays of them from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Image> {
        override fun createFromParcel(parcel: Parcel): Image {
            return Image(parcel)
        }

        override fun newArray(size: Int): Array<Image?> {
            return arrayOfNulls(size)
        }
    }

}
