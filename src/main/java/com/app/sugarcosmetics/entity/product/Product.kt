/*
 * Holds one product's listing, pricing, cart and content data and carries it between components as
 * a Parcel. writeToParcel walks the fields in declaration order, writing strings directly and
 * every other value behind an int presence flag. CREATOR.createFromParcel reads the same sequence
 * and passes the values positionally to the primary constructor. Nested Variants, Image,
 * ProductOptionsGiftCard, ProductOptionsKit, SugarOptions, HtmlBody and Rating objects are written
 * inline through their own writeToParcel and rebuilt by their own creators, so each of those types
 * must read back exactly what it writes.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.home.Variants

/**
 * A product as the product screen and the cart use it. sugar_type is one of the ProductType codes;
 * quantity is the count in the cart. Every field is nullable and survives a parcel round trip.
 */
data class Product(
    var id: Long? = null,
    var product_id: Long? = null,
    var title: String? = null,
    var body_html: String? = null,
    var product_type: String? = null,
    var handle: String? = null,
    var tags: String? = null,
    var variants: ArrayList<Variants>? = null,
    var images: ArrayList<Image>? = null,
    var image: Image? = null,
    var sugar_type: Int? = null,
    var quantity: Int? = null,
    var price: Double? = null,
    var product_options_giftcard: ProductOptionsGiftCard? = null,
    var product_options_kit: ArrayList<ProductOptionsKit>? = null,
    var sugar_options: ArrayList<SugarOptions>? = null,
    var html_body_v2: ArrayList<HtmlBody>? = null,
    var youtube_id: String? = null,
    var rating: Rating? = null,
    // 1 for a gift-with-purchase line of a cart, 0 for a line the customer added.
    var is_gwp: Int? = null
) : Parcelable {

    /**
     * Nullable numbers and nested objects are preceded by a presence flag (1 present, 0 null);
     * lists by a flag and their size, then each element inline. createFromParcel reads in exactly
     * this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id is a Long, so its flag is followed by a writeLong; e.g. id 42 writes int 1 then long
        // 42, and a null id writes only int 0.
        id?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        product_id?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        // Strings take no flag here, because writeString encodes null itself and readString
        // returns it as null.
        parcel.writeString(title)
        parcel.writeString(body_html)
        parcel.writeString(product_type)
        parcel.writeString(handle)
        parcel.writeString(tags)
        // A list costs a flag, its size, then the elements; e.g. two variants write 1, 2, then
        // both Variants back to back, and an empty list writes 1, 0, so it reads back as empty
        // rather than null.
        variants?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { variant -> variant.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        images?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { image -> image.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        // The single cover image is kept apart from the images list and has its own flag.
        image?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        sugar_type?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        quantity?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        // price is written as a double, so the reader must call readDouble at this same position.
        price?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        product_options_giftcard?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        product_options_kit?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { kit -> kit.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        sugar_options?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { option -> option.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        html_body_v2?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { body -> body.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        parcel.writeString(youtube_id)
        rating?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        // is_gwp is the last value; anything appended after it must also be read after it in
        // createFromParcel.
        is_gwp?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product {
            // Arguments are positional and each flag is consumed before its value, so these reads
            // must follow writeToParcel field for field; one missed flag shifts every later read.
            return Product(
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    // The size read here presizes the list and bounds the repeat loop that
                    // rebuilds each Variants element.
                    val size = parcel.readInt()
                    ArrayList<Variants>(size).apply { repeat(size) { add(Variants.createFromParcel(parcel)) } }
                } else null,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<Image>(size).apply { repeat(size) { add(Image.createFromParcel(parcel)) } }
                } else null,
                if (parcel.readInt() != 0) Image.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) ProductOptionsGiftCard.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<ProductOptionsKit>(size).apply { repeat(size) { add(ProductOptionsKit.createFromParcel(parcel)) } }
                } else null,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    ArrayList<SugarOptions>(size).apply { repeat(size) { add(SugarOptions.createFromParcel(parcel)) } }
                } else null,
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    // HtmlBody elements are rebuilt one by one, in the order they were written.
                    ArrayList<HtmlBody>(size).apply { repeat(size) { add(HtmlBody.createFromParcel(parcel)) } }
                } else null,
                parcel.readString(),
                if (parcel.readInt() != 0) Rating.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * Gives the Parcelable framework a typed array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<Product?> {
            return arrayOfNulls(size)
        }
    }
}
