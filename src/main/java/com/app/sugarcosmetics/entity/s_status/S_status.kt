/*
 * Carries an order's current status text and its History list across a Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: the status string, the list's
 * presence flag, the count, then each History. Each History is written by its own writeToParcel
 * and read back by History.CREATOR, so History's layout is embedded in this one.
 */
package com.app.sugarcosmetics.entity.s_status

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.placedorder.History

data class S_status(var current_status: String?, var history: ArrayList<History>?) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(current_status)
            // A presence flag precedes the list; null writes only the flag
            val list = history
            if (list != null) {
                writeInt(1)
                writeInt(list.size)
                for (item in list) {
                    // Each History is written inline without a class name, so the reader must call
                    // History.CREATOR directly at the same position.
                    item.writeToParcel(dest, 0)
                }
            } else {
                writeInt(0)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<S_status> {
        override fun createFromParcel(parcel: Parcel): S_status {
            val currentStatus = parcel.readString()
            val history: ArrayList<History>?
            if (parcel.readInt() != 0) {
                // The count drives the loop: flag 1, size 3 and three History records are read
                // back by exactly three createFromParcel calls.
                var count = parcel.readInt()
                history = ArrayList(count)
                while (count != 0) {
                    history.add(History.CREATOR.createFromParcel(parcel))
                    count--
                }
            } else {
                // Flag 0 restores null, which stays distinct from an empty list (flag 1, size 0).
                history = null
            }
            return S_status(currentStatus, history)
        }

        override fun newArray(size: Int): Array<S_status?> {
            return arrayOfNulls(size)
        }
    }
}
