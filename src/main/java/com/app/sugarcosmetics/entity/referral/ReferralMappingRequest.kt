package com.app.sugarcosmetics.entity.referral

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Maps this device to the referral it was installed from. It is read from the referral link's
 * custom data and handed to SuagrReferralService in an Intent.
 */
data class ReferralMappingRequest(var deviceId: String? = null) : SugarRequest() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deviceId)
    }

    companion object CREATOR : Parcelable.Creator<ReferralMappingRequest> {
        override fun createFromParcel(parcel: Parcel): ReferralMappingRequest {
            return ReferralMappingRequest(parcel.readString())
        }

        override fun newArray(size: Int): Array<ReferralMappingRequest?> {
            return arrayOfNulls(size)
        }
    }
}
