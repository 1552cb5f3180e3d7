/*
 * Pairs an optional Current_rewards with a terms string and moves both through a Parcel.
 * writeToParcel emits a presence int and the reward's fields inline, then terms; createFromParcel
 * reads that same sequence back in order.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.loyality.Current_rewards

/**
 * The loyalty reward the cart qualifies for, with its terms as HTML.
 */
data class Loyalty_details(
    var current_rewards: Current_rewards? = null,
    var terms: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A presence flag, then the reward's own fields inline
        current_rewards?.let {
            parcel.writeInt(1)
            // Written with no length prefix, so Current_rewards.createFromParcel must consume
            // exactly the fields written here, or terms is read from the wrong offset.
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(terms)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Loyalty_details> {
        override fun createFromParcel(parcel: Parcel): Loyalty_details {
            return Loyalty_details(
                if (parcel.readInt() != 0) Current_rewards.createFromParcel(parcel) else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Loyalty_details?> {
            return arrayOfNulls(size)
        }
    }
}
