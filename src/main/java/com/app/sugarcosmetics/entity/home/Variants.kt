/*
 * Holds one product variant's data (ids, price, stock figures, option values, swatch, images,
 * offers and the selected and wishlisted flags) and turns it into an Android Parcel and back, so
 * instances can be passed between components. writeToParcel writes the fields in one fixed order,
 * and the Parcel constructor reads them back in that same order. Any added, removed or reordered
 * field must therefore change in both places. Otherwise every later read gets the wrong bytes.
 * CREATOR is the hook Android calls to rebuild a Variants from a Parcel.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.product.Offer

/**
 * Every property defaults to null, so a caller can pass any subset by name. The generated equals,
 * hashCode and copy cover all 37 constructor properties, including the mutable isSelected and
 * isWishlisted flags.
 */
data class Variants(
    var id: Long? = null,
    var product_id: Long? = null,
    var title: String? = null,
    var price: Double? = null,
    var sku: String? = null,
    var position: Double? = null,
    var inventory_policy: String? = null,
    var compare_at_price: String? = null,
    var fulfillment_service: String? = null,
    var inventory_management: String? = null,
    var option1: String? = null,
    var option2: String? = null,
    var option3: String? = null,
    var created_at: String? = null,
    var updated_at: String? = null,
    var taxable: Boolean? = null,
    var barcode: String? = null,
    var grams: Double? = null,
    var image_id: String? = null,
    var weight: Double? = null,
    var weight_unit: String? = null,
    var inventory_quantity: Double? = null,
    var old_inventory_quantity: Double? = null,
    var requires_shipping: Boolean? = null,
    val admin_graphql_api_id: String? = null,
    val swatch_url: String? = null,
    val image: String? = null,
    val parent_image: String? = null,
    val parent_title: String? = null,
    val images: ArrayList<String>? = null,
    var isSelected: Boolean? = null,
    val swatch_type: String? = null,
    val hexCode: String? = null,
    val variant_id: Long? = null,
    var offers: ArrayList<Offer>? = null,
    val handle: String? = null,
    var isWishlisted: Boolean? = null,
) : Parcelable {
    /**
     * Arguments are read by position, in declaration order. Each nullable number, boolean or list
     * is stored as a presence int followed by the value, so readInt()!=0 consumes that marker
     * first. A Boolean takes two ints: for example, taxable=false is written as 1 then 0, which
     * reads back as present and then false. A null taxable is a single 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt()!=0) parcel.readLong() else null,
        if (parcel.readInt()!=0)  parcel.readLong() else null,
        parcel.readString(),
        if (parcel.readInt()!=0)  parcel.readDouble() else null,
        parcel.readString(),
        if (parcel.readInt()!=0)  parcel.readDouble() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()!=0)  parcel.readInt() != 0 else null,
        parcel.readString(),
        if (parcel.readInt()!=0)  parcel.readDouble() else null,
        parcel.readString(),
        if (parcel.readInt()!=0)  parcel.readDouble() else null,
        parcel.readString(),
        if (parcel.readInt()!=0)  parcel.readDouble() else null,
        if (parcel.readInt()!=0)  parcel.readDouble() else null,
        if (parcel.readInt()!=0)  parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0){
            // The list length was written just after the presence marker, so it is read before any
            // element.
            val count = parcel.readInt()
            ArrayList<String>(count).apply{
                for (i in 0 until count){
                    // writeToParcel writes these elements from a list of non-null Strings, so the
                    // !! only fails on parcels it did not produce.
                    add(parcel.readString()!!)
                }
            }
        }else{
           null
        },
        if (parcel.readInt()!=0)  parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()!=0)  parcel.readLong() else null,
        if (parcel.readInt() != 0){
            val count = parcel.readInt()
            ArrayList<Offer>(count).apply{
                for (i in 0 until count){
                    // Each Offer must read exactly the bytes its own writeToParcel wrote. Reading
                    // more or less shifts every field after offers.
                    add(Offer.CREATOR.createFromParcel(parcel) as Offer)
                }
            }
        }else{
            null
        },
        parcel.readString(),
        if (parcel.readInt()!=0)  parcel.readInt() != 0 else null,
    )

    /**
     * Write order must match the secondary constructor field for field, marker for marker.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id!=null){
            parcel.writeInt(1)
            parcel.writeLong(id!!)
        }else{
            parcel.writeInt(0)
        }

        if (product_id!=null){
            parcel.writeInt(1)
            parcel.writeLong(product_id!!)
        }else{
            parcel.writeInt(0)
        }
        // Strings get no presence marker, because writeString and readString carry null
        // themselves.
        parcel.writeString(title)
        if (price!=null){
            parcel.writeInt(1)
            parcel.writeDouble(price!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(sku)
        if (position!=null){
            parcel.writeInt(1)
            parcel.writeDouble(position!!)
        }else{
            parcel.writeInt(0)
        }

        parcel.writeString(inventory_policy)
        parcel.writeString(compare_at_price)
        parcel.writeString(fulfillment_service)
        parcel.writeString(inventory_management)
        parcel.writeString(option1)
        parcel.writeString(option2)
        parcel.writeString(option3)
        parcel.writeString(created_at)
        parcel.writeString(updated_at)
        if (taxable!=null){
            parcel.writeInt(1)
            // Parcel has no Boolean slot here, so the value is stored as an int, 1 for true and 0
            // for false, after the presence 1.
            parcel.writeInt (if (taxable!!) 1 else 0)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(barcode)
        if (grams!=null){
            parcel.writeInt(1)
            parcel.writeDouble(grams!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(image_id)
        if (weight!=null){
            parcel.writeInt(1)
            parcel.writeDouble(weight!!)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(weight_unit)
        if (inventory_quantity!=null){
            parcel.writeInt(1)
            parcel.writeDouble(inventory_quantity!!)
        }else{
            parcel.writeInt(0)
        }
        if (old_inventory_quantity!=null){
            parcel.writeInt(1)
            parcel.writeDouble(old_inventory_quantity!!)
        }else{
            parcel.writeInt(0)
        }
        if (requires_shipping!=null){
            parcel.writeInt(1)
            parcel.writeInt (if (requires_shipping!!) 1 else 0)
        }else{
            parcel.writeInt(0)
        }
        parcel.writeString(admin_graphql_api_id)
        parcel.writeString(swatch_url)
        parcel.writeString(image)
        parcel.writeString(parent_image)
        parcel.writeString(parent_title)
        // A non-null images list is written as 1, then its size, then each string, which is the
        // layout the constructor reads. For example, ["a","b"] becomes 1, 2, "a", "b", and a null
        // list becomes a single 0.
        if (images!=null){
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            images.forEach {
                parcel.writeString(it)
            }

        }else{
            parcel.writeInt(0)
        }

        if (isSelected!=null){
            parcel.writeInt(1)
            parcel.writeInt (if (isSelected!!) 1 else 0)
        }else{
            parcel.writeInt(0)
        }

        parcel.writeString(swatch_type)
        parcel.writeString(hexCode)
        if (variant_id!=null){
            parcel.writeInt(1)
            parcel.writeLong(variant_id)
        }else{
            parcel.writeInt(0)
        }
        // Offers are written with the same 1, size, then elements layout as images, but each
        // element serialises itself. For example, two offers become 1, 2, offer one's bytes, offer
        // two's bytes.
        if (offers!=null){
            parcel.writeInt(1)
            parcel.writeInt(offers!!.size)
            offers!!.forEach {
                // Flags are passed as 0 no matter what the caller gave.
                it.writeToParcel(parcel, 0)
            }
        }else{
            parcel.writeInt(0)
        }
        // handle and isWishlisted are the last fields written, matching the last two arguments the
        // constructor reads.
        parcel.writeString(handle)
        if (isWishlisted!=null){
            parcel.writeInt(1)
            parcel.writeInt(if (isWishlisted!!) 1 else 0)
        }else{
            parcel.writeInt(0)
        }
    }

    /**
     * Returning 0 declares that no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable requires a static CREATOR field, and naming the companion object CREATOR provides
     * it.
     */
    companion object CREATOR : Parcelable.Creator<Variants> {
        override fun createFromParcel(parcel: Parcel): Variants {
            return Variants(parcel)
        }

        override fun newArray(size: Int): Array<Variants?> {
            // Android fills in the slots of this all-null array after it is returned.
            return arrayOfNulls(size)
        }
    }
}
