/*
 * Wrapper around one optional UTMSource that writes it into a Parcel behind a presence flag and
 * rebuilds it in the same order.
 */
package com.app.sugarcosmetics.entity.branch_api

import android.os.Parcel
import android.os.Parcelable

data class Data(
    val UTMSource: UTMSource?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the nested source
        val source = UTMSource
        if (source != null) {
            parcel.writeInt(1)
            // Fields go inline with no class tag, so reading must call UTMSource.CREATOR directly,
            // as createFromParcel does.
            source.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(if (parcel.readInt() != 0) UTMSource.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}
