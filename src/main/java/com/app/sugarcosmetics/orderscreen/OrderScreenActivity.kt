/*
 * Shows the signed-in customer's orders in a paged RecyclerView, with pull-to-refresh, a progress
 * bar and an empty state driven by the view model's response LiveData. onCreate reads the session
 * token and passes it to loadOrders, which attaches the adapter once, starts loading with a
 * customer_id parameter, and observes both the paged list (fed to the adapter) and the status
 * LiveData (toggling spinner, swipe and empty views). Pull-to-refresh and a RESULT_OK return from
 * the detail screen both call refresh with the same parameter. Taps on order rows open the detail
 * screen, and the track button opens a bottom sheet for confirmed orders or a web page otherwise.
 */
package com.app.sugarcosmetics.orderscreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.freshchat.FreshChatApi
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import java.util.HashMap

class OrderScreenActivity : SugarActivity(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Stays null until setupRecyclerView creates it, so submitList through ?. does nothing before
     * then.
     */
    var orderAdapter: OrderScreenAdapter? = null

    /**
     * Written by OrderDetailHttpHandler when a detail response succeeds.
     */
    var selectedOrder: Resbody? = null
    /**
     * Lazy, so the provider is queried only on first access, after the activity exists;
     * ViewModelProviders returns the same instance across configuration changes.
     */
    val orderScreenViewModel: OrderScreenViewModelV2 by lazy {
        ViewModelProviders.of(this).get(OrderScreenViewModelV2::class.java)
    }

    /**
     * Read by OrderDetailHttpHandler, which observes its getOrderDetail result.
     */
    val orderDetailViewModel: OrderDetailViewModel by lazy {
        ViewModelProviders.of(this).get(OrderDetailViewModel::class.java)
    }

    /**
     * Must run only after setupRecyclerView has attached an OrderScreenAdapter, or the cast
     * throws. The empty state shows when getCurrentList() is null or has size 0.
     */
    private fun refreshEmptyState() {
        val ordersRecyclerView = findViewById<RecyclerView>(R.id.recycler_view_orders)
        val ordersAdapter = ordersRecyclerView.adapter as OrderScreenAdapter
        if ((ordersAdapter.getCurrentList()?.size ?: 0) > 0) {
            findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.layout_empty_state).visibility = View.VISIBLE
        }
    }

    /**
     * With a null customerId no adapter, request or observer is set up, and the progress bar and
     * empty state keep the visibility the layout gives them.
     */
    private fun loadOrders(customerId: String?) {
        if (customerId != null) {
            // Runs before observing, so the adapter exists when the first paged list arrives and
            // the cast in refreshEmptyState holds.
            setupRecyclerView()
            var params: HashMap<String, String> = HashMap()
            params.put("customer_id", customerId)
            orderScreenViewModel.loadOrders(params)
            // A null pagedList or responseLiveData silently skips that observer; both stop with
            // this activity's lifecycle.
            orderScreenViewModel.pagedList
                ?.observe(this, Observer { pagedList ->
                    orderAdapter?.submitList(pagedList)
                })
            orderScreenViewModel.responseLiveData
                ?.observe(this, Observer {
                    handleOrdersResponse(it)
                    if (it != null) {
                        when (it.statusForUI) {
                            Constants.Status.LOADING -> {
                                // The progress bar is shown only when the swipe spinner is not
                                // already running, so a pull-to-refresh does not show two
                                // indicators.
                                if (!findViewById<SwipeRefreshLayout>(R.id.swipe_order).isRefreshing) {
                                    findViewById<ProgressBar>(R.id.progressBar).visibility =
                                        View.VISIBLE
                                }
                            }
                            Constants.Status.SUCCESS -> {
                                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                findViewById<LinearLayout>(R.id.layout_holder_order_screen).visibility =
                                    View.GONE
                                // True only when resbody is non-null and non-empty; a null resbody
                                // makes the ?. chain null, which is not false, so it falls to
                                // refreshEmptyState, which checks the adapter's current list
                                // instead.
                                if (it.resbody?.isNullOrEmpty() == false) {
                                    findViewById<LinearLayout>(R.id.layout_empty_state).visibility =
                                        View.GONE
                                } else {
                                    this.refreshEmptyState()
                                }
                                // Each terminal branch stops the spinner and re-enables the swipe,
                                // undoing what onRefresh set.
                                findViewById<SwipeRefreshLayout>(R.id.swipe_order).isRefreshing =
                                    false
                                findViewById<SwipeRefreshLayout>(R.id.swipe_order).isEnabled = true
                            }
                            Constants.Status.FAILED -> {
                                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                this.refreshEmptyState()
                                findViewById<SwipeRefreshLayout>(R.id.swipe_order).isRefreshing =
                                    false
                                findViewById<SwipeRefreshLayout>(R.id.swipe_order).isEnabled = true
                            }
                            else -> {
                                // Other statuses hide the progress bar but leave the empty state
                                // as it was.
                                findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                                findViewById<SwipeRefreshLayout>(R.id.swipe_order).isRefreshing =
                                    false
                                findViewById<SwipeRefreshLayout>(R.id.swipe_order).isEnabled = true
                            }
                        }
                    } else {
                        // A null response is handled like FAILED: spinner off, empty state
                        // recomputed from the adapter.
                        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                        this.refreshEmptyState()
                        findViewById<SwipeRefreshLayout>(R.id.swipe_order).isRefreshing = false
                        findViewById<SwipeRefreshLayout>(R.id.swipe_order).isEnabled = true
                    }
                })
        }
    }

    private fun setupRecyclerView() {
        // The null guard keeps repeated calls from creating a second adapter or stacking another
        // OrderItemDecoration.
        if (orderAdapter == null) {
            orderAdapter = OrderScreenAdapter(this)
            findViewById<RecyclerView>(R.id.recycler_view_orders).adapter = orderAdapter
            findViewById<RecyclerView>(R.id.recycler_view_orders).layoutManager =
                LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val itemDecoration = OrderItemDecoration()
            findViewById<RecyclerView>(R.id.recycler_view_orders).addItemDecoration(itemDecoration)
            findViewById<RecyclerView>(R.id.recycler_view_orders).visibility = View.VISIBLE
        }
    }

    /**
     * The swipe is disabled and set refreshing only when a token exists; otherwise the spinner is
     * stopped. Only the response observer in loadOrders sets it back.
     */
    override fun onRefresh() {
        // The session token is sent as customer_id, matching the parameter used in onCreate.
        val sessionManager = SessionManager.getSessionToken()
        if (sessionManager != null) {
            var params: HashMap<String, String> = HashMap()
            params.put("customer_id", sessionManager)
            // Scrolling to the top before refresh keeps the reloaded first page in view.
            findViewById<RecyclerView>(R.id.recycler_view_orders).scrollToPosition(0)
            orderScreenViewModel.refresh(params)
            findViewById<SwipeRefreshLayout>(R.id.swipe_order).isEnabled = false
            findViewById<SwipeRefreshLayout>(R.id.swipe_order).isRefreshing = true
        } else {
            findViewById<SwipeRefreshLayout>(R.id.swipe_order).isRefreshing = false
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK return for the refresh request code reloads; a cancelled detail screen
        // leaves the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.refresh) {
            val sessionManager = SessionManager.getSessionToken()
            // Without a token nothing reloads, and unlike onRefresh the swipe state is not touched
            // here.
            if (sessionManager != null) {
                var params: HashMap<String, String> = HashMap()
                params.put("customer_id", sessionManager)
                findViewById<RecyclerView>(R.id.recycler_view_orders).scrollToPosition(0)
                orderScreenViewModel.refresh(params)
            }
        }
    }

    /**
     * Holds the sheet it dismisses; only navigation_close is handled, while other ids and null are
     * ignored.
     */
    class CloseButtonListener(val fragment: OrderDetailBottomSheetDialogFragment) :
        OrderDetailBottomSheetDialogFragment.MenuSelectionListener() {
        override fun onMenuItemSelected(menuItemId: Int?) {
            when (menuItemId) {
                R.id.navigation_close -> {
                    fragment.dismiss()
                }
            }
        }
    }

    fun handleOrdersResponse(orderResponse: OrdersResponse?) {

    }

    /**
     * Starts at 0, so the first click passes as long as the device has been up for more than a
     * second.
     */
    private var mLastClickTime: Long = 0
    override fun onClick(view: View?) {
        // Ignore clicks that arrive within a second of the previous one
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return
        }
        mLastClickTime = SystemClock.elapsedRealtime()
        // Each handled view must carry a Resbody under tag_order_detail, or the cast throws.
        when (view?.id) {
            // Row and line-layout taps log an order-tracked event before opening the detail
            // screen; the line-items tap below opens it without that event.
            R.id.main, R.id.main_line_layout -> {
                val order = view.getTag(R.string.tag_order_detail) as Resbody
                val bundle = Bundle()
                bundle.apply {
                    putParcelable(Constants.Bundle.order_Detail, order)
                }
                EventTracker.trackOrderTracked(this, "my_order_screen")
                Navigator.openOrderDetailForResult(
                    this,
                    bundle,
                    Constants.RequestCode.refresh
                )
            }
            R.id.main_for_line_items -> {
                val order = view.getTag(R.string.tag_order_detail) as Resbody
                val bundle = Bundle()
                bundle.apply {
                    putParcelable(Constants.Bundle.order_Detail, order)
                }
                Navigator.openOrderDetailForResult(
                    this,
                    bundle,
                    Constants.RequestCode.refresh
                )
            }
            R.id.button_track_order -> {
                val order = view.getTag(R.string.tag_order_detail) as Resbody
                // Logged before the status check, so both the bottom-sheet and the web-view paths
                // send it.
                AnalyticsTracker2.sendTrackOrder(this,"my_order_screen",order.id,order.updated_at)
                // Confirmed orders get the in-app tracking sheet; any other status opens a web
                // page keyed by order number.
                if (order.order_status == Constants.CurrentStatus.CONFIRMED) {
                    val locationSearchBottomSheet = OrderDetailBottomSheetDialogFragment()
                    var args = Bundle()
                    // PIN_CODE is left out of the arguments when the billing zip is null.
                    var pincode = order.billing_address?.zip
                    if (pincode != null) {
                        args.putLong(Constants.Bundle.PIN_CODE, pincode)
                    }
                    // Only the first fulfillment's tracking number is passed; with none, AWB is
                    // absent.
                    if (order.fulfillments != null) {
                        if (order.fulfillments!!.size > 0) {
                            var fullfillments = order.fulfillments?.get(0)
                            if (fullfillments != null) {
                                args.putString(Constants.Bundle.AWB, fullfillments.tracking_number)
                            }
                        }
                    }
                    // A null order_number stores a null string under track_Order_Number.
                    args.putString(Constants.Bundle.track_Order_Number, order.order_number?.toString())
                    args.putParcelable(Constants.Bundle.s_status, order.s_status)
                    locationSearchBottomSheet.arguments = args
                    locationSearchBottomSheet.show(supportFragmentManager, "search")
                    // The close listener is set right after show, so the sheet's navigation_close
                    // item dismisses this same sheet.
                    locationSearchBottomSheet.setClickListener(CloseButtonListener(locationSearchBottomSheet))
                } else {
                    // order_number is appended as it is, so a null value becomes the text null in
                    // the URL.
                    val menuObject = Menu(null,"Order Status","https://orders.example/my-order?order_id="+order.order_number)
                    val bundle = Bundle()
                    bundle.putParcelable(Constants.Intent.menu, menuObject)
                    Navigator.openSugarWebView(this, bundle)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_screen)
        setSupportActionBar(findViewById(R.id.toolbar))
        getSupportActionBar()?.setDisplayShowTitleEnabled(false)
        getSupportActionBar()?.setDisplayHomeAsUpEnabled(true)
        getSupportActionBar()?.setDisplayShowHomeEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).title = "Orders"
        // The refresh listener is registered before loadOrders, so a pull during the first load
        // goes to onRefresh.
        findViewById<SwipeRefreshLayout>(R.id.swipe_order).setOnRefreshListener(this);
        findViewById<SwipeRefreshLayout>(R.id.swipe_order).setColorSchemeColors(
            resources.getColor(R.color.colorAccent)
        )
        // A null token makes loadOrders do nothing, so no list or observer is created for this
        // screen.
        var sessionToken = SessionManager.getSessionToken()
        loadOrders(sessionToken)
    }

    override fun onCreateOptionsMenu(menu: android.view.Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_screen, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation simply finishes the activity rather than starting another screen.
            android.R.id.home -> {
                finish()
            }
            R.id.navigation_chat -> {
                FreshChatApi.startChat(this, Constants.ScreenName.myOrders)
            }
        }
        // Returns true for every item, including unhandled ones, so all menu selections count as
        // consumed.
        return true
    }
}
