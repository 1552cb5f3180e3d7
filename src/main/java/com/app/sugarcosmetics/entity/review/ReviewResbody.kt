/*
 * Holds one review's fields (ids, author names, text, variants and rating) and flattens them into
 * a Parcel and back. The Parcel constructor must read exactly the sequence writeToParcel writes,
 * so the two change together or every later field misaligns.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.product.Variant

data class ReviewResbody(
		val review_id : Long? ,
		val customer_id : Long? ,
		val first_name : String? ,
		val last_name : String? ,
		val title : String? ,
		val product_id : Long? ,
		val description : String? ,
		val variant_id : ArrayList<Variant>? ,
		val variant_name : String? ,
		val rating : Float? ,
		val display_rating : String? ,
		val review_exists : Boolean?) : Parcelable{
	/**
	 * Reads in this order: review_id, customer_id, first_name, last_name, title, product_id,
	 * description, variants, variant_name, rating, display_rating, review_exists. Every Long,
	 * Float, Boolean and list reads a flag before its value.
	 */
	constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong()  else null,
        if (parcel.readInt() != 0) parcel.readLong()  else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
		if (parcel.readInt() != 0) parcel.readLong()  else null,
        parcel.readString(),
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            val list = ArrayList<Variant>(size)
            repeat(size) { list.add(Variant.CREATOR.createFromParcel(parcel) as Variant) }
            list
        } else null,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readFloat()  else null,
        parcel.readString(),
		if (parcel.readInt() != 0) parcel.readInt() != 0 else null) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
					// nullable values and lists are preceded by a presence flag
					parcel.writeInt(if (this.review_id != null) 1 else 0)
					review_id?.let { parcel.writeLong(it) }

					parcel.writeInt(if (this.customer_id != null) 1 else 0)
					customer_id?.let { parcel.writeLong(it) }

					parcel.writeString(this.first_name)

					parcel.writeString(this.last_name)

					parcel.writeString(this.title)

					parcel.writeInt(if (this.product_id != null) 1 else 0)
					product_id?.let { parcel.writeLong(it) }

					parcel.writeString(this.description)

					parcel.writeInt(if (this.variant_id != null) 1 else 0)
					variant_id?.let {
						var list = it
						// The count is written before the elements, so the size read in the
						// constructor tells how many Variant records follow.
						parcel.writeInt(list!!.size)

						for (variant:Variant in  list){
							variant.writeToParcel(parcel,0)
						}

					}

					parcel.writeString(this.variant_name)

					parcel.writeInt(if (this.rating != null) 1 else 0)
					// Written with writeFloat so that readFloat on the read side consumes exactly
					// this value.
					rating?.let { parcel.writeFloat(it) }

					parcel.writeString(this.display_rating)

					parcel.writeInt(if (this.review_exists != null) 1 else 0)
					review_exists?.let { parcel.writeInt(if (it){ 1 }else {0}) }
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ReviewResbody> {
		override fun createFromParcel(parcel: Parcel): ReviewResbody {
			return ReviewResbody(parcel)
		}

		override fun newArray(size: Int): Array<ReviewResbody?> {
			return arrayOfNulls(size)
		}
	}

}
