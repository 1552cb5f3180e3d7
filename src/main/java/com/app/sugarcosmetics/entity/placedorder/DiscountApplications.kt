/*
 * Holds one discount application of a placed order as eight nullable strings and lets Android pass
 * it between components through a Parcel. writeToParcel and createFromParcel must agree on field
 * order, because a Parcel is read back by position only.
 */
package com.app.sugarcosmetics.entity.placedorder

import android.os.Parcel
import android.os.Parcelable

data class DiscountApplications(
        var type: String?,
        var value: String?,
        var value_type: String?,
        var allocation_method: String?,
        var target_selection: String?,
        var description: String?,
        var target_type: String?,
        var code: String?) : Parcelable {

    /**
     * Writes the fields in constructor order; writeString accepts null, so unlike the numeric
     * entities no presence flags are needed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(value)
        parcel.writeString(value_type)
        parcel.writeString(allocation_method)
        parcel.writeString(target_selection)
        parcel.writeString(description)
        parcel.writeString(target_type)
        parcel.writeString(code)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DiscountApplications> {
        /**
         * Reads the strings in the order they were written, so reordering either side would shift
         * values into the wrong properties, for example value landing in type.
         */
        override fun createFromParcel(parcel: Parcel): DiscountApplications = DiscountApplications(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        override fun newArray(size: Int): Array<DiscountApplications?> = arrayOfNulls(size)
    }
}
