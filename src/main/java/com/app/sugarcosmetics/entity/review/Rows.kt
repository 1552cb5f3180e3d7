/*
 * Holds one review record and moves it through Android Parcels. writeToParcel and the Parcel
 * constructor share one field order. Each nullable number, list or boolean is preceded by an int
 * flag, which is 1 when the value is present and 0 when it is null. Strings go straight through
 * writeString and readString. CREATOR rebuilds instances by calling the Parcel constructor.
 */
package com.app.sugarcosmetics.entity.review

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.product.Variant

data class Rows (
    val review_id : Long?,
    val customer_id : Long?,
    var first_name : String?,
    var last_name : String?,
    val product_id : Long?,
    val variant_id : ArrayList<Variant>?,
    val sku : Long?,
    val rating : Float?,
    val title : String?,
    var description : String?,
    var imageURL : ArrayList<String>?,
    val display_rating : String?,
    val review_exists : Boolean?,
    val createdAt : String?,
    val updatedAt : String?
): Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them. When a flag reads as 0, nothing
     * more is read for that field, so moving or dropping a step on either side misaligns every
     * later field.
     */
    constructor(parcel: Parcel) : this(
        if(parcel.readInt()!=0)parcel.readLong() else null,
        if(parcel.readInt()!=0)parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        if(parcel.readInt()!=0)parcel.readLong() else null,
        if (parcel.readInt() != 0) {
            // Variants are stored as a count followed by each variant's own parcel data
            val size = parcel.readInt()
            // The list is presized to the count read just before it. A count of 0 gives an empty
            // list rather than null, because null is marked only by the outer 0 flag.
            ArrayList<Variant>(size).apply {
                repeat(size) { add(Variant.CREATOR.createFromParcel(parcel) as Variant) }
            }
        } else null,
        if(parcel.readInt()!=0)parcel.readLong() else null,
        if(parcel.readInt()!=0)parcel.readFloat() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.createStringArrayList() else null,
        parcel.readString(),
        if(parcel.readInt()!=0)parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For review_id = 42 this writes 1 and then 42. For null it writes only 0, which matches
        // the reader's branch that skips readLong.
        if(review_id!=null)
        {
            parcel.writeInt(1)
            parcel.writeLong(review_id)
        }
        else
            parcel.writeInt(0)
        if(customer_id!=null)
        {
            parcel.writeInt(1)
            parcel.writeLong(customer_id)
        }
        else
            parcel.writeInt(0)
        parcel.writeString(first_name)
        parcel.writeString(last_name)
        if(product_id!=null)
        {
            parcel.writeInt(1)
            parcel.writeLong(product_id)
        }
        else
            parcel.writeInt(0)
        // A list of two variants is written as 1, then 2, then each variant's own data in list
        // order. An empty list writes 1 and then 0.
        if(variant_id!=null)
        {
            parcel.writeInt(1)
            parcel.writeInt(variant_id.size)
            for (variant in variant_id) {
                variant.writeToParcel(parcel, 0)
            }
        }
        else
            parcel.writeInt(0)
        if(sku!=null)
        {
            parcel.writeInt(1)
            parcel.writeLong(sku)
        }
        else
            parcel.writeInt(0)
        if(rating!=null)
        {
            parcel.writeInt(1)
            parcel.writeFloat(rating)
        }
        else
            parcel.writeInt(0)
        parcel.writeString(title)
        parcel.writeString(description)
        // The flag keeps a null list apart from an empty one when read back, since
        // createStringArrayList is called only when the flag is nonzero.
        if(imageURL!=null)
        {
            parcel.writeInt(1)
            parcel.writeStringList(imageURL)
        }
        else
            parcel.writeInt(0)
        parcel.writeString(display_rating)
        // The boolean becomes two ints. Null gives 0, false gives 1 then 0, and true gives 1 then
        // 1. The reader turns a nonzero second int back into true.
        if(review_exists!=null)
        {
            parcel.writeInt(1)
            parcel.writeInt(if (review_exists) 1 else 0)
        }
        else
            parcel.writeInt(0)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
    }

    /**
     * Returns 0, reporting no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }




    /**
     * Named CREATOR so Android finds it as the static field used to rebuild Rows from a Parcel.
     * newArray returns an array of nulls of the given size.
     */
    companion object CREATOR : Parcelable.Creator<Rows> {
        override fun createFromParcel(parcel: Parcel): Rows {
            return Rows(parcel)
        }

        override fun newArray(size: Int): Array<Rows?> {
            return arrayOfNulls(size)
        }
    }

}
