/*
 * Round-trips an optional shop_money and presentment_money pair through a Parcel. writeToParcel
 * puts a presence flag before each, and createFromParcel reads the flags in the same order to
 * decide whether to rebuild each part.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalDiscountSet(
        val shop_money:ShopMoney?,
        val presentment_money:PresentmentMoney?
):Parcelable{
    override fun describeContents()=0

    override fun writeToParcel(parcel:Parcel, flags:Int) {
        shop_money?.let{
            parcel.writeInt(1)
            it.writeToParcel(parcel,0)
        }?:parcel.writeInt(0)
        presentment_money?.let{
            parcel.writeInt(1)
            it.writeToParcel(parcel,0)
        }?:parcel.writeInt(0)
    }

    companion object CREATOR:Parcelable.Creator<TotalDiscountSet>{
        /**
         * A part that was null comes back as null, and only its 0 flag is read from the Parcel.
         */
        override fun createFromParcel(parcel:Parcel) =
            TotalDiscountSet(
                if(parcel.readInt()!=0) ShopMoney.CREATOR.createFromParcel(parcel) else null,
                if(parcel.readInt()!=0) PresentmentMoney.CREATOR.createFromParcel(parcel) else null
            )

        override fun newArray(size:Int)=arrayOfNulls<TotalDiscountSet>(size)
    }
}
