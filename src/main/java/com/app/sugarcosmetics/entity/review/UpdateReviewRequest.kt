/*
 * Carries the fields for a review update: two ids, a variant list, an Int rating, title,
 * description and two string lists, url and base64. It parcels them with the same flag-then-value
 * layout as Rows. The Parcel constructor reads in exactly the order writeToParcel writes. Every
 * field defaults to null, so a caller can set only the ones it needs.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.product.Variant
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class UpdateReviewRequest(
    var review_id: Long? = null,
    var product_id: Long? = null,
    var variant_id: ArrayList<Variant>? = null,
    var rating: Int? = null,
    var title: String? = null,
    var description: String? = null,
    var url: ArrayList<String>? = null,
    var base64: ArrayList<String>? = null
) : SugarRequest() {
    /**
     * takeIf keeps the flag only when it is nonzero, and run then reads the value. A 0 flag makes
     * the whole expression null without reading anything further.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readLong() },
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readLong() },
        if (parcel.readInt() != 0) {
            // Variants are stored as a count followed by each variant's own parcel data
            val size = parcel.readInt()
            ArrayList<Variant>(size).apply {
                repeat(size) { add(Variant.CREATOR.createFromParcel(parcel) as Variant) }
            }
        } else null,
        parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt()!=0)parcel.createStringArrayList() else null,
        if(parcel.readInt()!=0)parcel.createStringArrayList() else null
        )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied to a local because review_id is a var property, which Kotlin will not smart-cast
        // to non-null. The next three fields are handled the same way.
        val reviewId = review_id
        if (reviewId != null) {
            parcel.writeInt(1)
            parcel.writeLong(reviewId)
        } else
            parcel.writeInt(0)
        val productId = product_id
        if (productId != null) {
            parcel.writeInt(1)
            parcel.writeLong(productId)
        } else
            parcel.writeInt(0)
        val variants = variant_id
        if (variants != null) {
            parcel.writeInt(1)
            // The count is written before the items so the reader knows how many Variant entries
            // to read.
            parcel.writeInt(variants.size)
            for (variant in variants) {
                variant.writeToParcel(parcel, 0)
            }
        } else
            parcel.writeInt(0)
        val ratingValue = rating
        if (ratingValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(ratingValue)
        } else
            parcel.writeInt(0)
        parcel.writeString(title)
        parcel.writeString(description)
        // url and base64 each get their own flag, so either can be null on its own. The reader
        // checks the two flags in this same order.
        if (url != null) {
            parcel.writeInt(1)
            parcel.writeStringList(url)
        } else
            parcel.writeInt(0)
        if (base64 != null) {
            parcel.writeInt(1)
            parcel.writeStringList(base64)
        } else
            parcel.writeInt(0)
    }

    /**
     * Rebuilds requests through the Parcel constructor. newArray gives an array of nulls of the
     * requested size.
     */
    companion object CREATOR : Parcelable.Creator<UpdateReviewRequest> {
        override fun createFromParcel(parcel: Parcel): UpdateReviewRequest {
            return UpdateReviewRequest(parcel)
        }

        override fun newArray(size: Int): Array<UpdateReviewRequest?> {
            return arrayOfNulls(size)
        }
    }

}
