/*
 * Holds one order line item as a Parcelable data class, with a hand-written parcel format that
 * writeToParcel produces and CREATOR.createFromParcel reads back field by field in the same order.
 * Nullable numbers, booleans and nested objects are each preceded by an int presence flag, 1 when
 * present and 0 when null, and nothing else follows a 0. Strings go straight through writeString
 * and readString, which carry null themselves. Lists are written as a flag, a size and then each
 * element through its own writeToParcel. Adding, removing or reordering a field therefore needs
 * the same change in both methods, or every later read lands on the wrong bytes.
 */
package com.app.sugarcosmetics.entity.orders

import android.os.Parcel
import android.os.Parcelable

data class Line_items (
	var id : Long? = null,
	var variant_id : Long? = null,
	var sku : String? = null,
	var vendor : String? = null,
	val fulfillment_service : String? = null,
	val requires_shipping : Boolean? = null,
	val taxable : Boolean? = null,
	val gift_card : Boolean? = null,
	val variant_inventory_management : String? = null,
	val properties : ArrayList<Properties>? = null,
	val product_exists : Boolean? = null,
	val fulfillable_quantity : Long? = null,
	val grams : Long? = null,
	val total_discount : Double? = null,
	val fulfillment_status : String? = null,
	val price_set : Price_set? = null,
	val total_discount_set : Total_discount_set? = null,
	val discount_allocations : ArrayList<Discount_Allocations>? = null,
	val admin_graphql_api_id : String? = null,
	val tax_lines : ArrayList<Tax_lines>? = null,
	var name : String? = null,
	var variant_title : String? = null,
	var product_id : Long? = null,
	var image_url : String?=null,
	var title : String? = null,
	var quantity : Long? = null,
	var price : Double? = null,
	var rating:OrderedProductRating?=null,
	var updated_at:String?=null,
	var shipment_status:String?=null,
	var tracking_number:String?=null,
	var tracking_url:String?=null,



	):Parcelable  {
	/**
	 * Returns 0, declaring no special contents such as file descriptors in the parcel.
	 */
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Presence-flag pattern for a nullable Long: id = 42 writes 1 then 42L, while null writes
		// only 0. The !! is needed because id is a var property, which Kotlin cannot smart-cast
		// after the null check.
		if (id != null) {
			parcel.writeInt(1)
			parcel.writeLong(id!!)
		} else
			parcel.writeInt(0)
		if (variant_id != null) {
			parcel.writeInt(1)
			parcel.writeLong(variant_id!!)
		} else
			parcel.writeInt(0)
		parcel.writeString(sku)
		parcel.writeString(vendor)
		parcel.writeString(fulfillment_service)
		// A Boolean takes two ints: the flag, then 1 or 0 for the value. For example, false writes
		// 1,0, true writes 1,1 and null writes a lone 0.
		if (requires_shipping != null) {
			parcel.writeInt(1)
			parcel.writeInt(if (requires_shipping) 1 else 0)
		} else
			parcel.writeInt(0)
		if (taxable != null) {
			parcel.writeInt(1)
			parcel.writeInt(if (taxable) 1 else 0)
		} else
			parcel.writeInt(0)
		if (gift_card != null) {
			parcel.writeInt(1)
			parcel.writeInt(if (gift_card) 1 else 0)
		} else
			parcel.writeInt(0)
		parcel.writeString(variant_inventory_management)
		// A list is written as flag 1, its size, then each element inline. An empty list writes
		// 1,0 and reads back as an empty list, not as null.
		if (properties != null) {
			parcel.writeInt(1)
			parcel.writeInt(properties.size)
			properties.forEach {
				it.writeToParcel(parcel, 0)
			}
		} else
			parcel.writeInt(0)
		if (product_exists != null) {
			parcel.writeInt(1)
			parcel.writeInt(if (product_exists) 1 else 0)
		} else
			parcel.writeInt(0)
		if (fulfillable_quantity != null) {
			parcel.writeInt(1)
			parcel.writeLong(fulfillable_quantity)
		} else
			parcel.writeInt(0)
		if (grams != null) {
			parcel.writeInt(1)
			parcel.writeLong(grams)
		} else
			parcel.writeInt(0)
		// A Double goes through writeDouble after the flag, so null and 0.0 stay distinct.
		if (total_discount != null) {
			parcel.writeInt(1)
			parcel.writeDouble(total_discount)
		} else
			parcel.writeInt(0)
		parcel.writeString(fulfillment_status)
		// Nested objects are written inline with flags 0, right after their presence flag, so
		// their own write order becomes part of this format.
		if (price_set != null) {
			parcel.writeInt(1)
			price_set.writeToParcel(parcel, 0)
		} else
			parcel.writeInt(0)
		if (total_discount_set != null) {
			parcel.writeInt(1)
			total_discount_set.writeToParcel(parcel, 0)
		} else
			parcel.writeInt(0)
		if (discount_allocations != null) {
			parcel.writeInt(1)
			parcel.writeInt(discount_allocations.size)
			discount_allocations.forEach {
				it.writeToParcel(parcel, 0)
			}
		} else
			parcel.writeInt(0)
		parcel.writeString(admin_graphql_api_id)
		if (tax_lines != null) {
			parcel.writeInt(1)
			parcel.writeInt(tax_lines.size)
			tax_lines.forEach {
				it.writeToParcel(parcel, 0)
			}
		} else
			parcel.writeInt(0)
		parcel.writeString(name)
		parcel.writeString(variant_title)
		if (product_id != null) {
			parcel.writeInt(1)
			parcel.writeLong(product_id!!)
		} else
			parcel.writeInt(0)
		parcel.writeString(image_url)
		parcel.writeString(title)
		if (quantity != null) {
			parcel.writeInt(1)
			parcel.writeLong(quantity!!)
		} else
			parcel.writeInt(0)
		if (price != null) {
			parcel.writeInt(1)
			parcel.writeDouble(price!!)
		} else
			parcel.writeInt(0)
		// rating is a var, so !! is used instead of a smart cast.
		if (rating != null) {
			parcel.writeInt(1)
			rating!!.writeToParcel(parcel, 0)
		} else
			parcel.writeInt(0)
		// These four trailing strings must stay last here and last in createFromParcel.
		parcel.writeString(updated_at)
		parcel.writeString(shipment_status)
		parcel.writeString(tracking_number)
		parcel.writeString(tracking_url)
	}

	companion object CREATOR : Parcelable.Creator<Line_items> {
		override fun createFromParcel(parcel: Parcel): Line_items {
			// Each read must mirror the matching write exactly. The first readInt is the presence
			// flag, and a 0 skips the value read.
			val id: Long? = if (parcel.readInt() != 0) parcel.readLong() else null
			val variant_id: Long? = if (parcel.readInt() != 0) parcel.readLong() else null
			val sku = parcel.readString()
			val vendor = parcel.readString()
			val fulfillment_service = parcel.readString()
			// Two ints are read here: the presence flag, then the value, where any nonzero value
			// is true.
			val requires_shipping: Boolean? =
					if (parcel.readInt() != 0) parcel.readInt() != 0 else null
			val taxable: Boolean? = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
			val gift_card: Boolean? = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
			val variant_inventory_management = parcel.readString()
			var properties: ArrayList<Properties>? = null
			if (parcel.readInt() != 0) {
				val len = parcel.readInt()
				properties = ArrayList(len)
				// The loop counts from len down to 1, so it runs len times. With len = 0 it adds
				// nothing and leaves an empty list.
				for (i in len downTo 1)
					properties.add(Properties.createFromParcel(parcel))
			}
			val product_exists: Boolean? = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
			val fulfillable_quantity: Long? =
					if (parcel.readInt() != 0) parcel.readLong() else null
			val grams: Long? = if (parcel.readInt() != 0) parcel.readLong() else null
			val total_discount: Double? = if (parcel.readInt() != 0) parcel.readDouble() else null
			val fulfillment_status = parcel.readString()
			// Nested objects are rebuilt through their own createFromParcel, which must read
			// exactly what their writeToParcel wrote.
			val price_set: Price_set? =
					if (parcel.readInt() != 0) Price_set.createFromParcel(parcel) else null
			val total_discount_set: Total_discount_set? =
					if (parcel.readInt() != 0) Total_discount_set.CREATOR.createFromParcel(parcel) else null

			var discount_allocations: ArrayList<Discount_Allocations>? = null
			if (parcel.readInt() != 0) {
				val len = parcel.readInt()
				discount_allocations = ArrayList(len)
				for (i in len downTo 1)
					discount_allocations.add(Discount_Allocations.createFromParcel(parcel))
			}
			val admin_graphql_api_id = parcel.readString()
			var tax_lines: ArrayList<Tax_lines>? = null
			if (parcel.readInt() != 0) {
				val len = parcel.readInt()
				tax_lines = ArrayList(len)
				for (i in len downTo 1)
					tax_lines.add(Tax_lines.CREATOR.createFromParcel(parcel))
			}
			val name = parcel.readString()
			val variant_title = parcel.readString()
			val product_id: Long? = if (parcel.readInt() != 0) parcel.readLong() else null
			val image_url= parcel.readString()
			val title = parcel.readString()
			val quantity: Long? = if (parcel.readInt() != 0) parcel.readLong() else null
			val price: Double? = if (parcel.readInt() != 0) parcel.readDouble() else null
			val rating: OrderedProductRating? =
					if (parcel.readInt() != 0) OrderedProductRating.createFromParcel(parcel) else null
			val updated_at = parcel.readString()
			val shipment_status = parcel.readString()
			val tracking_number = parcel.readString()
			val tracking_url = parcel.readString()
			// The arguments are positional and must follow the constructor's parameter order.
			// Swapping two of the same type, such as two Strings, would compile but mislabel the
			// data.
			return Line_items(
					id, variant_id, sku, vendor, fulfillment_service, requires_shipping,
					taxable, gift_card, variant_inventory_management, properties,
					product_exists, fulfillable_quantity, grams, total_discount, fulfillment_status,
					price_set, total_discount_set, discount_allocations, admin_graphql_api_id,
					tax_lines, name, variant_title, product_id, image_url,title, quantity, price, rating,
					updated_at, shipment_status, tracking_number, tracking_url
			)
		}

		/**
		 * Supplies an array of nulls of the requested size for Parcel's array reads.
		 */
		override fun newArray(size: Int): Array<Line_items?> {
			return arrayOfNulls(size)
		}
	}
}
