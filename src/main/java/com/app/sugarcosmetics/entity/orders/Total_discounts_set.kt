/*
 * Holds a shop and a presentment money value in read-only properties and parcels them as
 * flag-prefixed nested objects, with the shop value first.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Total_discounts_set (
		val shop_money: Shop_money?,
		val presentment_money: Presentment_money?
) : Parcelable {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		val shop_money = this.shop_money
		// Writing 1 and then calling shop_money's own writer nests its amount flag and currency
		// inside this parcel; a lone 0 marks it absent.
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
		@JvmField val CREATOR: Parcelable.Creator<Total_discounts_set> = object : Parcelable.Creator<Total_discounts_set> {
			// Reverses that order and returns null for any part whose flag reads 0.
			override fun createFromParcel(source: Parcel): Total_discounts_set = Total_discounts_set(
					if (source.readInt() != 0) Shop_money.CREATOR.createFromParcel(source) as Shop_money else null,
					if (source.readInt() != 0) Presentment_money.CREATOR.createFromParcel(source) as Presentment_money else null
			)

			override fun newArray(size: Int): Array<Total_discounts_set?> = arrayOfNulls(size)
		}
	}
}
