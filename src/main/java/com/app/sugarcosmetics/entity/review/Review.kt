/*
 * Holds an optional review count and moves it through an Android Parcel and back, so the count
 * survives being passed between components.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable

data class Review(
    val count : Int?) : Parcelable {

    /**
     * Reads in the order writeToParcel writes: a flag, then the count only when the flag is
     * nonzero. A count of 7 goes out as 1, 7, and null goes out as just 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt()  else null

    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
            // a presence flag precedes the nullable value
            if (this.count != null) {
                parcel.writeInt(1)
                parcel.writeInt(this.count)
            } else {
                parcel.writeInt(0)
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Review> {
        override fun createFromParcel(parcel: Parcel): Review {
            return Review(parcel)
        }

        override fun newArray(size: Int): Array<Review?> {
            return arrayOfNulls(size)
        }
    }
}
