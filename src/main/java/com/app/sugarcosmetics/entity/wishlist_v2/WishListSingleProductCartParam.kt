/*
 * Carries the cart parameters sent with a wishlist product. Quantity falls back to 1, product type
 * defaults to `ProductType.singleProductType`, and `is_gwp` defaults to 0. The two nullable ints
 * are parcelled as a flag followed by the value. `is_gwp` and `device_id` are written plainly, in
 * that order.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.controller.ProductType

data class WishListSingleProductCartParam (
    var quantity: Int?,
    var sugar_product_type: Int? = ProductType.singleProductType,
    var is_gwp: Int = 0,
    var device_id: String?
) : Parcelable
{
   // Runs for both constructors, so a quantity of null, whether passed in or read from a 0 flag,
   // becomes 1.
   init {
       if (quantity == null) quantity = 1
   }

    // A 0 flag passes an explicit null for `sugar_product_type`, so the declared default does not
    // apply and the type stays null.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if(quantity != null){ parcel.writeInt(1); parcel.writeInt(quantity!!) } else { parcel.writeInt(0) }
        if(sugar_product_type != null){ parcel.writeInt(1); parcel.writeInt(sugar_product_type!!) } else { parcel.writeInt(0) }
        parcel.writeInt(is_gwp)
        // `writeString` accepts null, and `readString` returns it as null.
        parcel.writeString(device_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WishListSingleProductCartParam> {
        override fun createFromParcel(parcel: Parcel): WishListSingleProductCartParam {
            return WishListSingleProductCartParam(parcel)
        }

        override fun newArray(size: Int): Array<WishListSingleProductCartParam?> {
            return arrayOfNulls(size)
        }
    }

}
