/*
 * Carries the token, refresh token and OS code for a logout call, and flattens them into a Parcel
 * as two strings and then an int.
 */
package com.app.sugarcosmetics.entity.logout

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class LogOutRequest(
        var token: String,
        var refresh_token: String,
        var os: Int = Constants.OS.android
): SugarRequest() {
    /**
     * Reads the fields in the order writeToParcel writes them. The !! makes a null string in the
     * parcel throw, so no request is built with a missing token.
     */
    constructor (parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(refresh_token)
        parcel.writeInt(os)
    }

    companion object CREATOR : Parcelable.Creator<LogOutRequest> {
        override fun createFromParcel(parcel: Parcel): LogOutRequest {
            return LogOutRequest(parcel)
        }

        override fun newArray(size: Int): Array<LogOutRequest?> {
            return arrayOfNulls(size)
        }
    }
}
