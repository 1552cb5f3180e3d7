/*
 * Carries a draft order request and converts it to and from an Android Parcel: customer email,
 * payment type and gateway, transaction amount, offer id, mobile number, and optional billing and
 * shipping addresses. writeToParcel writes the six strings and then the two addresses in a fixed
 * order. The Parcel constructor reads them back in that same order, so a field added or moved must
 * change both in step. The companion CREATOR is what rebuilds instances from a parcel.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel

import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class DraftOrder(

    var customer_email: String? = null,
    var payment_type: String? = null,
    var payment_gateway: String? = null,
    var txn_amount: String? = null,
    var offerId: String? = null,
    var mobile_no: String? = null,
    var billing_address : Address ?=null,
    var shipping_address : Address ?=null

) : SugarRequest() {

    /**
     * Reads in the order writeToParcel writes. A flag read as 0 yields null without reading any
     * Address data.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) Address.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) Address.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customer_email)
        parcel.writeString(payment_type)
        parcel.writeString(payment_gateway)
        parcel.writeString(txn_amount)
        parcel.writeString(offerId)
        parcel.writeString(mobile_no)
        // Each address is preceded by a presence flag: 1 when set, 0 when null
        val billingAddress = billing_address
        if (billingAddress != null) {
            parcel.writeInt(1)
            // Each nested address is written with flags 0 and is read back by Address.CREATOR at
            // this same position.
            billingAddress.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val shippingAddress = shipping_address
        if (shippingAddress != null) {
            parcel.writeInt(1)
            shippingAddress.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : android.os.Parcelable.Creator<DraftOrder> {
        override fun createFromParcel(parcel: Parcel): DraftOrder {
            return DraftOrder(parcel)
        }

        override fun newArray(size: Int): Array<DraftOrder?> {
            return arrayOfNulls(size)
        }
    }
}
