/*
 * Holds an order's total tax as optional shop_money and presentment_money amounts and makes it
 * Parcelable. The parcel constructor mirrors writeToParcel field by field, so adding, removing or
 * reordering a field in one place but not the other would misalign every later read.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalTaxSet(
    val shop_money:ShopMoney?,
    val presentment_money: PresentmentMoney?
):Parcelable {
    // Each nullable field is written as a presence flag followed by its contents
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) ShopMoney.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) PresentmentMoney.createFromParcel(parcel) else null
)

    /**
     * For example, shop_money present and presentment_money null writes 1, the shop amount's
     * fields, then 0.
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

    companion object CREATOR : Parcelable.Creator<TotalTaxSet> {
        override fun createFromParcel(parcel: Parcel): TotalTaxSet {
            return TotalTaxSet(parcel)
        }

        override fun newArray(size: Int): Array<TotalTaxSet?> {
            return arrayOfNulls(size)
        }
    }
}
