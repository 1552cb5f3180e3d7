/*
 * Shows the confirmation screen for a just-placed order. It reads a parcelled order response from
 * the launching intent, caches it in a field, and fills the product list, price summary, discounts
 * and both addresses from it. On creation it also sends a purchase event and an order-tracking
 * event to analytics, registers the track-order tap and starts the in-app review request. Taps go
 * through one onClick by view id: track order builds a bundle from the cached response for a
 * bottom sheet, and the loyalty branch is throttled by a shared last-click time. Back and the
 * toolbar up button both call Navigator.openHomeNewTask.
 */
package com.app.sugarcosmetics.paymentscreen

import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.discount.DiscountAdapter
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.placedorder.CustomerOrderDetail
import com.app.sugarcosmetics.entity.placedorder.LineItems
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailResponse
import com.app.sugarcosmetics.helpers.getItemAt
import com.app.sugarcosmetics.helpers.setTextTwoDecimals
import com.app.sugarcosmetics.loyalty.view.LoyaltyDialogFragment
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.orderscreen.ItemSpacingDecoration
import com.app.sugarcosmetics.orderscreen.OrderCancelViewModel
import com.app.sugarcosmetics.orderscreen.OrderDetailBottomSheetDialogFragment
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.OnCompleteListener
import kotlinx.android.synthetic.main.activity_order_placed.*

class OrderPlacedActivity : SugarActivity(), View.OnClickListener {

    // Built on first access and scoped to this activity through ViewModelProviders.
    private val orderCancelViewModel: OrderCancelViewModel by lazy {
        ViewModelProviders.of(this).get(OrderCancelViewModel::class.java)
    }

    //Cache for the placed order detail
    private var orderResponse: PlacedOrderDetailResponse? = null

    // setContentView must come before any view access, because the synthetic view properties such
    // as toolbar look up views in the inflated layout.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_placed)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "Order Placed"


        // With no extras, or no parcel under the placedOrder key, orderResponse stays null, so
        // nothing is bound and no analytics are sent, but the track listener and review request
        // below still run.
        if (intent != null) {
            intent.extras?.let {
                orderResponse =
                    it.getParcelable<PlacedOrderDetailResponse>(Constants.Bundle.placedOrder)
            }
            orderResponse?.let {
                bindOrderDetails(it)

                val placedOrderDetail: CustomerOrderDetail? = it.resbody
                val orderId = placedOrderDetail?.order_number
                val revenue = placedOrderDetail?.total_price
                // Counts distinct line items, not summed unit quantities, so two items with
                // quantity 3 each report 2.
                val quantity = placedOrderDetail?.line_items?.size
                val subtotal = placedOrderDetail?.subtotal_price
                val discount = placedOrderDetail?.total_discounts
                val paymentType = placedOrderDetail?.gateway
                // Only the first four line items get their own slots in the purchase event; a
                // fifth and later items are counted in quantity but not named.
                val itemOne = placedOrderDetail?.line_items?.getItemAt(0)
                val itemTwo = placedOrderDetail?.line_items?.getItemAt(1)
                val itemThree = placedOrderDetail?.line_items?.getItemAt(2)
                val itemFour = placedOrderDetail?.line_items?.getItemAt(3)

                var itemPrice1: Double? = 0.0
                var itemQuantity1: Long? = null
                var itemName1: String? = null
                // When a slot has no item its name and quantity stay null and are passed to the
                // tracker as null.
                if (itemOne != null)
                    run {
                        itemName1 = itemOne?.title
                        itemPrice1 = itemOne?.price
                        itemQuantity1 = itemOne?.quantity
                    }

                var itemPrice2: Double? = 0.0
                var itemQuantity2: Long? = null
                var itemName2: String? = null
                if (itemTwo != null)
                    run {
                        itemName2 = itemTwo?.title
                        itemPrice2 = itemTwo?.price
                        itemQuantity2 = itemTwo?.quantity
                    }

                var itemPrice3: Double? = 0.0
                var itemQuantity3: Long? = null
                var itemName3: String? = null
                if (itemThree != null)
                    run {
                        itemName3 = itemThree?.title
                        itemPrice3 = itemThree?.price
                        itemQuantity3 = itemThree?.quantity
                    }

                var itemPrice4: Double? = 0.0
                var itemQuantity4: Long? = null
                var itemName4: String? = null
                if (itemFour != null)
                    run {
                        itemName4 = itemFour?.title
                        itemPrice4 = itemFour?.price
                        itemQuantity4 = itemFour?.quantity
                    }


                // Arguments are positional, with each item sent as name, null, quantity in that
                // order, so adding or moving one argument shifts every later slot.
                AnalyticsTracker2.sendPurchase(
                    this,
                    orderId,
                    revenue,
                    quantity,
                    subtotal,
                    discount,
                    paymentType,
                    itemName1,
                    null,
                    itemQuantity1,
                    itemName2,
                    null,
                    itemQuantity2,
                    itemName3,
                    null,
                    itemQuantity3,
                    itemName4,
                    null,
                    itemQuantity4
                )

                // Order name and current status both come through safe calls, so either may be
                // sent as null.
                AnalyticsTracker2.sendOrderTracking(
                    this,
                    Constants.ScreenName.orderDetails,
                    placedOrderDetail?.name,
                    placedOrderDetail?.s_status?.current_status
                )

            }
        }

