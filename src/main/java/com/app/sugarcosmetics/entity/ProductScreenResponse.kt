/*
 * Wraps a Product reply body so it can be parcelled; the secondary constructor reads exactly what
 * writeToParcel writes, an int flag followed by the Product's own data when present.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class ProductScreenResponse(
	var resbody: Product? = null
) : SugarResponse(), Parcelable {
	/**
	 * A zero flag skips the Product read and leaves resbody null; any other flag hands the rest of
	 * the parcel to Product.CREATOR.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt().takeIf { it !=0 }?.run{ Product.CREATOR.createFromParcel(parcel) as Product }
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		resbody?.let {
			parcel.writeInt(1)
			it.writeToParcel(parcel, 0)
		}?:parcel.writeInt(0)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ProductScreenResponse> {
		override fun createFromParcel(parcel: Parcel): ProductScreenResponse {
			return ProductScreenResponse(parcel)
		}

		override fun newArray(size: Int): Array<ProductScreenResponse?> {
			return arrayOfNulls(size)
		}
	}
}
