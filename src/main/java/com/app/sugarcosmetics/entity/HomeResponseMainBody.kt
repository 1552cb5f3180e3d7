/*
 * Wraps a required HomeScreenResponse as a parcelable SugarResponse and leaves its whole parcel
 * form to that object.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class HomeResponseMainBody(
    var resbody: HomeScreenResponse
) : SugarResponse(), Parcelable {
    /**
     * HomeScreenResponse.CREATOR returns null when the marker int it reads is 0, and the !! turns
     * that case into a NullPointerException. The parcel must therefore hold a marker written by
     * HomeScreenResponse.writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        HomeScreenResponse.CREATOR.createFromParcel(parcel)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        resbody.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeResponseMainBody> {
        override fun createFromParcel(parcel: Parcel): HomeResponseMainBody {
            return HomeResponseMainBody(parcel)
        }

        override fun newArray(size: Int): Array<HomeResponseMainBody?> {
            return arrayOfNulls(size)
        }
    }
}
