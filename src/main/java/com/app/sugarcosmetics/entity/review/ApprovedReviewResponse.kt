/*
 * Review API response made Parcelable by hand. writeToParcel and the Parcel constructor use the
 * same order: resbody, statusForUI, statusId. Each value is preceded by a 1 or 0 flag, and
 * resbody's fields are nested inline using ApprovedReviewResbody's own layout.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.constants.Constants

data class ApprovedReviewResponse(
        val resbody: ApprovedReviewResbody? = null,
        var statusForUI: Constants.Status? = null,
        var statusId : Int? = null
) : Parcelable {
	// Each nullable value is preceded by a 1/0 presence flag
	constructor(parcel: Parcel) : this(
			if (parcel.readInt() != 0) ApprovedReviewResbody.CREATOR.createFromParcel(parcel) else null,
			if (parcel.readInt() != 0) Constants.Status.valueOf(parcel.readString()!!) else null,
			if (parcel.readInt() != 0) parcel.readInt() else null
	) {}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		if (resbody != null) {
			parcel.writeInt(1)
			resbody.writeToParcel(parcel, 0)
		} else {
			parcel.writeInt(0)
		}
		val statusForUI = this.statusForUI
		if (statusForUI != null) {
			parcel.writeInt(1)
			parcel.writeString(statusForUI.name)
		} else {
			parcel.writeInt(0)
		}
		val statusId = this.statusId
		if (statusId != null) {
			parcel.writeInt(1)
			parcel.writeInt(statusId)
		} else {
			parcel.writeInt(0)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ApprovedReviewResponse> {
		override fun createFromParcel(parcel: Parcel): ApprovedReviewResponse {
			return ApprovedReviewResponse(parcel)
		}

		override fun newArray(size: Int): Array<ApprovedReviewResponse?> {
			return arrayOfNulls(size)
		}
	}
}
