/*
 * Shows one order that arrives in the launching intent's extras: its number, status, products,
 * prices, billing and shipping addresses, and which of the track, cancel, return and support
 * buttons appear. onCreate reads the order into the order field and renders it through
 * showOrderDetails, which hands off to the product list, price and address helpers. The activity
 * is the click and rating listener for its buttons and for views inside product rows and review
 * sheets, and it reads row data back from keyed view tags. Cancelling runs in two steps: an order
 * status request first decides which dialog appears. Review photos come back through
 * onActivityResult, are PNG-encoded to Base64 and added to the image list last stored in
 * imageRecyclerView.
 */
package com.app.sugarcosmetics.orderscreen

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.provider.MediaStore
import android.text.SpannableString
import android.text.TextUtils
import android.util.Base64
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.discount.DiscountAdapter
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.orders.Default_address
import com.app.sugarcosmetics.entity.orders.CustRatingResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.orders.Fullfillments
import com.app.sugarcosmetics.entity.orders.Line_items
import com.app.sugarcosmetics.entity.orders.OrderCancelRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.OrderedProductRating
import com.app.sugarcosmetics.entity.orders.Reason
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.Variant
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.CustomerReview
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.loyalty.view.LoyaltyDialogFragment
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.paymentscreen.ProductDividerDecoration
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.imagepicker.OpenWithDialog
import com.app.sugarcosmetics.imagepicker.PermissionDialog
import com.app.sugarcosmetics.review.adapter.AddReviewImageAdapter
import com.app.sugarcosmetics.review.dialogfragment.AddReviewBottomSheetDialogFragment
import com.app.sugarcosmetics.review.dialogfragment.EditReviewBottomSheetDialogFragment
import com.app.sugarcosmetics.review.viewmodel.ReviewViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.tooltip.Tooltip
import org.jetbrains.anko.textColor
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest
import java.io.ByteArrayOutputStream
import java.util.ArrayList

/**
 * A single listener instance serves every button and rating bar that is wired to it, so onClick
 * and onRatingChanged tell the sources apart only by view id and by the tags stored on each view.
 */
