/*
 * Holds a status made of a level, dated level entries, a shopping total, a target amount and a
 * message, and turns it to and from an Android Parcel. writeToParcel and the private Parcel
 * constructor must handle the same fields in the same order: the two strings are written directly,
 * while the list and both doubles each get a 1/0 presence flag first. CREATOR is what Android
 * calls to rebuild an instance from a parcel.
 */
package com.app.sugarcosmetics.entity.loyality

import android.os.Parcel
import android.os.Parcelable

data class Status(val level:String?,val level_dates:ArrayList<Level_dates>?,val total_shopping:Double?,val target_amt:Double?,val message:String?) : Parcelable {
    // Each nullable value is preceded by a 1/0 presence flag
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // The size follows the flag. Each element is then rebuilt by Level_dates.CREATOR, so
            // it must read what item.writeToParcel wrote below.
            val size = parcel.readInt()
            val list = ArrayList<Level_dates>(size)
            repeat(size) { list.add(Level_dates.CREATOR.createFromParcel(parcel)) }
            list
        } else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(level)
        val level_dates = this.level_dates
        // For example, a list of two entries writes 1, then 2, then both entries. A null list
        // writes only 0, and the reader then skips the size.
        if (level_dates != null) {
            parcel.writeInt(1)
            parcel.writeInt(level_dates.size)
            for (item in level_dates) {
                item.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        val total_shopping = this.total_shopping
        // The same flag scheme applies to target_amt below. A missing flag would shift every later
        // read by one slot.
        if (total_shopping != null) {
            parcel.writeInt(1)
            parcel.writeDouble(total_shopping)
        } else {
            parcel.writeInt(0)
        }
        val target_amt = this.target_amt
        if (target_amt != null) {
            parcel.writeInt(1)
            parcel.writeDouble(target_amt)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Status> {
        override fun createFromParcel(parcel: Parcel) : Status   = Status(parcel)
        override fun newArray(size: Int): Array<Status?> {
            return arrayOfNulls(size)
        }
    }
}
