/*
 * Paged collection query (handle, count, skip, sort, filter) sent as a SugarRequest and made
 * Parcelable by hand. On creation, init fills customer_id from the session token and clears
 * device_id. This also runs when the object is rebuilt from a parcel. The parcel only carries the
 * five constructor fields, in a fixed order shared by writeToParcel and the parcel constructor.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.sugar_customs.SugarRequest

data class CollectionInput(
    var collection_handle: String? = null,
    var count:  Int? = null,
    var skip: Int? = null,
    var sort: String? = null,
    var filter: TextFacets? = null
):SugarRequest()
{
    /**
     * Because the parcel constructor delegates to the primary constructor, this block also runs on
     * unparcelling. customer_id therefore reflects the current session, not the value at write
     * time, and a null token leaves it null.
     */
    init {
        customer_id = SessionManager.getSessionToken()?.toLong()
        device_id = null
    }

    /**
     * Nullable ints use a presence flag, so a count of 0 stays 0 while a missing count stays null:
     * 1,0 reads as 0 and a lone 0 reads as null.
     */
    constructor(parcel: Parcel): this(
        parcel.readString(),
        if (parcel.readInt() != 0)
            parcel.readInt()
        else null,
        if (parcel.readInt() != 0)
            parcel.readInt()
        else null,
        parcel.readString(),
        if (parcel.readInt() != 0)
            TextFacets.CREATOR.createFromParcel(parcel)
        else
            null
    )

    /**
     * Writes in the same order the parcel constructor reads; the ids set in init are not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(collection_handle)
        if(count != null)
        {
            writeInt(1)
            writeInt(count!!)
        }
        else
            writeInt(0)
        if(skip != null)
        {
            writeInt(1)
            writeInt(skip!!)
        }
        else
            writeInt(0)
        writeString(sort)
        if(filter != null)
        {
            writeInt(1)
            filter!!.writeToParcel(parcel,0)
        }
        else
            writeInt(0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CollectionInput> = object : Parcelable.Creator<CollectionInput> {
            override fun createFromParcel(source: Parcel): CollectionInput = CollectionInput(source)
            override fun newArray(size: Int): Array<CollectionInput?> = arrayOfNulls(size)
        }
    }
}
