/*
 * Parcelable grouping of a title, an optional list of ChildrensForMethods and an optional id. The
 * list is written as a presence flag, then a count, then each child in turn. The Parcel
 * constructor reads that same sequence back before the id.
 */
package com.app.sugarcosmetics.entity.razorpay

import android.os.Parcel
import android.os.Parcelable

data class Method(var title: String?, var list: ArrayList<ChildrensForMethods>?, var id: Int?):Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() != 0) {
            parcel.readInt().let {
                ArrayList<ChildrensForMethods>(it).apply {
                    repeat(it) { add(ChildrensForMethods.CREATOR.createFromParcel(parcel)) }
                }
            }
        } else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // Copies the mutable property to a local so that the null check smart-casts it.
        val list = this.list
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (methods in list) {
                methods.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(id?.let {
            parcel.writeInt(1)
            it
        } ?: 0)
    }

    companion object CREATOR : Parcelable.Creator<Method> {
        override fun createFromParcel(parcel: Parcel): Method {
            return Method(parcel)
        }

        override fun newArray(size: Int): Array<Method?> {
            return arrayOfNulls(size)
        }
    }


}
