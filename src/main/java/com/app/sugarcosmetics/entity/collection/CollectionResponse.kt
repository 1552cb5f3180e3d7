/*
 * Response envelope for a collection request: status id, message, Collection body and UI status,
 * made Parcelable by hand. Nullable int, object and enum fields each carry a 1/0 presence flag,
 * while message uses writeString directly. Field order must match between writeToParcel and the
 * parcel constructor.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.constants.Constants

data class CollectionResponse(
    var statusId: Int? = null,
    var message: String? = null,
    var resbody: Collection? = null,
    var statusForUI: Constants.Status? = null
):Parcelable {
    /**
     * Reads statusId, message, resbody and statusForUI in write order. The enum comes back from
     * its name, so a name not found in Constants.Status makes enumValueOf throw.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if(parcel.readInt() != 0) Collection.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) enumValueOf<Constants.Status>(parcel.readString()!!) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if(statusId != null)
        {
            writeInt(1)
            writeInt(statusId!!)

        }
        else
            writeInt(0)
        writeString(message)
        if(resbody != null)
        {
            writeInt(1)
            resbody!!.writeToParcel(parcel,0)
        }
        else
            writeInt(0)
        // The enum is stored by its name, so renaming a Constants.Status constant changes what is
        // written and read.
        if (statusForUI!=null){
            parcel.writeInt(1)
            parcel.writeString(statusForUI!!.name)
        }else{
            parcel.writeInt(0)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CollectionResponse> {
            override fun createFromParcel(parcel: Parcel): CollectionResponse {
                return CollectionResponse(parcel)
            }

            override fun newArray(size: Int): Array<CollectionResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
