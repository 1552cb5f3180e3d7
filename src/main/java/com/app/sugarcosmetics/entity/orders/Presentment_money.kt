/*
 * Holds an amount and a currency code and round-trips them through a Parcel. The amount needs a
 * presence flag to keep null, but the currency string is written directly because Parcel string
 * writes accept null.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Presentment_money(
    val amount: Double?,
    val currency_code: String?
):Parcelable {

    // The amount is preceded by 1 when present and 0 when null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        amount?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        parcel.writeString(currency_code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Presentment_money> {
        override fun createFromParcel(parcel: Parcel): Presentment_money {
            // Reads follow write order: flag, then the double only if the flag is nonzero, then
            // the string.
            return Presentment_money(
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Presentment_money?> {
            return arrayOfNulls(size)
        }
    }
}
