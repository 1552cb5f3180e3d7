/*
 * A menu entry with an optional numeric id, a title and a url, parcelled as the id followed by the
 * two strings.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

data class Menu(
    var id: Int?,
    var title: String?,
    var url: String?
): Parcelable {
    /**
     * The id takes one int when null and two otherwise: null writes [0] and id 7 writes [1, 7].
     * This constructor reads the flag first and only then the value.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag precedes the id; null writes only the flag 0
        val menuId = id
        if (menuId != null) {
            parcel.writeInt(1)
            parcel.writeInt(menuId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Menu> {
        override fun createFromParcel(parcel: Parcel): Menu {
            return Menu(parcel)
        }

        override fun newArray(size: Int): Array<Menu?> {
            return arrayOfNulls(size)
        }
    }
}
