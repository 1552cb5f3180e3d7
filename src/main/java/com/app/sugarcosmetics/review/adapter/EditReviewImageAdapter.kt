/*
 * Shows a review's images for editing, where the type of each EditCustomerReviewImage marks it as
 * a Base64 bitmap, a URL, or anything else, which is shown as the add button. getItemViewType
 * passes that type straight to onCreateViewHolder, which picks one of three holders.
 * onBindViewHolder then fills each holder according to its class. The remove icons and the button
 * share one click listener and carry the RecyclerView as their plain tag. Each item is also tagged
 * under a key that differs for bitmaps and URLs.
 */
package com.app.sugarcosmetics.review.adapter

import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.review.EditCustomerReviewImage
import com.app.sugarcosmetics.review.viewholder.BitmapImageViewHolder
import com.app.sugarcosmetics.review.viewholder.LabelViewHolder
import com.app.sugarcosmetics.review.viewholder.ReviewImageViewHolder
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.adapter_review_image.view.*
import kotlinx.android.synthetic.main.adapter_review_image_bitmap.view.*

class EditReviewImageAdapter(
    private val activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?,
    val images: ArrayList<EditCustomerReviewImage>,
    private val recyclerView: RecyclerView? = null,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {



    override fun getItemCount(): Int {
        return images.size
    }

    override fun getItemViewType(position: Int): Int {
        val image = images[position]
        // Throws a NullPointerException when an item's type is null.
        return image?.type!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is BitmapImageViewHolder) {
            /*For Show Bitmap*/
            val image = images[position]
            // For bitmap items, url holds Base64 data rather than a link, and it is decoded with
            // flag 0 (Base64.DEFAULT).
            val imageBytes = Base64.decode(image?.url, 0)
            Glide.with(activity).asBitmap().load(imageBytes)
                .centerCrop().into(holder.itemView.imageviewForReviewBitmap)
            // Using the bitmap key lets the listener tell a decoded image from a URL image, which
            // is stored under tag_selected_edit_customer_review.
            holder.itemView.imageviewForRemoveBitmap.setTag(
                R.string.tag_selected_edit_customer_review_bitmap,
                image
            )
            holder.itemView.imageviewForRemoveBitmap.setOnClickListener(clickListener)
            holder.itemView.imageviewForRemoveBitmap.setTag(
                recyclerView
            )
        } else if (holder is ReviewImageViewHolder) {
            val image = images[position]
            val imgUrl = image?.url
            // Remote images show ic_placeholder while they load.
            Glide.with(activity).load(imgUrl).placeholder(R.drawable.ic_placeholder).centerCrop()
                .into(holder.itemView.imageviewForReview)
            holder.itemView.imageviewForRemove.setTag(
                R.string.tag_selected_edit_customer_review,
                image
            )
            holder.itemView.imageviewForRemove.setOnClickListener(clickListener)
            holder.itemView.imageviewForRemove.setTag(
                recyclerView
            )
        } else if (holder is LabelViewHolder) {
            // The label layout's root view must be an ImageButton, or this cast throws.
            val button = holder.itemView as ImageButton
            button.setOnClickListener(clickListener)
            button.setTag(recyclerView)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == Constants.ImageType.BITMAP) {
            BitmapImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_review_image_bitmap, parent, false)
            )

        } else if (viewType == Constants.ImageType.URL) {
            ReviewImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_review_image, parent, false)
            )
        } else {
            // Any type that is neither Constants.ImageType.BITMAP nor URL becomes the add-image
            // button.
            LabelViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_label, parent, false)
            )
        }
    }
}
