/*
 * Fills a horizontal strip with a review's images, loading each through Glide. It tags every item
 * view with its image and the full list, so the shared click listener can tell what was tapped.
 */
package com.app.sugarcosmetics.review.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.review.viewholder.ReviewImageViewHolder
import com.bumptech.glide.Glide

class ReviewImageAdapter(private val images: ArrayList<ImageWithReview>?,
   private val activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?
   ) : RecyclerView.Adapter<ReviewImageViewHolder>() {

    override fun onBindViewHolder(holder: ReviewImageViewHolder, position: Int) {
        // A null list is never indexed here, because getItemCount reports zero for it.
        val row = images?.get(position)

        val imageView = holder.itemView.findViewById<AppCompatImageView>(R.id.image_view_product)

        imageView?.let {
            Glide.with(activity)
                    .load(row?.img)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(it)
        }

        // Both tags are rewritten on every bind, so a reused item view carries the data of its
        // current position.
        holder.itemView.setTag(R.string.tag_all_other_customer_review, images)
        holder.itemView.setTag(R.string.tag_other_customer_review, row)

        holder.itemView.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewImageViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_customers_review_images, parent, false)

        return ReviewImageViewHolder(v)
    }

    override fun getItemCount(): Int = images?.size ?: 0
}
