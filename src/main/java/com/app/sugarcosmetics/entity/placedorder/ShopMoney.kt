/*
 * Writes an amount and a currency code into a Parcel and rebuilds them, putting a 1 or 0 flag
 * before the nullable amount.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class ShopMoney(
        val amount:Double?,
        val currency_code:String?
):Parcelable{
    override fun describeContents()=0

    override fun writeToParcel(parcel:Parcel, flags:Int) {
        // A null amount writes only the 0 flag and no double, so the reader must check the flag
        // before calling readDouble.
        amount?.let{
            parcel.writeInt(1)
            parcel.writeDouble(it)
        }?:parcel.writeInt(0)
        parcel.writeString(currency_code)
    }

    companion object CREATOR:Parcelable.Creator<ShopMoney>{
        override fun createFromParcel(parcel:Parcel) =
            ShopMoney(
                if(parcel.readInt()!=0) parcel.readDouble() else null,
                parcel.readString()
            )

        override fun newArray(size:Int)=arrayOfNulls<ShopMoney>(size)
    }
}
