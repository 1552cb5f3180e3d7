/*
 * Binds paged review rows into review cards, filling the reviewer name and initials, a reformatted
 * date, the rating, an optional title, a variant line, an expandable description and a horizontal
 * strip of review images. Rows reach the adapter through paging and are compared with the review
 * diff callback. Each bind looks its views up by id on the holder's item view. The image strip
 * gets a new ReviewImageAdapter on each bind, and the activity and click listener passed in here
 * go straight to it.
 */
package com.app.sugarcosmetics.review.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.blogc.android.views.ExpandableTextView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.product.Variant
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.entity.review.Rows
import com.app.sugarcosmetics.review.decoration.ImageSpacingDecoration
import com.app.sugarcosmetics.review.viewholder.ReviewViewHolder
import androidx.paging.PagedListAdapter
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The activity and listener are only forwarded to the nested image strips, where the activity
 * drives image loading and the listener receives image taps.
 */
class ReviewAdapter(private val activity: AppCompatActivity,
                    private val clickListener: View.OnClickListener) :
    PagedListAdapter<Rows, ReviewViewHolder>(ReviewDiffCallbacks.getDiffCallback()) {

    /**
     * Most blocks below set both the shown and the hidden branch, because holders can be reused
     * across rows.
     */
    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        //REVIEW ROW AT THIS POSITION
        val row = getItem(position)

        // Missing names are replaced with empty strings on the row itself, so the name line does
        // not show the word null and later reads of the names see text.
        if(row?.first_name == null)
            row?.first_name = ""

        if(row?.last_name == null)
            row?.last_name = ""

        holder.itemView.findViewById<TextView>(R.id.textview_user_name)
            .text = "${row?.first_name}\t${row?.last_name}"

        //EXTRACT FIRST LETTER OF FIRST NAME AND LAST NAME
        val firstLetterOfFirstName = if(row?.first_name?.trim()?.isNotEmpty() == true) row?.first_name?.get(0).toString() else ""
        val firstLetterOfLastname = if(row?.last_name?.trim()?.isNotEmpty() == true) row?.last_name?.get(0).toString() else ""

        // A blank name adds nothing, so a first name Ana with an empty last name gives the
        // initials A.
        holder.itemView.findViewById<TextView>(R.id.textview_user_short_name)
            .text = firstLetterOfFirstName + firstLetterOfLastname

        // A pink oval goes behind the initials, with a radius of half the image view's current
        // width.
        val shape = GradientDrawable()
        shape.setColor(Color.parseColor("#fc2779"))
        shape.shape = GradientDrawable.OVAL
        val radii = holder.itemView.findViewById<ImageView>(R.id.imageview_user_name).width / 2
        shape.gradientRadius = radii.toFloat()
        holder.itemView.findViewById<ImageView>(R.id.imageview_user_name).background = shape


        // Only the leading year-month-day part of createdAt has to match, read in the default
        // locale, and it is shown as short weekday, two-digit day, short month name and year;
        // parse throws if that part cannot be read.
        val sourceSdf = SimpleDateFormat("yyyy-MM-dd")
        val sourceDate: Date = sourceSdf.parse(row?.createdAt)
        val targetSdf = SimpleDateFormat("E dd MMM yyyy")
        val targetDateString: String = targetSdf.format(sourceDate)

        holder.itemView.findViewById<TextView>(R.id.textview_date)
            .text = targetDateString

        holder.itemView.findViewById<RatingBar>(R.id.ratingbar)
            .rating = row?.rating ?: 0f



        // The title shows only when it has non-blank text, and is otherwise removed from layout
        // with GONE.
        if(row?.title?.trim()?.isNotEmpty() == true)
        {
            holder.itemView.findViewById<TextView>(R.id.textview_review_title)
                .text = row?.title
            holder.itemView.findViewById<TextView>(R.id.textview_review_title)
                .visibility = View.VISIBLE
        }
        else
        {
            holder.itemView.findViewById<TextView>(R.id.textview_review_title)
                .visibility = View.GONE
        }

        // Only the first variant's title is shown, and the whole variant layout is hidden when
        // that title is blank or there is no variant.
        val variant: Variant? = row?.variant_id?.firstOrNull()
        val variantTitle = variant?.variant_title
        if(variantTitle?.trim()?.isNotEmpty() == true)
        {
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title)
                .text = "Variant - ${variantTitle}"

            holder.itemView.findViewById<TextView>(R.id.textview_variant_title)
                .visibility = View.VISIBLE
            holder.itemView.findViewById<ConstraintLayout>(R.id.layout_variant)
                .visibility = View.VISIBLE
        }
        else
        {
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title)
                .visibility = View.GONE
            holder.itemView.findViewById<ConstraintLayout>(R.id.layout_variant)
                .visibility = View.GONE
        }

        // With more than one variant the count is appended, so three variants with the first
        // titled Red read Variant - Red, a tab, then 3 Shades.
        if((row?.variant_id?.size ?: 0) > 1)
        {
            holder.itemView.findViewById<TextView>(R.id.textview_variant_title)
                .append("\t${row?.variant_id?.size} Shades")
        }


        if(row?.description?.trim()?.isNotEmpty() == true)
        {
            holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text)
                .text = row?.description
            holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text)
                .visibility = View.VISIBLE

          //FOR LIMITING LINE COUNT
            println("Line Count : ${holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).lineCount}")
            // Posting delays the check until the text view has been laid out, since lineCount is
            // only filled in once the text is measured. Above three lines the toggle is shown,
            // labelled from the current expanded state and wired to ExpandToggleListener;
            // otherwise it is hidden.
            holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).post {
            if(holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).lineCount > 3)
            {
                holder.itemView.findViewById<TextView>(R.id.expand_collapse)
                    .visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id.expand_collapse)
                    .text = holder.itemView.resources.getString(
                        if (holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).isExpanded) R.string.less else R.string.more)
                holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text)
                    .setInterpolator(OvershootInterpolator())
                holder.itemView.findViewById<TextView>(R.id.expand_collapse)
                    .setOnClickListener(ExpandToggleListener(holder))
            }
            else
            {
                holder.itemView.findViewById<TextView>(R.id.expand_collapse)
                    .visibility = View.GONE
            }
            }

        }
        else
        {
            holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text)
                .visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.expand_collapse)
                .visibility = View.GONE
        }



        //SETTING REVIEW IMAGES ADAPTER
        run {
            // Each image URL is paired with the reviewer's name, rating, title and description, so
            // the tap handler gets the review context with the image.
            val images = row?.imageURL?.map {
                ImageWithReview(row?.first_name, row?.last_name, row?.rating, it,
                    row?.title,
                    row?.description
                )
            }?.toCollection(ArrayList())

            // A null or empty image list hides the strip.
            if (images.isNullOrEmpty()) {
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images)
                    .visibility = View.GONE
            }
            else
            {
                val adapter = ReviewImageAdapter(images, activity, clickListener)

                holder.itemView
                    .findViewById<RecyclerView>(R.id.recycler_view_review_images).layoutManager =
                    LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)

                // The spacing decoration is added only while none is set, so it never stacks.
                if (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images).itemDecorationCount == 0)
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images)
                        .addItemDecoration(ImageSpacingDecoration())

                holder.itemView
                    .findViewById<RecyclerView>(R.id.recycler_view_review_images).adapter = adapter

                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_review_images)
                    .visibility = View.VISIBLE
            }
        }

    }

    /**
     * Every row inflates the same review card layout, whatever view type is passed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_customer_review_and_rating, parent, false)

        return ReviewViewHolder(v)
    }

    /**
     * Returning the position makes each row its own view type, so RecyclerView only hands a holder
     * back to the position it was created for.
     */
    override fun getItemViewType(position: Int): Int = position

    private class ExpandToggleListener(private val holder: ReviewViewHolder) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The label is set from the state before the toggle, so expanded text gets more as it
            // collapses and collapsed text gets less as it expands.
            if (holder.itemView
                    .findViewById<ExpandableTextView>(R.id.expandable_text)
                    .isExpanded) {
                holder.itemView.findViewById<TextView>(R.id.expand_collapse)
                    .text = holder.itemView.resources.getString(R.string.more)
            } else {
                holder.itemView.findViewById<TextView>(R.id.expand_collapse)
                    .text = holder.itemView.resources.getString(R.string.less)
            }
            holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).toggle()
        }

    }
}
