/*
 * Fills a vertical list of customer reviews, one row per review, and nests a horizontal image
 * strip inside each row. Binding reads the review at the given position, blanks missing names,
 * then fills the name, initials badge, date, rating, title, variant line, expandable description
 * and image strip in turn. Every view type equals its position, so a recycled row only ever holds
 * the same review again, and the image strip's adapter is built once per row and then kept. The
 * click listener passed in is handed on to each image cell, while expand and collapse is handled
 * here.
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
import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.review.decoration.ImageSpacingDecoration
import com.app.sugarcosmetics.review.viewholder.CustomerReviewViewHolder
import java.text.SimpleDateFormat

class CustomerReviewAdapter(
    private var reviews: ArrayList<CustomerReview>?,
    private var activity: AppCompatActivity,
    private val clickListener: View.OnClickListener
) : RecyclerView.Adapter<CustomerReviewViewHolder>() {
    /**
     * Missing names are set to empty strings on the review object itself before use, so the name
     * and initials code below never prints "null" for them.
     */
    override fun onBindViewHolder(holder: CustomerReviewViewHolder, position: Int) {
        val review = reviews?.get(position)

        if (review?.first_name == null)
            review?.first_name = ""

        if (review?.last_name == null)
            review?.last_name = ""


        holder.itemView.apply {


            findViewById<TextView>(R.id.textview_user_name)
                .apply {
                    // First and last name are joined with a tab character.
                    text = "${review?.first_name}\t${review?.last_name}"
                }

            findViewById<TextView>(R.id.textview_user_short_name)
                .apply {
                    // Initials take the first character of each name only when that name is not
                    // blank after trimming; for example "Asha" and "Rao" give "AR", and a blank
                    // last name gives just "A".
                    val firstLetterFirstName =
                        if (review?.first_name?.trim()?.isNotEmpty() == true)
                            review?.first_name?.get(0).toString()
                        else
                            ""


                    val firstLetterLastName = if (review?.last_name?.trim()?.isNotEmpty() == true)
                        review?.last_name?.get(0).toString()
                    else
                        ""

                    text = "$firstLetterFirstName$firstLetterLastName"
                }


            // Gives the initials badge a filled oval background in a fixed pink colour.
            findViewById<ImageView>(R.id.imageview_user_name)
                .apply {

                    val backgroundColor = "#fc2779"
                    val shape = GradientDrawable()
                    shape.setColor(Color.parseColor(backgroundColor))
                    shape.shape = GradientDrawable.OVAL
                    shape.gradientRadius = this.width.div(2).toFloat()
                    background = shape

                }


            findViewById<TextView>(R.id.textview_date)
                .apply {

                    // A createdAt value that starts with year-month-day is shown as short weekday,
                    // two-digit day, short month and four-digit year; a null or unparsable value
                    // throws inside the try and leaves the text empty.
                    val mDate = try {
                        SimpleDateFormat("yyyy-MM-dd").parse(review?.createdAt)
                    } catch (e: Exception) {
                        null
                    }
                    val date = if (mDate != null) SimpleDateFormat("E dd MMM yyyy").format(mDate) else ""
                    text = date


                }

            // A non-null rating is shown and made visible; a null rating only resets the stars to
            // zero and leaves visibility as it is in the layout.
            if (review?.rating != null) {
                findViewById<RatingBar>(R.id.ratingbar)
                    .apply {
                        rating = review.rating?.toFloat() ?: 0.0f
                        visibility = View.VISIBLE
                    }
            } else
                findViewById<RatingBar>(R.id.ratingbar)
                    .apply {
                        rating = 0.0f
                    }


            // A title is shown only when it is non-null and not blank; otherwise the title view is
            // hidden.
            val reviewTitle = review?.title
            if (reviewTitle != null) {
                if (reviewTitle.trim().isNotEmpty()) {
                    findViewById<TextView>(R.id.textview_review_title).apply {
                        text = reviewTitle
                        visibility = View.VISIBLE
                    }
                } else
                    findViewById<TextView>(R.id.textview_review_title).apply {

                        text = reviewTitle
                        visibility = View.GONE
                    }

            } else
                findViewById<TextView>(R.id.textview_review_title).apply {
                    visibility = View.GONE
                }


            // With more than one variant the first title gets a count added, so three variants
            // give "Title\t3\tShades"; with one it stays the plain title, and with none it is null
            // and the variant block is hidden.
            var variant = review?.variant_id?.firstOrNull()?.variant_title
            if (review?.variant_id?.size?.compareTo(1)?:0 > 0) {
                variant = variant + "\t${review?.variant_id?.size}\tShades"
            }

            if (variant?.trim()?.isNotEmpty() == true){
                findViewById<ConstraintLayout>(R.id.layout_variant).visibility = View.VISIBLE
                findViewById<TextView>(R.id.textview_variant_title).apply {
                    visibility = View.VISIBLE
                    text = variant
                }
            } else{
                findViewById<ConstraintLayout>(R.id.layout_variant).visibility = View.GONE
                findViewById<TextView>(R.id.textview_variant_title).apply {
                    visibility = View.GONE
                }
            }


            // The description shows only when it is non-null and not blank; otherwise both the
            // text and its more/less toggle are hidden.
            if (review?.description != null) {
                if (review.description?.trim()?.isNotEmpty() == true) {
                    findViewById<ExpandableTextView>(R.id.expandable_text).apply {
                        text = review.description
                        visibility = View.VISIBLE
                        // Posted so the check runs after the text has been laid out, when
                        // lineCount holds the real number of wrapped lines; more than three lines
                        // shows the "more" toggle, and three or fewer hide it.
                        post {
                        if (lineCount > 3) {
                            holder.itemView.findViewById<TextView>(R.id.expand_collapse).visibility = View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.expand_collapse).text =
                                holder.itemView.resources.getString(
                                    R.string.more
                                )
                            holder.itemView.findViewById<ExpandableTextView>(R.id.expandable_text).setInterpolator(
                                OvershootInterpolator()
                            )
                            holder.itemView.findViewById<TextView>(R.id.expand_collapse).setOnClickListener(
                                ExpandToggleListener(holder)
                            )
                        } else
                            holder.itemView.findViewById<TextView>(R.id.expand_collapse).visibility = View.GONE
                        }


                    }
                } else {
                    findViewById<ExpandableTextView>(R.id.expandable_text).visibility = View.GONE
                    findViewById<TextView>(R.id.expand_collapse).visibility = View.GONE
                }
            } else {
                findViewById<ExpandableTextView>(R.id.expandable_text).visibility = View.GONE
                findViewById<TextView>(R.id.expand_collapse).visibility = View.GONE
            }



            findViewById<RecyclerView>(R.id.recycler_view_review_images).apply {
                // A row reached again for its own position already has its image adapter, so the
                // strip is only made visible; building the adapter, layout manager and spacing
                // decoration happens only on first bind, which keeps the decoration from being
                // added twice.
                val adapter = this.adapter as ReviewImageAdapter2?
                println("Adapter : $adapter")
                if (adapter == null) {
                    // Each image URL is paired with the reviewer's name, rating, title and
                    // description, so the image cell and the shared click listener get the full
                    // review with each picture.
                    val images = review?.imageURL?.map {
                        ImageWithReview(
                            review.first_name,
                            review.last_name,
                            review.rating,
                            it,
                            review.title,
                            review.description
                        )
                    } as ArrayList<ImageWithReview>?


                    if (!images.isNullOrEmpty()) {
                        val imageAdapter =
                            ReviewImageAdapter2(images, activity = activity, clickListener)
                        layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
                        addItemDecoration(ImageSpacingDecoration())
                        this.adapter = imageAdapter
                        this.visibility = View.VISIBLE
                    } else
                        this.visibility = View.GONE
                } else
                    this.visibility = View.VISIBLE

            }

        }


    }

    /**
     * Every row is inflated from the same layout, whatever the view type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerReviewViewHolder {

        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.adapter_customer_review_and_rating_product_page, parent, false
        )

        return CustomerReviewViewHolder(itemView)
    }

    override fun getItemCount(): Int = reviews?.size ?: 0

    /**
     * Returning the position makes every row its own view type, so RecyclerView never reuses a
     * row's views for a different position.
     */
    override fun getItemViewType(position: Int): Int = position

    /**
     * Reads the state before toggling: an expanded text gets the label "more" and a collapsed one
     * gets "less", then toggle() flips the text, so the label always names the next action.
     */
    private class ExpandToggleListener(private val holder: CustomerReviewViewHolder) : View.OnClickListener {
        override fun onClick(view: View) {
            holder.apply {
                itemView.findViewById<TextView>(R.id.expand_collapse).text =
                    if (itemView.findViewById<ExpandableTextView>(R.id.expandable_text).isExpanded)
                        itemView.resources.getString(R.string.more)
                    else
                        itemView.resources.getString(R.string.less)
                itemView.findViewById<ExpandableTextView>(R.id.expandable_text).toggle()
            }
        }
    }






}
