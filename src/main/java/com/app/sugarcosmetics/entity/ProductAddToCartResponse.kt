/*
 * Holds the bag quantity from an add-to-cart reply and makes it parcelable; writing and reading
 * share one layout, an int flag followed by the value only when it is present.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class ProductAddToCartResponse(var bag_quantity:Int? = 0):SugarResponse(),Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        bag_quantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?:parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductAddToCartResponse> {
        override fun createFromParcel(parcel: Parcel): ProductAddToCartResponse {
            // The flag is read before the value, so a parcel holding 1 then 3 gives bag_quantity
            // 3, while a lone 0 gives null.
            return ProductAddToCartResponse(if (parcel.readInt() != 0) parcel.readInt() else null)
        }

        override fun newArray(size: Int): Array<ProductAddToCartResponse?> {
            return arrayOfNulls(size)
        }
    }
}
