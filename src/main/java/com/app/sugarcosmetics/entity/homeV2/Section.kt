/*
 * Describes one section as a nullable list of ContentData records plus numeric ids, layout and
 * flag values and several strings, and serializes the whole tree to an Android Parcel. Resbody
 * calls writeToParcel and CREATOR for each section, and each section does the same for its
 * ContentData items, so one Parcel carries the nested structure in depth-first order. The
 * constructor and writeToParcel must keep the same field order.
 */
package com.app.sugarcosmetics.entity.homeV2

import android.os.Parcel
import android.os.Parcelable

data class Section(
    val contentData: ArrayList<ContentData?>?,
    val id: Int?,
    val layoutType: Int?,
    val sequence: Int?,
    val title: String?,
    val isTitleEnabled: Int?,
    val backgroundImg: String?,
    val backgroundColor: String?,
    val text: String?,
    val contentType: Int?
) : Parcelable {
    // Nullable non-string values and list items are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) {
            // Reading the size first tells the loop how many entries to read; each entry is a flag
            // followed, when it is 1, by a full ContentData.
            val size = parcel.readInt()
            val list = ArrayList<ContentData?>(size)
            repeat(size) {
                list.add(if (parcel.readInt() != 0) ContentData.CREATOR.createFromParcel(parcel) else null)
            }
            list
        } else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
    ) {
    }

    /**
     * Example: contentData = [C] with every other field null writes 1, 1, 1, C's fields, then 0
     * for id, layoutType and sequence, a null title, 0 for isTitleEnabled, three null strings and
     * 0 for contentType.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (contentData != null) {
            parcel.writeInt(1)
            parcel.writeInt(contentData.size)
            for (item in contentData) {
                if (item != null) {
                    parcel.writeInt(1)
                    item.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        if (layoutType != null) {
            parcel.writeInt(1)
            parcel.writeInt(layoutType)
        } else {
            parcel.writeInt(0)
        }
        if (sequence != null) {
            parcel.writeInt(1)
            parcel.writeInt(sequence)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        if (isTitleEnabled != null) {
            parcel.writeInt(1)
            parcel.writeInt(isTitleEnabled)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(backgroundImg)
        parcel.writeString(backgroundColor)
        parcel.writeString(text)
        // contentType is read last, so it comes back correctly only if every earlier nested read
        // consumed exactly what was written.
        if (contentType != null) {
            parcel.writeInt(1)
            parcel.writeInt(contentType)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Section> {
        override fun createFromParcel(parcel: Parcel): Section {
            return Section(parcel)
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }
    }
}
