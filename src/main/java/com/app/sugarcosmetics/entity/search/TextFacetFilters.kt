/*
 * Holds three optional lists of selected text values for search filters and moves them across
 * Android Parcels. writeToParcel writes the lists in the fixed order product_type, feature,
 * finish. The private Parcel constructor, reached through CREATOR.createFromParcel, reads them
 * back in that same order, so both sides must change together.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

data class TextFacetFilters(
    var product_type: ArrayList<String>? = null,
    var feature: ArrayList<String>? = null,
    var finish: ArrayList<String>? = null

) : Parcelable {
    // Each list is stored as a presence flag, then its size, then its elements.
    private constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let {
            // A zero flag gives null for the whole list, so null and empty stay distinct: an empty
            // list is written as 1 then 0 and reads back as an empty ArrayList.
            val size = parcel.readInt()
            ArrayList<String>(size).apply {
                repeat(size) {
                    // The cast lets readString's nullable result be added, so a null element
                    // written by writeString reads back as null.
                    @Suppress("UNCHECKED_CAST")
                    (this as ArrayList<String?>).add(parcel.readString())
                }
            }
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            ArrayList<String>(size).apply {
                repeat(size) {
                    @Suppress("UNCHECKED_CAST")
                    (this as ArrayList<String?>).add(parcel.readString())
                }
            }
        },
        parcel.readInt().takeIf { it != 0 }?.let {
            val size = parcel.readInt()
            ArrayList<String>(size).apply {
                repeat(size) {
                    @Suppress("UNCHECKED_CAST")
                    (this as ArrayList<String?>).add(parcel.readString())
                }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, product_type = ["lipstick"] writes 1, 1, "lipstick", and a null list writes
        // only 0. The ?: branch runs only for null, because let otherwise returns forEach's
        // non-null Unit.
        product_type?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { parcel.writeString(it) }
        } ?: parcel.writeInt(0)
        feature?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { parcel.writeString(it) }
        } ?: parcel.writeInt(0)
        finish?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { parcel.writeString(it) }
        } ?: parcel.writeInt(0)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextFacetFilters> {
        override fun createFromParcel(parcel: Parcel): TextFacetFilters {
            return TextFacetFilters(parcel)
        }

        override fun newArray(size: Int): Array<TextFacetFilters?> {
            return arrayOfNulls(size)
        }
    }
}
