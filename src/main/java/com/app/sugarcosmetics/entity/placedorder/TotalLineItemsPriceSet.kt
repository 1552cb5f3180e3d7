/*
 * Flattens two optional money parts into a Parcel and restores them. Each part costs one int flag
 * plus, when present, whatever its own writeToParcel writes.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class TotalLineItemsPriceSet(
        val shop_money:ShopMoney?,
        val presentment_money:PresentmentMoney?
):Parcelable{
    override fun describeContents()=0

    override fun writeToParcel(parcel:Parcel, flags:Int) {
        shop_money?.let{
            parcel.writeInt(1)
            it.writeToParcel(parcel,0)
        }?:parcel.writeInt(0)
        // This part is written second, so createFromParcel must read its flag only after the whole
        // shop_money block.
        presentment_money?.let{
            parcel.writeInt(1)
            it.writeToParcel(parcel,0)
        }?:parcel.writeInt(0)
    }

    companion object CREATOR:Parcelable.Creator<TotalLineItemsPriceSet>{
        override fun createFromParcel(parcel:Parcel) =
            TotalLineItemsPriceSet(
                if(parcel.readInt()!=0) ShopMoney.CREATOR.createFromParcel(parcel) else null,
                if(parcel.readInt()!=0) PresentmentMoney.CREATOR.createFromParcel(parcel) else null
            )

        /**
         * Returns an array of size nulls for the Parcelable framework to fill.
         */
        override fun newArray(size:Int)=arrayOfNulls<TotalLineItemsPriceSet>(size)
    }
}
