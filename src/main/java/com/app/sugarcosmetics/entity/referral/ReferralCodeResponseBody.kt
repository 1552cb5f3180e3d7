package com.app.sugarcosmetics.entity.referral

import android.os.Parcel
import android.os.Parcelable

/**
 * The customer's referral code and link, the program's texts and banners (config), the benefits
 * earned and the UPI id payouts go to. status 0 means the mobile number is not verified yet.
 */
data class ReferralCodeResponseBody(
    var status: Int? = null,
    var referralCode: String? = null,
    var referralUrl: String? = null,
    var totalBenefits: String? = null,
    var upi: String? = null,
    var config: ReferralConfig? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        status?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        parcel.writeString(referralCode)
        parcel.writeString(referralUrl)
        parcel.writeString(totalBenefits)
        parcel.writeString(upi)
        config?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReferralCodeResponseBody> {
        override fun createFromParcel(parcel: Parcel): ReferralCodeResponseBody {
            return ReferralCodeResponseBody(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) ReferralConfig.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<ReferralCodeResponseBody?> {
            return arrayOfNulls(size)
        }
    }
}
