/*
 * Offer carries one promotion's type, priority, id, terms, variant id lists and display text, and
 * is passed between Android components as a Parcelable. A Parcel has no field names, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order. CREATOR is
 * the object Android calls to rebuild it.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Offer(
        val promotionType: String?,
        val priority: Int?,
        val promotionId: Int?,
        val tnc: String?,
        val prerequisite_variant_id: MutableList<String>?,
        val variants_id: MutableList<String>?,
        val productOfferText:  String?,
        ): Parcelable{
    /**
     * Reads the fields back in write order. Each nullable Int is preceded by a presence flag: 0
     * means null and no value is read, while 1 means the next int is the value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.createStringArrayList(),
            parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promotionType)
        // A priority of 5 is written as 1 then 5; a null priority writes only 0.
        priority?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        promotionId?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(tnc)
        parcel.writeStringList(prerequisite_variant_id)
        parcel.writeStringList(variants_id)
        parcel.writeString(productOfferText)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer {
            return Offer(parcel)
        }

        override fun newArray(size: Int): Array<Offer?> {
            return arrayOfNulls(size)
        }
    }
}
