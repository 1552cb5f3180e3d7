/*
 * Carries seven optional lists of selected facet strings and lets Android flatten them into a
 * Parcel and rebuild them. writeToParcel emits the lists in declaration order. The nested Creator,
 * published through the static CREATOR field, reads them back in that same order and hands them
 * positionally to the constructor. The stream holds no field names, so adding, removing or
 * reordering a property means editing both sequences together, or every later list is read from
 * the wrong position.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * All properties default to null, and a null list travels as a bare 0 flag, so it comes back null
 * rather than empty.
 */
data class SelectedTextFacets(
    val product_type: ArrayList<String?>? = null,
    val feature: ArrayList<String?>? = null,
    val finish: ArrayList<String?>? = null,
    var availability: ArrayList<String?>? = null,
    var product_formulation: ArrayList<String?>? = null,
    var product_shade: ArrayList<String?>? = null,
    var product_concern: ArrayList<String?>? = null
) : Parcelable {

    // Each list is written as a presence flag (1/0), followed by its size and items when present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: product_type = ["matte", null] with the rest null writes 1, 2, "matte", null,
        // then six 0 flags. product_type is a val, so the null check smart-casts it and no !! is
        // needed.
        if (this.product_type != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.product_type.size)
            for (i in product_type) {
                // Null elements are written as null strings and come back as null from readString,
                // so the list keeps its nulls and its length.
                parcel.writeString(i)
            }
        } else {
            parcel.writeInt(0)
        }

        if (this.feature != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.feature.size)
            for (i in feature) {
                parcel.writeString(i)
            }
        } else {
            parcel.writeInt(0)
        }

        if (this.finish != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.finish.size)
            for (i in finish) {
                parcel.writeString(i)
            }
        } else {
            parcel.writeInt(0)
        }

        if (this.availability != null) {
            parcel.writeInt(1)
            // availability is a var, so Kotlin will not smart-cast it after the null check, and !!
            // is used to reach size and the items.
            parcel.writeInt(this.availability!!.size)
            for (i in availability!!) {
                parcel.writeString(i)
            }
        } else {
            parcel.writeInt(0)
        }

        if (this.product_formulation != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.product_formulation!!.size)
            for (i in product_formulation!!) {
                parcel.writeString(i)
            }
        } else {
            parcel.writeInt(0)
        }

        if (this.product_shade != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.product_shade!!.size)
            for (i in product_shade!!) {
                parcel.writeString(i)
            }
        } else {
            parcel.writeInt(0)
        }
        if (this.product_concern != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.product_concern!!.size)
            for (i in product_concern!!) {
                parcel.writeString(i)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Zero declares that the flattened contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SelectedTextFacets> {
        override fun createFromParcel(parcel: Parcel): SelectedTextFacets {
            // Kotlin evaluates constructor arguments left to right, so each if block consumes its
            // flag and items in exactly the order writeToParcel produced them.
            return SelectedTextFacets(
                if (parcel.readInt() != 0) {
                    // The size is read only after a nonzero flag. An empty list was written as 1
                    // then 0, so it is rebuilt as an empty ArrayList rather than null.
                    val product_type_size = parcel.readInt()
                    val product_type = ArrayList<String?>(product_type_size)
                    for (i in 0 until product_type_size) {
                        product_type.add(parcel.readString())
                    }
                    product_type
                } else null,
                if (parcel.readInt() != 0) {
                    val feature_size = parcel.readInt()
                    val feature = ArrayList<String?>(feature_size)
                    for (i in 0 until feature_size) {
                        feature.add(parcel.readString())
                    }
                    feature
                } else null,
                if (parcel.readInt() != 0) {
                    val finish_size = parcel.readInt()
                    val finish = ArrayList<String?>(finish_size)
                    for (i in 0 until finish_size) {
                        finish.add(parcel.readString())
                    }
                    finish
                } else null,
                if (parcel.readInt() != 0) {
                    // finish_size is local to this block only; here it holds the availability
                    // count, not the finish count read earlier.
                    val finish_size = parcel.readInt()
                    val availability = ArrayList<String?>(finish_size)
                    for (i in 0 until finish_size) {
                        availability.add(parcel.readString())
                    }
                    availability
                } else null,
                if (parcel.readInt() != 0) {
                    val finish_size = parcel.readInt()
                    val product_formulation = ArrayList<String?>(finish_size)
                    for (i in 0 until finish_size) {
                        product_formulation.add(parcel.readString())
                    }
                    product_formulation
                } else null,
                if (parcel.readInt() != 0) {
                    val finish_size = parcel.readInt()
                    val product_shade = ArrayList<String?>(finish_size)
                    for (i in 0 until finish_size) {
                        product_shade.add(parcel.readString())
                    }
                    product_shade
                } else null,

                if (parcel.readInt() != 0) {
                    val finish_size = parcel.readInt()
                    val product_concern = ArrayList<String?>(finish_size)
                    for (i in 0 until finish_size) {
                        product_concern.add(parcel.readString())
                    }
                    product_concern
                } else null
            )
        }

        /**
         * Returns an array of the requested length filled with nulls.
         */
        override fun newArray(size: Int): Array<SelectedTextFacets?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedTextFacets> = SelectedTextFacets.Creator()
    }
}
