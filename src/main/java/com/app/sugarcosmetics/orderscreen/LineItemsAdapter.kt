/*
 * Binds each line item of one order into a row, filling its image, name, price and quantity, and
 * shows or hides sections based on the order's current status. Tags set on the row views carry the
 * line item, its ids and its position, so the activity's shared click and rating listeners can
 * tell which row fired. Each position is its own view type, so rows are never shared across
 * positions.
 */
package com.app.sugarcosmetics.orderscreen

import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.entity.orders.Line_items
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.paymentscreen.PlacedOrderViewHolder
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.adapter_line_items.view.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Rows for one order's line items. The activity must be an OrderDetailActivityV2, since it is cast
 * to one for click and rating listeners; any other activity throws ClassCastException on bind.
 */
class LineItemsAdapter(
    private val activity: AppCompatActivity,
    private val lineItems: ArrayList<Line_items>,
    private val order: Resbody?
) : RecyclerView.Adapter<PlacedOrderViewHolder>() {

    override fun onBindViewHolder(holder: PlacedOrderViewHolder, position: Int) {
        val lineItem = lineItems[position]
        val itemView = holder.itemView
        // The same line item is tagged on the rating bar, the row root and the review label, so
        // each listener can read it from whichever view it receives.
        itemView.ratingBar.setTag(R.string.tag_line_item, lineItem)
        Glide.with(activity)
            .load(lineItem.image_url)
            .placeholder(R.drawable.ic_placeholder).skipMemoryCache(true).into(itemView.image_view_product)
        itemView.textview_product_title.text = lineItem.name
        itemView.textview_variant_price.text = "Rs. ${lineItem.price}"
        itemView.textview_quantity.text = "Qty: ${lineItem.quantity}"
        itemView.layout_item.setOnClickListener(activity as OrderDetailActivityV2)
        // The ids travel as tags because one listener, the activity, serves every row.
        itemView.layout_item.setTag(R.string.tag_clicked_product_id, lineItem.product_id)
        itemView.layout_item.setTag(R.string.tag_id, lineItem.id)
        itemView.layout_item.setTag(R.string.tag_variant_id, lineItem.variant_id)
        val status = order?.s_status?.current_status
        // A null status does not equal the text, so the detail section stays visible unless the
        // status is exactly Cancelled.
        if (!status.equals("Cancelled")) {
            itemView.layout_order_detail.visibility = View.VISIBLE
        } else itemView.layout_order_detail.visibility = View.GONE

        // The label shows the order id, and reads "AWB NUMBER : null" when no order is given.
        var content = SpannableString("AWB NUMBER : ${order?.id}")
        content.setSpan(UnderlineSpan(), 0, content.length, 0)
        itemView.textview_awb_number.text = content
        itemView.textview_item_status.text = status

        // Stars appear only for Delivered; a null or any other status hides the whole star
        // section.
        if (status != "Delivered") {
            itemView.layout_star.visibility = View.GONE
        } else {
            itemView.ratingBar.onRatingBarChangeListener = activity as OrderDetailActivityV2
            // A missing price or one of zero or less hides the bar, so an item priced 0 cannot be
            // rated.
            if (lineItem.price != null && lineItem.price!! > 0) {
                itemView.ratingBar.visibility = View.VISIBLE
                val productRating = lineItem.rating?.rating
                if (productRating != null) {
                    itemView.ratingBar.rating = productRating
                }
            } else {
                itemView.ratingBar.visibility = View.GONE
            }
            // An existing rating makes the bar read-only and offers Edit Review instead; without
            // one the bar accepts touches.
            if (lineItem.rating?.rating != null) {
                content = SpannableString("Edit Review")
                content.setSpan(UnderlineSpan(), 0, content.length, 0)
                itemView.textview_tell_us_more.text = content
                itemView.textview_tell_us_more.visibility = View.VISIBLE
                itemView.ratingBar.setIsIndicator(true)
            } else {
                itemView.textview_tell_us_more.visibility = View.GONE
                itemView.ratingBar.setIsIndicator(false)
            }
            itemView.ratingBar.setTag(R.string.tag_position, position)
            // Delivery label built from the order's last update date
            val updatedDate = order?.updated_at
            // SimpleDateFormat.parse reads from the start of the text, so a longer timestamp still
            // yields its year, month and day.
            val pFormat = SimpleDateFormat("yyyy-MM-dd")
            val date: Date? = pFormat.parse(updatedDate)
            val pFormat1 = SimpleDateFormat("dd MMM,yyyy")
            val strTime: String = "Out for delivery:" + pFormat1.format(date)
        }
        holder.itemView.setTag(R.string.tag_line_item, lineItem)
        itemView.textview_tell_us_more.setTag(R.string.tag_line_item, lineItem)
        itemView.textview_tell_us_more.setOnClickListener(activity as View.OnClickListener)
        itemView.ratingBar.setTag(R.string.tag_position, position)
        itemView.textview_tell_us_more.setTag(R.string.tag_position, position)
        itemView.image_view_next.setOnClickListener(activity as View.OnClickListener)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlacedOrderViewHolder {
        return PlacedOrderViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_line_items, parent, false)
        )
    }

    override fun getItemCount() = lineItems.size

    /**
     * RecyclerView pools holders by view type, so giving each row its own type means a holder is
     * never reused for another row.
     */
    override fun getItemViewType(position: Int) = position


}
