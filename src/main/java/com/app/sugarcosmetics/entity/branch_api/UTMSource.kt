/*
 * Response model for one stored UTM record: timestamps, customer and device ids, a numeric id, a
 * link and five UTM tags, all nullable. It is both a SugarResponse and Parcelable, so Data can
 * carry it in a Parcel. writeToParcel emits ten strings and one flagged int, and CREATOR reads
 * them back by position.
 */
package com.app.sugarcosmetics.entity.branch_api

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class UTMSource(
    val created_at: String?,
    val customer_id: String?,
    val device_id: String?,
    val id: Int?,
    val updated_at: String?,
    val url: String?,
    val utm_campaign: String?,
    val utm_content: String?,
    val utm_medium: String?,
    val utm_source: String?,
    val utm_term: String?,
) : SugarResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(created_at)
        parcel.writeString(customer_id)
        parcel.writeString(device_id)
        // A presence flag precedes the id; a null id is written as the flag alone
        if (id != null) {
            parcel.writeInt(1)
            // Example: id 7 becomes 1 then 7, while a null id becomes a single 0, so updated_at
            // follows at once.
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(updated_at)
        parcel.writeString(url)
        parcel.writeString(utm_campaign)
        parcel.writeString(utm_content)
        parcel.writeString(utm_medium)
        parcel.writeString(utm_source)
        parcel.writeString(utm_term)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UTMSource> {
        override fun createFromParcel(parcel: Parcel): UTMSource {
            // Arguments are positional and must follow the write order exactly. The fourth
            // argument reads the id flag, then reads the id only if that flag is nonzero.
            return UTMSource(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<UTMSource?> {
            return arrayOfNulls(size)
        }
    }
}
