/*
 * Holds an optional flag and an optional count as a Parcelable. Neither has a default, so callers
 * must pass both, even when null. Both fields use the same presence-int encoding, and the Parcel
 * constructor reads them back in write order.
 */
package com.app.sugarcosmetics.entity.firebase

import android.os.Parcel
import android.os.Parcelable

data class FirebaseRemoteConfigSkipButton (
    var show_login_on_launch: Boolean?,
    var display_count: Int?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt((show_login_on_launch == null).not().let {
            if (it) {
                parcel.writeInt(1)
                if (show_login_on_launch!!) 1 else 0
            } else {
                0
            }
        })
        // A display_count of 3 is written as 1 then 3. On reading, the non-zero 1 makes the
        // constructor take the next int as the count.
        parcel.writeInt((display_count == null).not().let {
            if (it) {
                parcel.writeInt(1)
                display_count!!
            } else {
                0
            }
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirebaseRemoteConfigSkipButton> {
        override fun createFromParcel(parcel: Parcel): FirebaseRemoteConfigSkipButton {
            return FirebaseRemoteConfigSkipButton(parcel)
        }

        override fun newArray(size: Int): Array<FirebaseRemoteConfigSkipButton?> {
            return arrayOfNulls(size)
        }
    }
}
