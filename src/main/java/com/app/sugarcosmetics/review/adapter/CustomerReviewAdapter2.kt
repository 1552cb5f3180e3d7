/*
 * Binds a possibly null list of image reviews to single-image review cards, with zero rows when
 * the list is null. For each row, onBindViewHolder fills in the reviewer name and initials badge,
 * the rating, the large photo loaded through Glide tied to the given activity, the title and the
 * description. Once the description has been laid out, it shows a more/less toggle only for long
 * text. Each toggle gets an ExpandCollapseClickListener that holds its view holder, so the label
 * and the expanded state change together.
 */
package com.app.sugarcosmetics.review.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.review.viewholder.SingleImageReviewViewHolder
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.adapter_customer_review_for_single_image.view.*

class CustomerReviewAdapter2 (private var reviews: ArrayList<ImageWithReview>?, private var photoSliderActivity: AppCompatActivity):
    RecyclerView.Adapter<SingleImageReviewViewHolder>() {

    override fun getItemCount(): Int {
        return reviews?.size ?: 0
    }

    override fun onBindViewHolder(holder: SingleImageReviewViewHolder, position: Int) {
        val reviewDeails = reviews?.get(position)
        holder.itemView.textview_user_name.text = "${reviewDeails?.first_name}\t${reviewDeails?.last_name}"
        val trimmedFirstName = reviewDeails?.first_name?.trim()
        val trimmedLastName = reviewDeails?.last_name?.trim()
        // Both names must be non-blank after trimming before the initials badge is drawn;
        // otherwise the else branch clears the badge, so a recycled row does not keep the previous
        // reviewer's initials.
        if (trimmedFirstName != null && trimmedFirstName.trim().isNotEmpty() && trimmedLastName != null && trimmedLastName.trim().isNotEmpty()) {
            holder.itemView.textview_user_name.text =
                "${reviewDeails?.first_name}\t${reviewDeails?.last_name}"
            // Initials come from the untrimmed names, so for "Asha" and "Rao" the badge reads
            // "AR".
            val firstLetter = reviewDeails?.first_name?.get(0)
            val secondLetter = reviewDeails?.last_name?.get(0)
            if (firstLetter != null)
                holder.itemView.textview_user_short_name.text =
                    ("$firstLetter" + secondLetter)



            // The badge is a filled oval in a fixed pink, set as the background of the name image
            // view.
            val gradientDrawable = GradientDrawable()
            gradientDrawable.setColor(Color.parseColor("#fc2779"))
            gradientDrawable.shape = GradientDrawable.OVAL
            // Uses the view's current width, so for a 48px-wide view the radius is 24f.
            gradientDrawable.gradientRadius = (holder.itemView.imageview_user_name.width / 2).toFloat()
            holder.itemView.imageview_user_name.background = gradientDrawable


        } else {
            holder.itemView.textview_user_short_name.text = ""
            holder.itemView.imageview_user_name.background = null
        }


        // Rating and title are only written when present, so a null value leaves whatever the
        // reused row showed before.
        val rating = reviewDeails?.rating
        if (rating != null) {
            holder.itemView.ratingbar.rating = rating
        }
        Glide.with(photoSliderActivity)
            .load(reviewDeails?.img)
            .into(holder.itemView.image_view_large)

        val title = reviewDeails?.title
        if (title != null) {
            holder.itemView.textview_review_title.text = title
        }
        val description = reviewDeails?.description
        if (description != null) {
            holder.itemView.expandable_text.text = description
            holder.itemView.expandable_text.visibility = View.VISIBLE

            // lineCount is only reliable after the text has been laid out, so the check runs in a
            // posted callback rather than straight after setting the text.
            holder.itemView.expandable_text.post {
            // The toggle appears only when the description wraps past three lines. Its label
            // matches the current state: "less" if expanded, "more" if collapsed.
            if (holder.itemView.expandable_text.lineCount > 3) {
                holder.itemView.expand_collapse.visibility = View.VISIBLE
                holder.itemView.expand_collapse.text = holder.itemView.resources.getString(
                    if (holder.itemView.expandable_text.isExpanded) R.string.less else R.string.more)
                holder.itemView.expandable_text.setInterpolator(OvershootInterpolator())
                holder.itemView.expand_collapse.setOnClickListener(
                    ExpandCollapseClickListener(
                        holder
                    )
                )
            } else {
                holder.itemView.expand_collapse.visibility = View.GONE
            }
            }
        } else {
            // With no description, both the text and its toggle are hidden, so a reused row shows
            // neither.
            holder.itemView.expandable_text.visibility = View.GONE
            holder.itemView.expand_collapse.visibility = View.GONE
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleImageReviewViewHolder {
        return SingleImageReviewViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.adapter_customer_review_for_single_image,parent,false))
    }



    // Reads the expanded state before toggling and shows the label for the state it is about to
    // enter: an expanded view gets "more" as it collapses.
    private class ExpandCollapseClickListener(private val holder: SingleImageReviewViewHolder) : View.OnClickListener {
        override fun onClick(v: View) {
            holder.itemView.expand_collapse.text =
                if (holder.itemView.expandable_text.isExpanded) holder.itemView.resources.getString(R.string.more) else holder.itemView.resources.getString(R.string.less)
            holder.itemView.expandable_text.toggle()
        }
    }
}
