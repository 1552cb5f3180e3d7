/*
 * Pairs an optional Product with an optional offer text and moves both through an Android Parcel,
 * nesting the product's own parcel form inside this one.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.product.Product

data class UpSell(val product_json: Product?= null, val offer_text: String?= null): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // The product is written after a presence flag (1 = present, 0 = null)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (product_json != null) {
            parcel.writeInt(1)
            // The product's data is written inline here, so Product.CREATOR must read back exactly
            // what this wrote; otherwise offer_text is read from the wrong position.
            product_json.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)

        parcel.writeString(offer_text)
    }

    companion object CREATOR : Parcelable.Creator<UpSell> {
        override fun createFromParcel(parcel: Parcel) : UpSell {
            return UpSell(
                if (parcel.readInt() != 0) {
                    Product.CREATOR.createFromParcel(parcel)
                } else
                    null,

                parcel.readString()
            )
        }

        override fun newArray(size: Int) : Array<UpSell?> {
            return arrayOfNulls(size)
        }
    }
}
