/*
 * Shows a non-cancelable dialog that loads order-cancellation reasons from the server into a list,
 * lets the user pick one with radio buttons, and reports OK and Cancel clicks to listeners.
 * Callers register listeners and labels with showWithOk and showWithCancel before calling show,
 * because onCreateDialog reads these companion fields when it sets up the buttons. The companion
 * holds one shared fragment instance plus the host activity, listeners and labels, so every caller
 * works with the same dialog state. The chosen reason is stored as a view tag on both buttons:
 * each radio click sets it, and OK clicks are forwarded only when it is present.
 */
package com.app.sugarcosmetics.orderscreen

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse
import com.app.sugarcosmetics.entity.orders.Reason
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

class OrderCancelDialogFragment : DialogFragment(),View.OnClickListener {


    private   var rootView: View? = null




companion object {


    /**
     * Lets dismiss find the fragment on screen and lets the buttons read default labels;
     * onCreateDialog resets it to the current activity.
     */
    private var hostActivity: AppCompatActivity? = null
    private var okListener: ClickListener? = null
    private var cancelListener: ClickListener? = null
    private var cancelText: String? = null
    /**
     * Unlike cancelText this starts non-null, so the R.string.title_ok fallback applies only after
     * showWithOk passes a null label.
     */
    private var okText: String? = ""

    // Single shared dialog instance
    private val instance: OrderCancelDialogFragment = OrderCancelDialogFragment()

    /**
     * javaClass here is the companion object's class; the same tag links show to the
     * findFragmentByTag lookup in dismiss.
     */
    private val TAG: String = javaClass.name

    /**
     * Only stores the listener and label; they take effect the next time onCreateDialog runs
     * setupCancelButton.
     */
    fun showWithCancel( clickListener: ClickListener, cancelLabel: String?) {
        cancelListener = clickListener
        cancelText = cancelLabel
    }

    /**
     * Like showWithCancel, this stores values that setupOkButton reads when the dialog is built.
     */
    fun showWithOk( clickListener: ClickListener, okLabel: String?) {
        okListener = clickListener
        okText = okLabel
    }


    fun dismiss() {
        // After a rotation the dialog on screen is a restored copy, not the shared instance.
        val shown = hostActivity?.supportFragmentManager?.findFragmentByTag(TAG) as? OrderCancelDialogFragment
        (shown ?: instance).dismiss()

    }

   fun show( appCompatActivity: AppCompatActivity, titleContent: String) {
        hostActivity = appCompatActivity

        // This guard stops the shared instance from being added a second time while it is already
        // attached or showing.
        if (!instance.isVisible && !instance.isAdded) {
            instance.show(appCompatActivity.supportFragmentManager, TAG)
        }

    }
}


/**
 * Scoped to this fragment, so the view model lasts as long as this fragment instance.
 */
val orderCancelViewModel: OrderCancelViewModel by lazy {
    ViewModelProviders.of(this).get(OrderCancelViewModel::class.java)
}

fun getRootView() = rootView

    /**
     * Does nothing without a listener, so the button keeps its layout visibility; with one, clicks
     * go to onClick and a null cancelText falls back to R.string.title_cancel.
     */
    private fun setupCancelButton(clickListener: ClickListener?) {
        clickListener?.let {
            rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)?.setOnClickListener(this)
            cancelText?.let {
                instance.rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)?.text = cancelText
            }?:let {
                instance.rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)?.text = hostActivity?.resources?.getString(R.string.title_cancel)
            }
            instance.rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)?.visibility=View.VISIBLE
        }
    }

    private fun setupOkButton(clickListener: ClickListener?) {
        clickListener?.let {
            rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.setOnClickListener(this)
            okText?.let {
                instance.rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.text =  okText
            }?:let {
                instance.rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.text = hostActivity?.resources?.getString(R.string.title_ok)
            }
            instance.rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.visibility=View.VISIBLE
        }
    }

    private fun loadCancelReasons() {
        // execute runs once start is called and observes the LiveData from getCancelReasons with
        // this fragment as lifecycle owner, passing the progress bar and host activity to the
        // observer.
        object : SugarHttpHandler() {
            override fun execute() {
                orderCancelViewModel.getCancelReasons()?.let {
                    it.observe(this@OrderCancelDialogFragment,object :SugarNonBlockingUiNetworkObserver<CancelReasonsResponse,RefreshTokenMainRespone>(rootView?.findViewById<ProgressBar>(R.id.progressBar),activity as AppCompatActivity,this){
                        override fun responseIsOkWithSuccessFromSugarServer(response: CancelReasonsResponse?) {
                            // On success the response's resbody goes to the ReasonsAdapter that
                            // onCreateDialog installed on the list.
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            (rootView?.findViewById<RecyclerView>(R.id.recycler_view_reason)?.adapter as ReasonsAdapter).setReasons(response?.resbody)
                        }
                    })
                }
            }

        }.start()
    }

    /**
     * Reasons load here, after onCreateDialog has built rootView and its adapter, which the
     * success callback casts and fills.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadCancelReasons()

    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_ok->{
                // A tap on OK does nothing until a radio click has tagged a Reason on this button.
                if ((v?.getTag(R.string.tag_selected_reason) as Reason?) != null) {
                    okListener?.onViewClicked(v)
                }
            }
            R.id.btn_cancel->{
                cancelListener?.onViewClicked(v)

            }
            // Radio buttons in the list send their clicks here. For example, tapping a row whose
            // reason_id is 3 makes 3 the adapter's selected id, redraws the list, and tags that
            // Reason on both buttons.
            R.id.radioButton->{
                val adapter = rootView?.findViewById<RecyclerView>(R.id.recycler_view_reason)?.adapter as ReasonsAdapter
                val reason = v?.getTag(R.string.tag_reason) as Reason?
                adapter.setSelectedReasonId(reason?.reason_id)
                adapter.notifyDataSetChanged()
                rootView?.findViewById<AppCompatButton>(R.id.btn_cancel)?.setTag(R.string.tag_selected_reason,reason)
                rootView?.findViewById<AppCompatButton>(R.id.btn_ok)?.setTag(R.string.tag_selected_reason,reason)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches do not close the dialog.
        setCancelable(false);
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        val layoutInflater = activity!!.layoutInflater
        // Inflated without a parent because the AlertDialog takes the view through setView.
        rootView = layoutInflater.inflate(R.layout.dialog_alert_order_cancel, null)


        rootView?.findViewById<RecyclerView>(R.id.recycler_view_reason)?.run {
            layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        }
        rootView?.findViewById<RecyclerView>(R.id.recycler_view_reason)?.run {
            adapter = ReasonsAdapter(this@OrderCancelDialogFragment)
        }

        // This needs rootView to exist and reads the companion listeners, so showWithOk and
        // showWithCancel must be called before show.
        setupOkButton(okListener)
        setupCancelButton(cancelListener)
        hostActivity = requireActivity() as AppCompatActivity
        val builder = AlertDialog.Builder(requireActivity())
        builder.setView(rootView)
        AnalyticsTracker2.sendCartLoginInitiated(activity as AppCompatActivity)
        return builder.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // During a configuration change the companion listeners are kept so the restored dialog
        // can still forward clicks; otherwise they are cleared so the companion releases the
        // activity.
        if (activity?.isChangingConfigurations != true) {
            hostActivity = null
            okListener = null
            cancelListener = null
        }
    }

    /**
     * Receives the clicked button, whose R.string.tag_selected_reason tag holds the chosen Reason
     * once one has been picked.
     */
    interface ClickListener {
        fun onViewClicked(view: View?)
    }
}
