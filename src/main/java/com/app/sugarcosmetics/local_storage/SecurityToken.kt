/*
 * Holds an access token and a refresh token, both nullable, so they can cross Parcel boundaries
 * and be compared by value. SugarPreferences also stores it as Gson JSON, so field names matter
 * for reading saved data back.
 */
package com.app.sugarcosmetics.local_storage

import android.os.Parcel
import android.os.Parcelable

class SecurityToken(val token: String?, val refreshToken: String?) : Parcelable {

    /**
     * Write order must match the read order in createFromParcel, token first and then
     * refreshToken, or the two values swap on the receiving side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(token)
        dest.writeString(refreshToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecurityToken) return false

        if (token != other.token) return false
        if (refreshToken != other.refreshToken) return false

        return true
    }

    /**
     * Uses the same fields as equals, with each null counting as 0, so equal tokens always give
     * equal hashes.
     */
    override fun hashCode(): Int {
        var result = token?.hashCode() ?: 0
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SecurityToken(token=$token, refresh_token=$refreshToken)"
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SecurityToken> = object : Parcelable.Creator<SecurityToken> {

            override fun createFromParcel(source: Parcel): SecurityToken
            {
                return SecurityToken(source.readString(),
                                     source.readString()
                )
            }

            override fun newArray(size: Int): Array<SecurityToken?>
            {
                return arrayOfNulls(size)
            }
        }
    }
}
