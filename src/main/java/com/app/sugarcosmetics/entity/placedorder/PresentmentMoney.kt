/*
 * Pairs an optional amount with a currency code and flattens both into a Parcel. The amount is
 * written as a 0 or 1 flag, plus a double only when present, and the code string follows. The
 * Parcel constructor reads in that same order, so adding a field means changing both methods in
 * step.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class PresentmentMoney(
    val amount: Double?,
    val currency_code: String?
):Parcelable {
    // A presence flag precedes the amount
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (amount != null) {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(currency_code)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PresentmentMoney> {
        override fun createFromParcel(parcel: Parcel): PresentmentMoney {
            return PresentmentMoney(parcel)
        }

        override fun newArray(size: Int): Array<PresentmentMoney?> {
            return arrayOfNulls(size)
        }
    }
}
