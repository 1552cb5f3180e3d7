/*
 * Request model carrying a link, its three UTM tags and an optional first-session flag, and
 * turning them into an Android Parcel and back. writeToParcel and CREATOR must keep the same field
 * order, because the parcel stores values without names.
 */
package com.app.sugarcosmetics.entity.branch_api

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

class BranchRequest(
    val url: String?,
    val utm_source: String?,
    val utm_medium: String?,
    val utm_campaign: String?,
    @Transient val is_first_session: Boolean?,
) : SugarRequest() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(utm_source)
        parcel.writeString(utm_medium)
        parcel.writeString(utm_campaign)
        // A presence flag precedes the value; a null value is written as the flag alone
        if (is_first_session != null) {
            // Example: false is written as 1 then 0, true as 1 then 1, and null as a single 0.
            parcel.writeInt(1)
            parcel.writeInt(if (is_first_session) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BranchRequest> = object : Parcelable.Creator<BranchRequest> {
            override fun createFromParcel(parcel: Parcel): BranchRequest {
                // The flag is read before the value, so the second readInt only runs when the flag
                // is nonzero.
                return BranchRequest(
                    url = parcel.readString(),
                    utm_source = parcel.readString(),
                    utm_medium = parcel.readString(),
                    utm_campaign = parcel.readString(),
                    is_first_session = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
                )
            }

            override fun newArray(size: Int): Array<BranchRequest?> {
                return arrayOfNulls<BranchRequest>(size)
            }
        }
    }
}
