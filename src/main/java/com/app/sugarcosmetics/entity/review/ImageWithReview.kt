/*
 * Carries one review image together with the reviewer's name, rating and review text, and parcels
 * it by hand. Strings are written directly. The nullable rating is preceded by a 1 or 0 presence
 * flag.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable

data class ImageWithReview(
    var first_name: String?,
    var last_name: String?,
    var rating: Float?,
    var img: String?,
    var title: String?,
    var description: String?
):Parcelable{
    /**
     * Write order is first name, last name, rating flag and value, image, title, description.
     * createFromParcel depends on this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        if (rating != null) {
            parcel.writeInt(1)
            parcel.writeFloat(rating!!.toFloat())
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(img)
        parcel.writeString(title)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageWithReview> {
        override fun createFromParcel(parcel: Parcel): ImageWithReview {
            // Kotlin evaluates constructor arguments left to right, so the inline reads consume
            // the parcel in the same order writeToParcel used. The rating's flag is read before
            // its optional float.
            return ImageWithReview(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    parcel.readFloat()
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<ImageWithReview?> {
            return arrayOfNulls(size)
        }
    }

}
