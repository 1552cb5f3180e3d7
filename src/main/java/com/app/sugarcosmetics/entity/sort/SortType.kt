/*
 * Holds a label and a key that can be passed through an Android Parcel, written and read back in
 * the same order.
 */
package com.app.sugarcosmetics.entity.sort

import android.os.Parcel
import android.os.Parcelable

class SortType(val label: String, val key: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(label)
            writeString(key)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SortType> {
        override fun createFromParcel(parcel: Parcel): SortType {
            // The !! throws if either string read back is null.
            return SortType(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SortType?> {
            return arrayOfNulls(size)
        }
    }
}
