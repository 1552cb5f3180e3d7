/*
 * Holds a customer record from order data and lets it pass between Android components as a
 * Parcelable. writeToParcel flattens the fields into a Parcel in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order to rebuild the object. Nullable
 * numbers and booleans are preceded by an int presence flag, strings rely on Parcel's own null
 * handling, and the nested default address is written by its own writeToParcel and read by its
 * CREATOR. Adding, removing or reordering a field needs the same change in both methods.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Customer(
    var id: Long? = null,
    var email: String? = null,
    var accepts_marketing: Boolean? = null,
    var created_at: String? = null,
    var updated_at: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var orders_count: Long? = null,
    var state: String? = null,
    var total_spent: Double? = null,
    var last_order_id: Long? = null,
    var note: String? = null,
    var verified_email: Boolean? = null,
    var multipass_identifier: String? = null,
    var tax_exempt: Boolean? = null,
    var phone: String? = null,
    var tags: String? = null,
    var last_order_name: String? = null,
    var currency: String? = null,
    var accepts_marketing_updated_at: String? = null,
    var marketing_opt_in_level: String? = null,
    var admin_graphql_api_id: String? = null,
    var default_address: Default_address? = null

) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Customer> {
            override fun createFromParcel(parcel: Parcel): Customer {
                // Arguments are read by position and must match both the constructor's parameter
                // order and the write order in writeToParcel; each readInt consumes the presence
                // flag first, so for a null id only the 0 flag is read and readLong is skipped.
                return Customer(
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) Default_address.CREATOR.createFromParcel(parcel) else null
                )

            }
            override fun newArray(size: Int): Array<Customer?> = arrayOfNulls(size)

        }
    }

    override fun describeContents(): Int {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id != null) {
            parcel.writeInt(1)
            // id is a mutable property, so Kotlin cannot smart-cast it after the null check; the
            // `!!` relies on that check just above.
            parcel.writeLong(id!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(email)
        if (accepts_marketing != null) {
            parcel.writeInt(1)
            // Booleans are written as 1 or 0 after the presence flag, so false writes 1 then 0
            // while null writes a single 0; the reader turns the second int back with `!= 0`.
            parcel.writeInt(if (accepts_marketing!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        if (orders_count != null) {
            parcel.writeInt(1)
            parcel.writeLong(orders_count!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(state)
        if (total_spent != null) {
            parcel.writeInt(1)
            // writeDouble must pair with readDouble in CREATOR; a width mismatch would shift every
            // later read.
            parcel.writeDouble(total_spent!!)
        } else {
            parcel.writeInt(0)
        }
        if (last_order_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(last_order_id!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(note)
        if (verified_email != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (verified_email!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(multipass_identifier)
        if (tax_exempt != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (tax_exempt!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(phone)
        parcel.writeString(tags)
        parcel.writeString(last_order_name)
        parcel.writeString(currency)
        parcel.writeString(accepts_marketing_updated_at)
        parcel.writeString(marketing_opt_in_level)
        parcel.writeString(admin_graphql_api_id)
        if (default_address != null) {
            parcel.writeInt(1)
            // After the 1 flag the address appends its own fields, and createFromParcel hands the
            // same parcel to Default_address.CREATOR at this point.
            default_address!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
