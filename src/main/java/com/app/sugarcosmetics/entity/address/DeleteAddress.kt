/*
 * Request naming the address id to delete, parcelled as an int flag followed by the Long id only
 * when one is set.
 */
package com.app.sugarcosmetics.entity.address

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class DeleteAddress(var id:Long? ) : SugarRequest(){
	/**
	 * A flag of 0 leaves id null without reading further; any nonzero flag reads the next Long.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt().takeIf { it != 0 }?.run { parcel.readLong() }
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		id?.let {
			parcel.writeInt(1)
			parcel.writeLong(it)
		}?:parcel.writeInt(0)
	}

	companion object CREATOR : Parcelable.Creator<DeleteAddress> {
		override fun createFromParcel(parcel: Parcel): DeleteAddress {
			return DeleteAddress(parcel)
		}

		override fun newArray(size: Int): Array<DeleteAddress?> {
			return arrayOfNulls(size)
		}
	}
}
