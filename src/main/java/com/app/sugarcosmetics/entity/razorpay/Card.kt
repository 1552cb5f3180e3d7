/*
 * Parcelable holder for a card's details and its nested Flows, so it can be passed between Android
 * components. writeToParcel and the Parcel constructor must handle the fields in the same order.
 * Each nullable non-string field goes out as a 0/1 presence flag, followed by the value only when
 * it is present. Strings rely on Parcel's own null handling.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

data class Card(
        val entity: String?,
        val name: String?,
        val last4: Int?,
        val network: String?,
        val type: String?,
        val issuer: String?,
        val international: Boolean?,
        val emi: Boolean?,
        val expiry_month: Int?,
        val expiry_year: Int?,
        val flows: Flows?
) : Parcelable {
    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A flag of 0 yields null
     * and skips reading a value, so any change to one side must be mirrored in the other.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else Flows.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entity)
        parcel.writeString(name)
        // For last4 = 1234 this writes 1 then 1234; for null it writes only 0.
        if (last4 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(last4)
        }
        parcel.writeString(network)
        parcel.writeString(type)
        parcel.writeString(issuer)
        if (international == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Booleans are stored as ints, 1 for true and 0 for false, and the constructor maps
            // nonzero back to true.
            parcel.writeInt(if (international) 1 else 0)
        }
        if (emi == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (emi) 1 else 0)
        }
        if (expiry_month == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expiry_month)
        }
        if (expiry_year == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expiry_year)
        }
        if (flows == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Flows is written inline without a class name, so the constructor reads it through
            // Flows.CREATOR directly.
            flows.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Card> {
        override fun createFromParcel(parcel: Parcel): Card {
            return Card(parcel)
        }

        override fun newArray(size: Int): Array<Card?> {
            return arrayOfNulls(size)
        }
    }
}
