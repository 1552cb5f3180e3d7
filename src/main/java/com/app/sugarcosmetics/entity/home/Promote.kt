/*
 * Promote holds a product list and title, but its parcel form carries only a marker int, so
 * neither field survives parcelling and a read-back Promote has both null.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcel
import android.os.Parcelable

class Promote(): Parcelable {
    var products : ArrayList<Product>?= null
    var title : String ?=null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Promote> = object :
            Parcelable.Creator<Promote> {
            override fun createFromParcel(`in`: Parcel): Promote? {
                // writeToParcel always writes 1, so this yields a new empty Promote for data it
                // wrote.
                return if(`in`.readInt() != 0){Promote()} else {null}
            }

            override fun newArray(size: Int): Array<Promote?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun toString(): String {
        return "Promote(products=$products, title='$title')"
    }
}
