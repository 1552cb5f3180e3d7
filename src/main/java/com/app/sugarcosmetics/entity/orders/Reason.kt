/*
 * Reason carries an optional numeric id and optional cancellation text through an Android Parcel.
 * writeToParcel and createFromParcel must handle the fields in the same order, so a change to one
 * side has to be made on the other too.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Reason(val reason_id:Int?,val cancellationReason:String?):Parcelable{

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A presence marker precedes the nullable id
        if (reason_id != null) {
            dest.writeInt(1)
            dest.writeInt(reason_id)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(cancellationReason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Reason> {
        override fun createFromParcel(parcel: Parcel): Reason {
            // A leading 0 gives a null id without reading a second int, so the next read is the
            // string; a leading 1 reads the id that follows.
            return Reason(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Reason?> {
            return arrayOfNulls(size)
        }
    }
}
