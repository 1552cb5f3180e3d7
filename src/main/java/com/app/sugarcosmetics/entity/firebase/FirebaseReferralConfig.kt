/*
 * Holds a nullable flag and a nullable text as a Parcelable. The Parcel constructor must read the
 * fields in the same order that writeToParcel writes them.
 */
package com.app.sugarcosmetics.entity.firebase

import android.os.Parcel
import android.os.Parcelable

data class FirebaseReferralConfig(
    var is_referral_program_continue: Boolean?,
    var profile_option_text: String?
) : Parcelable {
    /**
     * Reads the presence int first, and reads the flag's value only when that int is non-zero.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For a set flag, the argument writes 1 first, then the outer call writes 1 or 0, so true
        // becomes 1,1 and null becomes a single 0.
        parcel.writeInt((is_referral_program_continue == null).not().let {
            if (it) {
                parcel.writeInt(1)
                if (is_referral_program_continue!!) 1 else 0
            } else 0
        })
        parcel.writeString(profile_option_text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FirebaseReferralConfig> {
        override fun createFromParcel(parcel: Parcel): FirebaseReferralConfig {
            return FirebaseReferralConfig(parcel)
        }

        override fun newArray(size: Int): Array<FirebaseReferralConfig?> {
            return arrayOfNulls(size)
        }
    }
}
