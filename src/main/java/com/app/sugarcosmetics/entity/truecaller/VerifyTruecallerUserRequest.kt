/*
 * Carries a Truecaller user verification as a SugarRequest and moves it through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in the same order. Strings are
 * written directly. Each nullable Boolean, Long or Int is written as a presence flag, followed by
 * its value only when present. whatsappOpt defaults to 1 when it is not given.
 */
package com.app.sugarcosmetics.entity.truecaller

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class VerifyTruecallerUserRequest(
    val avatarUrl: String?,
    val countryCode: String?,
    val email: String?,
    val firstName: String?,
    val gender: String?,
    val isAmbassador: Boolean?,
    val isSimChanged: Boolean?,
    val isTrueName: Boolean?,
    val lastName: String?,
    val payload: String?,
    val phoneNumber: String?,
    val requestNonce: String?,
    val signature: String?,
    val signatureAlgorithm: String?,
    val userLocale: String?,
    val verificationTimestamp: Long?,
    val whatsappOpt: Int? = 1
) : SugarRequest() {

    /**
     * The field order here is the wire format, so reordering or adding a field without the same
     * change in createFromParcel shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avatarUrl)
        parcel.writeString(countryCode)
        parcel.writeString(email)
        parcel.writeString(firstName)
        parcel.writeString(gender)
        // Each nullable Boolean takes one or two ints: true writes 1 then 1, false writes 1 then
        // 0, and null writes a single 0 with no value after it.
        if (isAmbassador != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isAmbassador) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isSimChanged != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isSimChanged) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (isTrueName != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isTrueName) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(lastName)
        parcel.writeString(payload)
        parcel.writeString(phoneNumber)
        parcel.writeString(requestNonce)
        parcel.writeString(signature)
        parcel.writeString(signatureAlgorithm)
        parcel.writeString(userLocale)
        // The Long follows its presence flag, so null costs one int and a present value costs an
        // int plus a long.
        if (verificationTimestamp != null) {
            parcel.writeInt(1)
            parcel.writeLong(verificationTimestamp)
        } else {
            parcel.writeInt(0)
        }
        // A null whatsappOpt comes back as null rather than the default 1, because
        // createFromParcel passes the value explicitly.
        if (whatsappOpt != null) {
            parcel.writeInt(1)
            parcel.writeInt(whatsappOpt)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<VerifyTruecallerUserRequest> {
        override fun createFromParcel(parcel: Parcel): VerifyTruecallerUserRequest {
            // Arguments are evaluated left to right, so each flag is read before the value it
            // guards. A flag of 0 skips the value read, matching the writer.
            return VerifyTruecallerUserRequest(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
                if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
                if (parcel.readInt() != 0) (parcel.readInt() != 0) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        override fun newArray(size: Int): Array<VerifyTruecallerUserRequest?> {
            return arrayOfNulls(size)
        }
    }
}
