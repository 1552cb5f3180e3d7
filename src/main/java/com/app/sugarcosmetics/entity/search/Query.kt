/*
 * Query holds the optional parameters of a search request and makes them Parcelable, so a whole
 * request can travel through an Android Parcel. writeToParcel writes the properties in declaration
 * order, and the Parcel constructor reads them back in that same order, so adding, removing or
 * reordering a property means changing both sides together. Nullable strings go through
 * writeString and readString directly. Nullable Ints, string lists and nested Parcelable objects
 * are each written after an int flag of 1 when present or 0 when null. CREATOR rebuilds instances
 * through the Parcel constructor.
 */
package com.app.sugarcosmetics.entity.search

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode and copy cover every constructor property, including the
 * nested facet objects and the lists.
 */
data class Query(
    var query: String? = null,
    var fields: ArrayList<String>? = null,
    var textFacets: ArrayList<String>? = null,
    val highlightFields: String? = null,
    var searchFields: ArrayList<String>? = null,
    var filter: String? = null,
    var sort: ArrayList<String>? = null,
    var skip: Int? = null,
    var collection: String? = null,
    var facetCount: Int? = null,
    var count: Int? = null,
    val groupBy: String? = null,
    var groupCount: Int? = null,
    var typoTolerance: Int? = null,
    var textFacetFilters: TextFacetFilters? = null,
    val numericFacets: NumericFacets? =null,
    val numericFacetFilters: NumericFacetFilters? = null,
    val filters: ArrayList<String>? = null,
    val geo: String? = null
) : Parcelable {
    // Each list is stored as a presence flag followed by its size and elements.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let {
            // A zero flag gives null rather than an empty list, so null and empty stay distinct:
            // an empty list was written as flag 1 and size 0.
            if (it != 0) {
                val size = parcel.readInt()
                ArrayList<String>(size).apply {
                        var range = size
                        // The post-decrement test runs the body exactly size times; for size 2 it
                        // checks 2, then 1, and stops at 0.
                        while (range-- != 0) {
                            add(parcel.readString())
                        }
                }
            }
            else null
        },
        parcel.readInt().let {
            // This read must match the textFacets block that writeToParcel writes second.
            if (it != 0) {
                val size = parcel.readInt()
                ArrayList<String>(size).apply {
                    var range = size
                    while (range-- != 0)
                        add(parcel.readString())
                }
            }
            else null
        },
        parcel.readString(),
        parcel.readInt().let {
            if (it != 0) {
                val size = parcel.readInt()
                ArrayList<String>(size).apply {
                    var range = size
                    while (range-- != 0)
                        add(parcel.readString())
                }
            }
            else null
        },
        parcel.readString(),
        parcel.readInt().let {
            if (it != 0) {
                val size = parcel.readInt()
                ArrayList<String>(size).apply {
                    var range = size
                    while (range-- != 0)
                        add(parcel.readString())
                }
            }
            else null
        },
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) TextFacetFilters.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) NumericFacets.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) NumericFacetFilters.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt().let {
            // The filters list is read after the three nested objects because writeToParcel writes
            // it there.
            if (it != 0) {
                val size = parcel.readInt()
                ArrayList<String>(size).apply {
                    var range = size
                    while (range-- != 0)
                        add(parcel.readString())
                }
            }
            else null
        },
        parcel.readString()
        ) {
    }

    /**
     * Each branch here must stay in step with the matching read in the Parcel constructor, or
     * every later value is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(query)
        // For example, fields = ["a", "b"] writes 1, 2, "a", "b", while null fields writes just 0.
        if (fields != null) {
            parcel.writeInt(1)
            parcel.writeInt(fields!!.size)
            for (str in fields!!)
                parcel.writeString(str)
        } else parcel.writeInt(0)
        if (textFacets != null) {
            parcel.writeInt(1)
            parcel.writeInt(textFacets!!.size)
            for (str in textFacets!!)
                parcel.writeString(str)
        } else parcel.writeInt(0)
        parcel.writeString(highlightFields)
        if (searchFields != null) {
            parcel.writeInt(1)
            parcel.writeInt(searchFields!!.size)
            for (str in searchFields!!)
                parcel.writeString(str)
        } else parcel.writeInt(0)
        parcel.writeString(filter)
        if (sort != null) {
            parcel.writeInt(1)
            parcel.writeInt(sort!!.size)
            for (str in sort!!)
                parcel.writeString(str)
        } else parcel.writeInt(0)
        // A skip of 0 is still written as flag 1 then 0, so zero comes back as 0 rather than null.
        if (skip != null) {
            parcel.writeInt(1)
            parcel.writeInt(skip!!)
        } else parcel.writeInt(0)
        parcel.writeString(collection)
        if (facetCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(facetCount!!)
        } else parcel.writeInt(0)
        if (count != null) {
            parcel.writeInt(1)
            parcel.writeInt(count!!)
        } else
            parcel.writeInt(0)
        parcel.writeString(groupBy)
        if (groupCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(groupCount!!)
        } else
            parcel.writeInt(0)
        if (typoTolerance != null) {
            parcel.writeInt(1)
            parcel.writeInt(typoTolerance!!)
        } else
            parcel.writeInt(0)
        // After the presence flag, the nested object writes its own data; the constructor reads it
        // back with TextFacetFilters.CREATOR.
        if (textFacetFilters != null) {
            parcel.writeInt(1)
            textFacetFilters!!.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        if (numericFacets != null) {
            parcel.writeInt(1)
            numericFacets!!.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        if (numericFacetFilters != null) {
            parcel.writeInt(1)
            numericFacetFilters!!.writeToParcel(parcel, 0)
        } else
            parcel.writeInt(0)
        if (filters != null) {
            parcel.writeInt(1)
            parcel.writeInt(filters!!.size)
            for (str in filters!!)
                parcel.writeString(str)
        } else parcel.writeInt(0)
        // geo is written last, and the constructor's final readString consumes it.
        parcel.writeString(geo)
    }

    /**
     * Returning 0 reports no special contents, such as file descriptors, in this object's parcel
     * data.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when it unparcels a Query.
     */
    companion object CREATOR : Parcelable.Creator<Query> {
        override fun createFromParcel(parcel: Parcel): Query {
            return Query(parcel)
        }

        /**
         * Array reads from a Parcel use this to allocate a Query array whose slots start as null.
         */
        override fun newArray(size: Int): Array<Query?> {
            return arrayOfNulls(size)
        }
    }

}
