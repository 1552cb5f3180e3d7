/*
 * Renders product tags as small labels, taking only the first two entries of the list. Each label
 * shows the tag with underscores turned into spaces and its first letter upper-cased. Its
 * background tint is chosen by comparing a trimmed, lower-cased copy of the tag against the
 * Constants.TagsForUi values, one colour resource per branch.
 */
package com.app.sugarcosmetics.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants

class TagsAdapter2(private var tags: ArrayList<String>?) : RecyclerView.Adapter<TagsAdapter2.TagViewHolder>(), View.OnClickListener {
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tagText = tags?.get(position)
        // For example "only_few_left" shows as "Only few left". A null entry shows as "Null",
        // because toString turns it into "null" before capitalize runs.
        holder.textView.text = tagText.toString().replace("_", " ").capitalize()
        // Matching uses this normalized copy, while the displayed text keeps the original spacing
        // and case apart from underscores and the first letter.
        val tag = tagText?.toLowerCase()?.trim()
        // There is no final else, so a tag that matches no constant keeps the tint from the layout
        // or from the holder's previous binding.
        if (tag == Constants.TagsForUi.NEW)
            holder.textView.supportBackgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.colorNew)
        else if (tag == Constants.TagsForUi.TRENDING)
            holder.textView.supportBackgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.colorTrending)
        else if (tag == Constants.TagsForUi.VIEWERS_CHOICE)
            holder.textView.supportBackgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.colorViewersChoice)
        else if (tag == Constants.TagsForUi.OFFER)
            holder.textView.supportBackgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.colorOffer)
        else if (tag == Constants.TagsForUi.BESTSELLER)
            holder.textView.supportBackgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.colorBestSeller)
        else if (tag == Constants.TagsForUi.ONLY_FEW_LEFT)
            holder.textView.supportBackgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.colorOnlyFewLeft)
        else if (tag == Constants.TagsForUi.SELLING_LIKE_HOT_CAKES)
            holder.textView.supportBackgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.colorSellingLikeHotCakes)
        else if (tag == Constants.TagsForUi.FEATURED)
            holder.textView.supportBackgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.colorFeature)
        else if (tag == Constants.TagsForUi.SOLD_OUT)
            holder.textView.supportBackgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.colorSoldOut)
        else if (tag == Constants.TagsForUi.MADE_IN_GERMANY)
            holder.textView.supportBackgroundTintList =
            ContextCompat.getColorStateList(holder.itemView.context, R.color.colorGermany)
        else if (tag == Constants.TagsForUi.MADE_IN_ITALY)
            holder.textView.supportBackgroundTintList =
            ContextCompat.getColorStateList(holder.itemView.context, R.color.colorItaly)
        else if (tag == Constants.TagsForUi.MADE_IN_KOREA)
            holder.textView.supportBackgroundTintList =
            ContextCompat.getColorStateList(holder.itemView.context, R.color.colorKorea)

        else if (tag == Constants.TagsForUi.MADE_IN_INDIA)
            holder.textView.supportBackgroundTintList =
                ContextCompat.getColorStateList(holder.itemView.context, R.color.colorKorea)
    }


    /**
     * Finds the label view once, when the holder is created, so binding does not search the view
     * tree again.
     */
    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: AppCompatTextView = itemView.findViewById(R.id.txt_view_tags)
    }

    /**
     * Every item inflates tags_recycler_item, which must contain txt_view_tags for the holder's
     * lookup to find the label.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder(
            LayoutInflater.from(
                parent.context
            ).inflate(R.layout.tags_recycler_item, parent, false)
        )
    }

    // At most two tags are shown
    override fun getItemCount(): Int = tags?.size?.let { if (it < 2) it else 2 } ?: 0

    override fun onClick(v: View?) {

    }
}
