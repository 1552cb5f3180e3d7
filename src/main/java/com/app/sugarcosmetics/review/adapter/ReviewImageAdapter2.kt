/*
 * Shows one review's images in a strip, loading each picture with Glide into the cell with a
 * placeholder until it arrives. Each cell carries two view tags, the whole list and its own item,
 * so one shared click listener can tell which image was tapped and reach all its siblings.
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

class ReviewImageAdapter2(
    private  val images : ArrayList<ImageWithReview>?,
    private val activity : AppCompatActivity,
    private val clickListener : View.OnClickListener?
    ): RecyclerView.Adapter<ReviewImageViewHolder>() {
    override fun onBindViewHolder(holder: ReviewImageViewHolder, position: Int) {

        val image = images?.get(position)

        holder.itemView.apply {
            findViewById<AppCompatImageView>(R.id.image_view_product)?.apply {
                // Glide is bound to the activity's lifecycle, so loads stop when the activity is
                // destroyed; a null image URL leaves the placeholder showing.
                Glide.with(activity)
                    .load(image?.img)
                    .placeholder(R.drawable.ic_placeholder)
                    .into(this)

            }

            // The tag keys are string resource ids, used only as unique keys; the listener reads
            // these same keys back from the clicked view.
            setTag(R.string.tag_all_other_customer_review,images)
            setTag(R.string.tag_other_customer_review,image)

            setOnClickListener(clickListener)
        }

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewImageViewHolder {

        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_other_customers_review_images_product_page, parent, false
        )
        return ReviewImageViewHolder(itemView)
    }
    /**
     * Gives the list size, and 0 when the list is null.
     */
    override fun getItemCount(): Int = images?.size?.takeIf { it > 0 }?:0
}
