/*
 * Refunds carries one refund record through an Android Parcel: strings, a restock flag, nested
 * Line_items and two string lists. createFromParcel reads the fields in exactly the order
 * writeToParcel writes them. The nested items have no length prefix of their own, so the count
 * written before them is what keeps the reads aligned.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Refunds(
    val id: String?,
    val order_id: String?,
    val created_at: String,
    val note: String?,
    val user_id: String?,
    val processed_at: String,
    val restock: Boolean,
    val admin_graphql_api_id: String?,
    val refund_line_items: List<Line_items>,
    val transactions: List<String>,
    val order_adjustments: List<String>
) : Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(order_id)
        parcel.writeString(created_at)
        parcel.writeString(note)
        parcel.writeString(user_id)
        parcel.writeString(processed_at)
        // The Boolean is stored as 1 or 0; createFromParcel treats any nonzero value as true.
        parcel.writeInt(if (restock) 1 else 0)
        parcel.writeString(admin_graphql_api_id)
        // Line items are written as a count followed by each item's own fields
        parcel.writeInt(refund_line_items.size)
        for (line_items in refund_line_items) {
            // Each item writes straight into the shared parcel, so Line_items.CREATOR must read
            // exactly what it writes, or every field after the items shifts.
            line_items.writeToParcel(parcel, 0)
        }
        parcel.writeStringList(transactions)
        parcel.writeStringList(order_adjustments)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Refunds> {
        override fun createFromParcel(parcel: Parcel): Refunds {
            // The two non-null date strings are asserted with !! on read.
            return Refunds(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString(),
                List(parcel.readInt()) { Line_items.CREATOR.createFromParcel(parcel) as Line_items },
                parcel.createStringArrayList()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<Refunds?> {
            return arrayOfNulls(size)
        }
    }
}
