/*
 * Records a status with an optional isCompleted number for a placed order and moves it through a
 * Parcel, writing an int flag before the long.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class History(
        val status: String?,
        var isCompleted: Long?

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        // Nullable values are written as a presence flag followed by the value
        val isCompleted = this.isCompleted
        if (isCompleted != null) {
            parcel.writeInt(1)
            parcel.writeLong(isCompleted)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<History> {
        override fun createFromParcel(parcel: Parcel): History {
            return History(
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null)
        }

        override fun newArray(size: Int): Array<History?> {
            return arrayOfNulls(size)
        }
    }
}
