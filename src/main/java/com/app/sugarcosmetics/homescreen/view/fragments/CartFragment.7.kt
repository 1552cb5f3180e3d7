package com.app.sugarcosmetics.homescreen.view.fragments

import android.animation.LayoutTransition
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.l_2
import androidx.lifecycle.s
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.CartAdapter
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.utils.AnalyticsHelper
import com.app.sugarcosmetics.utils.AppUpdateManagerVersionChecker
import com.app.sugarcosmetics.utils.EventHelper
import com.app.sugarcosmetics.viewmodel.CartCallback
import kotlinx.android.synthetic.main.fragment_cart.*

class CartFragment : Fragment(), View.OnClickListener, l_2, s,
    CartAdapter.ValueChangeListener, CartCallback, SwipeRefreshLayout.OnRefreshListener,
    AppUpdateManagerVersionChecker.UpdateNeededListener {

    // Being in the companion object, this flag is shared by every CartFragment instance and read
    // by the observers as CartFragment.isEnabled.
    companion object {
        // Set while a swipe-to-refresh reload is in progress
        var isEnabled: Boolean = false
    }

    private var cartAdapter: CartAdapter? = null

    private var paymentOptions: PaymentOptions? = null
    private var loyaltyDetails: Loyalty_details? = null

    private var lastClickTime: Long = 0
    private var lastRefreshTime: Long = 0

    override fun onRefresh() {
        println("Swipe")
        var homescreenActivty: HomeScreenActivity = activity as HomeScreenActivity
        // This is set before the pager is notified, so any load started by that notification sees
        // the swipe flag and skips its own loader.
        isEnabled = true;
        homescreenActivty.notifyDataSetChangedForHomeScreenPager()
        // Swipe stays disabled until the reload ends so a second pull cannot queue another
        // request, and refreshCartIfVisible turns it back on.
        swipe_cart.isEnabled = false
        swipe_cart.isRefreshing = true
    }

    override fun refreshCart() {
        object : SugarHttpHandler(activity, 2131362267) {
            override fun execute() {
                cartViewModel.getCartDetail(CartQuantity())?.let { result ->
                    result.observe(this@CartFragment, object :
                        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                            this@CartFragment.activity as AppCompatActivity,
                            this
                        ) {
                        // refreshCart uses the blocking observer and only handles success, so it
                        // never touches the swipe state or the shared flag.
                        override fun responseIsOkWithSuccessFromSugarServer(result: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(result)
                            handleCartDetails(result)
                        }
                    })
                }
            }
        }.start()
    }

    fun refreshCartIfVisible() {
        activity?.findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen)?.let { pager ->
            if (pager.currentItem == 2) {
                swipe_cart.isEnabled = false
                object : SugarHttpHandler(activity, 2131362267) {
                    override fun execute() {
                        cartViewModel.getCartDetail(CartQuantity())?.let { result ->
                            result.observe(this@CartFragment, object :
                                SugarNonBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                                    progressBar,
                                    this@CartFragment.activity as AppCompatActivity,
                                    this
                                ) {
                                // A failed response still has to end the swipe indicator and
                                // release the flag, or swipe stays disabled.
                                override fun responseIsOkWithFailFromSugarServer(result: CartDetailResponse?) {
                                    super.responseIsOkWithFailFromSugarServer(result)
                                    swipe_cart.isRefreshing = false
                                    swipe_cart.isEnabled = true
                                    CartFragment.isEnabled = false
                                }

                                // The loader is skipped while the swipe indicator is already shown
                                override fun loadingBeforeResponse() {
                                    // CartFragment.isEnabled is cleared in the fail, null and
                                    // success callbacks, so a later load not started by a swipe
                                    // shows the loader again.
                                    if (!CartFragment.isEnabled) {
                                        super.loadingBeforeResponse()
                                    }
                                }

                                // A null response needs the same reset as a failure, or the
                                // indicator keeps spinning.
                                override fun responseIsNull() {
                                    super.responseIsNull()
                                    swipe_cart.isRefreshing = false
                                    swipe_cart.isEnabled = true
                                    CartFragment.isEnabled = false
                                }

                                override fun responseIsOkWithSuccessFromSugarServer(result: CartDetailResponse?) {
                                    // A new LayoutTransition is attached before the empty-state
                                    // and content views change visibility, so those switches
                                    // animate.
                                    fragment_cart_holder.layoutTransition =
                                        LayoutTransition()

                                    super.responseIsOkWithSuccessFromSugarServer(result)
                                    // The tracking calls read sessionId right away, so they only
                                    // get the session if the callback runs before loadSession
                                    // returns. Otherwise they get the empty default.
                                    var sessionId = ""
                                    SessionManager.loadSession(getAppCompatActivity()) { sessionId = it }

                                    // Only this exact server message shows the empty state. A null
                                    // message fails the String?.equals check, so it takes the
                                    // content branch.
                                    if (result?.message.equals("Cart is empty")) {
                                        layout_empty_state.visibility =
                                            View.VISIBLE

                                    } else {
                                        AnalyticsHelper.trackCartView(
                                            getAppCompatActivity(),
                                            getScreenName(),
                                            sessionId,
                                            result?.resbody?.bag_quantity?.toString(),
                                            result?.resbody?.invoice?.subtotal?.toString()
                                        )

                                        EventHelper.trackCartView(
                                            getAppCompatActivity(),
                                            getScreenName(),
                                            sessionId,
                                            result?.resbody?.bag_quantity?.toString(),
                                            result?.resbody?.invoice?.subtotal?.toString()
                                        )

                                        // The is-check also smart-casts result to non-null, which
                                        // is why resbody is reached without a safe call below.
                                        if (result?.resbody?.offers?.text is ArrayList<*>) {
                                            bindOffers(result.resbody?.offers?.text)
                                            bindOfferMessages(result.resbody?.offers?.text)
                                        }

                                        bindUpsell(result?.resbody?.offers?.upsell)
                                        var upsellList=getUpsellList(result?.resbody)

                                        if(upsellList==null || upsellList.isEmpty()){
                                            recycler_view_upsell.visibility=View.VISIBLE
                                        }else{
                                            recycler_view_upsell.visibility=View.GONE
                                        }

                                        // The same cartMaxQty is stored on the checkout button and
                                        // passed to bindVariants, so both use one limit from this
                                        // response.
                                        button_checkout.setTag(
                                            R.string.tag_clicked_cart_qty_max,
                                            result?.resbody?.cartMaxQty
                                        )
                                        bindVariants(
                                            getVariantList(result?.resbody),
                                            result?.resbody?.cartMaxQty
                                        )
                                        bindCartItems(getCartList(result?.resbody))
                                        bindSavedItems(getCartList(result?.resbody))

                                        publishCartItems(result?.resbody?.products)

                                        publishLatestInvoice(result?.resbody?.invoice)

                                        setPaymentMode(result?.resbody?.payment_mode)
                                        println("Cart value 1: "+result?.resbody?.payment_mode?.razorpay_offers+result?.resbody?.payment_mode?.data)

                                        layout_content.visibility =
                                            View.VISIBLE

                                        //GwpProducts
                                        handleGiftProducts(result?.resbody?.gwp_products)

                                        publishBalance(result?.resbody?.bag_quantity)

                                        handleCart(result?.resbody)
                                        bindCartMessage(result?.resbody?.cartMessageText)
                                        bindGiftCardPrice(result?.resbody?.giftCardPrice)
                                        handlePaymentOptions(result?.resbody?.paymentOption)
                                        handleLoyalty(result?.resbody?.loyalty_details)
                                        reloadCart()
                                    }

                                    // The swipe state is reset on every successful response,
                                    // whether the cart is empty or not.
                                    swipe_cart.isRefreshing = false
                                    swipe_cart.isEnabled = true
                                    CartFragment.isEnabled = false
                                }
                            })
                        }
                    }
                }.start()
            }
        }
    }
}
