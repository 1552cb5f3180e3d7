/*
 * Wraps one optional CustomerReview for parceling. writeToParcel emits 1 followed by the review's
 * own fields, or a lone 0. CREATOR.createFromParcel reads the flag and hands the rest of the
 * parcel to CustomerReview.CREATOR.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.review.CustomerReview

data class CustomerRatingResBody(
    var customerReview: CustomerReview? = null

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then the review itself
        val customerReview = this.customerReview
        if (customerReview != null) {
            parcel.writeInt(1)
            customerReview.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerRatingResBody> {
        override fun createFromParcel(parcel: Parcel): CustomerRatingResBody {
            // A nonzero flag means the review's fields follow at the current read position, while
            // a 0 yields a null review.
            return CustomerRatingResBody(
                if (parcel.readInt() != 0) CustomerReview.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<CustomerRatingResBody?> {
            return arrayOfNulls(size)
        }
    }
}
