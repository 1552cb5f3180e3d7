/*
 * Wraps one nullable cod string for parcelling: writeToParcel stores it with writeString, and
 * createFromParcel reads it back with readString, so a null written comes back as null.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

data class CartAmountThreshold(
    var cod: String ?
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cod)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartAmountThreshold> {
        override fun createFromParcel(parcel: Parcel): CartAmountThreshold {
            return CartAmountThreshold(parcel.readString())
        }

        override fun newArray(size: Int): Array<CartAmountThreshold?> {
            return arrayOfNulls(size)
        }
    }
}
