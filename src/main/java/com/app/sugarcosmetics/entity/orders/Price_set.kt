/*
 * Groups shop money and presentment money and parcels them by nesting each one's own parcel layout
 * inside this one. A presence flag comes before each nested object, and the reader checks it
 * before handing off to that type's CREATOR, so the nested writers and readers must stay in step.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Price_set(
    var shop_money: Shop_money? = null,
    var presentment_money: Presentment_money? = null
):Parcelable {

    // Each nested value is preceded by 1 when present and 0 when null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        shop_money?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        presentment_money?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Price_set> {
        override fun createFromParcel(parcel: Parcel): Price_set {
            // A 0 flag skips the nested read and leaves that field null, so the next flag is read
            // correctly.
            return Price_set(
                if (parcel.readInt() != 0) Shop_money.CREATOR.createFromParcel(parcel) as Shop_money else null,
                if (parcel.readInt() != 0) Presentment_money.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<Price_set?> {
            return arrayOfNulls(size)
        }
    }
}
