/*
 * Packs a product record (text fields, variant, option and image lists, one image and a numeric
 * is_gwp value) into an Android Parcel and rebuilds it on the other side. writeToParcel and the
 * Parcel constructor must read and write the same fields in the same order, since a Parcel holds
 * no field names. Nullable numbers, lists and the single image carry a leading 1/0 presence flag.
 * Strings carry no flag of their own. The CREATOR companion is how Android calls the Parcel
 * constructor.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Options
import com.app.sugarcosmetics.entity.home.Variants

/**
 * Every property defaults to null, so Variant_json() with no arguments builds an instance whose
 * fields are all empty.
 */
data class Variant_json(
    val id: Long? = null,
    val title: String? = null,

    val body_html: String? = null,
    val vendor: String? = null,
    val product_type: String? = null,
    val created_at: String? = null,
    val handle: String? = null,
    val updated_at: String? = null,
    val published_at: String? = null,
    val template_suffix: String? = null,
    val published_scope: String? = null,
    val tags: String? = null,
    val admin_graphql_api_id: String? = null,

    val variants: ArrayList<Variants>? = null,

    val options: ArrayList<Options>? = null,

    val images: ArrayList<Images>? = null,
    val image: Image? = null,
    val is_gwp: Long? = null,


    ) : Parcelable {
    // Lists are written as a presence flag, then the size, then each item without its own flag
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) {
            // A flag of 1 with a size of 0 rebuilds an empty list, which stays distinct from null
            // (flag 0). The size sets both the list's capacity and how many items are read.
            val size = parcel.readInt()
            ArrayList<Variants>(size).apply {
                repeat(size) { add(Variants.CREATOR.createFromParcel(parcel)) }
            }
        } else null,
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<Options>(size).apply {
                repeat(size) { add(Options.CREATOR.createFromParcel(parcel)) }
            }
        } else null,
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            ArrayList<Images>(size).apply {
                repeat(size) { add(Images.CREATOR.createFromParcel(parcel)) }
            }
        } else null,
        if (parcel.readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        ) 

    /**
     * Any change in the order below must be made in the constructor as well, or every later read
     * goes out of step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {


        // For example, id = 5 writes 1 then 5, while a null id writes only 0, and the reader then
        // skips readLong.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeLong(id)
        } else {
            parcel.writeInt(0)
        }
        // writeString accepts null and readString returns it, so these fields need no presence
        // flag.
        parcel.writeString(title)
        parcel.writeString(body_html)
        parcel.writeString(vendor)
        parcel.writeString(product_type)
        parcel.writeString(created_at)
        parcel.writeString(handle)
        parcel.writeString(updated_at)
        parcel.writeString(published_at)
        parcel.writeString(template_suffix)
        parcel.writeString(published_scope)
        parcel.writeString(tags)
        parcel.writeString(admin_graphql_api_id)

        if (variants != null) {
            parcel.writeInt(1)
            parcel.writeInt(variants.size)
            variants.forEach {
                // Each item writes itself with flags 0, and the reader rebuilds it through the
                // item type's own CREATOR.
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (options != null) {
            parcel.writeInt(1)
            parcel.writeInt(options.size)
            options.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (images != null) {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            images.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        // A single nested object uses the same 1/0 flag as the lists, but with no size.
        if (image != null) {
            parcel.writeInt(1)
            image.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (is_gwp != null) {
            parcel.writeInt(1)
            parcel.writeLong(is_gwp)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * Returning 0 states that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR to rebuild Variant_json instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Variant_json> {
        override fun createFromParcel(parcel: Parcel): Variant_json {
            return Variant_json(parcel)
        }

        /**
         * Android fills the slots of this array itself; they start as null.
         */
        override fun newArray(size: Int): Array<Variant_json?> {
            return arrayOfNulls(size)
        }
    }
}
