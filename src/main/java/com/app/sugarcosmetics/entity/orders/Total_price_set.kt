/*
 * Holds an order's total price as two optional money amounts and makes it Parcelable so it can
 * travel through an Android Parcel. The parcel constructor reads back exactly what writeToParcel
 * writes: for each amount, an int presence flag, then that amount's own data only when the flag is
 * nonzero.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Total_price_set(val shop_money: Shop_money?, val presentment_money: Presentment_money?) :
    Parcelable {
    /**
     * Reads shop_money, then presentment_money. A zero flag gives null and reads nothing more for
     * that field, so this order must match writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) Shop_money.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) Presentment_money.createFromParcel(parcel) else null }) {
    }

    /**
     * Writes 1 before a present amount and 0 for a null one. Nested amounts are written with flags
     * 0, whatever flags were passed in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (shop_money != null) {
            parcel.writeInt(1)
            shop_money.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (presentment_money != null) {
            parcel.writeInt(1)
            presentment_money.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Total_price_set> {
        override fun createFromParcel(parcel: Parcel): Total_price_set {
            return Total_price_set(parcel)
        }

        override fun newArray(size: Int): Array<Total_price_set?> {
            return arrayOfNulls(size)
        }
    }

}
