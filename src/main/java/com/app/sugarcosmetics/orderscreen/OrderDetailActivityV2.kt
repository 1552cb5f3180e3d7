/*
 * Shows one order's details: number, status, the cancel, return/replace and track controls, line
 * items, payment summary and both addresses. onCreate reads a Resbody parcelled into the launching
 * intent and passes it to bindOrderDetails, which fans out to bindLineItems, bindPaymentSummary
 * and the two address binders. loadOrderDetails starts an API request whose response body only
 * replaces orderResbody through setOrderResbody; it does not rebind the views. Both tap listeners
 * lead to onClick, and a camera permission request runs at the end of onCreate.
 */
package com.app.sugarcosmetics.orderscreen

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.RatingBar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.discount.DiscountAdapter
import com.app.sugarcosmetics.entity.orders.Default_address
import com.app.sugarcosmetics.entity.orders.Line_items
import com.app.sugarcosmetics.entity.orders.OrderDetailResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.paymentscreen.ProductDividerDecoration
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.imagepicker.PermissionDialog
import com.app.sugarcosmetics.review.viewmodel.ReviewViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlinx.android.synthetic.main.activity_order_detail.*
import org.jetbrains.anko.textColor
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.constructPermissionsRequest

class OrderDetailActivityV2 : SugarActivity(), View.OnClickListener, RatingBar.OnRatingBarChangeListener {

    /**
     * Public so that OrderStatusSugarHttpHandler can reach it through its activity reference when
     * requesting the order status.
     */
    val orderCancelViewModel by lazy { ViewModelProviders.of(this).get(OrderCancelViewModel::class.java) }
    private val reviewViewModel by lazy { ViewModelProviders.of(this).get(ReviewViewModel::class.java) }
    private val productScreenViewModel by lazy { ViewModelProviders.of(this).get(ProductScreenViewModel::class.java) }
    val orderDetailViewModel by lazy { ViewModelProviders.of(this).get(OrderDetailViewModel::class.java) }

    /**
     * Starts null, is first set from the intent parcelable and may later be overwritten by the API
     * response; LineItemsAdapter gets whichever value is held when bindLineItems runs.
     */
    private var orderResbody: Resbody? = null
    /**
     * Request code passed to startActivityForResult so the camera capture result can be told apart
     * from other results.
     */
    private val requestCodeCamera = 1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setTitle("Order Detail")

        // The API request is started only when extras exist, and before the parcelable is read;
        // the views are filled here from the intent copy, while the network response arrives later
        // through the observer.
        intent?.apply {
            getExtras()?.apply {
                loadOrderDetails()
                orderResbody = getParcelable<Resbody>(Constants.Bundle.order_Detail)
            }

            // Analytics
            orderResbody?.let {
                // With no extras, or no parcel under the order_Detail key, nothing is bound and no
                // tracking event is sent.
                bindOrderDetails(it)
                AnalyticsTracker2.sendOrderTracking(this@OrderDetailActivityV2, Constants.ScreenName.orderDetails, orderResbody?.name, orderResbody?.s_status?.current_status)
            }

        }

        // Button Listeners
        setButtonListeners()

