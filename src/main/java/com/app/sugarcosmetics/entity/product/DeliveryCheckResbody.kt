/*
 * Response body with an optional review-enabled flag and an optional list of Variant items, made
 * Parcelable. The Boolean goes out as ints: null writes 0, true writes 1 then 1, false writes 1
 * then 0.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

data class DeliveryCheckResbody(
    var isReviewEnabled:Boolean?,
    var variants: ArrayList<Variant>?
):Parcelable {
    // The pincode check answers in this shape too; it is not parcelled.
    var deliverable: Boolean? = null

    // Each nullable field is written as a presence flag followed by its contents
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) {
            // The list is rebuilt by reading a count and then decoding that many Variant items, so
            // writeToParcel must write the size before the elements.
            arrayListOf<Variant>().apply {
                repeat(parcel.readInt()) {
                    add(Variant.createFromParcel(parcel))
                }
            }
        } else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (isReviewEnabled!=null){
            parcel.writeInt(1)
            parcel.writeInt(if(isReviewEnabled!!) 1 else 0)
        }else{
            parcel.writeInt(0)
        }
        if (variants!=null){
            parcel.writeInt(1)
            // A two-item list writes 1, 2, then each variant's contents; an empty list writes 1, 0
            // and reads back as empty rather than null.
            parcel.writeInt(variants!!.size)
            variants!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        }else{
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeliveryCheckResbody> {
        override fun createFromParcel(parcel: Parcel): DeliveryCheckResbody {
            return DeliveryCheckResbody(parcel)
        }

        override fun newArray(size: Int): Array<DeliveryCheckResbody?> {
            return arrayOfNulls(size)
        }
    }
}
