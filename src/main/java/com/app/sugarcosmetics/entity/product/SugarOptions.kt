/*
 * SugarOptions describes one selectable option group: a title, a swatch value, its variant
 * products, a kit and an index. Equality and hashing depend only on the title, so options with
 * equal titles compare equal and collapse in sets or maps even when their products differ.
 * Parcelling writes a presence flag before each nullable field and a size before the product list,
 * and the Parcel constructor reads them back in that exact order.
 */
package com.app.sugarcosmetics.entity.product

import android.os.Parcel
import android.os.Parcelable

import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.home.Variants

data class SugarOptions(
        var title: String?,
        var swatch: Double?,
        var products: ArrayList<Variants>?,
        var product_options_kit: ProductOptionsKit?,
        @Transient var index: Int?
) : Parcelable {
    /**
     * Compares titles case-sensitively; an argument that is not a SugarOptions, or a null title on
     * this object, returns false.
     */
    override fun equals(other: Any?): Boolean {
        (other as? SugarOptions)?.let {
            this.title?.let { t ->
                try {
                    return t.equals(it.title, false)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }

        return false
    }

    override fun hashCode(): Int {
        return this.title?.hashCode() ?: 0
    }

    /**
     * The kit is read only when its flag is 1, and index is read last because writeToParcel writes
     * it last.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<Variants>(size)
                repeat(size) { list.add(Variants.CREATOR.createFromParcel(parcel) as Variants) }
                list
            } else null,
        if(parcel.readInt() != 0){
            ProductOptionsKit.CREATOR.createFromParcel(parcel) as ProductOptionsKit
        } else null,
            if (parcel.readInt() != 0) parcel.readInt() else null) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        swatch?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
        products?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach {
                it.writeToParcel(parcel, 0)
            }
        } ?: parcel.writeInt(0)
        product_options_kit?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0) }
            ?: parcel.writeInt(0)
        // index is marked @Transient yet is still parcelled here, because this method writes it
        // explicitly.
        index?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SugarOptions> {
        override fun createFromParcel(parcel: Parcel): SugarOptions {
            return SugarOptions(parcel)
        }

        override fun newArray(size: Int): Array<SugarOptions?> {
            return arrayOfNulls(size)
        }
    }

}
