/*
 * Shows each line item of an order as a RecyclerView row with product details, a tracking link and
 * a four-step delivery timeline chosen by the item's shipment_status. onBindViewHolder fills the
 * row and maps the known statuses "in_transit", "out_for_delivery" and "delivered" to codes "1",
 * "2" and "3". applyTimelineStep passes each code to one painter method that recolours the
 * timeline's circles and labels. Taps and rating changes go to the host activity, which must be an
 * OrderDetailActivity and a View.OnClickListener. The activity reads the line item, its ids, the
 * row position and the tracking URL back from view tags.
 */
package com.app.sugarcosmetics.orderscreen

import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.Line_items
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.paymentscreen.PlacedOrderViewHolder
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.ArrayList
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * appCompatActivity is cast to OrderDetailActivity and to View.OnClickListener during binding, so
 * hosting this adapter in any other activity throws ClassCastException on the first bind; order is
 * read only for its updated_at field.
 */
class OrderLineItemsAdapter(
    val appCompatActivity: AppCompatActivity,
    val line_items: ArrayList<Line_items>,
    private val order: Resbody?
) :
    RecyclerView.Adapter<PlacedOrderViewHolder>() {

    /**
     * Turns a step code into one painter call and passes an alpha for the dimmed labels, 0.5 for
     * "0" and 1 for the other codes. Any other string leaves the timeline untouched. For example,
     * "2" runs applyProgressOutForDelivery(1f, holder).
     */
    private fun applyTimelineStep(status: String, holder: PlacedOrderViewHolder) {
        when (status) {
            "0" -> applyProgressConfirmed(0.5f, holder)
            "1" -> applyProgressShipped(1f, holder)
            "2" -> applyProgressOutForDelivery(1f, holder)
            "3" -> applyProgressDelivered(1f, holder)
        }
    }

    /**
     * Marks the first circle active with a white tick and gives the three later circles the
     * current shape. It dims their labels to the given alpha; 0.5 fades them to half opacity.
     */
    private fun applyProgressConfirmed(alpha: Float, holder: PlacedOrderViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.ivorderconfirmed)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_active))
        holder.itemView.findViewById<ImageView>(R.id.ivorderconfirmed)
            .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_delivered_white))
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivshipped)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_current))
        holder.itemView.findViewById<TextView>(R.id.tvoutfordelivery)
            .setAlpha(alpha)
        holder.itemView.findViewById<ImageView>(R.id.ivoutfordelivery)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_current))
        holder.itemView.findViewById<TextView>(R.id.tvshipped).setAlpha(alpha)
        holder.itemView.findViewById<ImageView>(R.id.ivexpecteddelivery)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_current))
        holder.itemView.findViewById<TextView>(R.id.tvexpecteddelivery)
            .setAlpha(alpha)

    }

    /**
     * Marks step one completed and step two active with the white shipped icon. It dims the last
     * two steps to 0.5 and sets the "Shipped" label in Quicksand Medium. These views keep their
     * layout values from the XML unless this method sets them.
     */
    private fun applyProgressShipped(alpha: Float, holder: PlacedOrderViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.ivorderconfirmed)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_completed))
        holder.itemView.findViewById<ImageView>(R.id.ivorderconfirmed)
            .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_delivered_white))
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivshipped)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_active))
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivshipped)
            .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_shipped_white))
        // Layout params are in pixels, so the active circle becomes 70×70 px whatever the screen
        // density. The change is picked up on the row's next layout pass.
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivshipped).layoutParams.height = 70
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivshipped).layoutParams.width = 70
        holder.itemView.findViewById<TextView>(R.id.tvoutfordelivery)
            .setAlpha(0.5f)
        holder.itemView.findViewById<ImageView>(R.id.ivoutfordelivery)
            .setAlpha(0.5f)
        holder.itemView.findViewById<ImageView>(R.id.ivoutfordelivery)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_current))
        // The font is loaded from resources on every call, which happens once for each bind of an
        // in-transit row.
        val typeface1: Typeface? =
            ResourcesCompat.getFont(appCompatActivity, R.font.quicksand_medium)
        holder.itemView.findViewById<TextView>(R.id.tvshipped).setTypeface(typeface1)
        holder.itemView.findViewById<ImageView>(R.id.ivexpecteddelivery)
            .setAlpha(0.5f)
        holder.itemView.findViewById<TextView>(R.id.tvexpecteddelivery)
            .setAlpha(0.5f)
        holder.itemView.findViewById<ImageView>(R.id.ivexpecteddelivery)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_current))

    }

    /**
     * Marks steps one and two completed, and step three active with the out-for-delivery icon at
     * 70×70 px and a medium-weight label. Step four keeps the current shape and a 0.5 alpha label.
     */
    private fun applyProgressOutForDelivery(alpha: Float, holder: PlacedOrderViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.ivorderconfirmed)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_completed))
        holder.itemView.findViewById<ImageView>(R.id.ivorderconfirmed)
            .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_delivered_white))
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivshipped)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_completed))
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivshipped)
            .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_delivered_white))
        val typeface1: Typeface? =
            ResourcesCompat.getFont(appCompatActivity, R.font.quicksand_medium)
        holder.itemView.findViewById<TextView>(R.id.tvoutfordelivery).setTypeface(typeface1)
        holder.itemView.findViewById<ImageView>(R.id.ivoutfordelivery)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_active))
        holder.itemView.findViewById<ImageView>(R.id.ivoutfordelivery).layoutParams.height =
            70
        holder.itemView.findViewById<ImageView>(R.id.ivoutfordelivery).layoutParams.width =
            70
        holder.itemView.findViewById<ImageView>(R.id.ivoutfordelivery)
            .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_out_for_del_white))
        // The "Shipped" label takes the passed alpha, which is 1 from binding, so it stays fully
        // opaque.
        holder.itemView.findViewById<TextView>(R.id.tvshipped).setAlpha(alpha)
        holder.itemView.findViewById<TextView>(R.id.tvexpecteddelivery)
            .setAlpha(0.5f)
        holder.itemView.findViewById<TextView>(R.id.tvexpecteddelivery)
            .setAlpha(0.5f)
        holder.itemView.findViewById<ImageView>(R.id.ivexpecteddelivery)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_current))

    }

    /**
     * Marks the first three steps completed with white ticks. The fourth step becomes active at
     * 70×70 px with a tick and a medium-weight label, so the whole timeline reads as finished.
     */
    private fun applyProgressDelivered(alpha: Float, holder: PlacedOrderViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.ivorderconfirmed)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_completed))
        holder.itemView.findViewById<ImageView>(R.id.ivorderconfirmed)
            .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_delivered_white))

        holder.itemView.findViewById<AppCompatImageView>(R.id.ivshipped)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_completed))
        holder.itemView.findViewById<AppCompatImageView>(R.id.ivshipped)
            .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_delivered_white))

        holder.itemView.findViewById<TextView>(R.id.tvoutfordelivery)
            .setAlpha(alpha)
        holder.itemView.findViewById<ImageView>(R.id.ivoutfordelivery)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_completed))
        holder.itemView.findViewById<ImageView>(R.id.ivoutfordelivery)
            .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_delivered_white))

        holder.itemView.findViewById<TextView>(R.id.tvshipped)
            .setAlpha(alpha)

        holder.itemView.findViewById<ImageView>(R.id.ivexpecteddelivery)
            .setBackground(appCompatActivity.getDrawable(R.drawable.shape_status_active))
        holder.itemView.findViewById<ImageView>(R.id.ivexpecteddelivery)
            .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_delivered_white))
        holder.itemView.findViewById<ImageView>(R.id.ivexpecteddelivery).layoutParams.height =
            70
        holder.itemView.findViewById<ImageView>(R.id.ivexpecteddelivery).layoutParams.width =
            70
        val typeface1: Typeface? =
            ResourcesCompat.getFont(appCompatActivity, R.font.quicksand_medium)
        holder.itemView.findViewById<TextView>(R.id.tvexpecteddelivery).setTypeface(typeface1)

    }

    /**
     * Inflates a line item row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlacedOrderViewHolder {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still used to resolve the row's layout params.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_line_items, parent, false)

        return PlacedOrderViewHolder(itemView)
    }


    /**
     * Fills the row at the given position with its line item and shipment status.
     */
    override fun onBindViewHolder(
        holder: PlacedOrderViewHolder,
        position: Int
    ) {
        // Throws IndexOutOfBounds if line_items shrank without the adapter being notified, because
        // the count comes from the same list.
        val lineItem = line_items[position]

        // The activity's rating listener reads this tag to learn which line item was rated.
        holder.itemView.findViewById<RatingBar>(R.id.ratingBar)
            .setTag(R.string.tag_line_item, lineItem)

        // skipMemoryCache(true) makes every bind reload the image instead of taking it from
        // Glide's in-memory cache. The placeholder shows until the load finishes.
        Glide.with(appCompatActivity)
            .load(lineItem.image_url)
            .placeholder(R.drawable.ic_placeholder)
            .skipMemoryCache(true)
            .into(holder.itemView.findViewById(R.id.image_view_product) as AppCompatImageView)

        holder.itemView.findViewById<TextView>(R.id.textview_product_title).text =
            lineItem.name
        holder.itemView.findViewById<TextView>(R.id.textview_variant_price).text =
            "Rs. ${lineItem.price}"
        holder.itemView.findViewById<TextView>(R.id.textview_quantity).text =
            "Qty: ${lineItem.quantity}"
        // Tapping the row goes to OrderDetailActivity, which reads the three ids tagged below to
        // open the product.
        holder.itemView.findViewById<ConstraintLayout>(R.id.layout_item)
            .setOnClickListener(appCompatActivity as OrderDetailActivity)
        holder.itemView.findViewById<ConstraintLayout>(R.id.layout_item)
            .setTag(R.string.tag_clicked_product_id, lineItem.product_id)
        holder.itemView.findViewById<ConstraintLayout>(R.id.layout_item)
            .setTag(R.string.tag_id, lineItem.id)
        holder.itemView.findViewById<ConstraintLayout>(R.id.layout_item)
            .setTag(R.string.tag_variant_id, lineItem.variant_id)
        // The tracking and status area appears only for items that have a shipment status.
        if (lineItem.shipment_status != null) {
            holder.itemView.findViewById<ConstraintLayout>(R.id.layout_order_detail).visibility =
                View.VISIBLE
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.layout_order_detail).visibility =
                View.GONE
        }

        // The whole text is underlined to look like a link. For tracking_number "12345" the text
        // is "AWB NUMBER - 12345" and the span covers 0 to 18.
        val content: String = "AWB NUMBER - ${lineItem.tracking_number}"
        val spanString = SpannableString(content)
        spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)

        holder.itemView.findViewById<TextView>(R.id.textview_awb_number).text =
            spanString
        // Items without a tracking number hide the AWB link entirely, even though its text was
        // built above.
        holder.itemView.findViewById<TextView>(R.id.textview_awb_number).visibility =
            if (lineItem.tracking_number != null) View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.textview_awb_number)
            .setOnClickListener(appCompatActivity as View.OnClickListener)

        // The activity's click handler reads the tracking URL from this tag when the AWB link is
        // tapped.
        holder.itemView.findViewById<TextView>(R.id.textview_awb_number)
            .setTag(R.string.tag_order, lineItem.tracking_url)

        // The three recognised statuses each rebuild the timeline labels and paint a step; null or
        // any other value falls to the last branch.
        when (lineItem.shipment_status) {
            "in_transit" -> {
                // Enabling the arrow lets the toggle listener set below expand this row's
                // timeline.
                holder.itemView.findViewById<ImageView>(R.id.image_view_next).isEnabled = true
                holder.itemView.findViewById<ConstraintLayout>(R.id.layout_star).visibility =
                    View.GONE

                holder.itemView.findViewById<ImageView>(R.id.image_view_status)
                    .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_shipped))
                holder.itemView.findViewById<TextView>(R.id.textview_item_status).text =
                    "Shipped"

                // The position tag lets the activity match a rating event back to this row.
                holder.itemView.findViewById<RatingBar>(R.id.ratingBar)
                    .setTag(R.string.tag_position, position)

                val date = order?.updated_at?.let { runCatching { SimpleDateFormat("yyyy-MM-dd").parse(it) }.getOrNull() }
                if (date != null) SimpleDateFormat("dd MMM,yyyy").format(date)

                // All four labels are written on every bind, so no text depends on what the layout
                // file supplies.
                holder.itemView.findViewById<TextView>(R.id.tvorderconfirmed).text =
                    "Order Confirmed"
                holder.itemView.findViewById<TextView>(R.id.tvshipped).text =
                    "Shipped"
                holder.itemView.findViewById<TextView>(R.id.tvoutfordelivery).text =
                    "Out for Delivery"
                holder.itemView.findViewById<TextView>(R.id.tvexpecteddelivery).text =
                    "Expected Delivery"

                // Code "1" paints the timeline with Shipped as the current step.
                applyTimelineStep("1", holder)
            }
            "out_for_delivery" -> {
                holder.itemView.findViewById<ImageView>(R.id.image_view_next).isEnabled = true
                holder.itemView.findViewById<ConstraintLayout>(R.id.layout_star).visibility =
                    View.GONE

                holder.itemView.findViewById<ImageView>(R.id.image_view_status)
                    .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_out_for_delivery))
                holder.itemView.findViewById<TextView>(R.id.textview_item_status).text =
                    "Out for Delivery"

                holder.itemView.findViewById<RatingBar>(R.id.ratingBar)
                    .setTag(R.string.tag_position, position)

                val date = order?.updated_at?.let { runCatching { SimpleDateFormat("yyyy-MM-dd").parse(it) }.getOrNull() }
                if (date != null) SimpleDateFormat("dd MMM,yyyy").format(date)

                holder.itemView.findViewById<TextView>(R.id.tvorderconfirmed).text =
                    "Order Confirmed"

                holder.itemView.findViewById<TextView>(R.id.tvshipped).text =
                    "Shipped"

                holder.itemView.findViewById<TextView>(R.id.tvoutfordelivery).text =
                    "Out for Delivery"

                holder.itemView.findViewById<TextView>(R.id.tvexpecteddelivery).text =
                    "Expected Delivery"

                // Code "2" paints the timeline with Out for Delivery as the current step.
                applyTimelineStep("2", holder)

            }

            "delivered" -> {
                holder.itemView.findViewById<ImageView>(R.id.image_view_next).isEnabled = true
                // Only delivered items get a rating listener, so rating changes reach the activity
                // only from these rows.
                holder.itemView.findViewById<RatingBar>(R.id.ratingBar)
                    .setOnRatingBarChangeListener(appCompatActivity as OrderDetailActivity)
                // Rating is offered only for items with a positive price. A price of 0 or null
                // hides the bar, and a stored rating is loaded into the bar when present.
                if (lineItem.price != null && lineItem.price!! > 0) {
                    holder.itemView.findViewById<RatingBar>(R.id.ratingBar).visibility =
                        View.VISIBLE
                    val rating = lineItem.rating?.rating
                    if (rating != null) {
                        holder.itemView.findViewById<RatingBar>(R.id.ratingBar).rating =
                            rating
                    }
                } else {
                    holder.itemView.findViewById<RatingBar>(R.id.ratingBar).visibility =
                        View.GONE
                }
                // With a stored rating, the bar becomes indicator-only so dragging cannot change
                // it, and an underlined "Edit Review" link appears. Without one, the bar accepts
                // input and the link stays hidden.
                if (lineItem.rating?.rating != null) {
                    val content: String = "Edit Review"
                    val spanString = SpannableString(content)
                    spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)

                    holder.itemView.findViewById<TextView>(R.id.textview_tell_us_more).text =
                        spanString
                    holder.itemView.findViewById<TextView>(R.id.textview_tell_us_more).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<RatingBar>(R.id.ratingBar).setIsIndicator(true)
                } else {
                    holder.itemView.findViewById<TextView>(R.id.textview_tell_us_more).visibility =
                        View.GONE
                    holder.itemView.findViewById<RatingBar>(R.id.ratingBar).setIsIndicator(false)
                }

                holder.itemView.findViewById<ImageView>(R.id.image_view_status)
                    .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_delivered))
                holder.itemView.findViewById<TextView>(R.id.textview_item_status).text =
                    "Delivered"

                holder.itemView.findViewById<RatingBar>(R.id.ratingBar)
                    .setTag(R.string.tag_position, position)

                val date = order?.updated_at?.let { runCatching { SimpleDateFormat("yyyy-MM-dd").parse(it) }.getOrNull() }
                if (date != null) SimpleDateFormat("dd MMM,yyyy").format(date)

                holder.itemView.findViewById<TextView>(R.id.tvorderconfirmed).text =
                    "Order Confirmed"

                holder.itemView.findViewById<TextView>(R.id.tvshipped).text =
                    "Shipped"
                holder.itemView.findViewById<TextView>(R.id.tvoutfordelivery).text =
                    "Out for Delivery"
                // For delivered items the last step's label changes from "Expected Delivery" to
                // "Delivered".
                holder.itemView.findViewById<TextView>(R.id.tvexpecteddelivery).text =
                    "Delivered"
                // Code "3" paints all four steps as done.
                applyTimelineStep("3", holder)
            }

            else -> {
                // A disabled ImageView still takes touches but does not run click listeners, so
                // the arrow cannot open the collapsed timeline for these rows.
                holder.itemView.findViewById<ImageView>(R.id.image_view_next).isEnabled = false
                holder.itemView.findViewById<ImageView>(R.id.image_view_status)
                    .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_orderconfirmed))
                holder.itemView.findViewById<TextView>(R.id.textview_item_status).text =
                    "Order Confirmed"
                holder.itemView.findViewById<ExpandableLayout>(R.id.layout_timeline).visibility =
                    View.GONE
                holder.itemView.findViewById<ConstraintLayout>(R.id.layout_order_detail).visibility =
                    View.VISIBLE
                holder.itemView.findViewById<ConstraintLayout>(R.id.layout_star).visibility =
                    View.GONE
            }
        }

        // Tagging the row itself with its line item lets click handlers that receive the root view
        // find the item.
        holder.itemView.setTag(R.string.tag_line_item, lineItem)

        // The "Edit Review" link carries the line item and its position so the activity can open
        // the review for the right product.
        holder.itemView.findViewById<TextView>(R.id.textview_tell_us_more)
            .setTag(R.string.tag_line_item, lineItem)
        holder.itemView.findViewById<TextView>(R.id.textview_tell_us_more)
            .setOnClickListener(appCompatActivity as View.OnClickListener)

        // This position tag is set on every row, including those whose status branch set no tag
        // above.
        holder.itemView.findViewById<RatingBar>(R.id.ratingBar)
            .setTag(R.string.tag_position, position)
        holder.itemView.findViewById<TextView>(R.id.textview_tell_us_more)
            .setTag(R.string.tag_position, position)

        holder.itemView.findViewById<ImageView>(R.id.image_view_next)
            .setOnClickListener(appCompatActivity as View.OnClickListener)

        // This listener replaces any listener set on the arrow earlier. While the row's timeline is
        // not visible, a tap shows it and swaps in the up arrow. While it is visible, a tap hides
        // the timeline and restores the down arrow.
        holder.itemView.findViewById<ImageView>(R.id.image_view_next)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // The toggle tests plain View visibility, not the ExpandableLayout's own
                    // expanded state, and switches instantly between VISIBLE and GONE. It looks
                    // the views up on each tap through the captured holder.
                    if (holder.itemView.findViewById<ExpandableLayout>(R.id.layout_timeline).visibility != View.VISIBLE) {
                        holder.itemView.findViewById<ExpandableLayout>(R.id.layout_timeline).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<ImageView>(R.id.image_view_next)
                            .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_arrow_up))

                    } else {
                        holder.itemView.findViewById<ExpandableLayout>(R.id.layout_timeline).visibility =
                            View.GONE
                        holder.itemView.findViewById<ImageView>(R.id.image_view_next)
                            .setImageDrawable(appCompatActivity.getDrawable(R.drawable.ic_arrow_down))
                    }
                }
            })


    }

    /**
     * Number of items in the list.
     */
    override fun getItemCount() = line_items?.size ?: 0

    /**
     * Each position gets its own view type.
     */
    override fun getItemViewType(position: Int): Int {
        // Returning the position gives every row its own view type. RecyclerView reuses a holder
        // only for rows of the same type, so a holder is only ever rebound to its own position.
        // The painters set views without undoing what other statuses set, and this rule keeps one
        // row's leftover state out of another. onCreateViewHolder runs once for each new position.
        return position
    }

    fun onIdChanged(id: Long?) {
    }
}
