/*
 * Writes, for shop_money and then presentment_money, either a 1 followed by the nested object's
 * own fields or a lone 0 for null.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalDiscountsSet(
        val shop_money:ShopMoney?,
        val presentment_money:PresentmentMoney?
):Parcelable{
    override fun describeContents()=0

    override fun writeToParcel(parcel:Parcel, flags:Int) {
        shop_money?.let{
            parcel.writeInt(1)
            // The nested writeToParcel always gets flags 0, whatever flags were passed in here.
            it.writeToParcel(parcel,0)
        }?:parcel.writeInt(0)
        presentment_money?.let{
            parcel.writeInt(1)
            it.writeToParcel(parcel,0)
        }?:parcel.writeInt(0)
    }

    companion object CREATOR:Parcelable.Creator<TotalDiscountsSet>{
        /**
         * Swapping these two reads would misalign the stream.
         */
        override fun createFromParcel(parcel:Parcel) =
            TotalDiscountsSet(
                if(parcel.readInt()!=0) ShopMoney.CREATOR.createFromParcel(parcel) else null,
                if(parcel.readInt()!=0) PresentmentMoney.CREATOR.createFromParcel(parcel) else null
            )

        override fun newArray(size:Int)=arrayOfNulls<TotalDiscountsSet>(size)
    }
}
