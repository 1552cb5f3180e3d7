/*
 * Represents one product entry in a collection listing, bundling identifiers, a nested Product, a
 * Rating, a Tiles value and a selection flag, and parcels it field by field. Nullable numbers and
 * nested objects are preceded by a 1/0 presence flag. tile is always written and read with no
 * flag, and isSelected is stored as an int. The Parcel constructor must take values in exactly the
 * order writeToParcel emits them, including whatever the nested types write for themselves.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.product.Rating

data class Result(
    val id:Long?,
    val handle:String?,
    val collection_handle:String?,
    val product_json:Product?,
    val youtube_id:String?,
    val product_type:String?,
    val product_feature:String?,
    val product_finish:String?,
    val product_price:Int?,
    val product_created_at:String?,
    var isWishlisted:Boolean?,
    var rating: Rating?,
    var tile:Tiles,
    var isSelected:Boolean = true,
            ):Parcelable{
    /**
     * Product and Rating are rebuilt through their own CREATORs from the current parcel position,
     * so each must read exactly what its writeToParcel wrote, or every later field shifts.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if(it != 0) parcel.readLong() else null},
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let {if (it != 0) Product.CREATOR.createFromParcel(parcel) else null },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if(it != 0) parcel.readInt() else null},
        parcel.readString(),
        parcel.readInt().let{ if(it != 0) parcel.readInt() != 0 else null},
        parcel.readInt().let { if(it != 0) Rating.CREATOR.createFromParcel(parcel) else null},
        Tiles.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id?.let{
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(handle)
        parcel.writeString(collection_handle)
        product_json?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        }?:parcel.writeInt(0)
        parcel.writeString(youtube_id)
        parcel.writeString(product_type)
        parcel.writeString(product_feature)
        parcel.writeString(product_finish)
        product_price?.let{
            parcel.writeInt(1)
            parcel.writeInt(it)
        }?:parcel.writeInt(0)
        parcel.writeString(product_created_at)
        // Two ints encode the three states: null writes 0, false writes 1 then 0, and true writes
        // 1 then 1.
        isWishlisted?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        }?:parcel.writeInt(0)
        rating?.let{
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        }?:parcel.writeInt(0)
        tile.writeToParcel(parcel, 0)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result {
            return Result(parcel)
        }

        override fun newArray(size: Int): Array<Result?> {
            return arrayOfNulls(size)
        }
    }
}
