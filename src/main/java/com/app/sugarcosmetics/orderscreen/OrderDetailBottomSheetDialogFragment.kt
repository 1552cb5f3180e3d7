/*
 * Shows order tracking in a full-height bottom sheet. onCreateDialog inflates the layout and fills
 * it from the arguments: order number, status history as sequence steps, and, for confirmed orders
 * with a pincode, a delivery estimate fetched from the server into a WebView. Toolbar clicks are
 * forwarded as item ids to the listener registered through setClickListener. The sheet behavior
 * taken in onCreateDialog is used in onStart to open the sheet expanded.
 */
package com.app.sugarcosmetics.orderscreen

import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.placedorder.History
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.s_status.S_status
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.transferwise.sequencelayout.SequenceAdapter
import com.transferwise.sequencelayout.SequenceLayout
import com.transferwise.sequencelayout.SequenceStep

class OrderDetailBottomSheetDialogFragment : BottomSheetDialogFragment(),
        Toolbar.OnMenuItemClickListener {

    /**
     * Set in onCreateDialog from the sheet container and read in onStart.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Scoped to this fragment and created on first use, which only fetchEstimateDate triggers.
     */
    val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }
    /**
     * While null, toolbar clicks are consumed without effect.
     */
    private var clickListener: MenuSelectionListener? = null

    private val screenHeight: Int
        get() {
            val metrics = Resources.getSystem().displayMetrics
            return metrics.heightPixels
        }

    private fun setupToolbar(view: View) {
        val toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setOnMenuItemClickListener(this)
    }

    /**
     * Does nothing for a null pincode; otherwise sends a pincode check and, on a successful server
     * reply, renders its message in the estimate view.
     */
    private fun fetchEstimateDate(pincode: Long?, layout: ConstraintLayout) {

        if (pincode != null)
            object : SugarHttpHandler(this@OrderDetailBottomSheetDialogFragment.activity as Context) {
                override fun execute() {
                    // Observed with this fragment's lifecycle; if checkPincode returns null,
                    // nothing is observed.
                    productScreenViewModel.checkPincode(PincodeReq(pincode.toString()))?.observe(this@OrderDetailBottomSheetDialogFragment, object : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(this@OrderDetailBottomSheetDialogFragment.activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            layout.findViewById<WebView>(R.id.textView_estimate_date).apply {
                                settings.javaScriptEnabled = true
                                // The trimmed message is loaded with no base URL and a null MIME
                                // type, which WebView treats as HTML; the view is revealed only
                                // here.
                                loadDataWithBaseURL(null, response?.message?.trim(), null, "charset=UTF-8", null)
                                visibility = View.VISIBLE
                            }

                        }
                    })
                }
            }.start()
    }

    /**
     * With no arguments the layout is left unfilled.
     */
    private fun setupTrackingLayout(layout: ConstraintLayout) {
        if (arguments != null) {
            val obj = arguments?.getParcelable<S_status>(Constants.Bundle.s_status)
            val id = arguments?.getString(Constants.Bundle.track_Order_Number)
            // The heading is set only when an order number was passed.
            id?.let {
                layout.findViewById<TextView>(R.id.textview_track_order_number).text = "Track Order Number : #$it"
            }
            val sequenceLayout = layout.findViewById<SequenceLayout>(R.id.sequence_layout)
            sequenceLayout.setAdapter(HistoryStepAdapter(obj?.history))

            // Bundle.getLong gives 0 for a missing key, never null, so a missing key is mapped to
            // null here.
            val pin_code: Long? = if (arguments?.containsKey(Constants.Bundle.PIN_CODE) == true) arguments?.getLong(Constants.Bundle.PIN_CODE) else null
            // The check is tracked before the request; a null status object skips both.
            if (obj?.current_status == Constants.CurrentStatus.CONFIRMED) {
                EventTracker.trackEddChecked(requireActivity(), "track_order_screen")
                fetchEstimateDate(pin_code, layout)
            }
        }
    }

    /**
     * Must be called by the host, e.g. with a CloseItemListener, for the close item to work.
     */
    fun setClickListener(clickListener: MenuSelectionListener) {
        this.clickListener = clickListener
    }

    /**
     * The height and contents are set before setContentView, and view.parent is read only after
     * it, since the view has no parent until placed in the sheet container.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity: AppCompatActivity = this.activity as AppCompatActivity
        AnalyticsTracker3.logViewTrackOrder(activity)
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val view = View.inflate(context, R.layout.activity_order_track, null)
        val layout = view.findViewById<View>(R.id.root) as ConstraintLayout
        val params = layout.layoutParams as ConstraintLayout.LayoutParams
        // Makes the root as tall as the display so the expanded sheet fills the screen.
        params.height = screenHeight
        layout.layoutParams = params
        setupTrackingLayout(layout)
        dialog.setContentView(view)
        dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        val toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.inflateMenu(R.menu.menu_close_white)
        setupToolbar(view)
        bottomSheetBehavior = BottomSheetBehavior.from(view.parent as View)
        return dialog
    }

    /**
     * Always reports the click as handled; a null item forwards a null id.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        clickListener?.onMenuItemSelected(item?.itemId)
        return true
    }

    override fun onStart() {
        super.onStart()
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract class MenuSelectionListener {
        abstract fun onMenuItemSelected(item: Int?)
    }

    /**
     * A null list gives zero steps, and getItem then falls back to a step with an empty status.
     */
    class HistoryStepAdapter(private val items: ArrayList<History>?) : SequenceAdapter<History>() {
        // The step marked active is the one found completed
        private val currentItem: History? = items?.let { it.reversed() }?.find { it.isCompleted?.toInt() == 1 }

        override fun getItem(position: Int): History {
            return items?.get(position) ?: History("", 2)
        }

        override fun getCount(): Int {
            return items?.size ?: 0
        }

        /**
         * Only the item equal to currentItem is activated, the last entry whose isCompleted is 1,
         * e.g. flags 1, 1, 0 mark the second step; no step is set inactive here.
         */
        override fun bindView(step: SequenceStep, item: History) {
            if (item == this.currentItem)
                step.setActive(true)
            step.setTitleTextAppearance(R.style.TextAppearance)
            step.setTitle(item.status)
        }
    }
}
