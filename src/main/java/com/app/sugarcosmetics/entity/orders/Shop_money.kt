/*
 * Flattens an amount and currency code into an Android Parcel and rebuilds them; CREATOR has to
 * read the fields in exactly the order writeToParcel writes them.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Shop_money(
		var amount: Double? = null,
		var currency_code: String? = null
) : Parcelable {
	override fun writeToParcel(dest: Parcel, flags: Int) {
		val amount = this.amount
		// A nullable Double cannot be written directly, so an int flag of 1 comes before the value
		// and a lone 0 stands for null.
		if (amount != null) {
			dest.writeInt(1)
			dest.writeDouble(amount)
		} else {
			dest.writeInt(0)
		}
		dest.writeString(currency_code)
	}

	override fun describeContents() = 0

	companion object {
		@JvmField val CREATOR: Parcelable.Creator<Shop_money> = object : Parcelable.Creator<Shop_money> {
			override fun createFromParcel(source: Parcel): Shop_money = Shop_money(
					if (source.readInt() != 0) source.readDouble() else null,
					source.readString()
			)
			override fun newArray(size: Int): Array<Shop_money?> = arrayOfNulls(size)
		}
	}
}
