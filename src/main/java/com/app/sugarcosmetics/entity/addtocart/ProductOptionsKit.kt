package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

data class ProductOptionsKit(
    var title: String?,
    var product_id: Long?,
    var variant_id: Long?,
    var image_url: String?,
    var product_title: String?,
    @Transient var inventory_quantity: Double?
) : Parcelable {
    /**
     * Strings go in directly, while each nullable number gets an int marker first, 1 when present
     * and 0 when null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        product_id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?:parcel.writeInt(0)
        variant_id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?:parcel.writeInt(0)
        parcel.writeString(image_url)
        parcel.writeString(product_title)
        // @Transient only keeps this field out of JVM serialization; the quantity is still written
        // to the parcel.
        inventory_quantity?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?:parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductOptionsKit> {
        override fun createFromParcel(parcel: Parcel): ProductOptionsKit {
           // Kotlin evaluates arguments left to right, so each marker is read just before its
           // value and the order matches writeToParcel; a product_id of 42 appears in the stream
           // as 1 then 42, a null one as a lone 0.
           return ProductOptionsKit(parcel.readString(),
               if (parcel.readInt() != 0) parcel.readLong() else null,
               if (parcel.readInt() != 0) parcel.readLong() else null,
               parcel.readString(),
               parcel.readString(),
               if (parcel.readInt() != 0) parcel.readDouble() else null)
        }

        override fun newArray(size: Int): Array<ProductOptionsKit?> {
            return arrayOfNulls(size)
        }
    }
}
