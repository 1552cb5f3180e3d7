/*
 * Holds an order's shipping total as optional shop and presentment money amounts, and carries it
 * through a Parcel. Each amount is written as a presence flag followed by its data. The parcel
 * constructor reads the fields back in the same order.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Total_shipping_price_set(
    val shop_money: Shop_money?, val presentment_money: Presentment_money?
) :
    Parcelable {
    /**
     * Each readInt is a presence flag. Nonzero means the amount's data follows and is read at
     * once, and zero yields null, so the two fields must be read in the order they were written.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) Shop_money.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) Presentment_money.createFromParcel(parcel) else null }
    )

    /**
     * Writes flag 1 plus the amount, or flag 0 alone, for shop_money and then presentment_money.
     * For example, a null shop_money and a present presentment_money give 0, 1, then the amount's
     * data.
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

    companion object CREATOR : Parcelable.Creator<Total_shipping_price_set> {
        override fun createFromParcel(parcel: Parcel): Total_shipping_price_set {
            return Total_shipping_price_set(parcel)
        }

        override fun newArray(size: Int): Array<Total_shipping_price_set?> {
            return arrayOfNulls(size)
        }
    }

}
