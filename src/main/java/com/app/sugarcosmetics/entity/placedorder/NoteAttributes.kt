/*
 * Holds one name and value pair noted on a placed order, writing both nullable strings to a Parcel
 * and reading them back in the same order.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class NoteAttributes(
        var name: String?,
        var value: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NoteAttributes> {
        override fun createFromParcel(parcel: Parcel): NoteAttributes = NoteAttributes(
                parcel.readString(),
                parcel.readString())
        /**
         * Supplies empty slots sized for an array of these objects read from a Parcel.
         */
        override fun newArray(size: Int): Array<NoteAttributes?> = arrayOfNulls(size)
    }
}
