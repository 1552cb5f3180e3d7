/*
 * Carries an order total as two optional money amounts, shop_money and presentment_money, and
 * makes it Parcelable so it can move between Android components. The parcel constructor reads
 * exactly what writeToParcel writes, in the same order: shop_money's flag and contents first, then
 * presentment_money's, so the two must change together.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalPriceSet(
    val shop_money: ShopMoney?,
    val presentment_money: PresentmentMoney?
):Parcelable {
    // Each nullable field is written as a presence flag followed by its contents
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) ShopMoney.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) PresentmentMoney.createFromParcel(parcel) else null)

    /**
     * A null field writes only its 0 flag, so an object with both amounts null takes just two
     * ints.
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

    companion object CREATOR : Parcelable.Creator<TotalPriceSet> {
        override fun createFromParcel(parcel: Parcel): TotalPriceSet {
            return TotalPriceSet(parcel)
        }

        override fun newArray(size: Int): Array<TotalPriceSet?> {
            return arrayOfNulls(size)
        }
    }
}
