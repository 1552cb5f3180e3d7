package com.app.sugarcosmetics.entity

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.sugar_customs.SugarResponse

/**
 * The whole cart as the cart endpoints send it back. It travels between screens in an Intent, so
 * the message goes into the parcel as well: the cart screen reads it after a round trip.
 */
data class CartDetailResponse(var resbody: Cart? = null) : SugarResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag, then the cart's own fields inline
        resbody?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CartDetailResponse> {
        override fun createFromParcel(parcel: Parcel): CartDetailResponse {
            return CartDetailResponse(if (parcel.readInt() != 0) Cart.createFromParcel(parcel) else null).apply {
                message = parcel.readString()
            }
        }

        override fun newArray(size: Int): Array<CartDetailResponse?> {
            return arrayOfNulls(size)
        }
    }
}
