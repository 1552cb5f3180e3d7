/*
 * Stores a gift card's name and email and parcels them as two strings, name first.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

data class ProductOptionsGiftCard(
    var name: String? = null,
    var email: String? = null
) : Parcelable {
    /**
     * Must mirror the write order; a null field comes back as null because writeString and
     * readString carry nulls themselves.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(email)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductOptionsGiftCard> {
        override fun createFromParcel(parcel: Parcel): ProductOptionsGiftCard {
            return ProductOptionsGiftCard(parcel)
        }

        override fun newArray(size: Int): Array<ProductOptionsGiftCard?> {
            return arrayOfNulls(size)
        }
    }
}
