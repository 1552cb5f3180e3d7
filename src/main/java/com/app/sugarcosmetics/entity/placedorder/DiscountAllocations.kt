/*
 * Holds one discount allocation: an amount string, an optional AmountSet and an optional Int
 * index. It writes itself to an Android Parcel and reads itself back. The amount is written as a
 * string, and each of the other two fields is preceded by a 1 or 0 presence flag. createFromParcel
 * reads the parcel in that same order.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class DiscountAllocations(
    var amount: String? = null,
    var amount_set: AmountSet? = null,
    var discount_application_index : Int?= null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amount)
        if(amount_set != null){
            parcel.writeInt(1)
            amount_set!!.writeToParcel(parcel, 0)
        }
        else{
            parcel.writeInt(0)
        }
        // An index of 2 is written as ints 1 then 2, and a null is written as a single 0. Both the
        // flag and the value are ints, so a reader out of step would take a flag for the value.
        if(discount_application_index != null){
            parcel.writeInt(1)
            parcel.writeInt(discount_application_index!!)
        }
        else{
            parcel.writeInt(0)
        }
    }


    companion object CREATOR : Parcelable.Creator<DiscountAllocations> {
        override fun createFromParcel(parcel: Parcel): DiscountAllocations {
            // The arguments are read in write order: the amount string, then the AmountSet flag
            // and its inline fields, then the index flag and its value.
            return DiscountAllocations(
                parcel.readString(),
                if(parcel.readInt()!=0) AmountSet.createFromParcel(parcel) else null,
                if(parcel.readInt()!=0) parcel.readInt() else null
            )
        }



        override fun newArray(size: Int): Array<DiscountAllocations?> {
            return arrayOfNulls(size)
        }
    }
}
