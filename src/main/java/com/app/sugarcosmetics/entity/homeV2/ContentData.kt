/*
 * Holds one content record of numeric ids and flags, text, dates and an optional nested Product,
 * and copies it into and out of an Android Parcel. The secondary constructor and writeToParcel
 * walk the twelve fields in the same fixed order, so the reader consumes exactly what the writer
 * produced. Section stores lists of these records and calls writeToParcel and CREATOR for each
 * non-null item.
 */
package com.app.sugarcosmetics.entity.homeV2

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Product

data class ContentData(
    val contentType: Int?,
    val createdAt: String?,
    val id: Int?,
    val isEnabled: Int?,
    val mediaText: String?,
    val mediaUrl: String?,
    val product_json: Product?,
    var redirectUrl: String?,
    val sectionId: Int?,
    val sequence: Int?,
    val startDate: String?,
    var webViewTitle: String?,
) : Parcelable {
    // Nullable non-string values are preceded by a presence flag (1 = present, 0 = null)
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) Product.CREATOR.createFromParcel(parcel) as Product else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Field order here must match the secondary constructor exactly, because adding, removing or
     * reordering a field on one side only shifts every later read. For example, contentType = 5
     * writes 1 then 5, while a null contentType writes just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (contentType != null) {
            parcel.writeInt(1)
            parcel.writeInt(contentType)
        } else {
            parcel.writeInt(0)
        }
        // Strings get no flag because writeString records null itself and readString returns it.
        parcel.writeString(createdAt)
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        if (isEnabled != null) {
            parcel.writeInt(1)
            parcel.writeInt(isEnabled)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(mediaText)
        parcel.writeString(mediaUrl)
        // The Product writes its own fields after the flag, so its reader must consume all of them
        // before redirectUrl is read.
        if (product_json != null) {
            parcel.writeInt(1)
            product_json.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(redirectUrl)
        if (sectionId != null) {
            parcel.writeInt(1)
            parcel.writeInt(sectionId)
        } else {
            parcel.writeInt(0)
        }
        if (sequence != null) {
            parcel.writeInt(1)
            parcel.writeInt(sequence)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(startDate)
        parcel.writeString(webViewTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentData> {
        override fun createFromParcel(parcel: Parcel): ContentData {
            return ContentData(parcel)
        }

        override fun newArray(size: Int): Array<ContentData?> {
            return arrayOfNulls(size)
        }
    }


}
