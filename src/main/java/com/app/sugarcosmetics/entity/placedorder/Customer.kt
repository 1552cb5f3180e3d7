/*
 * Holds a customer record, nested inside a placed order, and makes it Parcelable so Android can
 * pass it between components. writeToParcel flattens the fields in declaration order, and the
 * Parcel constructor reads them back in that same order. The two sides must stay in step: if a
 * field is added, removed or reordered in one but not the other, every later read shifts onto the
 * wrong bytes. The CREATOR companion is how Android rebuilds an instance, by calling the Parcel
 * constructor.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.address.Address

/**
 * Every field is nullable, so the parcel format has to record for each non-String value whether it
 * was present.
 */
data class Customer(

        val id: Long?,
        val email: String?,
        val accepts_marketing: Boolean?,
        val created_at: String?,
        val updated_at: String?,
        val first_name: String?,
        val last_name: String?,
        val orders_count: Long?,
        val state: String?,
        val total_spent: Double?,
        val last_order_id: Long?,
        val note: String?,
        val verified_email: Boolean?,
        val multipass_identifier: String?,
        val tax_exempt: Boolean?,
        val phone: String?,
        val tags: String?,
        val last_order_name: String?,
        val currency: String?,
        val accepts_marketing_updated_at: String?,
        val marketing_opt_in_level: String?,
        val admin_graphql_api_id: String?,
        val default_address: Address?

): Parcelable {
    /**
     * Each readInt before an optional value reads the presence flag written by writeToParcel. The
     * value itself is read only when that flag is non-zero, so a null field takes up just one int.
     */
    constructor(parcel: Parcel) : this(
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
            if (parcel.readInt() != 0) Address.CREATOR.createFromParcel(parcel) else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence-flag pattern: an id of 42 writes 1 then 42L, while a null id writes only 0. The
        // reader sees 0 and skips readLong.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(email)
        // A Boolean takes two ints: false writes 1 then 0, and the reader turns the second int
        // back into false with != 0.
        if (accepts_marketing != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (accepts_marketing) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        if (orders_count != null) {
            parcel.writeInt(1)
            parcel.writeLong(orders_count)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(state)
        if (total_spent != null) {
            parcel.writeInt(1)
            parcel.writeDouble(total_spent)
        } else {
            parcel.writeInt(0)
        }
        if (last_order_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(last_order_id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(note)
        if (verified_email != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (verified_email) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(multipass_identifier)
        if (tax_exempt != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (tax_exempt) 1 else 0)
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
        // The nested address is written inline, after its own presence flag, and is read back
        // through Address.CREATOR.
        if (default_address != null) {
            parcel.writeInt(1)
            default_address.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returns 0 because the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this static creator by the name CREATOR when unparcelling a Customer.
     */
    companion object CREATOR : Parcelable.Creator<Customer> {
        override fun createFromParcel(parcel: Parcel): Customer {
            return Customer(parcel)
        }

        /**
         * Returns an array of nulls, which the caller fills in.
         */
        override fun newArray(size: Int): Array<Customer?> {
            return arrayOfNulls(size)
        }
    }
}
