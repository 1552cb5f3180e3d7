/*
 * Review summary that can be sent through an Android Parcel. writeToParcel writes count, rows,
 * customerReview and avgRating in that order, each behind a presence flag. The Parcel constructor
 * reads them back in the same order, so the two must change together.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable

data class ApprovedReviewResbody (
	val count: Int?,
	val rows: ArrayList<Rows>?,
	var customerReview: CustomerReview?,
	var avgRating: Double?
): Parcelable {
	// Each nullable value is preceded by a 1/0 presence flag
	constructor(parcel: Parcel) : this(
		if (parcel.readInt() != 0) parcel.readInt() else null,
		if (parcel.readInt() != 0) {
			// A present list writes its size next. For example, two rows give the ints 1 and 2,
			// then each row's data. An empty list gives 1 and 0 and comes back empty rather than
			// null.
			var size = parcel.readInt()
			val list = ArrayList<Rows>(size)
			while (size != 0) {
				list.add(Rows.CREATOR.createFromParcel(parcel) as Rows)
				size--
			}
			list
		} else null,
		if (parcel.readInt() != 0) CustomerReview.CREATOR.createFromParcel(parcel) as CustomerReview else null,
		if (parcel.readInt() != 0) parcel.readDouble() else null) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (count != null) {
			parcel.writeInt(1)
			parcel.writeInt(count)
		} else {
			parcel.writeInt(0)
		}
		if (rows != null) {
			parcel.writeInt(1)
			parcel.writeInt(rows.size)
			for (row in rows) {
				row.writeToParcel(parcel, 0)
			}
		} else {
			parcel.writeInt(0)
		}
		// Copied into a local because a mutable property cannot be smart-cast to non-null.
		val customerReview = this.customerReview
		if (customerReview != null) {
			parcel.writeInt(1)
			customerReview.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
		val avgRating = this.avgRating
		if (avgRating != null) {
			parcel.writeInt(1)
			parcel.writeDouble(avgRating)
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ApprovedReviewResbody> {
		override fun createFromParcel(parcel: Parcel): ApprovedReviewResbody {
			return ApprovedReviewResbody(parcel)
		}

		override fun newArray(size: Int): Array<ApprovedReviewResbody?> {
			return arrayOfNulls(size)
		}
	}
}
