/*
 * Holds a checksum string, an optional transaction id and an optional PaytmInvoice, and moves them
 * through an Android Parcel in a fixed order.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.addtocart.PaytmInvoice

data class CheckSum(
    var checksum: String? = null,

    var transaction_id: Long? = null,

    var invoice: PaytmInvoice? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeString accepts null itself, so this field needs no presence flag, unlike the
        // two after it.
        parcel.writeString(checksum)
        // A set id such as 42 writes 1 and then the long 42. A null id writes only 0.
        transaction_id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        invoice?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<CheckSum> {

        override fun createFromParcel(parcel: Parcel): CheckSum {
            // Reads in write order: the string, the id flag and its value, then the invoice flag
            // and its nested fields.
            return CheckSum(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) PaytmInvoice.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CheckSum?> {
            return arrayOfNulls(size)
        }
    }

}
