/*
 * Holds three nullable strings for an image tile and flattens them to a Parcel as three strings in
 * a fixed order.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable

data class Tiles(
    val image_url: String?,
    val image_href: String?,
    val image_alt: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image_url)
        parcel.writeString(image_href)
        parcel.writeString(image_alt)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Tiles> {
        /**
         * The reads follow the write order url, href, alt. Swapping either side would swap the
         * fields on rebuild, and null strings come back as null.
         */
        override fun createFromParcel(parcel: Parcel): Tiles {
            return Tiles(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Tiles?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Tiles> = Tiles.Creator()
    }
}
