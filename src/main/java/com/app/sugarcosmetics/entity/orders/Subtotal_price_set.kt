/*
 * Pairs a Shop_money with a Presentment_money and parcels both by handing each to its own
 * writeToParcel and CREATOR, so the parcel holds the two nested layouts one after the other.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Subtotal_price_set (
		var shop_money: Shop_money?,
		var presentment_money: Presentment_money?
) : Parcelable {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		val shop_money = this.shop_money
		// Each nested object is preceded by a 1/0 presence flag; for example, a null shop_money
		// writes only 0, and the presentment flag follows right after it.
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
		@JvmField val CREATOR: Parcelable.Creator<Subtotal_price_set> = object : Parcelable.Creator<Subtotal_price_set> {
			override fun createFromParcel(source: Parcel): Subtotal_price_set = Subtotal_price_set(
					if (source.readInt() != 0) Shop_money.CREATOR.createFromParcel(source) as Shop_money else null,
					if (source.readInt() != 0) Presentment_money.CREATOR.createFromParcel(source) as Presentment_money else null
			)

			override fun newArray(size: Int): Array<Subtotal_price_set?> = arrayOfNulls(size)
		}
	}
}
