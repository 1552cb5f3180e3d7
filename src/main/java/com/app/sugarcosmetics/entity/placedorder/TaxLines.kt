/*
 * Serializes a title, two optional doubles and an optional nested PriceSet to a Parcel, then
 * rebuilds them in the same order.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TaxLines(
        val title:String?,
        val price:Double?,
        val rate:Double?,
        val price_set:PriceSet?
):Parcelable{
    override fun describeContents()=0

    override fun writeToParcel(parcel:Parcel, flags:Int) {
        parcel.writeString(title)
        // Each nullable field gets an int flag: either 1 followed by the value, or 0 alone. For
        // example, a null price and a rate of 0.18 write 0, then 1, then 0.18.
        price?.let{
            parcel.writeInt(1)
            parcel.writeDouble(it)
        }?:parcel.writeInt(0)
        rate?.let{
            parcel.writeInt(1)
            parcel.writeDouble(it)
        }?:parcel.writeInt(0)
        price_set?.let{
            parcel.writeInt(1)
            it.writeToParcel(parcel,0)
        }?:parcel.writeInt(0)
    }

    companion object CREATOR:Parcelable.Creator<TaxLines>{
        override fun createFromParcel(parcel:Parcel) =
            TaxLines(
                parcel.readString(),
                if(parcel.readInt()!=0) parcel.readDouble() else null,
                if(parcel.readInt()!=0) parcel.readDouble() else null,
                if(parcel.readInt()!=0) PriceSet.CREATOR.createFromParcel(parcel) else null
            )

        override fun newArray(size:Int)=arrayOfNulls<TaxLines>(size)
    }
}
