/*
 * Models one order response and carries it between Android components by flattening it into a
 * Parcel and rebuilding it. writeToParcel writes every field in declaration order, and the Parcel
 * constructor reads them back in that same order, so the two must stay in step. Nullable numbers,
 * booleans, nested objects and lists are each preceded by an int flag, 1 for present and 0 for
 * null. Strings go through writeString/readString, which carry null themselves. Nested types and
 * list elements are handed to their own writeToParcel and CREATOR.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.invoice.Divided_Discount
import com.app.sugarcosmetics.entity.s_status.S_status

/**
 * Every property is nullable and defaults to null, so an order built from partial data still
 * parcels, because each null takes the flag-0 branch.
 */
data class Resbody(
        var id: Long? = null,
        var updated_at: String? = null,
        var line_items: ArrayList<Line_items>? = null,
        var financial_status: String? = null,
        var s_status: S_status? = null,
        var order_number: Long? = null,
        var subtotal_price: Double? = null,
        var total_tax: Double? = null,
        var total_discounts: Double? = null,
        var total_shipping_price_set: Total_shipping_price_set? = null,
        var billing_address: Default_address? = null,
        var shipping_address: Default_address? = null,
        var total_price: Double? = null,
        var fulfillments: ArrayList<Fullfillments>? = null,
        var name: String? = null,
        var email: String? = null,
        var gateway: String? = null,
        var isOrderCancellable: Boolean? = null,
        var orderCancelMessage: String? = null,
        var order_status: String? = null,

        var divided_discount : ArrayList<Divided_Discount>? = null
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for it when unparcelling a Resbody.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Resbody> = object : Parcelable.Creator<Resbody> {
            override fun createFromParcel(source: Parcel): Resbody = Resbody(source)
            override fun newArray(size: Int): Array<Resbody?> = arrayOfNulls(size)
        }
    }

    /**
     * Each argument consumes exactly what the matching write produced, and Kotlin evaluates
     * arguments left to right, so reordering any line here without doing the same in writeToParcel
     * shifts every later read. For a list, the flag is read first, then the size, then that many
     * elements.
     */
    constructor(source: Parcel) : this(
            if (source.readInt() == 0) null else source.readLong(),
            source.readString(),
            if (source.readInt() == 0) null else
                ArrayList<Line_items>().apply { source.readInt().let { size -> for(i in 0 until size) {this.add(Line_items.CREATOR.createFromParcel(source) as Line_items) } }},
            source.readString(),
            if (source.readInt() == 0) null else S_status.CREATOR.createFromParcel(source) as S_status,
            if (source.readInt() == 0) null else source.readLong(),
            if (source.readInt() == 0) null else source.readDouble(),
            if (source.readInt() == 0) null else source.readDouble(),
            if (source.readInt() == 0) null else source.readDouble(),
            if (source.readInt() == 0) null else Total_shipping_price_set.CREATOR.createFromParcel(source) as Total_shipping_price_set,
            if (source.readInt() == 0) null else Default_address.CREATOR.createFromParcel(source) as Default_address,
            if (source.readInt() == 0) null else Default_address.CREATOR.createFromParcel(source) as Default_address,
            if (source.readInt() == 0) null else source.readDouble(),
            if (source.readInt() == 0) null else
                ArrayList<Fullfillments>().apply { source.readInt().let { size -> for(i in 0 until size) {this.add(Fullfillments.CREATOR.createFromParcel(source) as Fullfillments) } }},
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt() != 0,
            source.readString(),
            source.readString(),

            if (source.readInt() == 0) null else
                ArrayList<Divided_Discount>().apply { source.readInt().let { size -> for(i in 0 until size) {this.add(Divided_Discount.CREATOR.createFromParcel(source) as Divided_Discount) } }}

    )

    /**
     * Zero tells the framework no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * The flags argument is not used, and nested objects are always written with 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (id != null) 1 else 0)
        if (id != null) dest.writeLong(id!!)
        dest.writeString(updated_at)
        // For example, two line items are written as 1, then 2, then each item's own fields; a
        // null list is written as a single 0.
        dest.writeInt(if (line_items != null) 1 else 0)
        if (line_items != null) {
            dest.writeInt(line_items!!.size)
            line_items!!.forEach { it.writeToParcel(dest, 0) }
        }
        dest.writeString(financial_status)
        dest.writeInt(if (s_status != null) 1 else 0)
        if (s_status != null) s_status!!.writeToParcel(dest, 0)
        // order_number is a Long, so it uses writeLong, matching the readLong in the constructor;
        // writing it as an int would misalign the reads that follow.
        dest.writeInt(if (order_number != null) 1 else 0)
        if (order_number != null) dest.writeLong(order_number!!)
        dest.writeInt(if (subtotal_price != null) 1 else 0)
        if (subtotal_price != null) dest.writeDouble(subtotal_price!!)
        dest.writeInt(if (total_tax != null) 1 else 0)
        if (total_tax != null) dest.writeDouble(total_tax!!)
        dest.writeInt(if (total_discounts != null) 1 else 0)
        if (total_discounts != null) dest.writeDouble(total_discounts!!)
        dest.writeInt(if (total_shipping_price_set != null) 1 else 0)
        if (total_shipping_price_set != null) total_shipping_price_set!!.writeToParcel(dest, 0)
        // Billing and shipping addresses share the Default_address type and each gets its own
        // flag, so one can be null while the other is present.
        dest.writeInt(if (billing_address != null) 1 else 0)
        if (billing_address != null) billing_address!!.writeToParcel(dest, 0)
        dest.writeInt(if (shipping_address != null) 1 else 0)
        if (shipping_address != null) shipping_address!!.writeToParcel(dest, 0)
        dest.writeInt(if (total_price != null) 1 else 0)
        if (total_price != null) dest.writeDouble(total_price!!)
        dest.writeInt(if (fulfillments != null) 1 else 0)
        if (fulfillments != null) {
            dest.writeInt(fulfillments!!.size)
            fulfillments!!.forEach { it.writeToParcel(dest, 0) }
        }
        dest.writeString(name)
        dest.writeString(email)
        dest.writeString(gateway)
        // The Boolean takes two ints: the presence flag, then 1 or 0 for its value. For example,
        // false is written as 1, 0, and the constructor reads the flag 1, then reads 0 and yields
        // 0 != 0, which is false.
        dest.writeInt(if (isOrderCancellable != null) 1 else 0)
        if (isOrderCancellable != null) dest.writeInt(if (isOrderCancellable!!) 1 else 0)
        dest.writeString(orderCancelMessage)
        dest.writeString(order_status)

        // divided_discount is written last, and the constructor reads it last; a new field has to
        // be added at the same position in both places.
        dest.writeInt(if (divided_discount != null) 1 else 0)
        if (divided_discount != null) {
            dest.writeInt(divided_discount!!.size)
            divided_discount!!.forEach { it.writeToParcel(dest, 0) }
        }
    }
}
