/*
 * Shows a list of review images, one thumbnail per row, loading each entry's img field with Glide
 * bound to the supplied activity. The row count is the size of the list, which is read directly
 * and must not be null.
 */
package com.app.sugarcosmetics.review.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.review.viewholder.ReviewImageViewHolder
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.adapter_review_images_product_page.view.*

class ProductImageAdapter (private var images: ArrayList<ImageWithReview>, private var appCompatActivity: AppCompatActivity):
    RecyclerView.Adapter<ReviewImageViewHolder>() {



    override fun onBindViewHolder(holder: ReviewImageViewHolder, position: Int) {
        // Only the image URL of the review at this position is used; the text fields are ignored
        // here.
        var review = images[position]
        Glide.with(appCompatActivity)
            .load(review.img)
            .into(holder.itemView.image_view_product)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewImageViewHolder {
       // Passes attachToRoot as false because RecyclerView attaches the row itself, while the
       // parent still supplies layout params.
       return ReviewImageViewHolder(
           LayoutInflater.from(
               parent.context
           ).inflate(R.layout.adapter_review_images_product_page, parent, false)
       )
    }

    override fun getItemCount(): Int =images.size
}
