/*
 * Bundles shop and presentment money values and parcels each through its own writeToParcel, then
 * rebuilds them with the matching CREATOR in the same order.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Total_discount_set (
		var shop_money: Shop_money?,
		var presentment_money: Presentment_money?
) : Parcelable {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		val shop_money = this.shop_money
		if (shop_money != null) {
			dest.writeInt(1)
			shop_money.writeToParcel(dest, 0)
		} else {
			dest.writeInt(0)
		}
		val presentment_money = this.presentment_money
		if (presentment_money != null) {
			dest.writeInt(1)
			presentment_money.writeToParcel(dest, 0)
		} else {
			dest.writeInt(0)
		}
	}

	override fun describeContents() = 0

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<Total_discount_set> = object : Parcelable.Creator<Total_discount_set> {
			// Each flag read here decides whether the next bytes belong to a nested object;
			// skipping a read or swapping the two arguments would shift every later field.
			override fun createFromParcel(source: Parcel): Total_discount_set = Total_discount_set(
					if (source.readInt() != 0) Shop_money.CREATOR.createFromParcel(source) as Shop_money else null,
					if (source.readInt() != 0) Presentment_money.CREATOR.createFromParcel(source) as Presentment_money else null
			)

			override fun newArray(size: Int): Array<Total_discount_set?> = arrayOfNulls(size)
		}
	}
}
