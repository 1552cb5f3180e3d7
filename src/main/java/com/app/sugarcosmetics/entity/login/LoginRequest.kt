/*
 * Carries nullable email and password strings as a SugarRequest that can cross a Parcel, with
 * writeToParcel and CREATOR agreeing on field order.
 */
package com.app.sugarcosmetics.entity.login

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class LoginRequest(
    var email: String?,
    var password: String?
) : SugarRequest() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(email)
        parcel.writeString(password)
    }

    companion object CREATOR : Parcelable.Creator<LoginRequest?> {
        /**
         * Reads email then password in writeToParcel's order, so any added field needs a matching
         * write and read here.
         */
        override fun createFromParcel(parcel: Parcel): LoginRequest {
            return LoginRequest(
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<LoginRequest?> {
            return arrayOfNulls(size)
        }
    }
}
