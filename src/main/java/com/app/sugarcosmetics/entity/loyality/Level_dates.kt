/*
 * Pairs a level name with its date string and moves both through a Parcel as two strings, level
 * first. The Parcel constructor reads them in that same order, and a null in either field comes
 * back as null.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcel
import android.os.Parcelable

data class Level_dates (
        val level: String?,
        val level_date: String?
):Parcelable{
        /**
         * The reads must stay in the same order as writeToParcel.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(level)
                parcel.writeString(level_date)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Level_dates> {
                override fun createFromParcel(parcel: Parcel): Level_dates {
                        return Level_dates(parcel)
                }

                override fun newArray(size: Int): Array<Level_dates?> {
                        return arrayOfNulls(size)
                }
        }
}
