/*
 * Holds invoice amounts and a discount code as nullable strings and round-trips them through a
 * Parcel. writeToParcel and the Parcel constructor handle the six fields in one fixed order, which
 * CREATOR relies on to rebuild the object.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

data class PaytmInvoice(
    var taxes: String? = null,
    var subtotal: String? = null,
    var discount_code: String? = null,
    var discount_price: String? = null,
    var total: String? = null,
    var shipping: String? = null
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; since every field is a string, swapping two
     * would quietly put values in the wrong properties rather than fail.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(taxes)
        parcel.writeString(subtotal)
        parcel.writeString(discount_code)
        parcel.writeString(discount_price)
        parcel.writeString(total)
        parcel.writeString(shipping)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaytmInvoice> {
        override fun createFromParcel(parcel: Parcel): PaytmInvoice {
            return PaytmInvoice(parcel)
        }

        override fun newArray(size: Int): Array<PaytmInvoice?> {
            return arrayOfNulls(size)
        }
    }
}
