/*
 * Parcels two optional money parts in a fixed order, shop_money then presentment_money, with a
 * presence flag before each. createFromParcel reads them back in that same order through each
 * part's CREATOR.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class SubtotalPriceSet(
        val shop_money:ShopMoney?,
        val presentment_money:PresentmentMoney?
):Parcelable{
    override fun describeContents()=0

    override fun writeToParcel(parcel:Parcel, flags:Int) {
        shop_money?.let{
            parcel.writeInt(1)
            // The nested write is given flags 0, and ShopMoney must read back exactly what it
            // wrote, or the presentment_money flag that follows is read from the wrong place.
            it.writeToParcel(parcel,0)
        }?:parcel.writeInt(0)
        presentment_money?.let{
            parcel.writeInt(1)
            it.writeToParcel(parcel,0)
        }?:parcel.writeInt(0)
    }

    companion object CREATOR:Parcelable.Creator<SubtotalPriceSet>{
        override fun createFromParcel(parcel:Parcel) =
            SubtotalPriceSet(
                if(parcel.readInt()!=0) ShopMoney.CREATOR.createFromParcel(parcel) else null,
                if(parcel.readInt()!=0) PresentmentMoney.CREATOR.createFromParcel(parcel) else null
            )

        override fun newArray(size:Int)=arrayOfNulls<SubtotalPriceSet>(size)
    }
}
