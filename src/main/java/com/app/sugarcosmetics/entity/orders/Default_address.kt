/*
 * Holds a customer address and flattens it into a Parcel field by field. writeToParcel writes
 * strings directly and guards each nullable Long or Boolean with an int presence flag.
 * createFromParcel reads the same sequence back, by position, into the constructor. Both methods
 * depend on one shared field order, so adding, removing or reordering a property means changing
 * both in the same way.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Default_address(
    var id: Long? = null,
    var customer_id: Long? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var company: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var province: String? = null,
    var country: String? = null,
    var zip: Long? = null,
    var phone: String? = null,
    var name: String? = null,
    var province_code: String? = null,
    var country_code: String? = null,
    var country_name: String? = null,
    var default: Boolean? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable numbers and flags are written as a presence flag followed by the value
        val id = this.id
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        val customer_id = this.customer_id
        if (customer_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(customer_id)
        } else {
            parcel.writeInt(0)
        }
        // Strings need no flag here, since Parcel.writeString and readString carry null
        // themselves.
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        parcel.writeString(company)
        parcel.writeString(address1)
        parcel.writeString(address2)
        parcel.writeString(city)
        parcel.writeString(province)
        parcel.writeString(country)
        val zip = this.zip
        if (zip != null) {
            parcel.writeInt(1)
            parcel.writeLong(zip)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(phone)
        parcel.writeString(name)
        parcel.writeString(province_code)
        parcel.writeString(country_code)
        parcel.writeString(country_name)
        val default = this.default
        if (default != null) {
            parcel.writeInt(1)
            // The Boolean takes two ints when set, flag then value: true writes 1, 1, false writes
            // 1, 0, and null writes a single 0.
            parcel.writeInt(if (default) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Default_address> {
        override fun createFromParcel(parcel: Parcel): Default_address {
            // Arguments follow constructor order, and each read must line up with the matching
            // write. For example, id = 5 with customer_id null reads 1, 5L, then 0, leaving
            // first_name as the next value.
            return Default_address(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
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
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
        }

        /**
         * Returns an array of the requested size with every slot null, for the Parcelable
         * framework to fill.
         */
        override fun newArray(size: Int): Array<Default_address?> {
            return arrayOfNulls(size)
        }
    }
}
