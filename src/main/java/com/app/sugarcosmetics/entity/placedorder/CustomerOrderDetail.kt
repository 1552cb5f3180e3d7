/*
 * Holds one placed order's money totals, line items, addresses, status, fulfillments and
 * discounts, and turns it into an Android Parcel and back again. writeToParcel writes the fields
 * in constructor order. Each nullable number, nested object or list gets an int flag first: 1
 * means present and 0 means absent. Each list also gets its size. Strings go straight through
 * writeString. CREATOR.createFromParcel reads the parcel in exactly that order and passes the
 * values by position to the constructor, so writeToParcel, createFromParcel and the parameter
 * order must be changed together. Nested types write and read their own fields inline, so their
 * layouts are part of this one.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.invoice.Divided_Discount
import com.app.sugarcosmetics.entity.orders.Fullfillments
import com.app.sugarcosmetics.entity.s_status.S_status

data class CustomerOrderDetail(
    val financial_status: String? = null,
    val subtotal_price: Double? = null,
    val total_tax: Double? = null,
    val total_discounts: Double? = null,
    val total_shipping_price_set: TotalShippingPriceSet? = null,
    val total_price: Double? = null,
    val line_items: ArrayList<LineItems>? = null,
    val billing_address: Address? = null,
    val shipping_address: Address? = null,
    val s_status: S_status? = null,
    val order_number: String? = null,
    val fulfillments: ArrayList<Fullfillments>?,
    val id: Long?,
    var gateway: String?,
    val name: String?,
    val discount_applications: ArrayList<DiscountApplications>? = null,
    val divided_discount: ArrayList<Divided_Discount>? = null
) : Parcelable {

    /**
     * Returning 0 reports that the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(financial_status)
        // For a present number, a subtotal of 12.5 is written as int 1 and then double 12.5. A
        // null writes only int 0, and the reader then skips readDouble and yields null.
        if(subtotal_price != null){
            parcel.writeInt(1)
            parcel.writeDouble(subtotal_price)
        }
        else{
            parcel.writeInt(0)
        }
        if(total_tax != null){
            parcel.writeInt(1)
            parcel.writeDouble(total_tax)
        }
        else{
            parcel.writeInt(0)
        }
        if(total_discounts != null){
            parcel.writeInt(1)
            parcel.writeDouble(total_discounts)
        }
        else{
            parcel.writeInt(0)
        }
        // The nested object writes its own fields right after the flag, with flags passed as 0,
        // and TotalShippingPriceSet.createFromParcel must read them back at this same point.
        if(total_shipping_price_set != null){
            parcel.writeInt(1)
            total_shipping_price_set.writeToParcel(parcel, 0)
        }
        else{
            parcel.writeInt(0)
        }
        if(total_price != null){
            parcel.writeInt(1)
            parcel.writeDouble(total_price)
        }
        else{
            parcel.writeInt(0)
        }
        // A list is written as the flag, then the size, then each element back to back. An empty
        // list gives 1 then 0 and is read back as an empty list, not null.
        if(line_items != null){
            parcel.writeInt(1)
            parcel.writeInt(line_items.size)
            for(it in line_items){
                it.writeToParcel(parcel, 0)
            }
        }
        else{
            parcel.writeInt(0)
        }
        if(billing_address != null){
            parcel.writeInt(1)
            billing_address!!.writeToParcel(parcel, 0)
        }
        else{
            parcel.writeInt(0)
        }
        if(shipping_address != null){
            parcel.writeInt(1)
            shipping_address!!.writeToParcel(parcel, 0)
        }
        else{
            parcel.writeInt(0)
        }
        if(s_status != null){
            parcel.writeInt(1)
            s_status!!.writeToParcel(parcel, 0)
        }
        else{
            parcel.writeInt(0)
        }
        // order_number sits between s_status and fulfillments in the stream, and createFromParcel
        // reads a string at the same point.
        parcel.writeString(order_number)
        if(fulfillments != null){
            parcel.writeInt(1)
            parcel.writeInt(fulfillments.size)
            for(it in fulfillments){
                it.writeToParcel(parcel, 0)
            }
        }
        else{
            parcel.writeInt(0)
        }
        // The id is a Long, so it uses writeLong after its flag, and the reader must use readLong
        // to stay aligned.
        if(id != null){
            parcel.writeInt(1)
            parcel.writeLong(id)
        }
        else{
            parcel.writeInt(0)
        }
        // writeString records a null itself, so gateway and name need no presence flag.
        parcel.writeString(gateway)
        parcel.writeString(name)
        if(discount_applications != null){
            parcel.writeInt(1)
            parcel.writeInt(discount_applications.size)
            for(it in discount_applications){
                it.writeToParcel(parcel, 0)
            }
        }
        else{
            parcel.writeInt(0)
        }
        if(divided_discount != null){
            parcel.writeInt(1)
            parcel.writeInt(divided_discount.size)
            for(it in divided_discount){
                it.writeToParcel(parcel, 0)
            }
        }
        else{
            parcel.writeInt(0)
        }
    }


    /**
     * Android finds this Creator through the static CREATOR field that the companion's name
     * provides, and uses it to rebuild parcelled instances.
     */
    companion object CREATOR : Parcelable.Creator<CustomerOrderDetail> {
        override fun createFromParcel(parcel: Parcel): CustomerOrderDetail {

            // Every readInt flag is consumed before its value, and the arguments are positional.
            // Any reorder in writeToParcel shifts every later field.
            return CustomerOrderDetail(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,   // subtotal_price
                if (parcel.readInt() != 0) parcel.readDouble() else null,   // total_tax
                if (parcel.readInt() != 0) parcel.readDouble() else null,   // total_discounts
                if (parcel.readInt() != 0) TotalShippingPriceSet.createFromParcel(parcel) else null,  // total_shipping_price_set
                if (parcel.readInt() != 0) parcel.readDouble() else null,   // total_price
                if (parcel.readInt() != 0) {
                    // The size is read only when the flag is nonzero, which matches the writer
                    // emitting a size only for a non-null list.
                    val size = parcel.readInt()
                    val list = ArrayList<LineItems>(size)
                    var i = size
                    // The loop counts down from size. Each pass reads one whole LineItems record,
                    // so a size of 3 consumes exactly three records.
                    while (i != 0) {
                        list.add(LineItems.createFromParcel(parcel))
                        i--
                    }
                    list
                } else null,  // line_items
                if (parcel.readInt() != 0) Address.createFromParcel(parcel) else null, // billing_address
                if (parcel.readInt() != 0) Address.createFromParcel(parcel) else null, // shipping_address
                if (parcel.readInt() != 0) S_status.createFromParcel(parcel) else null, // s_status
                parcel.readString(), // order_number
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<Fullfillments>(size)
                    var i = size
                    while (i != 0) {
                        list.add(Fullfillments.createFromParcel(parcel))
                        i--
                    }
                    list
                } else null,  // fulfillments
                if (parcel.readInt() != 0) parcel.readLong() else null, // id
                parcel.readString(), // gateway
                parcel.readString(), // name
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<DiscountApplications>(size)
                    var i = size
                    while (i != 0) {
                        list.add(DiscountApplications.createFromParcel(parcel))
                        i--
                    }
                    list
                } else null,  // discount_applications
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val list = ArrayList<Divided_Discount>(size)
                    var i = size
                    while (i != 0) {
                        list.add(Divided_Discount.createFromParcel(parcel))
                        i--
                    }
                    list
                } else null   // divided_discount
            )
        }



        /**
         * This fills a new array of the requested length with nulls, as the Creator contract needs
         * for parcelled arrays.
         */
        override fun newArray(size: Int): Array<CustomerOrderDetail?> {
            return arrayOfNulls(size)
        }
    }
}