class OrderDetailActivity : SugarActivity(), View.OnClickListener,
    RatingBar.OnRatingBarChangeListener {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult; the
     * two values only need to differ from each other.
     */
    companion object {
        private const val REQUEST_IMAGE_CAPTURE = 1
        private const val REQUEST_IMAGE_PICK = 2
        private const val IMAGE_MIME_TYPE = "image/*"
    }
     /**
      * Set once in onCreate from the extras under Constants.Bundle.order_Detail. It stays null
      * when there are no extras or no such key, and then nothing is rendered. The track-order
      * branch reads it, and setupProductList passes it to every product adapter it builds.
      */
     private var order:Resbody?=null
    /**
     * Filled only by showOrderDetails from successful fulfillments and confirmed items. addAll
     * appends and nothing clears the list, so it holds whatever every call has added.
     */
    private var lineItems: ArrayList<Line_items> = ArrayList()
    /**
     * Assigned by requestCameraPermission during onCreate. The gallery/camera chooser calls
     * launch() on it later, so a launch before onCreate would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var cameraPermissionsRequester: PermissionsRequester
    /**
     * The review image list that picked or removed images apply to. The add-photo and remove-image
     * handlers read it from their button's tag. While it is null, addImageToAdapter and
     * removeImageFromAdapter find no adapter and return without changing anything.
     */
    private var imageRecyclerView: RecyclerView? = null
    /**
     * elapsedRealtime of the last rewards click that was accepted, used for a one-second debounce
     * in onClick. It starts at 0, so the first tap is measured against boot time.
     */
    private var lastClickTime: Long = 0
    /**
     * Each view model is created lazily on first use through ViewModelProviders.of(this), so it is
     * scoped to this activity and the same instance is returned while the activity lives.
     */
    val orderCancelViewModel: OrderCancelViewModel by lazy {
        ViewModelProviders.of(this).get(OrderCancelViewModel::class.java)
    }

    val reviewViewModel: ReviewViewModel by lazy {
        ViewModelProviders.of(this).get(ReviewViewModel::class.java)
    }

    val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }

    val orderDetailViewModel: OrderDetailViewModel by lazy {
        ViewModelProviders.of(this).get(OrderDetailViewModel::class.java)
    }

    /**
     * Puts the status request inside a SugarHttpHandler's execute and starts the handler at the
     * end. id.toString() turns a null id into the text "null" in the OrderStatusRequest. Only a
     * successful server response reaches showOrderStatusDialog, which receives the original order
     * as bodyData.
     */
    private fun callOrderStatusApi(id: String?, bodyData: Resbody?) {
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {
                val data = orderCancelViewModel.getOrderStatus(OrderStatusRequest(id.toString()))
                // The observer is bound to this activity's lifecycle and receives the handler as
                // its second argument. Only the success callback is overridden, so other outcomes
                // fall to the SugarBlockingUiNetworkObserver defaults.
                data?.observe(this@OrderDetailActivity, object :
                    SugarBlockingUiNetworkObserver<OrderStatusResponse, RefreshTokenMainRespone>(
                        this@OrderDetailActivity, this
                    ) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: OrderStatusResponse?) {
                        showOrderStatusDialog(response, bodyData)
                    }
                })

            }
        }
        sugarHttpHandler.start()


    }


    /**
     * Asks for any openable image content. The resolveActivity check skips the launch when no app
     * can handle the intent, so startActivityForResult cannot fail for lack of a handler. The
     * chosen image returns to onActivityResult as REQUEST_IMAGE_PICK with a content Uri in data.
     */
    private fun openImagePicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = IMAGE_MIME_TYPE
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        if (intent.resolveActivity(packageManager) != null)
            startActivityForResult(intent, REQUEST_IMAGE_PICK)
    }

    /**
     * No EXTRA_OUTPUT is given, so a camera app returns only a small thumbnail Bitmap in the
     * "data" extra, and that is what onActivityResult reads. When no camera app exists, the
     * ActivityNotFoundException is caught and the tap does nothing.
     */
    private fun openCamera() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Sends the cancel-dismissed event with the order status and shipping package status from the
     * status response. A null response passes both values as null.
     */
    fun trackOrderStatus(data: OrderStatusResponse?) {
        val orderStatus = data?.resbody?.orderStatus
        val shipmentStatus = data?.resbody?.shippingPackagesStatus
        EventTracker.trackCancelOrderDismissed(
            this@OrderDetailActivity,
            orderStatus, shipmentStatus
        )
    }

    /**
     * PNG is lossless, so Android ignores the quality value of 100. Base64.DEFAULT wraps its
     * output with line breaks. removeImageFromAdapter matches by string equality, so a removal
     * must pass back the exact string stored here. The string goes to whatever list
     * imageRecyclerView points at when the result arrives.
     */
    private fun encodeAndAddImage(bmp: Bitmap?) {

        val outputStream = ByteArrayOutputStream()
        bmp?.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        val byteArray = outputStream.toByteArray()
        val compressedImage = Base64.encodeToString(byteArray, Base64.DEFAULT)
        addImageToAdapter(compressedImage, imageRecyclerView, this@OrderDetailActivity)


    }


    /**
     * super runs first so fragments still receive their results. The request code then picks the
     * source: the camera returns a Bitmap and the gallery returns a Uri.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled picker or camera returns a code other than RESULT_OK and is ignored, so no
        // image is added.
        if (resultCode != RESULT_OK) return


        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // The as? cast yields null when the extra is missing or is not a Bitmap, and the null
            // check then skips encoding.
            val bmp = data?.extras?.get("data") as? Bitmap
            if (bmp != null) encodeAndAddImage(bmp)
        } else if (requestCode == REQUEST_IMAGE_PICK) {
            val imgUri = data?.data
            // getBitmap decodes the whole picked image from its Uri on the calling thread before
            // it is encoded; unlike the camera branch, this path has no null check.
            encodeAndAddImage(MediaStore.Images.Media.getBitmap(contentResolver, imgUri))

        }
    }


    /**
     * Fills the billing name and address views. address1 replaces the address text, and each later
     * field is appended only when present and not blank, so the order of these checks is the
     * display order. For example, address1 "12 Main St", city "Pune", province "MH", zip 411001
     * and no phone produce "12 Main St\nPune\tMH \t411001\n".
     */
    private fun showBillingAddress(billingAddress: Default_address?) {
        //Address view
        if (billingAddress?.name == null && billingAddress?.name.toString()
                .trim() == ""
        ) findViewById<TextView>(R.id.text_view_name).text =
            "" else findViewById<TextView>(R.id.text_view_name).text = billingAddress?.name
        // This is the only assignment to the address view; every line below appends. When address1
        // is blank, the appended parts follow whatever text the view already holds.
        if (billingAddress?.address1 != null && billingAddress?.address1.toString()
                .trim() != ""
        ) findViewById<TextView>(R.id.text_view_adddress).text =
            billingAddress?.address1 + "\n"
        if (billingAddress?.address2 != null && billingAddress?.address2.toString()
                .trim() != ""
        ) findViewById<TextView>(R.id.text_view_adddress).append(billingAddress?.address2 + "\n")
        if (billingAddress?.city != null && !TextUtils.isEmpty(billingAddress?.city?.trim())) findViewById<TextView>(
            R.id.text_view_adddress
        ).append(
            billingAddress.city + "\t"
        )
        if (billingAddress?.province != null && !TextUtils.isEmpty(billingAddress?.province?.trim())) findViewById<TextView>(
            R.id.text_view_adddress
        ).append(
            billingAddress.province + " \t"
        )
        // zip is only null-checked, and its toString is appended followed by a newline.
        if (billingAddress?.zip != null) findViewById<TextView>(R.id.text_view_adddress).append(
            billingAddress.zip.toString() + "\n"
        )
        // The phone comes last, after a fixed "Phone number : " label, with no newline after it.
        if (billingAddress?.phone != null && billingAddress?.phone.toString()
                .trim() != ""
        ) findViewById<TextView>(R.id.text_view_adddress).append(
            "Phone number : " + billingAddress.phone?.toString()
        )
    }

    /**
     * Fills the payment-mode label, subtotal, tax, discount list, shipping and total from one
     * order. Amounts are shown through plain toString with no currency formatting, and a null
     * amount clears its view to empty text.
     */
    private fun showOrderPrices(selectedOrder: Resbody) {

        //Payment mode view
        if (!(selectedOrder.order_status.equals("CANCELLED"))) {
            // Applies only to orders that are not CANCELLED: PENDING shows the COD label, PAID
            // shows the online label, and a null status shows "Payment : " plus the not-available
            // text. Any other non-null status leaves the label unchanged.
            if (selectedOrder.financial_status != null && (selectedOrder.financial_status == Constants.FinancialStatus.PENDING)) {
                findViewById<TextView>(R.id.textview_payment_mode).text =
                    findViewById<TextView>(R.id.textview_payment_mode).resources.getString(R.string.title_payment_cod_vone)
            } else if (selectedOrder.financial_status != null && selectedOrder.financial_status == Constants.FinancialStatus.PAID) {
                findViewById<TextView>(R.id.textview_payment_mode).text =
                    findViewById<TextView>(R.id.textview_payment_mode).resources.getString(R.string.title_payment_online_vone)
            } else if (selectedOrder.financial_status == null) {
                findViewById<TextView>(R.id.textview_payment_mode).text =
                    "Payment : " + findViewById<TextView>(R.id.textview_payment_mode).resources.getString(
                        R.string.title_payment_na_vone
                    )
            }
        } else {
            // A cancelled order shows the not-available payment text whatever its financial
            // status.
            findViewById<TextView>(R.id.textview_payment_mode).text =
                "Payment : " + findViewById<TextView>(R.id.textview_payment_mode).resources.getString(
                    R.string.title_payment_na_vone
                )
        }

        //Total view
        if (selectedOrder?.subtotal_price != null) {
            findViewById<TextView>(R.id.value_text_view_sub_total).text =
                selectedOrder?.subtotal_price?.toString()
        } else {
            findViewById<TextView>(R.id.value_text_view_sub_total).text =
                ""
        }
        if (selectedOrder?.total_tax != null) {
            findViewById<TextView>(R.id.value_text_view_tax).text =
                selectedOrder?.total_tax?.toString()
        } else {
            findViewById<TextView>(R.id.value_text_view_tax).text =
                ""
        }
        // The discount rows come from divided_discount through DiscountAdapter with a vertical
        // layout. When the field is null, the list keeps whatever adapter it already had.
        if (selectedOrder?.divided_discount != null) {
            val discountAdapter =
                DiscountAdapter(
                    selectedOrder.divided_discount
                )
            findViewById<RecyclerView>(R.id.recycler_view_discount)?.adapter = discountAdapter
            findViewById<RecyclerView>(R.id.recycler_view_discount)?.layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            findViewById<RecyclerView>(R.id.recycler_view_discount)?.addItemDecoration(ItemSpacingDecoration())
        }
        // Shipping is read from the shop-money amount set. Only a positive amount is printed;
        // null, zero or a negative amount shows the Free label. For example, 49 prints "49" and 0
        // prints the Free label.
        val shippingAmount = selectedOrder.total_shipping_price_set?.shop_money?.amount
        if (shippingAmount != null && shippingAmount > 0) {
            findViewById<TextView>(R.id.value_text_view_shipping).text =
                shippingAmount.toString()

        } else {
            findViewById<TextView>(R.id.value_text_view_shipping).text =
                resources.getString(R.string.title_free)

        }

        if (selectedOrder?.total_price != null) {
            findViewById<TextView>(R.id.value_text_view_Total).text =
                selectedOrder?.total_price?.toString()


        } else {
            findViewById<TextView>(R.id.value_text_view_Total).text =
                ""
        }
    }

    /**
     * Only these four buttons are wired here. The other ids that onClick handles are not
     * registered in this method.
     */
    private fun setClickListeners() {
        findViewById<Button>(R.id.textview_track_order).setOnClickListener(this)
        findViewById<Button>(R.id.textview_cancel_order).setOnClickListener(this)
        findViewById<Button>(R.id.textview_return_replace).setOnClickListener(this)
        findViewById<Button>(R.id.textview_get_support).setOnClickListener(this)
    }


    /**
     * Builds a PermissionsDispatcher requester for CAMERA. A later launch() calls openCamera once
     * the permission is granted. It routes a needed explanation to onCameraShowRationale and a
     * refusal to onCameraDenied or onCameraNeverAskAgain.
     */
    private fun requestCameraPermission() {

        cameraPermissionsRequester = constructPermissionsRequest(
            Manifest.permission.CAMERA,
            onShowRationale = ::onCameraShowRationale,
            onPermissionDenied = ::onCameraDenied,
            onNeverAskAgain = ::onCameraNeverAskAgain
        ) {
            openCamera()
        }

    }

    /**
     * Renders a non-null order, in this order: order number, product list, button visibility
     * driven by status, view tags, prices, billing address, then shipping address. Later status
     * blocks overwrite the visibility set by earlier ones, so the final state comes from the last
     * block that touches each button.
     */
    private fun showOrderDetails(selectedOrder: Resbody?) {
        if (selectedOrder != null) {

            if (selectedOrder?.order_number != null) {
                findViewById<TextView>(R.id.textview_order_number).text =
                    "Order Number : #" + selectedOrder?.order_number
                findViewById<TextView>(R.id.textview_order_number).visibility = View.VISIBLE
            }


            // Builds the shown list from fulfillments. Each item whose fulfillment_status is
            // "fulfilled", inside a fulfillment whose status is "success", is copied and given
            // that fulfillment's updated_at, shipment status, tracking number and URL. Confirmed
            // top-level items are appended after them. For example, one successful fulfillment
            // holding two fulfilled items, plus one CONFIRMED item, gives three rows, and only the
            // first two carry tracking data.
            if (selectedOrder?.fulfillments != null) {
                var fullfillments: ArrayList<Fullfillments> = ArrayList()
                fullfillments = selectedOrder?.fulfillments!!
                for (i in 0 until fullfillments.size) {
                    // String?.equals is null-tolerant, so a null status is simply not a match; the
                    // comparison is case-sensitive.
                    if (fullfillments[i].status.equals("success")) {
                        val mylineitems = fullfillments[i].line_items

                        val lineItems: ArrayList<Line_items> = ArrayList()
                        for (j in 0 until mylineitems.size) {
                            if (mylineitems[j]?.fulfillment_status.equals("fulfilled")) {
                                // Fresh Line_items copies are built, so the tracking fields are
                                // added without changing the objects inside the order's own
                                // fulfillments.
                                val currentItem = Line_items()
                                currentItem.id = mylineitems[j]?.id
                                currentItem.variant_id = mylineitems[j]?.variant_id
                                currentItem.sku = mylineitems[j]?.sku
                                currentItem.name = mylineitems[j]?.name
                                currentItem.variant_title = mylineitems[j]?.variant_title
                                currentItem.product_id = mylineitems[j]?.product_id
                                currentItem.image_url = mylineitems[j]?.image_url
                                currentItem.title = mylineitems[j]?.title
                                currentItem.quantity = mylineitems[j]?.quantity
                                currentItem.price = mylineitems[j]?.price
                                currentItem.rating = mylineitems[j]?.rating
                                currentItem.updated_at = fullfillments[i].updated_at
                                currentItem.shipment_status = fullfillments[i].shipment_status
                                currentItem.tracking_number = fullfillments[i].tracking_number
                                currentItem.tracking_url = fullfillments[i].tracking_url
                                lineItems.add(currentItem)
                            }
                        }
                        // The local list inside this loop shadows the field, so this.lineItems is
                        // needed to append to the field.
                        this.lineItems.addAll(lineItems)
                    }
                }
                val mylineitems = selectedOrder.line_items
                val lineItems: ArrayList<Line_items> = ArrayList()
                // The !! on line_items means an order that has fulfillments must also have
                // line_items, otherwise this throws a NullPointerException.
                for (k in 0 until mylineitems!!.size) {
                    // Only items with the exact upper-case status "CONFIRMED" are added here.
                    // Unlike the fulfilled copies, they get no shipment or tracking fields.
                    if (mylineitems[k].fulfillment_status.equals("CONFIRMED")) {
                        val currentItem = Line_items()
                        currentItem.id = mylineitems.get(k)?.id
                        currentItem.variant_id = mylineitems.get(k)?.variant_id
                        currentItem.sku = mylineitems.get(k)?.sku
                        currentItem.name = mylineitems.get(k)?.name
                        currentItem.variant_title = mylineitems.get(k)?.variant_title
                        currentItem.product_id = mylineitems.get(k)?.product_id
                        currentItem.image_url = mylineitems.get(k)?.image_url
                        currentItem.title = mylineitems.get(k)?.title
                        currentItem.quantity = mylineitems.get(k)?.quantity
                        currentItem.price = mylineitems.get(k)?.price
                        currentItem.rating = mylineitems.get(k)?.rating
                        lineItems.add(currentItem)
                    }
                }
                this.lineItems.addAll(lineItems)
                println("LineItems${this.lineItems}")
                // The merged list goes to the product adapter; the field itself is handed over,
                // not a copy.
                setupProductList(this.lineItems)
            }

            // With no fulfillments, the raw line_items are shown. With an empty fulfillments list,
            // setupProductList runs again with all line_items. That replaces the adapter set just
            // above, which held only the CONFIRMED items.
            if (selectedOrder?.line_items != null && selectedOrder?.fulfillments == null) {
                setupProductList(selectedOrder?.line_items)
            } else if (selectedOrder?.fulfillments != null) {
                if (selectedOrder?.fulfillments?.size == 0) {
                    setupProductList(selectedOrder?.line_items)
                }
            }

            if (selectedOrder?.fulfillments != null) {
                var fullfillments = ArrayList<Fullfillments>()
                fullfillments = selectedOrder?.fulfillments!!
                for (i in 0 until fullfillments.size) {
                    val status = fullfillments[i].status
                    val shipmentStatus = fullfillments[i].shipment_status
                    if (status.equals("success") && shipmentStatus.equals("delivered")) {
                        break
                    }
                }
            }


            // First status pass: DELIVERED shows the status text, hides cancel and shows
            // return/replace. Any other non-null status shows cancel. The when block below may
            // override these settings.
            if (selectedOrder?.order_status != null) {
                if (selectedOrder?.order_status.equals("DELIVERED")) {
                    findViewById<TextView>(R.id.textview_order_status).text = "DELIVERED"
                    findViewById<TextView>(R.id.textview_order_status).visibility = View.VISIBLE
                    findViewById<Button>(R.id.textview_cancel_order).visibility = View.GONE
                    findViewById<Button>(R.id.textview_return_replace).visibility = View.VISIBLE
                } else {
                    findViewById<Button>(R.id.textview_cancel_order).visibility =
                        View.VISIBLE

                }
            }



            // Stores the raw status string on the cancel button under tag_order_status, next to
            // the order tag set further down.
            if (selectedOrder?.order_status != null) {
                findViewById<Button>(R.id.textview_cancel_order)
                    .setTag(R.string.tag_order_status, selectedOrder?.order_status)
            }

            // Second status pass. DELIVERED also hides track. CANCELLED hides cancel. Any other
            // status keeps cancel visible and styles it by isOrderCancellable.
            if (selectedOrder?.order_status != null) {
                when (selectedOrder?.order_status) {
                    "DELIVERED" -> {
                        findViewById<Button>(R.id.textview_cancel_order).visibility = View.GONE
                        findViewById<Button>(R.id.textview_return_replace).visibility = View.VISIBLE
                        findViewById<Button>(R.id.textview_track_order).visibility = View.GONE

                    }
                    "CANCELLED" -> {
                        findViewById<Button>(R.id.textview_cancel_order).visibility =
                            View.GONE

                    }
                    else -> {
                        // A cancellable order gets the primary colour on its Cancel text; a null
                        // isOrderCancellable changes neither text nor colour.
                        if (selectedOrder?.isOrderCancellable == true) {
                            val content = SpannableString("Cancel")
                            findViewById<Button>(R.id.textview_cancel_order).text = content
                            findViewById<Button>(R.id.textview_cancel_order).textColor =
                                resources.getColor(R.color.colorPrimary)
                        } else if (selectedOrder?.isOrderCancellable == false) {
                            // The button stays enabled even when the order cannot be cancelled,
                            // because onClick uses the tap to show orderCancelMessage in a
                            // tooltip.
                            findViewById<Button>(R.id.textview_cancel_order).text = "Cancel"
                            findViewById<Button>(R.id.textview_cancel_order).setEnabled(true)
                        }
                        findViewById<Button>(R.id.textview_cancel_order).visibility = View.VISIBLE
                    }
                }
            }


            // Keyed setTag needs an application resource id as the key, which is why string
            // resource ids are used. onClick reads the whole order back from these two buttons
            // under the same key.
            findViewById<Button>(R.id.textview_cancel_order).setTag(
                R.string.tag_order,
                selectedOrder
            )
            findViewById<Button>(R.id.textview_return_replace).setTag(
                R.string.tag_order,
                selectedOrder
            )

            // This runs after the when block, so a DELIVERED order gets its track button made
            // visible again. Only CANCELLED hides it, and a null status leaves it visible.
            if (!selectedOrder?.order_status.equals("CANCELLED")) {
                findViewById<Button>(R.id.textview_track_order).visibility = View.VISIBLE
            } else {
                findViewById<Button>(R.id.textview_track_order).visibility = View.GONE
            }


            showOrderPrices(selectedOrder)

            //billing view
            if (selectedOrder?.billing_address != null) {
                showBillingAddress(selectedOrder?.billing_address)
            }

            //Address view
            if (selectedOrder?.shipping_address != null) {
                showShippingAddress(selectedOrder?.shipping_address)
            }

        }
    }

    /**
     * Sets a vertical layout and a fresh OrderLineItemsAdapter on every call, replacing any
     * earlier adapter. The adapter gets the order field, not anything derived from the list
     * argument. A null list leaves the view untouched.
     */
    private fun setupProductList(lineItems: ArrayList<Line_items>?) {
        if (lineItems != null) {
            findViewById<RecyclerView>(R.id.recycler_view_products).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val orderItemsAdapter = OrderLineItemsAdapter(
                this,
                lineItems,
                order
            )
            findViewById<RecyclerView>(R.id.recycler_view_products).adapter = orderItemsAdapter
            // The divider is added only when the list has no decoration yet, so a repeat call does
            // not stack dividers.
            if (findViewById<RecyclerView>(R.id.recycler_view_products).itemDecorationCount == 0)
                findViewById<RecyclerView>(R.id.recycler_view_products).addItemDecoration(ProductDividerDecoration())
        }

    }

    /**
     * Fills the delivery name and address views in the same order and format as the billing
     * address. Here address1 is appended instead of assigned, so every part is added after the
     * text the view already holds.
     */
    private fun showShippingAddress(shippingAddress: Default_address?) {

        //Address view

        if (shippingAddress?.name != null && shippingAddress?.name
                .toString().trim() != ""
        ) findViewById<TextView>(R.id.text_view_name_for_delivery_address).text =
            shippingAddress.name
        if (shippingAddress?.address1 != null && shippingAddress?.address1.toString()
                .trim() != ""
        ) findViewById<TextView>(R.id.text_view_address_for_delivery_address).append(
            shippingAddress.address1 + "\n"
        )
        if (shippingAddress?.address2 != null && shippingAddress?.address2.toString()
                .trim() != ""
        ) findViewById<TextView>(R.id.text_view_address_for_delivery_address).append(
            shippingAddress.address2 + "\n"
        )
        if (shippingAddress?.city != null && !TextUtils.isEmpty(shippingAddress?.city?.trim())) findViewById<TextView>(
            R.id.text_view_address_for_delivery_address
        ).append(
            shippingAddress.city + "\t"
        )
        if (shippingAddress?.province != null && !TextUtils.isEmpty(shippingAddress?.province?.trim())) findViewById<TextView>(
            R.id.text_view_address_for_delivery_address
        ).append(
            shippingAddress.province + " \t"
        )
        if (shippingAddress?.zip != null) findViewById<TextView>(R.id.text_view_address_for_delivery_address).append(
            shippingAddress?.zip.toString() + "\n"
        )
        if (shippingAddress?.phone != null && shippingAddress?.phone.toString()
                .trim() != ""
        ) findViewById<TextView>(R.id.text_view_address_for_delivery_address).append(
            "Phone number : " + shippingAddress.phone?.toString()
        )
    }

    /**
     * Leaves through finish, which this class overrides to set RESULT_OK first.
     */
    override fun onBackPressed() {
        finish()

    }

    /**
     * Routes every click by view id. Row-level handlers read their data from keyed tags that the
     * views' owners set, so the casts below expect those tags to be present with the stated types.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            // One-second debounce: with taps at 5000 ms and 5600 ms, the second is dropped. A tap
            // at 6100 ms passes because lastClickTime changes only when a tap is accepted.
            R.id.imageViewRewards -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()

                val bundle = Bundle()
                LoyaltyDialogFragment.showDialog(this, bundle)

            }

            // Fetches the customer's existing rating for this row's product, then opens the
            // edit-review sheet. The sheet gets the title, a Variants holding only the price, the
            // fetched review and the source screen name.
            R.id.textview_tell_us_more -> {
                val lineItem = v?.getTag(R.string.tag_line_item) as Line_items
                val position = v?.getTag(R.string.tag_position) as Int
                // The adapter is captured before the request, so the listener later updates the
                // rows of that adapter instance.
                val pAdapter =
                    (findViewById<RecyclerView>(R.id.recycler_view_products)).adapter as OrderLineItemsAdapter?


                object : SugarHttpHandler() {
                    override fun execute() {
                        val data =
                            reviewViewModel.fetchCustRating(CustomerOrderRatingRequest(lineItem?.product_id))
                        data?.observe(this@OrderDetailActivity, object :
                            SugarBlockingUiNetworkObserver<CustRatingResponse, RefreshTokenMainRespone>(
                                this@OrderDetailActivity, this
                            ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: CustRatingResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)

                                val bundle = Bundle()

                                val variant = Variants()
                                variant.price = lineItem.price

                                lineItem.title?.let {
                                    bundle.putString(
                                        Constants.Bundle.title,
                                        it.toString()
                                    )
                                }
                                bundle.putParcelable(Constants.Bundle.variant, variant)
                                bundle.putParcelable(Constants.Bundle.review, response?.resbody)
                                bundle.putString(Constants.source_Screen_Name, "order_detail_screen")

                                val editReviewBottomSheetDialogFragment =
                                    EditReviewBottomSheetDialogFragment()
                                editReviewBottomSheetDialogFragment.setArguments(bundle)

                                editReviewBottomSheetDialogFragment.show(
                                    appCompatActivity.supportFragmentManager,
                                    EditReviewBottomSheetDialogFragment::class.java.getName()
                                )
                                editReviewBottomSheetDialogFragment.setListener(object :
                                    EditReviewBottomSheetDialogFragment.OnReviewUpdatedListener {
                                    override fun onReviewUpdated(response: CustomerReview?) {
                                        // Every row with the edited product_id gets the new
                                        // rating, since several rows can share one product.
                                        // iterate.set puts the item back in place, and the whole
                                        // list is redrawn even when no row matched.
                                        val iterate = pAdapter?.line_items?.listIterator()
                                        if (iterate != null) {
                                            while (iterate.hasNext()) {
                                                val item = iterate.next()
                                                if (response?.product_id == item.product_id) {
                                                    item.rating = OrderedProductRating(
                                                        response?.product_id,
                                                        response?.rating
                                                    )
                                                    iterate.set(item)
                                                }
                                            }
                                        }
                                        pAdapter?.notifyDataSetChanged()
                                    }
                                })
                            }
                        })
                    }
                }.start()


            }

            R.id.button_submit_review -> submitReview(v!!)

            // The button's plain tag holds its image RecyclerView, which becomes imageRecyclerView
            // so the removal applies to that list. tag_selected_image holds the Base64 string to
            // remove.
            R.id.imageButtonRemoveImage -> {
                imageRecyclerView = v?.getTag() as RecyclerView?
                val selectedImage = v?.getTag(R.string.tag_selected_image) as String
                removeImageFromAdapter(selectedImage)
            }

            // Stores the target list first so the picked or captured image lands in it. The
            // chooser opens only when the adapter holds fewer than 6 images: with 5 it opens, with
            // 6 it does not. A missing adapter or image list also keeps it closed.
            R.id.image_button_add_photo -> {
                val relative = v?.tag as RecyclerView?
                imageRecyclerView = relative
                val imageAdapter = relative?.adapter as AddReviewImageAdapter?
                if (imageAdapter?.images?.size != null && imageAdapter.images!!.size < 6) {
                    val openWithDialog = OpenWithDialog()
                    openWithDialog.show(supportFragmentManager, OpenWithDialog.Companion.javaClass.name)

                    // The listener is set through the companion object after show. Gallery opens
                    // the system picker. Camera goes through the permission requester, which opens
                    // the camera once access is granted.
                    OpenWithDialog.setListener(object : OpenWithDialog.OpenWithListener {
                        override fun onGalleryClick() = openImagePicker()
                        override fun onCameraClick() = cameraPermissionsRequester.launch()
                    })
                }
            }

            // unreachable: this id is already matched by an earlier branch
            R.id.textview_tell_us_more -> {
                val adapter =
                    (findViewById<RecyclerView>(R.id.recycler_view_products)).adapter as OrderLineItemsAdapter?
                adapter?.onIdChanged(v?.getTag(R.string.tag_id) as Long?)
                adapter?.notifyDataSetChanged()
            }

            // Logs the tap, then for a non-null order sends tracking analytics. A CONFIRMED order
            // opens the in-app tracking sheet; any other status opens a web view of the tracking
            // page for the order number.
            R.id.textview_track_order -> {

                EventTracker.trackOrderTracked(
                    this,
                    "order_detail_screen"
                )
                val selectedOrder = order
                if (selectedOrder != null) {
                    AnalyticsTracker2.sendTrackOrder(
                        this,
                        "order_detail_screen",
                        selectedOrder.id,
                        selectedOrder.updated_at
                    )
                    if (order?.order_status == Constants.CurrentStatus.CONFIRMED) {


                        val orderDetailDialogFragment =
                            OrderDetailBottomSheetDialogFragment()
                        val bundle = Bundle()
                        var pinCode: Long? = null
                        if (order?.billing_address != null) pinCode =
                            order?.billing_address?.zip
                        // putLong takes a non-null Long, so the pin code is added only when the
                        // billing zip exists.
                        if (pinCode != null) bundle.putLong(Constants.Bundle.PIN_CODE, pinCode)
                        // Only the first fulfillment's tracking number is sent as the AWB, even
                        // when the order has several fulfillments.
                        if ((order?.fulfillments?.size ?: 0) > 0) {
                            val fullfillments = order?.fulfillments?.get(0)
                            if (fullfillments != null) bundle.putString(
                                Constants.Bundle.AWB,
                                fullfillments.tracking_number
                            )
                        }
                        // A null order number is stored as a null string, not the text "null".
                        bundle.putString(Constants.Bundle.track_Order_Number,
                            if (order?.order_number != null) order?.order_number.toString() else null)
                        bundle.putParcelable(Constants.Bundle.s_status, order?.s_status)
                        orderDetailDialogFragment.arguments = bundle
                        orderDetailDialogFragment.show(supportFragmentManager, "search")

                        // Picking any menu item in the sheet just dismisses it.
                        orderDetailDialogFragment.setClickListener(object : OrderDetailBottomSheetDialogFragment.MenuSelectionListener() { override fun onMenuItemSelected(item: Int?) {
                            orderDetailDialogFragment.dismiss()
                        } })

                    } else {
                        val menu = Menu(
                            null,
                            "Order Status",
                            "https://tracking.example/?order_id=" + order?.order_number
                        )
                        val bundle = Bundle()
                        bundle.putParcelable(Constants.Intent.menu, menu)
                        Navigator.openSugarWebView(this, bundle)

                    }
                }
            }

            // Reads the order stored on the button in showOrderDetails. A cancellable order starts
            // the status check that leads to the cancel dialogs. A non-cancellable one shows
            // orderCancelMessage in a cancelable tooltip. A null isOrderCancellable does nothing.
            R.id.textview_cancel_order -> {
                val order = v?.getTag(R.string.tag_order) as Resbody?
                val orderId: String = order?.id.toString()
                if (order?.isOrderCancellable == true) {
                    callOrderStatusApi(orderId, order)
                } else if (order?.isOrderCancellable == false) {

                    val builder = Tooltip.Builder(
                        v,
                        R.style.SugarToolTip
                    )
                    builder.setCancelable(true)
                    builder.setDismissOnClick(false)
                    builder.I(20f)
                    builder.setText(order?.orderCancelMessage)
                    builder.show<Tooltip>()

                }
            }


            // Opens the returns page in the in-app web view, with the order number and email from
            // the tagged order added to the query string.
            R.id.textview_return_replace -> {
                val selectedOrder = v?.getTag(R.string.tag_order) as Resbody?
                val menu = Menu(
                    null,
                    "Order Status",
                    "https://tracking.example/returns?order_id=" + selectedOrder?.order_number + "&email=" + selectedOrder?.email
                )
                val bundle = Bundle()
                bundle.putParcelable(Constants.Intent.menu, menu)
                Navigator.openSugarWebView(this, bundle)

            }

            R.id.textview_get_support -> {
                FreshChatApi.startChat(this, Constants.ScreenName.orderDetails)
            }

            // Product rows carry their product and variant ids as tags. Both casts allow null, and
            // the ids go to Navigator with the source screen name.
            R.id.layout_item -> {
                val productId =
                    v?.getTag(R.string.tag_clicked_product_id) as Long?
                val variantId = v?.getTag(R.string.tag_variant_id) as Long?
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "order detail")
                Navigator.openProductById(
                    this,
                    productId,
                    variantId,
                    bundle
                )
            }


         // On this view, tag_order holds a tracking URL string rather than an order, and that URL
         // is opened in the web view.
         R.id.textview_awb_number -> {
             val url = v?.getTag(R.string.tag_order) as String?
             val menu = Menu(null, "Order Status", url)
             val bundle = Bundle()
             bundle.putParcelable(Constants.Intent.menu, menu)
             Navigator.openSugarWebView(this, bundle)

         }

        }
    }

    /**
     * setContentView must come before any findViewById. The order is rendered before
     * setClickListeners. requestCameraPermission runs last so the requester exists before any
     * add-photo tap can launch it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_order_detail)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).title = "Order Detail"


        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // getParcelable returns null for a missing key, and order?.let then skips both
                // rendering and the two analytics calls.
                order = extras.getParcelable(Constants.Bundle.order_Detail)
            }
            order?.let {
                showOrderDetails(it)
                AnalyticsTracker2.sendViewOrderDetail(
                    this, order?.id,
                    order?.updated_at
                )
                AnalyticsTracker2.sendOrderTracking(
                    this, Constants.ScreenName.orderDetails,
                    order?.name,
                    order?.order_status
                )
            }
        }

        setClickListeners()

        requestCameraPermission()
    }


    /**
     * Returns true for every item, including ones this activity does not handle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

        }

        return true
    }


    /**
     * Opens the add-review sheet only for user-made changes. The reset to 0 at the end also
     * triggers this callback, but with fromUser false, so it does not open the sheet again. The
     * row's data comes from the rating bar's tag_line_item tag.
     */
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {

        val row = ratingBar?.getTag(R.string.tag_line_item) as Line_items?


        if (fromUser) {

            //Submit review
            val product = Product().apply {
                title = row?.title
                id = row?.product_id
            }
            val variant = Variants()
            variant.price = row?.price
            val variantList = ArrayList<Variant>()
            variantList.add(Variant(row?.variant_id, row?.variant_title, row?.sku, row?.image_url))

            // toInt truncates the bar's rating, so 3.5 stars is sent as 3.
            val reviewRequest = ReviewRequest().apply {
                product_id = row?.product_id
                this.rating = ratingBar?.rating?.toInt()
            }

            val bundle = Bundle()
            bundle.putParcelable(Constants.Bundle.product, product)
            bundle.putParcelable(Constants.Bundle.variant, variant)
            bundle.putParcelableArrayList(Constants.Bundle.variantList, variantList)
            bundle.putParcelable(Constants.Bundle.review, reviewRequest)
            bundle.putString(Constants.source_Screen_Name, "order_detail_screen")

            val addReviewBottomSheetDialogFragment = AddReviewBottomSheetDialogFragment()
            addReviewBottomSheetDialogFragment.arguments = bundle
            addReviewBottomSheetDialogFragment.show(
                supportFragmentManager,
                AddReviewBottomSheetDialogFragment::class.java.name
            )
            addReviewBottomSheetDialogFragment.setReviewSubmitListener(object :
                AddReviewBottomSheetDialogFragment.ReviewSubmitListener {


                override fun onReviewSubmitted(reviewResponse: ReviewResponse?) {
                    val position = ratingBar?.getTag(R.string.tag_position) as Int
                    val adapter =
                        (findViewById<RecyclerView>(R.id.recycler_view_products)).adapter as OrderLineItemsAdapter?
                    val iterate = adapter?.line_items?.listIterator()
                    if (iterate != null) {
                        while (iterate.hasNext()) {
                            val item = iterate.next()
                            // As in the edit flow, every row whose product_id matches the
                            // submitted review gets the new rating, and the list is redrawn.
                            if (reviewResponse?.resbody?.product_id == item.product_id) {
                                item.rating = OrderedProductRating(
                                    reviewResponse?.resbody?.product_id,
                                    reviewResponse?.resbody?.rating
                                )
                                iterate.set(item)
                            }
                        }
                    }
                    adapter?.notifyDataSetChanged()
                }
            })

            // The bar is cleared right after the sheet opens, so the tapped stars are not kept; a
            // row shows a rating only after the adapter is refreshed from a submitted review.
            ratingBar?.rating = 0F
        }
    }


    private fun submitReview(view: View) {
    }

    /**
     * Chooses a dialog by the orderStatus in the status response. A PROCESSING gift-card order can
     * only be kept or taken to chat. Any other PROCESSING order gets Proceed To Cancel through
     * CancelOrderClickListener. NOT_FOUND, CANCEL and COMPLETED show the message with dismiss and
     * contact-support buttons. Any other or null status shows nothing.
     */
    fun showOrderStatusDialog(
        orderStatusResponse: OrderStatusResponse?,
        bodyData: Resbody?
    ) {
        // Read only in the PROCESSING branch; it tells a gift-card shipment apart from the others.
        var shippingPackagesStatus: String? = null
        when (orderStatusResponse?.resbody?.orderStatus) {
            Constants.OrderStatus.PROCESSING -> {

                if (orderStatusResponse != null) {
                    shippingPackagesStatus = orderStatusResponse.resbody?.shippingPackagesStatus
                }

                if (shippingPackagesStatus == Constants.ShippingOrderStatus.GIFT_CARD) {

                    // The dialog is driven through static calls: show2 shows the message first,
                    // and the two buttons are set afterwards.
                    SugarDialogFragment.show2(
                        this@OrderDetailActivity,
                        orderStatusResponse?.resbody?.message.toString()
                    )
                    SugarDialogFragment.setOkButton(
                        object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                                trackOrderStatus(orderStatusResponse)



                            }
                        }, "" + this@OrderDetailActivity.resources.getString(R.string.title_ok_dont_cancel)

                    )
                    SugarDialogFragment.setCancelButton(
                        object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                                trackOrderStatusScreen(orderStatusResponse)

                            }
                        }, "" + this@OrderDetailActivity.resources.getString(R.string.title_contact_us)

                    )


                } else {
                    SugarDialogFragment.show2(
                        this@OrderDetailActivity,
                        orderStatusResponse?.resbody?.message.toString()
                    )
                    // Proceed hands the status response and the original order to
                    // CancelOrderClickListener, whose code is not in this class.
                    SugarDialogFragment.setOkButton(
                        CancelOrderClickListener(
                            this@OrderDetailActivity,
                            orderStatusResponse,
                            bodyData
                        ), "Proceed To Cancel"

                    )
                    SugarDialogFragment.setCancelButton(
                        object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                                trackOrderStatus(orderStatusResponse)

                            }
                        }, "Don't Cancel"

                    )
                }
            }
            Constants.OrderStatus.NOT_FOUND -> {
                SugarDialogFragment.show2(
                    this@OrderDetailActivity,
                    orderStatusResponse?.resbody?.message.toString()
                )
                // A null label is passed for the OK button here, so SugarDialogFragment chooses
                // that button's text.
                SugarDialogFragment.setOkButton(
                    object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismiss()
                        }
                    }, null

                )
                SugarDialogFragment.setCancelButton(
                    object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismiss()
                            trackOrderStatusScreen(orderStatusResponse)

                        }
                    }, ""
                            + resources.getString(R.string.title_contact_support)

                )

            }
            Constants.OrderStatus.CANCEL -> {
                SugarDialogFragment.show2(
                    this@OrderDetailActivity,
                    orderStatusResponse?.resbody?.message.toString()
                )
                SugarDialogFragment.setOkButton(
                    object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismiss()
                        }
                    }, null

                )
                SugarDialogFragment.setCancelButton(
                    object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismiss()
                            trackOrderStatusScreen(orderStatusResponse)

                        }
                    }, ""
                            + resources.getString(R.string.title_contact_support)

                )

            }
            Constants.OrderStatus.COMPLETED -> {
                SugarDialogFragment.show2(
                    this@OrderDetailActivity,
                    orderStatusResponse?.resbody?.message.toString()
                )
                SugarDialogFragment.setOkButton(
                    object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismiss()
                        }
                    }, null
                )
                SugarDialogFragment.setCancelButton(
                    object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismiss()
                            trackOrderStatusScreen(orderStatusResponse)

                        }
                    }, ""
                            + resources.getString(R.string.title_contact_support)

                )

            }
        }

    }

    /**
     * Logs that a cancel-related chat started, then opens the support chat. The cod flag gives the
     * payment label: true gives "cod", false gives "prepaid", and null gives null. The gift-card
     * flag is sent as it arrives.
     */
    private fun trackOrderStatusScreen(data: OrderStatusResponse?) {
        val orderStatus = data?.resbody?.orderStatus
        val shipmentStatus = data?.resbody?.shippingPackagesStatus
        val is_cod=data?.resbody?.cod
        val is_prepaid=data?.resbody?.cod

        val is_cod_prepaid = if (is_cod == true) {
            "cod"
        } else if (is_prepaid == false) {
            "prepaid"
        } else {
            null
        }

        val is_gift_card = data?.resbody?.giftCard

        EventTracker.trackCancelChatInitiated(
            this@OrderDetailActivity,
            orderStatus, shipmentStatus,is_cod_prepaid,is_gift_card
        )

        AnalyticsTracker2.sendCancelOrderChatInitiated(
            this@OrderDetailActivity,
            orderStatus, shipmentStatus,is_cod_prepaid,is_gift_card
        )

        FreshChatApi.startChat(
            this@OrderDetailActivity,
            Constants.ScreenName.orderDetails
        )
    }


    /**
     * Logs the confirmed cancellation before sending the request. The request uses the orderId
     * from the status response, not the order's own id, plus the reason text. The success handler
     * updates the screen; when the view model returns null, no request is observed and the screen
     * is unchanged.
     */
    fun cancelOrder(
        orderStatusResponse: OrderStatusResponse?,
        reason: Reason?,
        selectedOrder: Resbody?,
    ) {
        object : SugarHttpHandler() {
            override fun execute() {
                val orderId = orderStatusResponse?.resbody?.orderId
                val cancellationReason = reason?.cancellationReason
                val isCod = orderStatusResponse?.resbody?.cod

                val orderStatus = orderStatusResponse?.resbody?.orderStatus
                val shippingPackagesStatus =
                    orderStatusResponse?.resbody?.shippingPackagesStatus
                val isPrepaid = orderStatusResponse?.resbody?.cod
                // Same payment-label mapping as in trackOrderStatusScreen: true gives "cod", false
                // gives "prepaid", and null gives null.
                val is_cod_prepaid = if (isPrepaid == true) {
                    "cod"
                } else if (isPrepaid == false) {
                    "prepaid"
                } else {
                    null
                }
                val is_gift_card = orderStatusResponse?.resbody?.giftCard

                EventTracker.trackOrderCancellationConfirmed(
                    this@OrderDetailActivity,
                    orderStatus,
                    shippingPackagesStatus,
                    cancellationReason,
                    is_cod_prepaid,
                    is_gift_card
                )
                val orderCancelRequest =
                    OrderCancelRequest(orderId, cancellationReason)

                val data = orderCancelViewModel.cancelOrder(orderCancelRequest)

                if (data != null) {
                    data.observe(
                        this@OrderDetailActivity,
                        object : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(
                            this@OrderDetailActivity,
                            this
                        ) {

                            // On success, the cancellation analytics include the order name and
                            // payment gateway. The confirmation then depends on the cod flag, and
                            // finally the status text and buttons are updated.
                            override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
                                AnalyticsTracker2.sendCancelSuccess(
                                    appCompatActivity,
                                    selectedOrder?.name,
                                    orderStatus,
                                    shippingPackagesStatus,
                                    cancellationReason,
                                    selectedOrder?.gateway
                                )

                                // A null cod flag counts as false, so such orders get the
                                // single-button dialog instead of the toast.
                                if (
                                    isCod ?: false
                                ) {
                                    super.responseIsOkWithSuccessFromSugarServerWithToastMessage(
                                        response
                                    )
                                } else {
                                    super.responseIsOkWithSuccessFromSugarServer()
                                    SugarSingleButtonDialogFragment.showWithContent(
                                        this@OrderDetailActivity,
                                        "" + response?.message
                                    )
                                    SugarSingleButtonDialogFragment.setButton(
                                        object : SugarSingleButtonDialogFragment.OnSingleButtonClickListener {
                                            override fun onClick(view: View?) {
                                                SugarSingleButtonDialogFragment.INSTANCE.dismiss()
                                            }
                                        }, "Ok"
                                    )

                                }
                                // After cancelling, the status reads "Cancelled" and track and
                                // cancel are hidden; the return button keeps its earlier
                                // visibility.
                                findViewById<TextView>(R.id.textview_order_status).text =
                                    "Cancelled"
                                findViewById<Button>(R.id.textview_track_order).visibility =
                                    View.GONE
                                findViewById<Button>(R.id.textview_cancel_order).visibility =
                                    View.GONE
                            }
                        })
                }
            }
        }.start()
    }

    /**
     * The nullable cast turns a null view or null adapter into a no-op. An adapter of another type
     * would make the cast throw.
     */
    private fun notifyAdapterChanged(recyclerView: RecyclerView?) {

        (recyclerView?.adapter as AddReviewImageAdapter?)?.notifyDataSetChanged()
    }


    /**
     * Returns the list unchanged and skips the refresh when either the list or the image is null.
     * A missing list or adapter is treated the same way.
     */
    fun addImageToAdapter(
        image: String?,
        recyclerImage: RecyclerView?,
        appCompatActivity: OrderDetailActivity
    ): ArrayList<String>? {
        val images =
            (recyclerImage?.adapter as AddReviewImageAdapter?)?.images
        if (images == null || image == null) return images
        // Appends to the adapter's own list in place, so the adapter sees the new image right
        // away. Duplicate strings are allowed.
        images.add(image)
        notifyAdapterChanged(recyclerImage)
        return images
    }


    /**
     * Acts on imageRecyclerView, not on a passed-in view, so the remove button must set that field
     * first, as onClick does. ArrayList.remove drops only the first equal string, so with two
     * identical images one stays.
     */
    fun removeImageFromAdapter(image: String?): ArrayList<String>? {

        val rv = ((imageRecyclerView)?.adapter) as AddReviewImageAdapter?
        val images = rv?.images
        if (images == null || image == null) return images
        images.remove(image)
        notifyAdapterChanged(imageRecyclerView)
        return images
    }


    /**
     * A denial, like never-ask-again below, only prints a blank line; the camera is not opened.
     */
    private fun onCameraDenied()=println()

    private fun onCameraNeverAskAgain()=println()

    /**
     * Explains why the camera is needed before asking. OK dismisses the dialog and calls
     * request.proceed(), which shows the system prompt. Cancel only dismisses the dialog.
     */
    private fun onCameraShowRationale(request: PermissionRequest) {
        var permissionDialog: PermissionDialog? = PermissionDialog()
        permissionDialog?.setOkButtonListener {
            permissionDialog?.dismiss()
            request.proceed()
        }
        permissionDialog?.setCancelButtonListener {
            permissionDialog?.dismiss()
        }
        val fragmentManager = supportFragmentManager
        if (fragmentManager != null) {
            permissionDialog?.show(fragmentManager, "javaClass")
        }
    }

    /**
     * Every exit from this screen, whether back, up or any other finish call, reports RESULT_OK to
     * the caller. setResult must come before super.finish so the result is delivered.
     */
    override fun finish() {
        setResult(RESULT_OK)
        super.finish()
    }

}
