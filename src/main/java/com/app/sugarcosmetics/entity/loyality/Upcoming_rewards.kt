/*
 * Holds an upcoming reward made of a title, a level, a trigger value, offer text and images, and
 * parcels it for Android. Fields are written in declaration order. Each nullable Long goes out as
 * a 1/0 flag followed by the value, and the private constructor reads them back in exactly that
 * sequence.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcel
import android.os.Parcelable

data class Upcoming_rewards(val title:String?,val level:Long?,val triggerVal:Long?,val offerText:String?,val images:String?) : Parcelable {
    // Each nullable Long is preceded by a 1/0 presence flag
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        val level = this.level
        // For example, level = 3 writes 1 and then 3. A null level writes only 0, so the reader
        // skips readLong.
        if (level != null) {
            parcel.writeInt(1)
            parcel.writeLong(level)
        } else {
            parcel.writeInt(0)
        }
        val triggerVal = this.triggerVal
        if (triggerVal != null) {
            parcel.writeInt(1)
            parcel.writeLong(triggerVal)
        } else {
            parcel.writeInt(0)
        }
        // Both strings are written after the two Longs, matching the reader's last two readString
        // calls.
        parcel.writeString(offerText)
        parcel.writeString(images)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Upcoming_rewards> {
        override fun createFromParcel(parcel: Parcel) : Upcoming_rewards = Upcoming_rewards(
            parcel
        )

        override fun newArray(size: Int): Array<Upcoming_rewards?> {
            return arrayOfNulls(size)
        }
    }
}
