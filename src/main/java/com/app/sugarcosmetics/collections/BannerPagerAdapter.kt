/*
 * Shows each collection banner as a full-width page whose height is half the screen width, and
 * loads its image with Glide. instantiateItem inflates a page, attaches it to the pager and
 * returns the view itself, so isViewFromObject compares by identity and destroyItem removes that
 * same view. Each page carries its Banner and position as tags, which the shared click listener
 * can read. addBanners swaps in new content and asks the pager to redraw.
 */
package com.app.sugarcosmetics.collections

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.collection.Banner
import com.bumptech.glide.Glide

class BannerPagerAdapter(private val banners: ArrayList<Banner>?, private val clickListener:
View.OnClickListener?) : PagerAdapter() {

    override fun destroyItem(parent: ViewGroup, position: Int, obj: Any) {
        parent.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun getCount(): Int {
        return banners?.size ?: 0
    }

    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        // A screen 1080 px wide gives pages of 1080 × 540; if the display metrics are unavailable,
        // the layout's own size is kept.
        val width = parent.context?.resources?.displayMetrics?.widthPixels
        val height = width?.times(0.5f)?.toInt()

        val view: View = LayoutInflater.from(parent.context).inflate(R.layout
                .adapter_collection_banner, parent, false)

        if (width != null) {
            view.layoutParams.width = width
        }

        if (height != null) {
            view.layoutParams.height = height
        }

        val banner = banners?.get(position)
        Glide.with(parent.context).load(banner?.src).placeholder(R
                .drawable.ic_placeholder).skipMemoryCache(true).into(view.findViewById<ImageView>
        (R.id.imageViewCollectionBanner))

        view.setTag(R.string.tag_banner, banner)
        view.setTag(R.string.tag_position, position)
        view.setOnClickListener(clickListener)

        parent.addView(view)

        return view
    }

    fun addBanners(list: ArrayList<Banner>) {
        // Replaces in place: every page and sort answer carries the collection's banners again.
        banners?.clear()
        banners?.addAll(list)
        notifyDataSetChanged()
    }
}
