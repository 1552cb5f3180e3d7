/*
 * Describes one address as request data and flattens it into a Parcel field by field. The Parcel
 * constructor must read in exactly the order writeToParcel writes, so adding or moving a field on
 * one side only shifts every later read.
 */
package com.app.sugarcosmetics.entity.address

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class Address(
	var address1:String? = null,
	var address2:String? = null,
	var city:String? = null,
	var country:String? = null,
	var default:Boolean? = null,
	var first_name:String? = null,
	var last_name:String? = null,
	var phone:String? = null,
	var province:String? = null,
	var zip:String? = null,
	var company:String? = null,
	var country_code:String? = null,
	var country_name:String? = null,
	var id:Long? = null,
	var name:String? = null,
	var province_code:String? = null,
	var selected: Boolean? = false
):SugarRequest(){
	/**
	 * Nullable Boolean and Long fields are stored as a presence flag followed by the value, so
	 * default, id and selected each take two reads here.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() != 0) parcel.readLong() else null,
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() != 0) parcel.readInt() != 0 else null
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(address1)
		parcel.writeString(address2)
		parcel.writeString(city)
		parcel.writeString(country)
		// A default of true is written as 1, 1; false as 1, 0; and null as a single 0.
		default?.let {
			parcel.writeInt(1)
			parcel.writeInt(if (it) 1 else 0)
		}?:parcel.writeInt(0)
		parcel.writeString(first_name)
		parcel.writeString(last_name)
		parcel.writeString(phone)
		parcel.writeString(province)
		parcel.writeString(zip)
		parcel.writeString(company)
		parcel.writeString(country_code)
		parcel.writeString(country_name)
		id?.let {
			parcel.writeInt(1)
			parcel.writeLong(it)
		}?:parcel.writeInt(0)
		parcel.writeString(name)
		parcel.writeString(province_code)
		// selected starts as false in the main constructor, but a null set later still round-trips
		// as null through this flag.
		selected?.let {
			parcel.writeInt(1)
			parcel.writeInt(if (it) 1 else 0)
		}?:parcel.writeInt(0)
	}

	companion object CREATOR : Parcelable.Creator<Address> {
		override fun createFromParcel(parcel: Parcel): Address {
			return Address(parcel)
		}

		override fun newArray(size: Int): Array<Address?> {
			return arrayOfNulls(size)
		}
	}
}
