/*
 * Shows up to two product tags, each as its text on a colored background beside an icon tinted the
 * same color. The tag text is lower-cased and trimmed to pick a color from the Constants.TagsForUi
 * keys; any other text restores the background and tint the holder read from its layout when it
 * was created. The holder keeps those defaults so every binding can undo the colors of an earlier
 * one.
 */
package com.app.sugarcosmetics.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import org.jetbrains.anko.backgroundColor

class TagsAdapter(
    private var tags: kotlin.collections.ArrayList<String>?
) : RecyclerView.Adapter<TagsAdapter.TagViewHolder>(), View.OnClickListener {
    @SuppressLint("DefaultLocale")
    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        // Reads by position; getItemCount caps positions at 0 and 1, so tags past the second are
        // never bound.
        val text = tags?.get(position)
        holder.getTextViewTags().text = text
        // Only the lookup key is normalized: the shown text keeps its case and spaces, while the
        // key is lower-cased in the device's default locale and stripped of outer spaces, so " New
        // " and "NEW" give the same key.
        val tag: String? = text?.toLowerCase()?.trim()
        // A null or unknown tag gets back the colors the layout gave the holder, so a recycled
        // holder does not keep the colors of its previous binding.
        when (tag) {
            Constants.TagsForUi.NEW -> {
                // Each known tag sets a plain background color, which replaces the layout's
                // background drawable, and tints the icon from the same color resource, so text
                // and icon match in every branch.
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorNew)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorNew)
            }
            Constants.TagsForUi.TRENDING -> {
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorTrending)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorTrending)
            }
            Constants.TagsForUi.VIEWERS_CHOICE -> {
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorViewersChoice)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorViewersChoice)
            }
            Constants.TagsForUi.OFFER -> {
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorOffer)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorOffer)
            }
            Constants.TagsForUi.BESTSELLER -> {
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorBestSeller)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorBestSeller)
            }
            Constants.TagsForUi.ONLY_FEW_LEFT -> {
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorOnlyFewLeft)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorOnlyFewLeft)
            }
            Constants.TagsForUi.SELLING_LIKE_HOT_CAKES -> {
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorSellingLikeHotCakes)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorSellingLikeHotCakes)
            }
            Constants.TagsForUi.FEATURED -> {
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorFeature)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorFeature)
            }
            Constants.TagsForUi.SOLD_OUT -> {
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorSoldOut)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorSoldOut)
            }
            // The made-in tags follow the same pattern, each with its own country color.
            Constants.TagsForUi.MADE_IN_GERMANY -> {
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorGermany)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorGermany)
            }
            Constants.TagsForUi.MADE_IN_ITALY -> {
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorItaly)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorItaly)
            }
            Constants.TagsForUi.MADE_IN_KOREA -> {
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorKorea)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorKorea)
            }
            Constants.TagsForUi.MADE_IN_INDIA -> {
                holder.getTextViewTags().backgroundColor =
                    holder.getTextViewTags().resources.getColor(R.color.colorIndia)
                holder.getImageViewTags().supportImageTintList =
                    ContextCompat.getColorStateList(holder.itemView.context, R.color.colorIndia)
            }
            else -> {
                // newDrawable builds a fresh drawable from the saved state rather than sharing one
                // instance across holders; if the layout had no background the saved state is null
                // and the background is cleared.
                holder.getTextViewTags().background = holder.defaultBackground?.newDrawable()
                // Restores the layout's tint, which may itself be null, undoing a tint set by an
                // earlier binding.
                holder.getImageViewTags().supportImageTintList = holder.defaultTint
            }
        }
    }

    /**
     * The view is not attached to the parent here; RecyclerView adds it when it places the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tags_recycler_product_item, parent, false)
        return TagViewHolder(view)
    }

    // Shows at most two tags
    override fun getItemCount(): Int {
        // Example: a null list gives 0, one tag gives 1, five tags give 2.
        val size = tags?.size ?: 0
        return when {
            size < 2 -> size
            else -> 2
        }
    }

    override fun onClick(v: View?) {
    }


    /**
     * Looks up its two views once at creation and keeps them for every later binding.
     */
    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textViewTags: TextView = itemView.findViewById(R.id.txt_view_tags)
        private val imageViewTags: AppCompatImageView = itemView.findViewById(R.id.image_view_tags)
        /**
         * Captured at construction, before any binding changes the background, so it holds the
         * layout's own background state; null when the layout sets none.
         */
        val defaultBackground = textViewTags.background?.constantState
        /**
         * Likewise the layout's own icon tint, read before any binding can change it.
         */
        val defaultTint = imageViewTags.supportImageTintList

        fun getImageViewTags(): AppCompatImageView {
            return this.imageViewTags
        }

        fun getTextViewTags(): TextView {
            return this.textViewTags
        }
    }
}
