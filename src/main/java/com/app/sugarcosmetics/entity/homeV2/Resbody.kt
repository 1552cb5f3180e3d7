/*
 * Wraps a nullable list of Section records and a separate count, and moves both through an Android
 * Parcel, handing each section to Section's own writeToParcel and CREATOR.
 */
package com.app.sugarcosmetics.entity.homeV2

import android.os.Parcel
import android.os.Parcelable

data class Resbody(
    val sections: ArrayList<Section?>?,
    val totalSectionCount: Int?
) : Parcelable {
    // Nullable values and list items are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // The size written before the items tells the reader how many flag-plus-section
            // entries follow; a null list has no size at all.
            val size = parcel.readInt()
            val list = ArrayList<Section?>(size)
            repeat(size) {
                list.add(if (parcel.readInt() != 0) Section.CREATOR.createFromParcel(parcel) else null)
            }
            list
        } else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    /**
     * Layout example: sections = [A, null] and totalSectionCount = 3 writes 1, 2, 1, A's fields,
     * 0, then 1, 3. An empty list writes 1, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sections != null) {
            parcel.writeInt(1)
            parcel.writeInt(sections.size)
            for (section in sections) {
                if (section != null) {
                    parcel.writeInt(1)
                    section.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        if (totalSectionCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(totalSectionCount)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Resbody> {
        override fun createFromParcel(parcel: Parcel): Resbody {
            return Resbody(parcel)
        }

        override fun newArray(size: Int): Array<Resbody?> {
            return arrayOfNulls(size)
        }
    }
}
