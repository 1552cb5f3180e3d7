/*
 * Request naming a product title, handle, id, email and variant title, made parcelable through the
 * SugarRequest writeToParcel override. The strings go out in declaration order, and product_id is
 * written as a 1/0 flag plus a Long. The private constructor must read back in exactly that order,
 * or every later field will be misread.
 */
package com.app.sugarcosmetics.entity.notifyme

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class NotifyProduct( val product_title:String?,val handle:String?,val product_id:Long?,val email:String?,val variant_title:String?) : SugarRequest() {
    // product_id is preceded by a 1/0 presence flag
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(product_title)
        parcel.writeString(handle)
        val product_id = this.product_id
        // For example, product_id = 42 writes 1 and then 42. A null product_id writes only 0, so
        // the reader returns null without reading a Long.
        if (product_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(product_id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(email)
        parcel.writeString(variant_title)
    }

    companion object CREATOR : Parcelable.Creator<NotifyProduct> {
        override fun createFromParcel(parcel: Parcel): NotifyProduct = NotifyProduct(parcel)

        override fun newArray(size: Int): Array<NotifyProduct?> {
            return arrayOfNulls(size)
        }
    }
}
