package com.app.sugarcosmetics.bindingadapter

import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.app.sugarcosmetics.entity.home.Variants

/**
 * Binding adapters the binding classes call to fill name, price and variant texts.
 */
object NameTextBinder {

    /** "First Last"; a missing part is left out. */
    @JvmStatic
    fun setFullName(view: TextView, firstName: String?, lastName: String?) {
        view.text = listOfNotNull(firstName, lastName).joinToString(" ")
    }

    /** One text row per variant title. */
    @JvmStatic
    fun bindVariants(layout: LinearLayout, variants: ArrayList<Variants>?) {
        layout.removeAllViews()
        variants?.forEach { variant ->
            layout.addView(TextView(layout.context).apply { text = variant.title })
        }
    }

    /** "Rs.750" for 750.0; hidden without a price. */
    @JvmStatic
    fun bindPrice(view: TextView, price: Double?, compareAtPrice: String?) {
        if (price == null) {
            view.visibility = View.GONE
        } else {
            view.text = "Rs." + price.toInt()
            view.visibility = View.VISIBLE
        }
    }

    /** The struck-through compare price, shown only when it is above the price. */
    @JvmStatic
    fun bindCompareAtPrice(view: TextView, price: Double?, compareAtPrice: String?) {
        val compare = compareAtPrice?.toDoubleOrNull()
        if (price == null || compare == null || compare <= price) {
            view.visibility = View.GONE
        } else {
            view.text = "Rs." + compare.toInt()
            view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            view.visibility = View.VISIBLE
        }
    }

    /** Shown only with a price. */
    @JvmStatic
    fun bindDiscount(view: TextView, price: Double?) {
        view.visibility = if (price == null) View.GONE else View.VISIBLE
    }

    /** The variant title; the "Default Title" placeholder is hidden. The binding's quantity is the product's sugar_type, not a count. */
    @JvmStatic
    fun bindVariantTitle(view: TextView, title: String?, productType: Int?) {
        view.text = title
        view.visibility = if (title == "Default Title") View.GONE else View.VISIBLE
    }
}
