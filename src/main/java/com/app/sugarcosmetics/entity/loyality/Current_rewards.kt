/*
 * Holds one reward entry (title, level, trigger value, offer text and images) and moves it through
 * a Parcel. Strings are written directly because Parcel strings can hold null. Each nullable Long
 * is written as an int flag, with the value after it only when the value is present. The Parcel
 * constructor must read the fields back in exactly this order, or every later field shifts.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcel
import android.os.Parcelable

data class Current_rewards (
        val title: String?,
        val level: Long?,
        val triggerVal: Long?,
        val offerText: String?,
        val images: String?
):Parcelable{
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                // The flag is written before the value so the reader can tell whether a long
                // follows.
                if (level == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeLong(level)
                }
                if (triggerVal == null) {
                        parcel.writeInt(0)
                } else {
                        parcel.writeInt(1)
                        parcel.writeLong(triggerVal)
                }
                parcel.writeString(offerText)
                parcel.writeString(images)
        }

        /**
         * Returns 0 because nothing here needs special marshalling flags.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<Current_rewards> {
                override fun createFromParcel(parcel: Parcel): Current_rewards {
                        return Current_rewards(parcel)
                }

                override fun newArray(size: Int): Array<Current_rewards?> {
                        return arrayOfNulls(size)
                }
        }
}
