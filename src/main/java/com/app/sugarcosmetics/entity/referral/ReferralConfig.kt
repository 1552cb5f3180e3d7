/*
 * Holds four nullable referral texts and parcels them as plain strings in declaration order, with
 * no presence flags, since writeString records null itself.
 */
package com.app.sugarcosmetics.entity.referral

import android.os.Parcel
import android.os.Parcelable

/**
 * Texts and banner images of the referral program: the share message, the terms and the two
 * banner image URLs.
 */
data class ReferralConfig(
    var message: String? = null,
    var termsAndConditions: String? = null,
    var banner_Referral_Status: String? = null,
    var banner_Referral_Instruction: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(termsAndConditions)
        parcel.writeString(banner_Referral_Status)
        parcel.writeString(banner_Referral_Instruction)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReferralConfig> {
        override fun createFromParcel(parcel: Parcel): ReferralConfig {
            // The four reads are positional; swapping any two writes or reads would silently
            // exchange the message, terms or banner values.
            return ReferralConfig(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ReferralConfig?> {
            return arrayOfNulls(size)
        }
    }
}
