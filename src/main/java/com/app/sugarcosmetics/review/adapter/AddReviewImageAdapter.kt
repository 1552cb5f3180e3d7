/*
 * Lists review images held as Base64 strings, and shows each blank entry as an add-image button.
 * Every view type equals its position, so onCreateViewHolder can look up the string at that
 * position to choose the holder. onBindViewHolder then decodes image strings through Glide. The
 * remove icons and the button share one click listener and carry the RecyclerView as their plain
 * tag.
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
import com.app.sugarcosmetics.review.viewholder.LabelViewHolder
import com.app.sugarcosmetics.review.viewholder.ReviewImageViewHolder
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.adapter_review_image.view.*

class AddReviewImageAdapter(
    private val activity: AppCompatActivity,
    private val clickListener: View.OnClickListener?,
    val images: ArrayList<String>,
    private val recyclerView: RecyclerView? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    override fun getItemCount(): Int {
        return images.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder
        when (viewHolder) {
            is ReviewImageViewHolder -> {
                val img = images[position]
                // Flag 0 is Base64.DEFAULT, and the decoded bytes go to Glide as a bitmap.
                val imageBytes = Base64.decode(img, 0)
                Glide.with(activity).asBitmap().load(imageBytes)
                    .centerCrop().into(holder.itemView.imageviewForReview)
                // The keyed tag holds the Base64 string so the listener can tell which image to
                // remove; the plain setTag below uses a separate slot and does not overwrite it.
                holder.itemView.imageviewForRemove.setTag(
                    R.string.tag_selected_image,
                    img
                )
                holder.itemView.imageviewForRemove.setOnClickListener(clickListener)
                holder.itemView.imageviewForRemove.setTag(
                    recyclerView
                )
            }
            is LabelViewHolder -> {
                val button = holder.itemView as ImageButton
                button.setOnClickListener(clickListener)
                button.setTag(recyclerView)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val image = images[viewType]
        println("Item :$viewType\t$image")
        // Example: for ["abc", " "], position 0 gives an image holder, while position 1 trims to
        // empty and gives a label holder.
        return if (image.trim().isNotEmpty()) {
            ReviewImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_review_image, parent, false)
            )
        } else {
            LabelViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.adapter_label, parent, false)
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return position
    }
}
