/*
 * Holds an optional boolean flag and an optional int, both null by default, as a Parcelable. Each
 * field is written as a presence int, followed by its value only when the field is set. The Parcel
 * constructor reads the fields back in that same order.
 */
package com.app.sugarcosmetics.entity.firebase

import android.os.Parcel
import android.os.Parcelable

data class FirebaseRemoteConfigObject (
    var force_update_required: Boolean? = null,
    var minimum_version: Int? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt((force_update_required == null).not().let {
            if (it) {
                parcel.writeInt(1)
                if (force_update_required!!) 1 else 0
            } else {
                0
            }
        })
        // A minimum_version of 0 stays distinct from null because the leading 1 marks presence: 0
        // is written as 1,0, while null is a single 0.
        parcel.writeInt((minimum_version == null).not().let {
            if (it) {
                parcel.writeInt(1)
                minimum_version!!
            } else {
                0
            }
        })
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirebaseRemoteConfigObject> {
        override fun createFromParcel(parcel: Parcel): FirebaseRemoteConfigObject {
            return FirebaseRemoteConfigObject(parcel)
        }

        override fun newArray(size: Int): Array<FirebaseRemoteConfigObject?> {
            return arrayOfNulls(size)
        }
    }
}
