/*
 * Binds each paged order into a card. For every order it formats the last-update date, colours and
 * sets the status, shows the payment mode, fills a nested product list and decides whether the
 * track button shows. OrderDiffCallbacks decides which rows rebind. Every click on the card, its
 * buy-again text and its track and details buttons goes to the activity. The card and both buttons
 * carry the order under the R.string.tag_order_detail tag. Any exception while binding is caught
 * and printed, leaving the row as it was.
 */
package com.app.sugarcosmetics.orderscreen

import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.orders.Resbody
import java.text.SimpleDateFormat
import java.util.Date

class OrderScreenAdapter(private val activity: OrderScreenActivity) : PagedListAdapter<Resbody, OrderViewHolder>(
    OrderDiffCallbacks.orderDiffCallback
){

    /**
     * Status text colours taken from the layout on the first bind, kept so that non-delivered rows
     * can be reset to them.
     */
    private var defaultStatusColors: ColorStateList? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // attachToRoot is false because the RecyclerView adds the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_order_screen_v2,parent,false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        val itemView = holder.itemView
        try {
            // A null item is skipped and the row keeps its previous content.
            val item = getItem(position)
            item?.let { resbody ->
                //dislodge time and date
                val date = resbody.updated_at
                println("Date : $date")
                // parse reads only a leading year-month-day and ignores trailing time text. An
                // unparseable or null value throws, is caught at the bottom, and leaves the row
                // unbound.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd").parse(date)
                simpleDateFormat?.let{
                    // This reformatted string is shown here and parsed back later to count whole
                    // days.
                    val simpleDateFormat2 = SimpleDateFormat("E dd MMM yyyy").format(simpleDateFormat)
                    itemView.findViewById<TextView>(R.id.textview_order_date).text = simpleDateFormat2


                    // DELIVERED gets the discount colour and other statuses get the layout's
                    // original colour back, since a position can hold another order after a refresh.
                    val statusView = itemView.findViewById<TextView>(R.id.textview_delivery_status)
                    // Captured before any override, so the reset below restores the layout colour
                    // rather than the delivered colour.
                    if (defaultStatusColors == null) defaultStatusColors = statusView.textColors
                    if (resbody.order_status.equals("DELIVERED")) {
                        itemView.findViewById<TextView>(R.id.textview_delivery_status)
                            .setTextColor(itemView.resources.getColor(R.color.color_discount_color))

                    } else {
                        defaultStatusColors?.let { statusView.setTextColor(it) }
                    }
                    itemView.findViewById<TextView>(R.id.textview_delivery_status).text = resbody.order_status

                    //set underline to buy again button
                    val content = SpannableString("Buy Again")
                    content.setSpan(UnderlineSpan(), 0, content.length, 0)
                    itemView.findViewById<TextView>(R.id.textview_buy_again).text = content
                    itemView.findViewById<TextView>(R.id.textview_buy_again).setOnClickListener(activity)

                    itemView.findViewById<TextView>(R.id.textview_order_id).text = "Order Number : #${resbody.order_number}"
                    itemView.findViewById<TextView>(R.id.textview_order_quantity).text = "${resbody.line_items?.size} items"
                    itemView.findViewById<TextView>(R.id.textview_order_amount).text = "Amount : Rs.\t${resbody.total_price?.toString()}"


                    // Cancelled orders skip the payment text. PENDING shows title_payment_cod_vone
                    // and PAID shows title_payment_online_vone. Any other non-null financial
                    // status leaves the text untouched, and a null one shows
                    // title_payment_na_vone.
                    when(resbody.order_status){
                        "CANCELLED" -> {
                            //no payment mode is shown for cancelled orders
                        }

                        else -> {
                            when{
                                resbody.financial_status != null  -> {
                                    when (resbody.financial_status) {
                                        Constants.FinancialStatus.PENDING -> {
                                            itemView.findViewById<TextView>(R.id.textview_payment_mode).text =
                                                " (" + itemView.resources.getString(R.string.title_payment_cod_vone) + ")"

                                        }
                                        Constants.FinancialStatus.PAID -> {
                                            itemView.findViewById<TextView>(R.id.textview_payment_mode).text =
                                                " (" + itemView.resources.getString(R.string.title_payment_online_vone) + ")"
                                        }
                                    }
                                }
                                else -> {
                                    itemView.findViewById<TextView>(R.id.textview_payment_mode).text =
                                        " (Payment : " + itemView.resources.getString(R.string.title_payment_na_vone) + ")"
                                }

                            }
                        }
                    }

                    //load the order items adapter into the recycler view
                    val recyclerViewOrderDetail = itemView.findViewById<RecyclerView>(R.id.recycler_view_products)
                    // The nested adapter and spacing decoration are created only once per row
                    // view, so the decoration keeps the item count of the first order bound there.
                    // Later binds only submit new line items.
                    if (recyclerViewOrderDetail.adapter == null) {
                        recyclerViewOrderDetail.adapter = OrderItemsAdapter(activity, resbody)
                        itemView.findViewById<RecyclerView>(R.id.recycler_view_products)
                            .addItemDecoration(ItemSpacingDecoration2(resbody.line_items?.size ))
                    }

                    //set the products
                    (recyclerViewOrderDetail.adapter as? OrderItemsAdapter)?.submitList(resbody.line_items)

                    if (resbody.order_status.equals("CANCELLED"))
                        itemView.findViewById<AppCompatButton>(R.id.button_track_order).visibility = View.GONE
                    else{

                        val delivered = resbody.order_status == "DELIVERED"
                        val df = SimpleDateFormat("E dd MMM yyyy")
                        // Formatting now and parsing it back drops the time of day, so both dates
                        // fall at midnight and the difference below divides into whole days.
                        val date = df.format(Date())
                        //check date before
                        val currentDate = df.parse(date)
                        val orderPlacedDay = simpleDateFormat2?.let {
                            df.parse(
                                it
                            )
                        }
                        // Integer division by milliseconds per day. For an update 16 days ago days
                        // is 16, so a delivered order hides the track button, while 15 keeps it
                        // visible.
                        val days = orderPlacedDay?.time?.let {
                            (currentDate.time - it) / (1000 * 60 * 60 * 24)
                        }
                        // Only delivered orders can hide the button; every other non-cancelled
                        // status, and a null day count, show it.
                        if (delivered) {
                            if (days != null) {
                                if (days > 15){
                                    itemView.findViewById<AppCompatButton>(R.id.button_track_order).visibility = View.GONE //Hiding track order button 15 days after the order was last updated
                                }
                                else
                                    itemView.findViewById<AppCompatButton>(R.id.button_track_order).visibility = View.VISIBLE
                            }else{
                                itemView.findViewById<AppCompatButton>(R.id.button_track_order).visibility = View.VISIBLE
                            }
                        }else{
                            itemView.findViewById<AppCompatButton>(R.id.button_track_order).visibility = View.VISIBLE
                        }

                    }
                    // The order is stored as a tag on the track button, the card and the details
                    // button, so the shared listener can get it from whichever view was clicked.
                    itemView.findViewById<AppCompatButton>(R.id.button_track_order).setOnClickListener(activity)
                    itemView.findViewById<AppCompatButton>(R.id.button_track_order).setTag(R.string.tag_order_detail, resbody)
                    itemView.setTag(R.string.tag_order_detail,resbody)
                    itemView.setOnClickListener(activity)

                    val button =  itemView.findViewById<AppCompatButton>(R.id.button_view_details)
                    button.setOnClickListener(activity)
                    button.setTag(R.string.tag_order_detail,resbody)
                }




            }

        }catch (e : Exception){
            println("Exception : ${e.message}")
        }
    }

    /**
     * Returning the position gives each row its own view type, so a holder is only reused at the
     * same position and keeps its nested adapter there.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}
