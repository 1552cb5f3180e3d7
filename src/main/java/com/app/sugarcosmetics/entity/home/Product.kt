/*
 * Product is a Parcelable record of a product's text fields, its variants, options and images, a
 * main image, and a few optional numbers. writeToParcel writes twelve strings, then each list as a
 * presence flag, a size and the entries' own parcel data, then the single image and the remaining
 * fields; createFromParcel consumes the parcel in exactly that order. Nested Variants, Options and
 * Image data sit back to back with no per-entry length, so a mismatch in any one reader or writer
 * shifts every later read.
 */
package com.app.sugarcosmetics.entity.home

import android.os.Parcel
import android.os.Parcelable

data class Product(
    var id: String?,
    var title: String?,
    var body_html: String?,
    var vendor: String?,
    var product_type: String?,
    var created_at: String?,
    var handle: String?,
    var updated_at: String?,
    var published_at: String?,
    var template_suffix: String?,
    var tags: String?,
    var published_scope: String?,
    var variants: ArrayList<Variants>?,
    var options: ArrayList<Options>?,
    var images: ArrayList<Image>?,
    var image: Image?,
    var sugar_type: Int ?,
    var youtubeId: String ?,
    var quantity: Int ?,
    val admin_graphql_api_id: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = object :
            Parcelable.Creator<Product> {
            override fun createFromParcel(`in`: Parcel): Product {
                // Constructor arguments are evaluated in order, so their sequence here is the wire
                // order and must match writeToParcel.
                return Product(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    if (`in`.readInt() != 0) { val size = `in`.readInt()
                    ArrayList<Variants>(size).apply {
                        for(i in 0 until size) {
                            // Each entry is read by Variants.CREATOR, which must consume exactly
                            // what the writer's elem.writeToParcel produced.
                            add(Variants.CREATOR.createFromParcel(`in`))
                        } }}else { null },
                    if (`in`.readInt() != 0) { val size = `in`.readInt()
                    ArrayList<Options>(size).apply {
                        for(i in 0 until size) {
                            add(Options.CREATOR.createFromParcel(`in`))
                        } }}else { null },
                    if (`in`.readInt() != 0) {
                        val size = `in`.readInt()
                        ArrayList<Image>(size).apply {
                            for (i in 0 until size) {
                                add(Image.CREATOR.createFromParcel(`in`))
                            }
                        }
                    } else { null },
                    if(`in`.readInt()!= 0){Image.CREATOR.createFromParcel(`in`)} else {null},
                    if(`in`.readInt() != 0) `in`.readInt() else null,
                    `in`.readString(),
                    if(`in`.readInt() != 0) `in`.readInt() else null,
                    `in`.readString()
                )
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * No special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(body_html)
        dest.writeString(vendor)
        dest.writeString(product_type)
        dest.writeString(created_at)
        dest.writeString(handle)
        dest.writeString(updated_at)
        dest.writeString(published_at)
        dest.writeString(template_suffix)
        dest.writeString(tags)
        dest.writeString(published_scope)
        // Three variants write 1, then 3, then each variant's own data; null writes only 0, and an
        // empty list writes 1 then 0.
        if(variants != null){
            dest.writeInt(1)
            val size = variants!!.size
            dest.writeInt(size)
            for (elem in variants!!){
                // Nested writes get flags 0 rather than the caller's flags.
                elem.writeToParcel(dest,0)
            }
        }else {
            dest.writeInt(0)
        }
        if(options!= null){
            dest.writeInt(1)
            val size = options!!.size
            dest.writeInt(size)
            for (elem in options!!){
                elem.writeToParcel(dest,0)
            }
        }else {
            dest.writeInt(0)
        }
        if(images!= null){
            dest.writeInt(1)
            val size = images!!.size
            dest.writeInt(size)
            for (elem in images!!){
                elem.writeToParcel(dest,0)
            }
        }else {
            dest.writeInt(0)
        }
        // The single image uses only a presence flag and no size, since there is at most one.
        if(image != null){
            dest.writeInt(1)
            image!!.writeToParcel(dest,0)
        }else {
            dest.writeInt(0)
        }
        // sugar_type and quantity use the same flag-then-value form, so a null is kept distinct
        // from 0.
        if(sugar_type != null){
            dest.writeInt(1)
            dest.writeInt(sugar_type!!)
        }else {
            dest.writeInt(0)
        }
        // youtubeId sits between sugar_type and quantity; the reader must keep that position.
        dest.writeString(youtubeId)
        if(quantity != null){
            dest.writeInt(1)
            dest.writeInt(quantity!!)
        }else {
            dest.writeInt(0)
        }

        // admin_graphql_api_id is written last and read as the final constructor argument.
        dest.writeString(admin_graphql_api_id)
    }
}
