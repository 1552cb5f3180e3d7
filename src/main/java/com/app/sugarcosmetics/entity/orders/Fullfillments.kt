/*
 * Holds one fulfilment record of an order, with its status, timestamps, tracking details and line
 * items, and flattens it into an Android Parcel and back. A parcel carries no field names, so
 * writeToParcel and the Parcel constructor must visit the fields in the same order. The two string
 * lists and the line-item list are written with a length prefix so the reader knows how many
 * entries follow.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Fullfillments(

    val id: String?,
    val order_id: String?,
    val status: String?,
    val created_at: String?,
    val service: String?,
    val updated_at: String?,
    val tracking_company: String?,
    val shipment_status: String?,
    val location_id: String?,
    val tracking_number: String?,
    val tracking_numbers: List<String?>,
    val tracking_url: String?,
    val tracking_urls: List<String?>?,
    val name: String?,
    val admin_graphql_api_id: String?,
    val line_items:List<Line_items?>

    ): Parcelable {

    /**
     * tracking_numbers is non-null, so the assertion after its read holds. tracking_urls can come
     * back null because writeStringList records a null list as length -1.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList()!!,
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(Line_items.CREATOR)!!


    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(order_id)
        parcel.writeString(status)
        parcel.writeString(created_at)
        parcel.writeString(service)
        parcel.writeString(updated_at)
        parcel.writeString(tracking_company)
        parcel.writeString(shipment_status)
        parcel.writeString(location_id)
        parcel.writeString(tracking_number)
        parcel.writeStringList(tracking_numbers)
        parcel.writeString(tracking_url)
        parcel.writeStringList(tracking_urls)
        parcel.writeString(name)
        parcel.writeString(admin_graphql_api_id)
        // Writes the count, then a 1/0 presence flag before each item, which is the layout
        // createTypedArrayList reads back, so null entries survive the round trip; for example,
        // [a, null] writes 2, 1, a's fields, 0.
        parcel.writeInt(line_items.size)
        for (item in line_items) {
            if (item != null) {
                parcel.writeInt(1)
                item.writeToParcel(parcel,0)
            } else {
                parcel.writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Fullfillments> {
        override fun createFromParcel(parcel: Parcel): Fullfillments {
            return Fullfillments(parcel)
        }

        override fun newArray(size: Int): Array<Fullfillments?> {
            return arrayOfNulls(size)
        }
    }


}
