/*
 * Rating bundles an average score, a count, and optional lists of customer reviews and review
 * images, and parcels them by hand. Each nullable field is preceded by a presence flag, and each
 * list is also preceded by its size. This lets the constructor rebuild the object by reading in
 * exactly the order writeToParcel wrote.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.entity.review.ImageWithReview

@Keep
data class Rating(
        val average: Double?,
        val count: Int?,
        val reviews: ArrayList<CustomerReview>?,
        val images: ArrayList<ImageWithReview>?): Parcelable {
    /**
     * A list flag of 0 gives null, not an empty list; a flag of 1 followed by size 0 gives an
     * empty list.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<CustomerReview>(size)
                // Each review is rebuilt by its own CREATOR straight from the shared parcel, so it
                // must consume exactly the values its writeToParcel wrote, or every later field
                // shifts.
                repeat(size) { list.add(CustomerReview.CREATOR.createFromParcel(parcel) as CustomerReview) }
                list
            } else null,
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<ImageWithReview>(size)
                repeat(size) { list.add(ImageWithReview.CREATOR.createFromParcel(parcel) as ImageWithReview) }
                list
            } else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        average?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        count?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        // For two reviews this writes 1, then 2, then each review's own fields in turn.
        reviews?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { review ->
                review.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        images?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { image ->
                image.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Rating> {
        override fun createFromParcel(parcel: Parcel): Rating {
            return Rating(parcel)
        }

        override fun newArray(size: Int): Array<Rating?> {
            return arrayOfNulls(size)
        }
    }
}
