/*
 * Holds one customer's review of a product and copies it by hand into and out of an Android Parcel
 * so it can pass between components. writeToParcel writes the fields in declaration order, and
 * CREATOR.createFromParcel reads them back in that same order, so the two must change together.
 * Nullable numbers, the Boolean and the lists are written after an int presence flag. Strings go
 * straight through writeString. Each Variant in the list is written with its own writeToParcel and
 * read back with Variant.createFromParcel.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.product.Variant

data class CustomerReview(
    val review_id: Long?,
    val customer_id: Long?,
    var first_name: String?,
    var last_name: String?,
    val product_id: Long?,
    val variant_id: ArrayList<Variant>?,
    val sku: Long?,
    val rating: Float?,
    var title: String?,
    var description: String?,
    var imageURL: ArrayList<String>?,
    val display_rating: String?,
    val review_exists: Boolean?,
    val createdAt: String?,
    val updatedAt: String?
    )
:Parcelable{
    /**
     * Any field added, removed or reordered here must be mirrored in createFromParcel, or every
     * read after it picks up the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag of 1 means a value follows and 0 means null with nothing after it, so a null
        // review_id writes one int and a present one writes an int and a long.
        if (review_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(review_id)
        }else{
            parcel.writeInt(0)
        }
        if (customer_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(customer_id)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        if (product_id != null) {
            parcel.writeInt(1)
            parcel.writeLong(product_id)
        }else{
            parcel.writeInt(0)
        }
        // The list is written as flag, size, then each element's own fields. Two variants give 1,
        // 2, variant0, variant1. An empty list gives 1, 0, so it reads back as empty rather than
        // null.
        if (variant_id != null) {
            parcel.writeInt(1)
            val writeNum = variant_id.size
            parcel.writeInt(writeNum)
            for (i in 0 until writeNum){
                variant_id[i].writeToParcel(parcel,0)
            }
        }else{
            parcel.writeInt(0)
        }
        if (sku != null) {
            parcel.writeInt(1)
            parcel.writeLong(sku)
        }else{
            parcel.writeInt(0)
        }
        if (rating != null) {
            parcel.writeInt(1)
            parcel.writeFloat(rating)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(description)
        // URLs use the same flag and size prefix as the variant list, with each entry written by
        // writeString.
        if (imageURL != null) {
            parcel.writeInt(1)
            val writeNum = imageURL!!.size
            parcel.writeInt(writeNum)
            for (i in 0 until writeNum){
                parcel.writeString(imageURL!![i])
            }
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(display_rating)
        // Three states are kept. Null writes 0, true writes 1 then 1, and false writes 1 then 0.
        if (review_exists != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (review_exists) 1 else 0)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
    }

    /**
     * Zero says the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Rebuilds a review by reading the parcel in exactly the order writeToParcel wrote it.
     */
    companion object CREATOR : Parcelable.Creator<CustomerReview> {
        override fun createFromParcel(parcel: Parcel): CustomerReview {
            val reviewId : Long?
            if (parcel.readInt() != 0) {
                reviewId = parcel.readLong()
            }else{
                reviewId = null
            }

            val customer_id : Long?
            if (parcel.readInt() != 0) {
                customer_id = parcel.readLong()
            }else{
                customer_id = null
            }

            val first_name : String?
            first_name = parcel.readString()

            val last_name : String?
            last_name = parcel.readString()

            val product_id : Long?
            if (parcel.readInt() != 0) {
                product_id = parcel.readLong()
            }else{
                product_id = null
            }

            val variant_id : ArrayList<Variant>?
            if (parcel.readInt() != 0) {
                val numWrite: Int = parcel.readInt()
                // The list is presized to the stored count, and each Variant.createFromParcel call
                // must consume exactly one variant's fields so the next read lines up.
                variant_id = ArrayList(numWrite)
                for (i in 0 until numWrite){
                    variant_id.add(Variant.createFromParcel(parcel))
                }
            }else{
                variant_id = null
            }

            val sku : Long?
            if (parcel.readInt() != 0) {
                sku = parcel.readLong()
            }else{
                sku = null
            }

            val rating : Float?
            if (parcel.readInt() != 0) {
                rating = parcel.readFloat()
            }else{
                rating = null
            }

            val title : String?
            title = parcel.readString()

            val description : String?
            description = parcel.readString()

            val imageURL : ArrayList<String>?
            if (parcel.readInt() != 0) {
                val numWrite: Int = parcel.readInt()
                imageURL = ArrayList<String>(numWrite)
                for (i in 0 until numWrite){
                    // entries are added as read, null ones included
                    @Suppress("UNCHECKED_CAST")
                    (imageURL as MutableList<String?>).add(parcel.readString())
                }
            }else{
                imageURL = null
            }

            val display_rating : String?
            display_rating = parcel.readString()

            val review_exists : Boolean?
            if (parcel.readInt() != 0) {
                // The second int holds the value, and any nonzero value reads as true.
                review_exists = parcel.readInt() != 0
            }else{
                review_exists = null
            }

            val createdAt : String?
            createdAt = parcel.readString()

            val updatedAt : String?
            updatedAt = parcel.readString()

            // Arguments follow the constructor's parameter order, which is also the read order.
            return CustomerReview(reviewId,customer_id,first_name,last_name,product_id,
                variant_id,sku,rating,title,description,imageURL,display_rating,review_exists,
                createdAt,updatedAt)
        }

        /**
         * Gives a null-filled array of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<CustomerReview?> {
            return arrayOfNulls(size)
        }
    }




}
