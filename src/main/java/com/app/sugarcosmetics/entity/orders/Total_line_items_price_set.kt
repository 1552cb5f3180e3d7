/*
 * Stores shop and presentment money values, both defaulting to null, and parcels each as a
 * presence flag followed by that object's own data, which is read back in the same order.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Total_line_items_price_set(
		var shop_money: Shop_money? = null,
		var presentment_money: Presentment_money? = null
) : Parcelable {
	/**
	 * An instance built with no arguments writes just two 0 flags, and createFromParcel turns
	 * those back into an object with both properties null.
	 */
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
		@JvmField val CREATOR: Parcelable.Creator<Total_line_items_price_set> = object : Parcelable.Creator<Total_line_items_price_set> {
			override fun createFromParcel(source: Parcel): Total_line_items_price_set = Total_line_items_price_set(
					if (source.readInt() != 0) Shop_money.CREATOR.createFromParcel(source) as Shop_money else null,
					if (source.readInt() != 0) Presentment_money.CREATOR.createFromParcel(source) as Presentment_money else null
			)

			override fun newArray(size: Int): Array<Total_line_items_price_set?> = arrayOfNulls(size)
		}
	}
}
