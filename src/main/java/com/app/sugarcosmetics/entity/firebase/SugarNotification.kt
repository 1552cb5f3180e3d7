package com.app.sugarcosmetics.entity.firebase

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SugarNotification (
    var bigmessage: String?,
    var image: String?,
    var isexternal: String?,
    var body: String?,
    @SerializedName("nav-url")
    var nav_url: String?,
    var title: String?,
    var sound: String?,
    var time: String?
) : Parcelable {
    // A field missing on either side counts as matching, except sound, which must be equal on both
    // sides, missing or not; time is not compared.
    override fun equals(other: Any?): Boolean {
        // A null or an object of another type casts to null, and the result is false.
        val otherSugarNotification = (other as? SugarNotification)
        // Each !! runs only after both sides were checked non-null, so it cannot throw.
        return ((bigmessage != null && otherSugarNotification?.bigmessage != null).not() || (bigmessage!!.equals(otherSugarNotification?.bigmessage))) &&
                ((image != null && otherSugarNotification?.image != null).not() || (image!!.equals(otherSugarNotification?.image))) &&
                ((isexternal != null && otherSugarNotification?.isexternal != null).not() || (isexternal!!.equals(otherSugarNotification?.isexternal))) &&
                ((body != null && otherSugarNotification?.body != null).not() || (body!!.equals(otherSugarNotification?.body))) &&
                ((nav_url != null && otherSugarNotification?.nav_url != null).not() || (nav_url!!.equals(otherSugarNotification?.nav_url))) &&
                ((title != null && otherSugarNotification?.title != null).not() || (title!!.equals(otherSugarNotification?.title))) &&
                (otherSugarNotification != null && sound == otherSugarNotification.sound)
    }

    /**
     * Only sound is hashed, counting a null as 0: equals lets a missing field match any value and
     * ignores time, so sound is the one field that equal notifications always share.
     */
    override fun hashCode(): Int {
        return sound?.hashCode() ?: 0
    }

    /**
     * The eight strings are read in the order writeToParcel writes them. Reordering one side
     * corrupts every field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * The write order here is the contract for the Parcel constructor; a null string is written
     * and read back as null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bigmessage)
        parcel.writeString(image)
        parcel.writeString(isexternal)
        parcel.writeString(body)
        parcel.writeString(nav_url)
        parcel.writeString(title)
        parcel.writeString(sound)
        parcel.writeString(time)
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SugarNotification> {
        override fun createFromParcel(parcel: Parcel): SugarNotification {
            return SugarNotification(parcel)
        }

        /**
         * Every slot starts as null until the framework fills it.
         */
        override fun newArray(size: Int): Array<SugarNotification?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "SugarNotification(bigmessage=$bigmessage, image=$image, isexternal=$isexternal, body=$body, nav_url=$nav_url, title=$title, sound=$sound, time=$time)"
    }


}
