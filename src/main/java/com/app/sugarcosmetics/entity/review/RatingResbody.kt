/*
 * Holds a review count and an average rating, each nullable, and parcels both behind 1 or 0
 * presence flags. A present count of 5 with a null average writes 1, 5, 0.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable

data class RatingResbody(
    val count: Int?,
    var avgRating: Double?
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (count != null) {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }else{
            parcel.writeInt(0)
        }
        if (avgRating != null) {
            parcel.writeInt(1)
            parcel.writeDouble(avgRating!!)
        }else{
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RatingResbody> {
        override fun createFromParcel(parcel: Parcel): RatingResbody {
            // The two arguments are read left to right, count first and then average, mirroring
            // writeToParcel. Swapping them would read a double where an int was stored.
            return RatingResbody(if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            }, if (parcel.readInt() != 0) {
                parcel.readDouble()
            } else {
                null
            })
        }

        override fun newArray(size: Int): Array<RatingResbody?> {
            return arrayOfNulls(size)
        }
    }
}