        // Setup Permission for camera
        requestCameraPermission()
    }


    private fun loadOrderDetails() {

        // Load Results from API
        object : SugarHttpHandler() {
            override fun execute() {
                // If getOrderDetail returns null nothing is observed; the observer is handed the
                // enclosing SugarHttpHandler object as its second argument, not the activity.
                orderDetailViewModel.getOrderDetail()?.observe(this@OrderDetailActivityV2, object : SugarBlockingUiNetworkObserver<OrderDetailResponse, RefreshTokenMainRespone>(this@OrderDetailActivityV2, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: OrderDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        // A response without a resbody sets orderResbody back to null.
                        setOrderResbody(response?.resbody)
                    }


                })
            }
        }.start()


    }

    fun setOrderResbody(response: Resbody?) {
        orderResbody = response
    }


    /**
     * Fires the system image-capture action with no output Uri; if no app handles it, the
     * exception is caught and nothing happens.
     */
    private fun openCameraIntent() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            startActivityForResult(intent, requestCodeCamera)
        } catch (e: ActivityNotFoundException) {
            // No camera app available
        }
    }


    /**
     * The name goes to its own view, and the rest builds one text block in which address1 replaces
     * any earlier text and later parts append. For example, address1 "12 Main St", city "Pune",
     * province "MH", zip 411001 gives "12 Main St\nPune\tMH \t411001\n".
     */
    private fun bindBillingAddress(billingAddress: Default_address?) {

        // Bind Name
        if (billingAddress?.name == null) {
            if (billingAddress?.name.toString().trim().isNotEmpty()) {
                text_view_name.text = billingAddress?.name
            } else {
                text_view_name.text = ""
            }
        } else {
            text_view_name.text = billingAddress?.name
        }


        // Bind Line 1
        if (billingAddress?.address1 != null) {
            if (billingAddress?.address1.toString().trim().isNotEmpty()) {
                text_view_adddress.text = billingAddress?.address1.toString() + "\n"
            }
        }

        // Bind Line 2
        if (billingAddress?.address2 != null) {
            if (billingAddress?.address2.toString().trim().isNotEmpty()) {
                text_view_adddress.append(billingAddress?.address2.toString() + "\n")
            }
        }

        // Bind City
        if (billingAddress?.city != null) {
            if (!TextUtils.isEmpty(billingAddress?.city?.trim())) {
                text_view_adddress.append(billingAddress?.city.toString() + "\t")
            }
        }

        // Bind Province
        if (billingAddress?.province != null) {
            if (!TextUtils.isEmpty(billingAddress?.province?.trim())) {
                text_view_adddress.append(billingAddress?.province.toString() + " \t")
            }
        }

        // Bind Zip
        if (billingAddress?.zip != null) {
            // Unlike the other parts, the zip is appended without a blank check.
            text_view_adddress.append(billingAddress?.zip.toString() + "\n")
        }

        if (billingAddress?.phone != null) {
            if (billingAddress?.phone.toString().trim().isNotEmpty()) {
                text_view_adddress.append("Phone number : " + billingAddress?.phone.toString())
            }
        }
    }

    /**
     * The trailing lambda runs once CAMERA is granted and opens the camera straight away; the
     * rationale, denied and never-ask-again outcomes go to the three private handlers.
     */
    private fun requestCameraPermission() {
        constructPermissionsRequest(Manifest.permission.CAMERA,
                onShowRationale = ::onCameraShowRationale, onPermissionDenied = ::onCameraDenied, onNeverAskAgain = ::onCameraNeverAskAgain) {
            openCameraIntent()
        }
    }

    override fun onRatingChanged(bar: RatingBar?, rating: Float, fromUser: Boolean) {

    }

    override fun onClick(v: View) {
    }

    /**
     * A null Resbody leaves every view unchanged.
     */
    private fun bindOrderDetails(it: Resbody?) {

        if (it != null) {

            // Bind Order id
            if (it.order_number != null) {
                textview_order_number.text = "Order Number : #" + it.order_number
            }


            // Order current status
            if (it.s_status?.current_status != null) {
                textview_order_status.text = it?.s_status?.current_status
            }


            // tag order status cancel button text
            if (it.s_status != null) {
                if (it.s_status?.current_status != null) {
                    // The status string is kept on the cancel view as a keyed tag, alongside the
                    // whole Resbody tagged under R.string.tag_order further down.
                    textview_cancel_order.setTag(R.string.tag_order_status,
                            it.s_status?.current_status)
                }

                if (it.s_status?.current_status != null) {


                    // The match is exact and case-sensitive. "Delivered" hides cancel and track
                    // and shows return/replace, and "Cancelled" hides cancel. Any other status
                    // shows cancel, colours it primary when isOrderCancellable is true, disables
                    // it when false and leaves it as it is when null.
                    when (it.s_status?.current_status) {


                        "Delivered" -> {
                            // Set Visibility
                            textview_cancel_order.visibility = View.GONE
                            textview_return_replace.visibility = View.VISIBLE
                            textview_track_order.visibility = View.GONE
                        }


                        "Cancelled" -> {
                            // Set Visibility
                            textview_cancel_order.visibility = View.GONE
                        }

                        else -> {
                            // Text view Cancel
                            if ((it.isOrderCancellable == true)) {
                                val string = SpannableString("Cancel")
                                textview_cancel_order.text = string
                                textview_cancel_order.textColor = resources.getColor(R.color.colorPrimary)
                            } else if (it.isOrderCancellable == false) {
                                textview_cancel_order.text = "Cancel"
                                textview_cancel_order.isEnabled = false
                            }
                            textview_cancel_order.visibility = View.VISIBLE
                        }


                    }
                }

            }

            // Set Bundle Tag
            textview_cancel_order.setTag(R.string.tag_order, it)

            // Display Track order text
            if (it.s_status?.current_status.equals("Cancelled")) {
                // Display Track order text
                textview_track_order.visibility = View.GONE

            } else {
                // Display Track order text
                textview_track_order.visibility = View.VISIBLE
            }

            // Products
            if (it.line_items != null) {
                bindLineItems(it.line_items)
            }

            // Payment Summary
            bindPaymentSummary(it)

            // Billing Address
            if (it.billing_address != null) {
                bindBillingAddress(it.billing_address)
            }

            // Shipping Address
            if (it.shipping_address != null) {
                bindShippingAddress(it.shipping_address)
            }
        }


    }

    /**
     * Fills the payment mode, subtotal, tax, discounts, shipping and total views; a missing price
     * clears its view to an empty string.
     */
    private fun bindPaymentSummary(resbody: Resbody) {

        // Payment Method
        if (resbody.s_status?.current_status != "Cancelled") {
            if (resbody.financial_status != null) {

                // A financial_status other than PENDING or PAID leaves the payment mode view as
                // the layout set it. A cancelled order or a null status shows "Payment : "
                // followed by the not-available string.
                when (resbody.financial_status) {
                    Constants.FinancialStatus.PENDING -> {
                        textview_payment_mode.run {
                            text = resources.getString(R.string.title_payment_cod_vone)
                        }
                    }
                    Constants.FinancialStatus.PAID -> {
                        textview_payment_mode.run {
                            text = resources.getString(R.string.title_payment_online_vone)
                        }
                    }
                }

            } else {
                textview_payment_mode.run {
                    text = "Payment : " + resources.getString(R.string.title_payment_na_vone)
                }
            }
        } else {
            textview_payment_mode.run {
                text = "Payment : " + resources.getString(R.string.title_payment_na_vone)
            }
        }


        // Bind Subtotal Price
        if (resbody.subtotal_price != null) {
            value_text_view_sub_total.text = resbody.subtotal_price.toString()

        } else {
            value_text_view_sub_total.text = ""
        }

        // Bind Total Tax
        if (resbody.total_tax != null) {
            value_text_view_tax.text = resbody.total_tax.toString()
        } else {
            value_text_view_tax.text = ""
        }


        // The discount list is set up only when divided_discount is present; the safe calls let
        // this run even when the layout lacks that recycler view.
        if (resbody.divided_discount != null) {
            recycler_view_discount?.adapter = DiscountAdapter(resbody.divided_discount)
            recycler_view_discount?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            recycler_view_discount?.addItemDecoration(ItemSpacingDecoration())
        }


        // Shipping Amount
        val shippingAmount = resbody.total_shipping_price_set?.shop_money?.amount
        // A null, zero or negative amount shows the free label; an amount of 49 shows its toString
        // form, "49" for an integer type.
        if (shippingAmount != null && shippingAmount > 0) {
            value_text_view_shipping.text = shippingAmount.toString()
        } else {
            value_text_view_shipping.text = resources.getString(R.string.title_free)
        }

        // Total Payable amount
        if (resbody.total_price != null) {
            value_text_view_Total.text = resbody.total_price.toString()
        } else {
            value_text_view_Total.text = ""
        }


    }

    /**
     * Both controls share this activity's onClick, so any tap handling has to tell them apart by
     * the view.
     */
    private fun setButtonListeners() {
        textview_track_order.setOnClickListener(this)
        textview_cancel_order.setOnClickListener(this)
    }

    /**
     * The adapter receives the current orderResbody, which at this point is the intent copy
     * because binding runs before any API response.
     */
    private fun bindLineItems(line_items: ArrayList<Line_items>?) {

        if (line_items != null) {

            // Bind Line Items to Adapter
            recycler_view_products.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

            // Recycler view Adapter
            val lineItemsAdapter = LineItemsAdapter(this, line_items, orderResbody)
            recycler_view_products.adapter = lineItemsAdapter
            // Apply Divider to the RecyclerView
            recycler_view_products.addItemDecoration(ProductDividerDecoration())

        }

    }

    /**
     * Every part, the first line included, is appended, so the block grows from whatever text the
     * view already holds; a blank or null name leaves the name view untouched.
     */
    @SuppressLint("SetTextI18n")
    private fun bindShippingAddress(shippingAddress: Default_address?) {

        // Bind Name
        if (shippingAddress?.name != null) {
            if (shippingAddress.name.toString().trim().isNotEmpty()) {
                text_view_name_for_delivery_address.text = shippingAddress.name
            }
        }

        // Bind Line 1
        if (shippingAddress?.address1 != null) {
            if (shippingAddress.address1.toString().trim().isNotEmpty()) {
                text_view_address_for_delivery_address.append(shippingAddress.address1.toString() + "\n")
            }
        }

        // Bind Line 2
        if (shippingAddress?.address2 != null) {
            if (shippingAddress.address2.toString().trim().isNotEmpty()) {
                text_view_address_for_delivery_address.append(shippingAddress.address2.toString() + "\n")
            }
        }

        // Bind City
        if (shippingAddress?.city != null) {
            if (!TextUtils.isEmpty(shippingAddress.city?.trim())) {
                text_view_address_for_delivery_address.append(shippingAddress.city.toString() + "\t")
            }
        }

        // Bind Province
        if (shippingAddress?.province != null) {
            if (!TextUtils.isEmpty(shippingAddress.province?.trim())) {
                text_view_address_for_delivery_address.append(shippingAddress.province.toString() + " \t")
            }
        }

        // Bind Zip
        if (shippingAddress?.zip != null) {
            text_view_address_for_delivery_address.append(shippingAddress.zip.toString() + "\n")
        }

        // Bind Phone Number
        if (shippingAddress?.phone != null) {
            if (shippingAddress.phone.toString().trim().isNotEmpty()) {
                text_view_address_for_delivery_address.append("Phone number : " + shippingAddress.phone.toString())
            }
        }
    }

    /**
     * Shown before the system prompt when a rationale is due. OK dismisses the dialog and
     * proceeds, which brings up the system prompt; Cancel only dismisses and never calls proceed
     * or cancel on the request.
     */
    private fun onCameraShowRationale(request: PermissionRequest) {

        // Display Permission Dialog
        val alertDialog = PermissionDialog()

        // Ok Button
        alertDialog.setOkButtonListener(View.OnClickListener {
            // Dismiss Dialog
            alertDialog.dismiss()
            request.proceed()
        })


        // Cancel Button
        alertDialog.setCancelButtonListener(View.OnClickListener {
            alertDialog.dismiss()
        })

        // Show On UI
        supportFragmentManager?.let {
            // supportFragmentManager is non-null on an activity, so the let always runs.
            alertDialog.show(it, this::javaClass.name)
        }
    }


    /**
     * Only prints an empty line to standard output; the user gets no feedback after a denial.
     */
    private fun onCameraDenied() {
        println()
    }


    /**
     * Same as the denial handler: an empty line on standard output and nothing on screen.
     */
    private fun onCameraNeverAskAgain() {
        println()
    }

}
