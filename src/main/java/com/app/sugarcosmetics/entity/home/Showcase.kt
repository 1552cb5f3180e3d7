/*
 * Showcase holds a banner list and title, but parcelling writes only a marker int, so a Showcase
 * read back from a parcel has null banners and title.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.collection.Banner

class Showcase(): Parcelable {
    var banners : ArrayList<Banner>?= null
    var title : String ?=null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Showcase> = object :
            Parcelable.Creator<Showcase> {
            override fun createFromParcel(`in`: Parcel): Showcase? {
                // A non-zero marker, which writeToParcel always writes, gives a fresh empty
                // Showcase; 0 gives null.
                return if(`in`.readInt() != 0){Showcase()} else {null}
            }

            override fun newArray(size: Int): Array<Showcase?> {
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
        return "Showcase(banners=$banners, title='$title')"
    }
}
