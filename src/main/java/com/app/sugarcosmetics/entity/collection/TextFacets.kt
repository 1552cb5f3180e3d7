/*
 * Holds seven nullable string lists of facet values, with the same property layout as
 * SelectedTextFacets, and implements Parcelable by hand. writeToParcel writes each list in
 * declaration order. Creator.createFromParcel, reached through the static CREATOR field, reads
 * them back in that order and passes them positionally to the constructor. Only the order
 * identifies each list, so any change to the properties must be mirrored in both methods.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * A property left at its null default is sent as a single 0 int and rebuilt as null. An empty list
 * is sent as 1, 0 and rebuilt as an empty list.
 */
data class TextFacets(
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
        // Example: feature = ["Vegan"] with every other list null writes 0, then 1, 1, "Vegan",
        // then five 0 flags, nine values in all.
        if (this.product_type != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.product_type.size)
            for (i in product_type) {
                // writeString takes a nullable String, so null items are stored and read back as
                // null in the same slot.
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
            // These four properties are vars, which blocks smart casts after the null check, so !!
            // dereferences them for the size and the loop.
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
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TextFacets> {
        override fun createFromParcel(parcel: Parcel): TextFacets {
            // The arguments are evaluated left to right, matching the write order, so each readInt
            // here pairs with the flag written for the same property.
            return TextFacets(
                if (parcel.readInt() != 0) {
                    // This count exists in the stream only when the preceding flag was 1; reading
                    // it unconditionally would shift every later value.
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
                    // Each block declares its own finish_size, so the name here refers to the
                    // availability count.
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
         * Supplies a null-filled array of the given length for Parcel code that unpacks arrays of
         * TextFacets.
         */
        override fun newArray(size: Int): Array<TextFacets?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextFacets> = TextFacets.Creator()
    }
}
