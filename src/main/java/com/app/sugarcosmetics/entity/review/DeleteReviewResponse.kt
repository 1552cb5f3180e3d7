/*
 * Wraps an optional RatingResbody as a SugarResponse that can also be parceled. Only resbody is
 * written: a presence flag, then RatingResbody's own fields.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class DeleteReviewResponse(
    var resbody: RatingResbody?
):SugarResponse(),Parcelable {
    /**
     * Flag 1 is followed by the nested body's data, and flag 0 stands alone.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (resbody != null) {
            parcel.writeInt(1)
            resbody?.writeToParcel(parcel,0)
        }else{
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeleteReviewResponse> {
        /**
         * On a nonzero flag, reading is handed to RatingResbody.createFromParcel, which must
         * consume exactly what its writeToParcel produced.
         */
        override fun createFromParcel(parcel: Parcel): DeleteReviewResponse {

            val resbody : RatingResbody?
            if (parcel.readInt() != 0) {
                resbody = RatingResbody.createFromParcel(parcel)
            }else{
                resbody = null
            }

            return DeleteReviewResponse(resbody)
        }

        override fun newArray(size: Int): Array<DeleteReviewResponse?> {
            return arrayOfNulls(size)
        }
    }

}
