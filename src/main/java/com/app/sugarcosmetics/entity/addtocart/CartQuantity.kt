/*
 * A request type with no fields of its own that parcels only a marker int of 1.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarRequest

class CartQuantity : SugarRequest() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<CartQuantity> {
        /**
         * A nonzero marker yields a fresh instance, and a 0 marker yields null.
         */
        override fun createFromParcel(parcel: Parcel): CartQuantity? {
            if (parcel.readInt() != 0){
                return CartQuantity()
            }
            return null
        }

        override fun newArray(size: Int): Array<CartQuantity?> {
            return arrayOfNulls(size)
        }
    }
}
