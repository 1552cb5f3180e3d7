/*
 * Lists the net banking banks passed in through the launching intent, filters them by a search
 * query, and starts payment for the bank the user taps. The intent extras set the bank list,
 * address, cart and pincode response. setupBankList snapshots the bank list into filteredBankList
 * before any search runs. Search and close handlers copy matching entries from that snapshot back
 * into bankList, the list given to the adapter. A tap calls proceedToPayment: a zero total places
 * a free order directly, and any other total creates a Razorpay order and then opens a checkout
 * web view preset to the chosen bank.
 */
package com.app.sugarcosmetics.razorpay

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsEvents
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarSingleButtonDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.customview.searchview.util.DimensionUtils
import com.app.sugarcosmetics.customview.searchview.SimpleSearchView
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResbody
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.entity.razorpay.ChildrensForMethods
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.getItemAt
import com.app.sugarcosmetics.helpers.toDoubleOrZero
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.gson.Gson
import com.razorpay.Razorpay
import kotlinx.android.synthetic.main.activity_net_banking.*
import org.json.JSONObject
import kotlin.math.round

class NetBankingActivity : SugarActivity(), View.OnClickListener,
    SimpleSearchView.OnQueryTextListener {
    private val paymentScreenViewmodel by lazy {
        ViewModelProviders.of(this).get(PaymentViewModel::class.java)
    }
    /**
     * Same list instance given to NetBankingAdapter. Search changes its contents in place and then
     * calls notifyDataSetChanged, so the list must never be reassigned after setupBankList.
     */
    var bankList: ArrayList<ChildrensForMethods>? = null
    private var selectedAddress: Address? = null
    private var cart: Cart? = null
    private var pincodeVerifyResponse: PincodeVerifyResponse? = null
    private var selectedBank: ChildrensForMethods? = null
    /**
     * Despite the name, this is the full unfiltered snapshot taken in setupBankList. Every filter
     * and restore rebuilds bankList from it.
     */
    var filteredBankList: ArrayList<ChildrensForMethods>? = null
    /**
     * Leftward shift of the search reveal animation center, in dp, converted to pixels in
     * onCreateOptionsMenu.
     */
    private val revealMarginDp = 40

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_net_banking)

        // intentExtras must run before setupBankList, because the adapter and the snapshot are
        // both built from bankList.
        setUpToolbar()
        intentExtras()
        setupBankList()
        setupSearchListener()
    }

    private fun setUpToolbar() {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        toolbar.title = "NET BANKING"
    }

    private fun intentExtras() {
        if (intent != null) {
            intent.extras?.let {
                bankList = it.getParcelableArrayList(Constants.Bundle.bankList)
                selectedAddress = it.getParcelable(Constants.Bundle.selectAddress)
                cart = it.getParcelable(Constants.Bundle.cart)
                pincodeVerifyResponse = it.getParcelable(Constants.Bundle.PIN_CODE_RESPONSE)
            }
        }
    }

    private fun setupBankList() {
        recycler_view_banks.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recycler_view_banks.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        val razorpay = Razorpay(this)
        // Each entry is copied, so the snapshot survives bankList being cleared during search. If
        // the mapped result is not an ArrayList, the safe cast gives null, and search and restore
        // then leave the list unchanged.
        filteredBankList = bankList?.map { it.copy() } as? ArrayList

        recycler_view_banks.adapter = NetBankingAdapter(
            this,
            bankList,
            razorpay,
            5
        )
    }

    private fun setupSearchListener() {
        searchView.setOnSearchViewListener(object : SimpleSearchView.OnSearchViewListener {
            override fun onSearchViewShown() {}
            // Closing the search puts back every bank from the snapshot, so no filtered view
            // remains.
            override fun onSearchViewClosed() {
                filteredBankList?.let {
                    bankList?.clear()
                    bankList?.addAll(it)
                    recycler_view_banks.adapter?.notifyDataSetChanged()
                }
            }
            override fun onSearchViewHidden() {}
            override fun onSearchViewCleared() {}
        })
    }

    override fun onClick(view: View?) {
        when(view?.id) {
            R.id.child_layout_net_banking -> {
                // The tapped row carries its bank under the tag_ChildrensForMethods key. A missing
                // tag gives a null selectedBank, and openRazorpayCheckout later reads its bankKey.
                selectedBank = view?.getTag(R.string.tag_ChildrensForMethods) as ChildrensForMethods?
                proceedToPayment()
            }
        }
    }

    private fun proceedToPayment() {
        // If the cart, invoice or total is null, cartAmount is null, which is not equal to 0.0, so
        // the Razorpay path runs. A total that converts to 0.0, such as "0" or "0.00", takes the
        // free order path.
        val cartAmount = cart?.invoice?.total?.toDouble()
        if(cartAmount == 0.0) placeFreeOrder() else placeRazorpayDraftOrder()
    }

    private fun placeFreeOrder() {
        trackCheckout(cart,"new","NET BANKING")

        val amount = cart?.invoice?.total
        val userObject = SugarPreferences.getUserObject(this)
        // This is a shared constant, so the FREE value stays set for later readers until another
        // path changes it. placeRazorpayDraftOrder sets it to PREPAID.
        Constants.PaymentType.paymentType = Constants.PaymentType.FREE

        // A null total or phone turns into the text "null" through toString. The selected address
        // fills both address arguments.
        val draftOrder = DraftOrder(
            userObject?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentType.paymentGateWay,
            amount.toString(),
            cart?.payment_mode?.data?.offerId,
            selectedAddress?.phone.toString(),
            selectedAddress,
            selectedAddress
        )

        object : SugarHttpHandler() {
            override fun execute() {
                paymentScreenViewmodel.placeDraftOrder(draftOrder)?.observe(this@NetBankingActivity, object : SugarBlockingUiNetworkObserver<PlacedOrderDetailResponse, RefreshTokenMainRespone>(this@NetBankingActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(
                        t: PlacedOrderDetailResponse?
                    ) {
                        super.responseIsOkWithSuccessFromSugarServer(t)
                        AnalyticsTracker3.logPurchaseCompleted(this@NetBankingActivity)
                        AnalyticsTracker2.sendPurchaseCompleted(this@NetBankingActivity)

                        // Each analytics call has its own try block, so one failure skips only
                        // that call. For example, a null total_price makes the !! throw, but the
                        // remaining events and the navigation still run.
                        try {
                            AnalyticsTracker3.logPurchase(
                                this@NetBankingActivity,
                                t?.resbody?.total_price!!
                            )
                        } catch (ign: Exception) {
                        }

                        try {
                            AnalyticsEvents.ecommercePurchase(
                                this@NetBankingActivity,
                                t?.resbody?.total_tax.toString(),
                                t?.resbody?.order_number.toString()
                            )
                        } catch (ign: Exception) {
                        }

                        try {
                            AnalyticsTracker.trackPurchase(
                                this@NetBankingActivity,
                                t?.resbody?.total_tax.toString(),
                                t?.resbody?.order_number.toString(),
                                t?.resbody?.total_price.toString(),
                                t?.resbody?.line_items?.size.toString()
                            )
                        } catch (ign: Exception) {
                        }
                        val bundle = Bundle()
                        // The gateway is marked "nb" on the response object before it is passed to
                        // the order-placed screen.
                        t?.resbody?.gateway = "nb"
                        bundle.putParcelable(Constants.Bundle.placedOrder, t)
                        Navigator.openOrderPlaced(this@NetBankingActivity, bundle)
                    }

                    override fun responseIsOkWithFailFromSugarServer(
                        t: PlacedOrderDetailResponse?
                    ) {
                        // This calls the no-argument super overload and then shows the server's
                        // message as a toast.
                        super.responseIsOkWithFailFromSugarServer()
                        SugarToast(this@NetBankingActivity).showMessage(t?.message.toString())
                    }

                    override fun responseIsOkWithCartQuantityIsOutOfRange(
                        t: PlacedOrderDetailResponse?
                    ) {
                        super.responseIsOkWithCartQuantityIsOutOfRange(t)
                        // Used when cart quantities are out of range. The dialog's OK button sends
                        // the user home with add to cart, instead of back to this screen.
                        showErrorDialog(t?.message)
                    }
                })
            }
        }.start()
    }

    private fun placeRazorpayDraftOrder() {
        val amount = cart?.invoice?.total
        // Unlike the free path, the gateway here is always the Razorpay constant rather than
        // whatever the shared paymentGateWay value holds.
        Constants.PaymentType.paymentType = Constants.PaymentType.PREPAID

        val userObject = SugarPreferences.getUserObject(this)
        val draftOrder = DraftOrder(
            userObject?.email,
            Constants.PaymentType.paymentType,
            Constants.PaymentGateWay.razorpay,
            amount.toString(),
            cart?.payment_mode?.data?.offerId,
            selectedAddress?.phone.toString(),
            selectedAddress,
            selectedAddress
        )

        object : SugarHttpHandler() {
            override fun execute() {
                paymentScreenViewmodel.createRazorpayOrder(draftOrder)
                    ?.observe(this@NetBankingActivity, object : SugarBlockingUiNetworkObserver<RazorpayDraftOrderResponse, RefreshTokenMainRespone>(this@NetBankingActivity, this) {
                        override fun responseIsOkWithFailFromSugarServer(
                            t: RazorpayDraftOrderResponse?
                        ) {
                            // A server failure only runs the base observer handling, so no
                            // checkout opens and nothing else is shown from here.
                            super.responseIsOkWithFailFromSugarServer()
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(
                            t: RazorpayDraftOrderResponse?
                        ) {
                            super.responseIsOkWithSuccessFromSugarServer(t)
                            // A successful response hands its resbody to openRazorpayCheckout. A
                            // null response does nothing.
                            t?.let { openRazorpayCheckout(it.resbody) }
                        }

                        override fun responseIsOkWithCartQuantityIsOutOfRange(
                            t: RazorpayDraftOrderResponse?
                        ) {
                            super.responseIsOkWithCartQuantityIsOutOfRange(t)
                            showErrorDialog(t?.message)
                        }
                    })
            }
        }.start()
    }

    /**
     * Products are reported by position 0 to 3. Carts with more items send only these four plus
     * the product count. Through the safe calls, every field of a null item is sent as null.
     */
    private fun trackCheckout(cart:Cart?, checkoutType: String?, paymentMethod: String?) {
        val item1 = cart?.products?.getItemAt(0)
        val item2 = cart?.products?.getItemAt(1)
        val item3 = cart?.products?.getItemAt(2)
        val item4 = cart?.products?.getItemAt(3)
        AnalyticsTracker2.sendCheckoutPayment(
            this,
            item1?.title,
            item1?.product_type,
            item1?.price,
            item1?.quantity,
            item2?.title,
            item2?.product_type,
            item2?.price,
            item2?.quantity,
            item3?.title,
            item3?.product_type,
            item3?.price,
            item3?.quantity,
            item4?.title,
            item4?.product_type,
            item4?.price,
            item4?.quantity,
            cart?.invoice?.total?.toDoubleOrZero(),
            cart?.products?.size,
            cart?.invoice?.subtotal?.toDoubleOrZero(),
            cart?.invoice?.discount_code,
            cart?.invoice?.discount_price?.toDoubleOrZero(),
            paymentMethod,
            checkoutType
        )
    }

    /**
     * The payload is built from the server's order invoice rather than the local cart, together
     * with the current selectedBank and selectedAddress. Any exception is only printed, so
     * checkout does not open and the user sees no message.
     */
    fun openRazorpayCheckout(resbody: RazorpayDraftOrderResbody?) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("currency", "INR")
            val amount = resbody?.invoice?.total
            // amount in paise
            val value = amount?.toString()?.let { round(it.toDouble() * 100).toInt() }
            jsonObject.put("amount", value.toString().trim())
            jsonObject.put("order_id", resbody?.orderId)
            val userObject = SugarPreferences.getUserObject(this)
            jsonObject.put("email", userObject?.email)
            jsonObject.put("contact", selectedAddress?.phone)
            jsonObject.put("method", "netbanking")
            jsonObject.put("bank", selectedBank?.bankKey)

            val payLoadStr = Gson().toJson(jsonObject)
            val razorPayBundle = Bundle()
            razorPayBundle.putString(Constants.Bundle.payload, payLoadStr)
            razorPayBundle.putString(Constants.Bundle.customer_Id, resbody?.razorpay_customer_id)
            // The web view is started with Constants.RazorPay.requestCode, and the payload and
            // Razorpay customer id travel in the bundle.
            Navigator.openRazorPayWebView(
                this,
                razorPayBundle,
                "NET BANKING",
                Constants.RazorPay.requestCode
            )

        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // An open search view consumes the back press first. Only when it declines does the
        // activity go back.
        if (searchView.handleBackPress()) return
        super.onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)
        val item = menu.findItem(R.id.action_search)
        searchView.setMenuItem(item)
        // The menu item links the search view to the toolbar, and the reveal center moves left by
        // revealMarginDp converted to pixels.
        searchView.getRevealAnimationCenter().x -= DimensionUtils.toPx(
            revealMarginDp,
            this
        )
        searchView.setOnQueryTextListener(this)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean = false

    /**
     * The filter always runs on the full snapshot, so narrowing and widening a query both work.
     * Matching ignores case, for example "hd" matches "HDFC Bank". A bank with a null title never
     * matches. Returning false leaves the event unconsumed.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        filteredBankList?.let { list ->
            val filtered = list.filter {
                it.bankTitle?.contains(newText as CharSequence, ignoreCase = true) ?: false
            }
            bankList?.clear()
            bankList?.addAll(filtered)
            recycler_view_banks.adapter?.notifyDataSetChanged()
        }
        return false
    }

    /**
     * This refills bankList from the full snapshot, the same way closing the search does.
     */
    override fun restoreBankList(): Boolean {
        filteredBankList?.let {
            bankList?.clear()
            bankList?.addAll(it)
            recycler_view_banks.adapter?.notifyDataSetChanged()
        }
        return false
    }

    /**
     * A null message shows no dialog.
     */
    fun showErrorDialog(message : String?) {
        message?.let {
            SugarSingleButtonDialogFragment.showWithContent(this@NetBankingActivity, it)
            SugarSingleButtonDialogFragment.setButton(object : SugarSingleButtonDialogFragment.OnSingleButtonClickListener
            {
                override fun onClick(view: View?) {
                    Navigator.openHomeWithAddToCart(this@NetBankingActivity, Constants.Activity.collectionActivity)
                }
            } , resources.getString(R.string.title_ok))
        }
    }
}
