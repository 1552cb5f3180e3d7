/*
 * Carries the fields of a review submission as a SugarRequest and flattens them into a Parcel and
 * back. The Parcel constructor and writeToParcel must visit the fields in the same order, with the
 * same presence flags. Adding, removing or reordering a field means changing both in step, or
 * every later read shifts onto the wrong bytes.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.product.Variant
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class ReviewRequest (
    var product_id: Long? = null,
    var variant_id: ArrayList<Variant>? = null,
    var rating: Int? = null,
    var description: String? = null,
    var title: String? = null,
    var base64: ArrayList<String>? = null,
    var first_name: String? = null,
    var last_name: String? = null
): SugarRequest(), Parcelable {
    /**
     * Nullable numbers and lists read a flag first and read the value only when the flag is
     * nonzero. Strings take no flag because readString itself can yield null.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong()  else null,
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<Variant>(size)
            // Each variant is rebuilt from the same Parcel, so Variant's own read order must match
            // its writeToParcel. A size of 2 reads two variants back to back.
            repeat(size) { list.add(Variant.CREATOR.createFromParcel(parcel) as Variant) }
            list
        } else null,
        if (parcel.readInt() != 0) parcel.readInt()  else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.createStringArrayList()  else null,
        parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
                    // nullable values and lists are preceded by a presence flag
                    parcel.writeInt(if (this.product_id != null) 1 else 0)
                    product_id?.let { parcel.writeLong(it) }

                    parcel.writeInt(if (this.variant_id != null) 1 else 0)
                   variant_id?.let {
                        var list = it
                        // The count goes ahead of the elements so the reader knows how many
                        // variants to rebuild before reading rating.
                        parcel.writeInt(list!!.size)

                        for (variant:Variant in  list){
                            variant.writeToParcel(parcel,0)
                        }

                    }

                    parcel.writeInt(if (this.rating != null) 1 else 0)
                    rating?.let { parcel.writeInt(it) }

                    parcel.writeString(this.description)

                    parcel.writeString(this.title)

                    parcel.writeInt(if (this.base64 != null) 1 else 0)
                    // The list is written only after a flag of 1, which matches the flagged
                    // createStringArrayList call on the read side.
                    base64?.let { parcel.writeStringList(it) }

                    parcel.writeString(this.first_name)

                    parcel.writeString(this.last_name)
    }

    companion object CREATOR : Parcelable.Creator<ReviewRequest> {
        override fun createFromParcel(parcel: Parcel): ReviewRequest {
            return ReviewRequest(parcel)
        }

        override fun newArray(size: Int): Array<ReviewRequest?> {
            return arrayOfNulls(size)
        }
    }
}