        // Runs whether or not an order was found in the intent.
        setTrackOrderClickListener()
        requestAppReview()
    }

    private fun setTrackOrderClickListener() {
        textview_track_order.setOnClickListener(this)
    }

    // Dispatches on the id of the tapped view; ids not listed are ignored.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.textview_track_order -> {
                // The tracking event is recorded before the status check, so it fires even when no
                // bottom sheet opens.
                EventTracker.trackOrderTracked(this, "order_detail_screen")
                // The bottom sheet opens only when the cached order has a status object; without
                // one the tap only records the event.
                if (orderResponse?.resbody?.s_status != null) {
                    val orderDetailBottomSheetDialogFragment =
                        OrderDetailBottomSheetDialogFragment()
                    val bundle = Bundle()
                    // The zip is trimmed and parsed as a Long, and a value that is not a plain
                    // number is left out of the bundle: " 560001 " gives 560001, "56 0001" gives
                    // nothing, and "012345" becomes 12345.
                    orderResponse?.resbody?.billing_address?.zip.let {
                        if (it != null) {
                            if (it.trim().isNotEmpty()) {
                                it.trim().toLongOrNull()?.let { pin ->
                                    bundle.putLong(Constants.Bundle.PIN_CODE, pin)
                                }
                            }
                        }
                    }

                    // Only the first fulfillment's tracking number is passed as the AWB; an empty
                    // list adds nothing, and a null tracking number is stored as null.
                    orderResponse?.resbody?.fulfillments?.let {
                        if (it.size>0) {
                            val fullfillments = it.get(0)
                            if (fullfillments != null) {
                                bundle.putString(Constants.Bundle.AWB, fullfillments.tracking_number)
                            }
                        }
                    }

                    // The status is known to be non-null here because of the check above; the
                    // order number may still be null.
                    bundle.putParcelable(
                        Constants.Bundle.s_status,
                        orderResponse?.resbody?.s_status
                    )
                    bundle.putString(
                        Constants.Bundle.track_Order_Number,
                        orderResponse?.resbody?.order_number
                    )
                    orderDetailBottomSheetDialogFragment.arguments = bundle
                    orderDetailBottomSheetDialogFragment.show(supportFragmentManager, "search")
                    // The listener is attached after show and holds this same fragment, so a close
                    // selection dismisses exactly this sheet.
                    orderDetailBottomSheetDialogFragment.setClickListener(DialogCloseListener(orderDetailBottomSheetDialogFragment))
                }
            }
            R.id.textViewGetLoyaltyPoints -> {

                // ignore repeated taps within one second
                SystemClock.elapsedRealtime().let {
                    // The clock counts from boot: with the last click at 5000 ms, a tap at 5600
                    // gives 600 and is dropped, while a tap at 6100 gives 1100 and goes through.
                    if ((it - lastClickTime) < 1000) {
                        return
                    }
                    // The stored time is updated only on accepted taps, so the one-second window
                    // starts at the last tap that went through.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
                val bundle = Bundle()
                // The loyalty dialog is shown with an empty bundle.
                LoyaltyDialogFragment.showDialog(this, bundle)
            }
        }
    }

    // Only navigation_close dismisses the held fragment; any other menu id, or null, does nothing.
    class DialogCloseListener(private val fragment: OrderDetailBottomSheetDialogFragment) :
        OrderDetailBottomSheetDialogFragment.MenuSelectionListener() {
        override fun onMenuItemSelected(itemId: Int?) {
            when (itemId) {
                R.id.navigation_close -> {
                    fragment?.dismiss()

                }
            }
        }
    }

    // Kept only in memory, so it starts at 0 again whenever the activity is recreated.
    private var lastClickTime: Long = 0
    // Nothing is bound when resbody is null, and the views keep their layout defaults; otherwise
    // the order is product list, summary, billing address, then shipping address.
    private fun bindOrderDetails(response: PlacedOrderDetailResponse) {
        response.resbody?.let { nonNullCustomerOrderDetail ->
            val spannablestring = SpannableString("Track Order")
            // The underline covers the whole "Track Order" text, from index 0 to its length.
            spannablestring.setSpan(UnderlineSpan(), 0, spannablestring.length, 0)
            textview_track_order.text = spannablestring
            val orderSummaryList: ArrayList<LineItems>? = nonNullCustomerOrderDetail.line_items
            orderSummaryList?.let {
                setupProductList(it)
            }
            bindOrderSummary(nonNullCustomerOrderDetail)
            nonNullCustomerOrderDetail.billing_address?.let {
                bindBillingAddress(it)
            }
            nonNullCustomerOrderDetail.shipping_address?.let {
                bindShippingAddress(it)
            }


        }

    }


    // Each call adds another divider decoration on top of earlier ones, so calling it twice on the
    // same view would draw dividers twice.
    private fun setupProductList(it: ArrayList<LineItems>) {
        recycler_view_products.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        var adapter = PlacedOrderLineItemsAdapter(this, it)
        recycler_view_products.adapter = adapter
        recycler_view_products.addItemDecoration(ProductDividerDecoration())
    }

    // Each field is checked only for null, so blank strings are still written. The name is first
    // name plus a space, then the last name; the address is address1 plus a space, address2 plus a
    // newline, then the phone.
    private fun bindShippingAddress(it: Address) {
        //bind shipping address customer's first and last name
        it.first_name.let {
            if (it == null) {
                text_view_name_for_delivery_address.text = ""
            } else {
                // Setting text here resets the view, and the last-name branch below appends to it,
                // so this set must come first.
                text_view_name_for_delivery_address.text = "$it "
            }
        }

        it.last_name.let {
            if (it == null) {
                text_view_name_for_delivery_address.append("")
            } else {
                text_view_name_for_delivery_address.append("$it")
            }
        }

        //bind shipping address lines and phone
        it.address1.let {
            if (it == null) {
                text_view_address_for_delivery_address.text = ""
            } else {
                text_view_address_for_delivery_address.text = "$it "
            }
        }
        it.address2.let {
            if (it == null) {
                text_view_address_for_delivery_address.append("")
            } else {
                text_view_address_for_delivery_address.append("$it\n")
            }
        }

        // If address2 is null there is no newline, and the phone follows address1's trailing space
        // on the same line.
        if (!it.phone.isNullOrEmpty()) {
            text_view_address_for_delivery_address.append(it.phone)
        }
    }

    // Unlike the shipping binder, this treats blank or whitespace-only fields as missing.
    private fun bindBillingAddress(firstOrNull: Address) {
        firstOrNull?.run {

            first_name.let {


                if (it != null && it.trim().isNotEmpty()) {
                    text_view_name.text = "$it "
                } else {
                    text_view_name.text = ""
                }
            }

            last_name.let {
                if (it != null && it.trim().isNotEmpty()) {
                    text_view_name.append("$it")
                } else {
                    text_view_name.append("")
                }
            }
            address1.let {
                if (it != null && it.trim().isNotEmpty()) {
                    text_view_adddress.text = "$it "
                } else {
                    // When address1 is blank the view is appended to rather than reset, so any
                    // text it already held stays in front of address2 and the phone.
                    text_view_adddress.append("")
                }
            }
            address2.let {
                if (it != null && it.trim().isNotEmpty()) {
                    text_view_adddress.append("$it\n")
                } else {
                    text_view_adddress.append("")
                }
            }

            // The phone is appended straight after address2's newline, or after address1's
            // trailing space when address2 is blank.
            phone?.let {
                if (it != null && it.trim().isNotEmpty()) {
                    text_view_adddress.append("$it")
                }
            }
        }

    }

    // Fills the payment label and each amount from the order detail; a null amount clears its view
    // rather than showing zero.
    private fun bindOrderSummary(it: CustomerOrderDetail) {
        //Bind payment mode
        it.financial_status?.let { financialStatus ->
            when (financialStatus) {
                // Only PENDING and PAID map to labels; any other status leaves the payment text as
                // it was, while a null status clears it.
                Constants.FinancialStatus.PENDING -> textview_payment_mode.text =
                    resources.getString(R.string.title_payment_cod)
                Constants.FinancialStatus.PAID -> textview_payment_mode.text =
                    resources.getString(R.string.title_payment_online)
            }

        } ?: run {
            textview_payment_mode.text = ""

        }

        //Bind Price details
        it.subtotal_price.let {
            if (it != null) {

                value_text_view_sub_total.setTextTwoDecimals(it)
            } else {
                value_text_view_sub_total.text = ""
            }
        }

        it.total_tax.let {
            if (it != null) {
                value_text_view_tax.setTextTwoDecimals(it)
            } else {
                value_text_view_tax.text = ""
            }
        }

        it.total_shipping_price_set?.shop_money?.amount.let {
            // A null, zero or negative shipping amount shows the free label: 0.0 shows free, while
            // 49.0 goes through setTextTwoDecimals.
            if (it != null && it > 0) {
                value_text_view_shipping.setTextTwoDecimals(it)
            } else {
                value_text_view_shipping.text = resources.getString(R.string.title_free)
            }
        }

        // The discount list is bound only when divided_discount is non-null; otherwise the
        // recycler keeps no adapter.
        it.divided_discount?.let {

            recycler_view_discount?.adapter = DiscountAdapter(it)
            recycler_view_discount?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recycler_view_discount?.addItemDecoration(ItemSpacingDecoration())
        }
        it.total_price.let {
            if (it != null) {
                value_text_view_Total.setTextTwoDecimals(it)
            } else {
                value_text_view_Total.text = ""
            }
        }

    }

    // Asks Play Core for review info and, if the task succeeds, launches the review flow over this
    // activity; a failed request is dropped with no retry and no message.
    fun requestAppReview() {

        val manager = ReviewManagerFactory.create(this)
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = request.result
                val flow = manager.launchReviewFlow(this, reviewInfo)
                flow.addOnCompleteListener(ReviewCompleteListener)
            }
        }

    }

    // One shared listener object for every launch; it ignores the task result, as the comment
    // inside explains.
    object ReviewCompleteListener : OnCompleteListener<Void> {
        override fun onComplete(task: com.google.android.play.core.tasks.Task<Void>) {
            // The flow has finished. The API does not indicate whether the user
            // reviewed or not, or even whether the review dialog was shown. Thus, no
            // matter the result, we continue our app flow.

        }
    }

    // Replaces the default finish with Navigator.openHomeNewTask, so back does not simply pop this
    // screen off the stack.
    override fun onBackPressed() {
        Navigator.openHomeNewTask(this)
    }

    // The up button takes the same path as back; any other item returns false without calling
    // super.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return false
    }
}
