package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

/**
 * The cart's bill. Amounts are kept as the text the server sends (or the cart screen shows).
 */
data class Invoice(
    var subtotal: String? = null,
    var taxes: String? = null,
    var discount_price: String? = null,
    var discount_code: String? = null,
    var loyalty_discount: String? = null,
    var shipping: String? = null,
    var total: String? = null
) : Parcelable {

    // writeString records null itself, so no presence flags are needed
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subtotal)
        parcel.writeString(taxes)
        parcel.writeString(discount_price)
        parcel.writeString(discount_code)
        parcel.writeString(loyalty_discount)
        parcel.writeString(shipping)
        parcel.writeString(total)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Invoice> {
        // Same order as writeToParcel
        override fun createFromParcel(parcel: Parcel): Invoice {
            return Invoice(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Invoice?> {
            return arrayOfNulls(size)
        }
    }
}
