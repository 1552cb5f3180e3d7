/*
 * Holds a collection's HTML body and title and makes them Parcelable by writing the two strings in
 * order, then reading them back in that same order through the secondary constructor.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable

data class CollectionTitle(var body_html:String,var title:String):Parcelable {
    /**
     * Reads body_html and then title; if the parcel holds a null string here, the !! assertion
     * throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(body_html)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR:Parcelable.Creator<CollectionTitle>{
         override fun createFromParcel(parcel: Parcel): CollectionTitle {
            return CollectionTitle(parcel)
        }

         override fun newArray(size: Int): Array<CollectionTitle?> {
            return arrayOfNulls(size)
        }

    }
}
