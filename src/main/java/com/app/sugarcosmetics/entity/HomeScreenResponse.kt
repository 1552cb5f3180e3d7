/*
 * Holds home-screen content (banners, showcase, promote block, categories and cart) as mutable
 * nullable properties, while its Parcelable form carries only a single marker int.
 * createFromParcel turns a non-zero marker into a fresh, empty instance and a zero into null.
 * Parcelling therefore carries over whether an instance exists, but none of its content.
 */
package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.collection.Banner
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.category.Category
import com.app.sugarcosmetics.entity.home.Promote
import com.app.sugarcosmetics.entity.home.Showcase

import java.util.ArrayList

class HomeScreenResponse() : Parcelable {
    var banner: ArrayList<Banner>? = null
    var showcase: Showcase? = null
    var promote: Promote? = null
    /**
     * Private with no accessor in this class, so outside it the categories are seen only through
     * toString.
     */
    private var categories: ArrayList<Category>? = null
    var cart: Cart? = null

    // Only a presence marker is parcelled; the properties are not carried over
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HomeScreenResponse> {
        override fun createFromParcel(parcel: Parcel): HomeScreenResponse? {
            return if (parcel.readInt() != 0) HomeScreenResponse() else null
        }

        override fun newArray(size: Int): Array<HomeScreenResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "HomeScreenResponse(banner=$banner, showcase=$showcase, promote=$promote, categories=$categories, cartObject=$cart)"
    }
}
