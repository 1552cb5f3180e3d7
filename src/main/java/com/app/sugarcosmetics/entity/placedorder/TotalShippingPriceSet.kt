/*
 * Holds an optional shipping total as a single shop_money amount and makes it Parcelable; the
 * parcel constructor reads back the flag-then-contents layout that writeToParcel produces.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalShippingPriceSet(
    val shop_money: ShopMoney? = null,
):Parcelable {
    // The field is written as a presence flag followed by its contents
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) ShopMoney.createFromParcel(parcel) else null)

    /**
     * With shop_money null only a 0 is written; otherwise a 1 and then the amount's own fields,
     * which the reader consumes through ShopMoney.createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (shop_money != null) {
            parcel.writeInt(1)
            shop_money.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TotalShippingPriceSet> {
        override fun createFromParcel(parcel: Parcel): TotalShippingPriceSet {
            return TotalShippingPriceSet(parcel)
        }

        override fun newArray(size: Int): Array<TotalShippingPriceSet?> {
            return arrayOfNulls(size)
        }
    }
}
