/*
 * Carries one optional recurring flag through a Parcel so that null, false and true each survive
 * the round trip.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

data class Flows (
	val recurring : Boolean?
):Parcelable{
	/**
	 * Reads the presence flag first, then the value only if the flag is set: [1, 0] gives false
	 * and [0] gives null.
	 */
	constructor(parcel: Parcel) : this(
			if(parcel.readInt()!=0) parcel.readInt() != 0 else null)


	override fun describeContents(): Int {
		return 0;
	}


	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// a 1 flag precedes a present value, a lone 0 marks null
		parcel.writeInt(recurring?.let {
			parcel.writeInt(1)
			if(it){1} else {0}
		} ?: 0)
	}

	companion object CREATOR : Parcelable.Creator<Flows> {
		override fun createFromParcel(parcel: Parcel): Flows {
			return Flows(parcel)
		}

		override fun newArray(size: Int): Array<Flows?> {
			return arrayOfNulls(size)
		}
	}

}
