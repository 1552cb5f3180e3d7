/*
 * Groups an optional ShopMoney and an optional PresentmentMoney and writes them to a Parcel one
 * after the other. Each value is guarded by its own 0 or 1 flag. Each nested writeToParcel writes
 * exactly what the matching CREATOR reads back, which keeps the reader aligned.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class PriceSet(
    val shop_money: ShopMoney?,
    val presentment_money: PresentmentMoney?
):Parcelable {
    // Each nested value is preceded by a presence flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) ShopMoney.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) PresentmentMoney.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (shop_money != null) {
            parcel.writeInt(1)
            shop_money.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // This is written after shop_money because the constructor reads shop_money first, and
        // changing the order on one side only would misalign the parcel.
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

    companion object CREATOR : Parcelable.Creator<PriceSet> {
        override fun createFromParcel(parcel: Parcel): PriceSet {
            return PriceSet(parcel)
        }

        override fun newArray(size: Int): Array<PriceSet?> {
            return arrayOfNulls(size)
        }
    }
}
