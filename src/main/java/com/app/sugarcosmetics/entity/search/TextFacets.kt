/*
 * Holds three optional lists of facet objects and parcels them in the fixed order product_type,
 * feature, finish. Each element delegates to its own type's writeToParcel and CREATOR. Elements
 * are written back to back with no separators, so reading and writing must keep the same order and
 * element formats.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

data class TextFacets(
    val product_type: ArrayList<Product_type>? = null,
    val feature: ArrayList<Feature>? = null,
    val finish: ArrayList<Finish>? = null

):Parcelable{
    /**
     * Declared in the class body, so it is left out of the generated equals, hashCode, copy and
     * toString, and the parcel layout carries only the three constructor lists.
     */
    var availability : ArrayList<Availability>? = null

    // Each list is stored as a presence flag, then its size, then its elements.
    private constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            ArrayList<Product_type>(size).apply {
                repeat(size) {
                    // Each element reads exactly the bytes its writeToParcel produced, leaving the
                    // parcel at the next element or list flag.
                    add(Product_type.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            ArrayList<Feature>(size).apply {
                repeat(size) {
                    add(Feature.CREATOR.createFromParcel(parcel))
                }
            }
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            ArrayList<Finish>(size).apply {
                repeat(size) {
                    add(Finish.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        product_type?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            // Elements are written inline with flags 0 rather than through writeParcelable, so no
            // class name is stored and the reader must already know the element type.
            it.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        feature?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        finish?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextFacets> {
        override fun createFromParcel(parcel: Parcel): TextFacets {
            return TextFacets(parcel)
        }

        override fun newArray(size: Int): Array<TextFacets?> {
            return arrayOfNulls(size)
        }
    }
}
