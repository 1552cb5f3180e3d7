/*
 * Pairs an optional PresentmentMoney and ShopMoney and parcels them in turn, each behind a
 * presence flag. Reading uses the same order and hands the parcel to each type's creator.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class AmountSet(

    var presentment_money: PresentmentMoney? = null,

    var shop_money: ShopMoney? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        presentment_money?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        shop_money?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<AmountSet> {

        override fun createFromParcel(parcel: Parcel): AmountSet {
            // With both values present, the parcel holds 1, the presentment fields, 1, then the
            // shop fields. With only shop_money set, it holds 0, 1, then the shop fields.
            return AmountSet(
                if (parcel.readInt() != 0) PresentmentMoney.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) ShopMoney.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<AmountSet?> {
            return arrayOfNulls(size)
        }
    }

}
