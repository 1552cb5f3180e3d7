/*
 * Describes one discount allocation as eight nullable strings and parcels them in declaration
 * order. CREATOR reads them back in the same order into the constructor, so the writes and reads
 * must stay aligned.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Discount_Allocations(
    var allocation_method: String? = null,
    var description: String? = null,
    var target_selection: String? = null,
    var target_type: String? = null,
    var title: String? = null,
    var type: String? = null,
    var value: String? = null,
    var value_type: String? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // No presence flags are needed because writeString records null on its own, so each field
        // takes exactly one string slot.
        parcel.writeString(allocation_method)
        parcel.writeString(description)
        parcel.writeString(target_selection)
        parcel.writeString(target_type)
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeString(value_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Discount_Allocations> {
        override fun createFromParcel(parcel: Parcel): Discount_Allocations {
            // Reads are by position, so a mismatch with the write order would put, say, the title
            // into type without any error.
            return Discount_Allocations(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Discount_Allocations?> {
            return arrayOfNulls(size)
        }
    }
}
