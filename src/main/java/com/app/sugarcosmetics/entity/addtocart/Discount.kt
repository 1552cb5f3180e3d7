/*
 * A request that carries a promotion code and an optional gwp_variant_id, parcelled as two strings
 * in that order.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class Discount(var promotion_code: String?,
                    var gwp_variant_id : String? = null): SugarRequest() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(promotion_code)
        parcel.writeString(gwp_variant_id)
    }

    companion object CREATOR : Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: Parcel): Discount {
            // The reads follow the write order; either string may come back null.
            return Discount(parcel.readString(),parcel.readString())
        }

        override fun newArray(size: Int): Array<Discount?> {
            return arrayOfNulls(size)
        }
    }
}
