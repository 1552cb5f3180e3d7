/*
 * Carries a tax line's title, price, rate and nested Price_set, writes them into a Parcel in that
 * order and rebuilds them in createFromParcel, which must read them in the same sequence.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Tax_lines(
		var title: String? = null,
		var price: Double? = null,
		var rate: Double? = null,
		var price_set: Price_set? = null
) : Parcelable {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(title)
		// Price, rate and price_set each get a 1/0 flag before their data, so a tax line with only
		// a title writes the string followed by three zeros.
		val price = this.price
		if (price != null) {
			dest.writeInt(1)
			dest.writeDouble(price)
		} else {
			dest.writeInt(0)
		}
		val rate = this.rate
		if (rate != null) {
			dest.writeInt(1)
			dest.writeDouble(rate)
		} else {
			dest.writeInt(0)
		}
		val price_set = this.price_set
		if (price_set != null) {
			dest.writeInt(1)
			price_set.writeToParcel(dest, 0)
		} else {
			dest.writeInt(0)
		}
	}

	override fun describeContents() = 0

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<Tax_lines> = object : Parcelable.Creator<Tax_lines> {
			override fun createFromParcel(source: Parcel): Tax_lines = Tax_lines(
					source.readString(),
					if (source.readInt() != 0) source.readDouble() else null,
					if (source.readInt() != 0) source.readDouble() else null,
					if (source.readInt() != 0) Price_set.CREATOR.createFromParcel(source) as Price_set else null
			)

			override fun newArray(size: Int): Array<Tax_lines?> = arrayOfNulls(size)
		}
	}
}
