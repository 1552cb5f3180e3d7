/*
 * Shows review images as thumbnails that Glide loads from each item's img value. The list may be
 * null, in which case no rows are shown. Each row is tagged with its ImageWithReview so the shared
 * click listener can find the tapped review.
 */
package com.app.sugarcosmetics.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.review.viewholder.MyReviewImageViewHolder
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.adapter_my_review_images.view.*

class ReviewImagesAdapter(
    private val reviews: ArrayList<ImageWithReview>?,
    private val activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?,
) : RecyclerView.Adapter<MyReviewImageViewHolder>() {

    fun getReviews() = reviews

    override fun onBindViewHolder(holder: MyReviewImageViewHolder, position: Int) {
        val review = reviews?.get(position)
        // The safe call skips loading when the inflated layout has no image_view_product.
        holder.itemView.image_view_product?.let { image_view_product ->
            Glide.with(activity).load(review?.img).placeholder(R.drawable.ic_placeholder)
                .into(image_view_product)
        }
        // The tag is stored under tag_customer_review, and a null list never reaches this point
        // because getItemCount then returns 0.
        holder.itemView.setTag(R.string.tag_customer_review, review)
        holder.itemView.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyReviewImageViewHolder {
        return MyReviewImageViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_my_review_images, parent, false)
        )
    }

    override fun getItemCount(): Int {
        val size = reviews?.size
        // A null list and an empty list both give 0.
        if (size != null && size > 0) {
            return size
        }
        return 0
    }
}
