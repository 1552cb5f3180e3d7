/*
 * Holds an order's tax total as optional shop and presentment money amounts and implements
 * Parcelable for it. writeToParcel and the parcel constructor share one layout: a flag per field,
 * followed by that field's data only when present.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Total_tax_set(
    val shop_money: Shop_money?, val presentment_money: Presentment_money?
) :
    Parcelable {
    /**
     * The field order and the flag-then-data layout mirror writeToParcel, and any change to one
     * must be made to both.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it != 0) Shop_money.CREATOR.createFromParcel(parcel) else null },
        parcel.readInt().let { if (it != 0) Presentment_money.createFromParcel(parcel) else null }
    )

    /**
     * A null amount costs only its 0 flag, and a present one is written as 1 followed by its own
     * parcel data.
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

    companion object CREATOR : Parcelable.Creator<Total_tax_set> {
        override fun createFromParcel(parcel: Parcel): Total_tax_set {
            return Total_tax_set(parcel)
        }

        override fun newArray(size: Int): Array<Total_tax_set?> {
            return arrayOfNulls(size)
        }
    }

}
