/*
 * Holds an optional cash-on-delivery flag and moves it through a Parcel, writing an int marker (1
 * present, 0 null) before the value.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

data class PaymentOptions(
    var cod: Boolean?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Three states fit the scheme: true writes 1,1; false writes 1,0; null writes only 0.
        cod?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?:parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PaymentOptions> {
        override fun createFromParcel(parcel: Parcel): PaymentOptions {
            // A stream of 1,0 gives false; a lone 0 gives null.
            val cod = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val paymentOptions= PaymentOptions(
                cod
            )
            return paymentOptions
        }

        override fun newArray(size: Int): Array<PaymentOptions?> {
            return arrayOfNulls(size)
        }
    }
}
