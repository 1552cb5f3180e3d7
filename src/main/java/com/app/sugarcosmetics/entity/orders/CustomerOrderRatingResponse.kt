/*
 * Carries a nullable rating body across Android Parcel boundaries by writing a presence flag and
 * passing the rest to CustomerRatingResBody's own parcel code. CREATOR.createFromParcel reads that
 * same sequence back, so both sides must stay in step.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CustomerOrderRatingResponse(

    val resbody: CustomerRatingResBody?
): SugarResponse(), Parcelable
{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Presence flag, then the body itself
        val resbody = this.resbody
        // Only resbody goes into the parcel, and createFromParcel rebuilds the object from it
        // alone.
        if (resbody != null) {
            parcel.writeInt(1)
            resbody.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CustomerOrderRatingResponse> {
        override fun createFromParcel(parcel: Parcel): CustomerOrderRatingResponse {
            return CustomerOrderRatingResponse(
                if (parcel.readInt() != 0) CustomerRatingResBody.CREATOR.createFromParcel(parcel) else null)
        }

        override fun newArray(size: Int): Array<CustomerOrderRatingResponse?> {
            return arrayOfNulls(size)
        }
    }
}
