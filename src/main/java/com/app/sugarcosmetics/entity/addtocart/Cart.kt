/*
 * Holds a cart's product lists, invoice, offers, quantity and amount limits, message, payment and
 * loyalty data, and turns them into an Android Parcel and back. writeToParcel and
 * CREATOR.createFromParcel must visit the twelve fields in the same order, because a Parcel
 * carries no field names. Every nullable field except cartMessageText is preceded by an int
 * marker, 1 when a value follows and 0 when it is null. Nested objects write themselves through
 * their own writeToParcel and are rebuilt with their own CREATOR.
 */
package com.app.sugarcosmetics.entity.addtocart

import android.os.Parcel
import android.os.Parcelable
import com.app.sugarcosmetics.entity.home.Offer
import com.app.sugarcosmetics.entity.product.Product

/**
 * Every constructor parameter defaults to null, so Cart() gives an empty cart that parcels as a
 * run of 0 markers plus a null string.
 */
data class Cart(

    var products: ArrayList<Product>? = null,
    var invoice: Invoice? = null,
    var gwp_products: ArrayList<Product>? = null,
    var offers: Offer? = null,
    var bag_quantity: Double? = null,
    var cartMaxQty: CartMaxQty? = null,
    var cartAmountThreshold: CartAmountThreshold? = null,
    var cartMessageText: String? = null,
    var giftCardPrice: Int? = null,
    var paymentOption: PaymentOptions? = null,
    var payment_mode : PaymentMode? = null,
    var loyalty_details : Loyalty_details? = null


): Parcelable {

    /**
     * Any field added, removed or reordered here must change the same way in createFromParcel, or
     * every later read will land on the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A list of two products writes 1, then 2, then two Product records; a null list writes a
        // single 0.
        if (products != null) {
            parcel.writeInt(1)
            parcel.writeInt(products!!.size)
            for (productcount in products!!) {
                productcount?.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
        if (invoice != null) {
            parcel.writeInt(1)
            invoice?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (gwp_products != null) {
            parcel.writeInt(1)
            parcel.writeInt(gwp_products!!.size)
            for (productcount in gwp_products!!) {
                productcount?.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)
        if (offers != null) {
            parcel.writeInt(1)
            offers?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (bag_quantity != null) {
            parcel.writeInt(1)
            parcel.writeDouble(bag_quantity!!)
        } else parcel.writeInt(0)
        if (cartMaxQty != null) {
            parcel.writeInt(1)
            cartMaxQty?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (cartAmountThreshold != null) {
            parcel.writeInt(1)
            cartAmountThreshold?.writeToParcel(parcel, 0)
        }else parcel.writeInt(0)
        // No marker is needed here because writeString accepts null and readString returns it.
        parcel.writeString(cartMessageText)
        if (giftCardPrice != null) {
            parcel.writeInt(1)
            parcel.writeInt(giftCardPrice!!)
        }else parcel.writeInt(0)
        if (paymentOption != null) {
            parcel.writeInt(1)
            paymentOption?.writeToParcel(parcel, 0)
        }else parcel.writeInt(0)
        if (payment_mode != null) {
            parcel.writeInt(1)
            payment_mode?.writeToParcel(parcel, 0)
        }else parcel.writeInt(0)
        if (loyalty_details != null) {
            parcel.writeInt(1)
            loyalty_details?.writeToParcel(parcel, 0)
        }else parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<Cart> {
        override fun createFromParcel(parcel: Parcel): Cart {
            // This reads the presence marker, then the element count, and sizes the list to that
            // count before reading that many Product records.
            val products = if (parcel.readInt() != 0) {
                val products = parcel.readInt()
                val products_ArrayList = ArrayList<Product>(products)
                val products_loop = products
                for (i in 0 until products_loop) {
                    products_ArrayList.add(Product.createFromParcel(parcel))
                }
                products_ArrayList
            } else null
            val invoice =
                if (parcel.readInt() != 0) Invoice.createFromParcel(parcel) else null
            // This uses the same marker, count and elements layout as products.
            val gwp_products = if (parcel.readInt() != 0) {
                val gwp_products = parcel.readInt()
                val gwp_products_ArrayList = ArrayList<Product>(gwp_products)
                val gwp_products_loop = gwp_products
                for (i in 0 until gwp_products_loop) {
                    gwp_products_ArrayList.add(Product.createFromParcel(parcel))
                }
                gwp_products_ArrayList
            } else null
            val offers = if (parcel.readInt() != 0) Offer.createFromParcel(parcel) else null
            val bag_quantity = if (parcel.readInt() != 0) parcel.readDouble().toDouble()  else null
            val cartMaxQty = if (parcel.readInt() != 0) CartMaxQty.createFromParcel(parcel) else null
            val cartAmountThreshold = if (parcel.readInt() != 0) CartAmountThreshold.createFromParcel(parcel) else null
            // This is read without a marker, matching the bare writeString on the write side.
            val cartMessageText = parcel.readString()
            val giftCardPrice = if (parcel.readInt() != 0) parcel.readInt().toInt() else null
            val paymentOption = if (parcel.readInt() != 0) PaymentOptions.createFromParcel(parcel) else null
            val payment_mode = if (parcel.readInt() != 0) PaymentMode.createFromParcel(parcel) else null
            val loyalty_details = if (parcel.readInt() != 0) Loyalty_details.createFromParcel(parcel) else null

            // The positional arguments follow the constructor's declaration order.
            return Cart(
                products, invoice, gwp_products, offers, bag_quantity, cartMaxQty, cartAmountThreshold, cartMessageText, giftCardPrice , paymentOption,payment_mode,loyalty_details
            )
        }

        /**
         * The returned array has the requested length and is filled with nulls.
         */
        override fun newArray(size: Int): Array<Cart?> {
            return arrayOfNulls(size)
        }
    }
}
