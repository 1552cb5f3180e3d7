/*
 * Binds each offer to one fixed-size image row. The width and height are computed once in init
 * from the screen width. onBindViewHolder loads the image with Glide, stores the OfferResBody as a
 * view tag and sets OffersActivity as the click listener, which handles the tap.
 */
package com.app.sugarcosmetics.offers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.offers.OfferResBody
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class OffersAdapter(private val offersActivity: OffersActivity, private val items: ArrayList<OfferResBody>?) : RecyclerView.Adapter<OffersViewHolder>() {

    private var screenWidth: Int?
    private var itemHeight: Int?

    /**
     * calculating item's width and height
     */
    init {
        // The row width is the screen width in pixels less 40; for example, 1080 gives 1040.
        screenWidth = offersActivity.resources?.displayMetrics?.widthPixels?.minus(40)
        // The height is two thirds of the width; 1040 × 0.666666667 ≈ 693.3, truncated to 693.
        itemHeight = (screenWidth?.times(0.666666667f))?.toInt()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OffersViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_offers, parent, false)
        view.layoutParams.height = itemHeight as Int
        view.layoutParams.width = screenWidth as Int
        return OffersViewHolder(view)
    }

    override fun onBindViewHolder(holder: OffersViewHolder, position: Int) {
        val item = items?.get(position)

        // The memory cache is skipped for these images, and the corners are rounded by the
        // eight_dp dimension. The row's root view must be an AppCompatImageView for the cast to
        // hold.
        Glide.with(offersActivity)
                .load(item?.image)
                .skipMemoryCache(true)
                .transform(RoundedCorners(offersActivity.resources.getDimensionPixelSize(R.dimen.eight_dp)))
                .placeholder(R.drawable.ic_placeholder)
                .into(holder.itemView as AppCompatImageView)

        holder.itemView.setTag(R.string.tag_offers_body, item)
        holder.itemView.setOnClickListener(offersActivity)
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return items?.size ?: 0
    }
}
