/*
 * Builds a phone-to-customer mapping request that also carries a signature and an OTP, and can be
 * passed through a Parcel. On construction, init moves the string customerId into the inherited
 * numeric customer_id. writeToParcel therefore writes customer_id, and the parcel constructor
 * feeds that string back through init, so an id of 42 round-trips as "42" and then 42L.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class MapUserWithPhoneNoV2(
    val phone_no: String?,
    val transactionId: String?,
    var customerId: String?,
    var signature: String?,
    var otp: String?,
    val whatsappOpt: Int? = Constants.whatsappUpdateEnabled
) : SugarRequest(), Parcelable {
    /**
     * After this step customerId is always null, so only customer_id holds the id. A non-numeric
     * string makes toLong throw.
     */
    init {
        customer_id = customerId?.toLong()
        customerId = null
    }

    /**
     * The third string is customer_id's text and is converted again by init. A zero flag passes an
     * explicit null for whatsappOpt, so the default constant does not apply on read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readInt() else null }
    ) {
    }

    /**
     * Writes customer_id rather than customerId, because init has already nulled customerId.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone_no)
        parcel.writeString(transactionId)
        parcel.writeString(customer_id?.toString())
        parcel.writeString(signature)
        parcel.writeString(otp)

        // Writes the opt-in as a presence flag followed by its value, so that a null value can be
        // told apart from any int.
        if (whatsappOpt != null) {
            parcel.writeInt(1)
            parcel.writeInt(whatsappOpt)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<MapUserWithPhoneNoV2> {
        override fun createFromParcel(parcel: Parcel): MapUserWithPhoneNoV2 {
            return MapUserWithPhoneNoV2(parcel)
        }

        override fun newArray(size: Int): Array<MapUserWithPhoneNoV2?> {
            return arrayOfNulls(size)
        }
    }
}
