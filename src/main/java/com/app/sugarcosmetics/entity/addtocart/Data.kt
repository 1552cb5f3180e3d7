/*
 * Parcels a cart's payment offer data as three nullable strings. The parcel holds no field names,
 * so writeToParcel and createFromParcel must keep the same order: offer id, payment mode,
 * sub-payment mode. Reordering either side swaps the values on arrival.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

/**
 * The "data" of a cart's payment_mode: the offer id and the payment method it applies to.
 */
data class Data(
    var offerId: String? = null,
    var paymentMode: String? = null,
    var subPaymentMode: String? = null
) : Parcelable {

    /**
     * Writes in constructor order, so createFromParcel can pass the reads straight to the
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(offerId)
        parcel.writeString(paymentMode)
        parcel.writeString(subPaymentMode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
