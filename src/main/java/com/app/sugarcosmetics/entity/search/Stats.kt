/*
 * Makes a field-less Stats object Parcelable by writing a single marker int and rebuilding the
 * object from it.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

class Stats : Parcelable {



    override fun describeContents() = 0

    /**
     * Always writes 1, so a parcel written here reads back as a non-null Stats.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }



    companion object CREATOR : Parcelable.Creator<Stats> {

        /**
         * Reads the marker int and returns null when it is 0.
         */
        override fun createFromParcel(parcel: Parcel): Stats? {
            return if (0 != parcel.readInt())
                Stats()
            else null
        }

        override fun newArray(size: Int): Array<Stats?> = arrayOfNulls(size)
    }


}
