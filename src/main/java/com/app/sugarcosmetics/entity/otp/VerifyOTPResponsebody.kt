/*
 * Holds the contents of VerifyOTPResponse's resbody: contact fields, tokens, a CustomerData list
 * and an id. writeToParcel and the Parcel constructor go through the same ten fields in the same
 * order. Strings are written as nullable strings, while the list and the id each follow a presence
 * flag. Any change to one side has to be made on the other side too.
 */
package com.app.sugarcosmetics.entity.otp

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class VerifyOTPResponsebody(
    var phone: String?,
    val customerData: ArrayList<CustomerData>?,
    val secret: String?,
    var email: String?,
    var first_name: String?,
    var id: Long?,
    var last_name: String?,
    var refresh_token: String?,
    var token: String?,
    var transactionId: String?
):Parcelable
{
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) ArrayList<CustomerData>().apply {
            // The loop runs as many times as the count read after the flag. For example, flag 1
            // and count 2 read two CustomerData records, while flag 1 and count 0 give an empty
            // list, which is not the same as null.
            for (i in 0 until parcel.readInt())
                add(CustomerData.createFromParcel(parcel))
        } else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        if(customerData!=null){
            parcel.writeInt(1)
            // The size is written before the items so the reader knows how many records to
            // consume.
            parcel.writeInt(customerData.size)
            for (i in customerData)
                i.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        parcel.writeString(secret)
        parcel.writeString(email)
        parcel.writeString(first_name)
        if(id!=null){
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        } else
            parcel.writeInt(0)
        parcel.writeString(last_name)
        parcel.writeString(refresh_token)
        parcel.writeString(token)
        parcel.writeString(transactionId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyOTPResponsebody> {
        override fun createFromParcel(parcel: Parcel): VerifyOTPResponsebody {
            return VerifyOTPResponsebody(parcel)
        }

        override fun newArray(size: Int): Array<VerifyOTPResponsebody?> {
            return arrayOfNulls(size)
        }
    }
}
