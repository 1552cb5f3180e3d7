/*
 * Collection page payload made Parcelable by hand. writeToParcel and the parcel constructor share
 * one field order. Each nullable object or list is prefixed by an int flag, 1 for present and 0
 * for null. Each list also writes its size before its items. The nested Result, TextFacets,
 * CollectionTitle, Banner and SelectedTextFacets values are written through their own
 * writeToParcel and read back through their CREATORs, so those formats must stay in step too.
 */
package com.app.sugarcosmetics.entity.collection

import android.os.Parcel
import android.os.Parcelable

data class Collection(
    val result: ArrayList<Result>?,
    val textFacets: TextFacets?,
    val collection: CollectionTitle?,
    var stickyText:String?,
    var bannerImages:ArrayList<Banner>?,
    var selectedtextFacets:SelectedTextFacets?,
    var bulk_buy:String?
):Parcelable
{
    // Reads fields in the exact order writeToParcel writes them: result, textFacets, collection,
    // stickyText, bannerImages, selectedtextFacets, bulk_buy. A flag of 0 yields null and reads
    // nothing more for that field.
    constructor(parcel: Parcel): this(
        if (parcel.readInt() != 0)
            arrayListOf<Result>().apply {
                // The count read here is the size written just after the flag, so exactly that
                // many items are rebuilt.
                repeat(parcel.readInt()) {
                    add(Result.CREATOR.createFromParcel(parcel))
                }
            }
        else
            null,
        if (parcel.readInt() != 0)
            TextFacets.CREATOR.createFromParcel(parcel)
        else
            null,
        if (parcel.readInt() != 0)
            CollectionTitle.CREATOR.createFromParcel(parcel)
        else
            null,
        parcel.readString(),
        if (parcel.readInt() != 0)
            arrayListOf<Banner>().apply {
                repeat(parcel.readInt()) {
                    add(Banner.CREATOR.createFromParcel(parcel))
                }
            }
        else null,
        if (parcel.readInt() != 0)
            SelectedTextFacets.CREATOR.createFromParcel(parcel)
        else
            null,
        parcel.readString()
    )

    // Example: a result list of two items writes 1, then 2, then the two item bodies, while a null
    // result writes a single 0. Strings need no flag because writeString already handles null.
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        if(result != null)
        {
            writeInt(1)
            writeInt(result.size)
            result.forEach{
                it.writeToParcel(parcel,0)
            }
        }
        else
            writeInt(0)
        if(textFacets != null)
        {
            writeInt(1)
            textFacets.writeToParcel(parcel,0)
        }
        else
            writeInt(0)
        if(collection != null)
        {
            writeInt(1)
            collection.writeToParcel(parcel,0)

        }
        else
            writeInt(0)
        writeString(stickyText)
        if(bannerImages != null)
        {
            writeInt(1)
            // The !! is used because bannerImages is a var and is not smart-cast after the null
            // check.
            writeInt(bannerImages!!.size)
            bannerImages!!.forEach {
                it.writeToParcel(parcel,0)
            }
        }
        else
            writeInt(0)
        if(selectedtextFacets != null)
        {
            writeInt(1)
            selectedtextFacets!!.writeToParcel(parcel,0)
        }
        else
            writeInt(0)
        writeString(bulk_buy)
    }

    override fun describeContents(): Int { return 0 }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Collection> = object : Parcelable.Creator<Collection> {
            override fun createFromParcel(source: Parcel): Collection = Collection(source)
            override fun newArray(size: Int): Array<Collection?> = arrayOfNulls(size)
        }
    }
}
