package com.app.sugarcosmetics.entity.home

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.addtocart.UpSell

/**
 * The cart's offers: lines of offer text and the upsell products.
 */
data class Offer(
    var text: ArrayList<String>? = null,
    var upsell: ArrayList<UpSell>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList keeps null apart from an empty list
        parcel.writeStringList(text)
        // A presence flag, the size, then each upsell inline
        upsell?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { upSell -> upSell.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer {
            return Offer(
                parcel.createStringArrayList(),
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<UpSell>(size).apply { repeat(size) { add(UpSell.createFromParcel(parcel)) } }
                } else null
            )
        }

        override fun newArray(size: Int): Array<Offer?> {
            return arrayOfNulls(size)
        }
    }
}
