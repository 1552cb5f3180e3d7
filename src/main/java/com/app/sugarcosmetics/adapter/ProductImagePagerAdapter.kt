/*
 * Pages through product image URLs, each page an image loaded by Glide with a placeholder and
 * registered with Zoomy for zooming. The pager keys each page by its root view. setImages refills
 * the list and, with getItemPosition, makes every page be rebuilt.
 */
package com.app.sugarcosmetics.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter
import com.ablanco.zoomy.Zoomy
import com.app.sugarcosmetics.R
import com.bumptech.glide.Glide

class ProductImagePagerAdapter(
    private var activity: AppCompatActivity?,
    private val images: ArrayList<String>?
) : PagerAdapter() {
    @SuppressLint("InflateParams")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageUrl = images?.get(position)
        val inflater = LayoutInflater.from(activity)
        val viewLayout = inflater.inflate(R.layout.adapter_single_product, container, false)
        val displayMetrics = activity?.resources?.displayMetrics
        val imageView: AppCompatImageView = viewLayout.findViewById(R.id.imageview_single_product)
        // Skipping Glide's memory cache means each page build fetches the image again through the
        // disk cache or the network.
        Glide.with(viewLayout.context).load(imageUrl).skipMemoryCache(true)
            .placeholder(R.drawable.ic_placeholder).into(imageView)
        val zoomy = Zoomy.Builder(activity)
        // Zoomy works on the image view, not the whole page layout.
        zoomy.target(imageView)
        zoomy.register()
        container.addView(viewLayout)
        return viewLayout
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return images?.size ?: 0
    }

    /**
     * instantiateItem returns the page's root view, so the view itself is the key compared here.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }

    /**
     * Refills the list given to the constructor in place; a null argument leaves the images as
     * they are but still notifies.
     */
    fun setImages(images: ArrayList<String>?) {
        if (images != null) {
            this.images?.clear()
            this.images?.addAll(images)
        }
        notifyDataSetChanged()
    }

    /**
     * POSITION_NONE makes the pager drop and re-create every page after notifyDataSetChanged, so
     * replaced images show even at the same position.
     */
    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
