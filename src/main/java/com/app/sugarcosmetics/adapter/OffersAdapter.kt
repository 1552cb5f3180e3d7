/*
 * Fills a list of product offers, each shown as the offer text followed by a bold, underlined
 * know-more label. setVariants supplies the offers and toggleExpanded switches between showing the
 * first two and showing all; both redraw the whole list. A tap on a row goes to the product
 * fragment's terms dialog.
 */
package com.app.sugarcosmetics.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.productscreen.fragments.ProductFragment
import java.util.regex.Pattern

class OffersAdapter(private var productFragment: ProductFragment) : RecyclerView.Adapter<OffersAdapter.OfferViewHolder>(),
    View.OnClickListener {

    /**
     * Source of the offers; while it or its offer list is null, getItemCount gives 0.
     */
    private var variants: Variants? = null
    private var expanded = false
    /**
     * Flips between collapsed and expanded, then redraws every row so getItemCount is asked again
     * and rows appear or vanish.
     */
    fun toggleExpanded() {
        if (!expanded) {
            expanded = true

        } else
            expanded = false
        notifyDataSetChanged()
    }

    fun isExpanded(): Boolean {
        return expanded
    }

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val productOfferText = variants?.offers?.get(position)?.productOfferText
        val tnc = holder.itemView.context.getString(R.string.know_more)
        val fullProductOfferText = "$productOfferText $tnc"
        val spannable = SpannableString(fullProductOfferText)
        val p = Pattern.compile(tnc)
        val matcher = p.matcher(fullProductOfferText)
        var i = 0
        var end = 0
        // Keeps the bounds of the last match, so the label appended at the end is the one styled
        // even if the offer text also contains it; with no match both stay 0 and the spans cover
        // nothing.
        while (matcher.find()) {
            i = matcher.start()
            end = matcher.end()
        }
        spannable.setSpan(StyleSpan(Typeface.BOLD), i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(UnderlineSpan(), i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.getTextView().setText(spannable, TextView.BufferType.SPANNABLE)
        val know_terms = variants?.offers?.get(position)?.tnc
        // The offer's terms ride on the view under tag_tnc, so the click handler gets them from
        // the view passed to it.
        holder.getTextView().setTag(R.string.tag_tnc, know_terms)
        holder.getTextView().setOnClickListener(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.recycler_item, parent, false)
        return OfferViewHolder(view)
    }

    fun setVariants(variants: Variants?) {
        this.variants = variants
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Collapsed shows at most two rows, expanded shows all: with 5 offers that is 2 or 5, with
        // 1 offer 1 either way, with none or a null list 0.
        val length = variants?.offers?.size ?: 0
        return if (length > 0) {
            when (expanded) {
                false -> when {
                    length > 1 -> 2
                    else -> length
                }
                else -> length
            }

        } else {
            0
        }
    }

    /**
     * Only a view with id text_view_tnc, which each bound row's text view has, is passed on to the
     * terms dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.text_view_tnc -> productFragment.showTermsDialog(v)
        }
    }

    class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.text_view_tnc)
        fun getTextView(): TextView {
            return textView
        }
    }

}
