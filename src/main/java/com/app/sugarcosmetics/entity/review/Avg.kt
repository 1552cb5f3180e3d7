/*
 * Stateless Parcelable whose only parcel content is one int flag. writeToParcel writes 1, and
 * createFromParcel reads it, returning a new Avg when it is nonzero and null when it is zero.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable

class Avg(): Parcelable {
	constructor(parcel: Parcel) : this() {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Presence flag only; the class has no state
		parcel.writeInt(1)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<Avg> {
		override fun createFromParcel(parcel: Parcel): Avg? {
			return if (parcel.readInt() != 0) Avg(parcel) else null
		}

		override fun newArray(size: Int): Array<Avg?> {
			return arrayOfNulls(size)
		}
	}
}
