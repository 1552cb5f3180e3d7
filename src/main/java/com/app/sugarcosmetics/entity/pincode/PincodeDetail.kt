/*
 * Holds three nullable integer pincode fields and copies them into an Android Parcel and back.
 * writeToParcel and createFromParcel must use the same field order and the same flag layout, or
 * values land in the wrong fields.
 */
package com.app.sugarcosmetics.entity.pincode

import android.os.Parcel
import android.os.Parcelable

data class PincodeDetail(
    var pincode_cod: Int?,

    var pincode_pin: Int?,

    var pincode_prepaid: Int?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each field is written as a flag int, then its value only when present. For example,
        // pincode_cod = 5 writes 1 then 5, and null writes just 0.
        pincode_cod?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        pincode_pin?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        pincode_prepaid?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PincodeDetail> {

        /**
         * Each readInt flag decides whether a second readInt follows, matching the layout written
         * above.
         */
        override fun createFromParcel(parcel: Parcel): PincodeDetail {
            return PincodeDetail(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<PincodeDetail?> {
            return arrayOfNulls(size)
        }
    }

}
