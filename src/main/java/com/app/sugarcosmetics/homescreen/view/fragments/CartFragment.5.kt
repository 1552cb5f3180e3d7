package com.app.sugarcosmetics.homescreen.view.fragments

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.l_2
import androidx.lifecycle.s
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarProgressBarDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.GwpProductAdapter
import com.app.sugarcosmetics.homescreen.view.decoration.TopSpacingExceptFirstDecoration
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.cart.CartCommunicator
import java.util.ArrayList

/**
 * Cart screen: adds products to the cart, shows the invoice total, the gift-with-purchase list and
 * the wishlist, and opens address selection with the current cart when the customer has saved
 * addresses.
 */
class CartFragment : Fragment(), View.OnClickListener, l_2,
    s, CartFragmentAdapter.ValueChangeListener,
    CartCommunicator, SwipeRefreshLayout.OnRefreshListener, AppUpdateChecker.UpdateNeededListener {
    private var sourceScreenName: String = ""
    private var cartAdapter: CartFragmentAdapter? = null

    private var paymentOptions: PaymentOptions? = null


    private var amountThreshold: CartAmountThreshold? = null
    private var productAdapter: GwpProductAdapter? = null
    private var cartMessageText: String? = null
    private var giftCardPrice : Int? = null
    private var lastUpdateTime: Long = 0L
    private var lastRefreshTime: Long = 0L
    /**
     * Lives on the companion, so every instance of this fragment shares one value for the life of
     * the process.
     */
    companion object {
        // Static variable to hold the cart state
        var isCartEnabled: Boolean = false
    }
    private fun addProductWithKit(b: ProductWithKit, product: Product) {
        object : SugarHttpHandler() {
            override fun execute() {

                val data= cartViewModel.updateProductWithKit(b)
                // Observation is tied to this fragment's lifecycle, so callbacks stop once it is
                // destroyed. If the view model returns null, nothing is observed and no callback
                // runs.
                data?.observe(this@CartFragment, object :
                    SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                        activity as AppCompatActivity, this
                    ) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)

                        // The server's cart response is applied before its message is toasted. A
                        // null response makes message.toString() show the text "null".
                        cartDetailObserver(response)

                        SugarToast(activity as AppCompatActivity).showMessage(
                            response?.message.toString()
                        )


                    }

                })


            }
        }.start()
    }
    private fun addProductWithSwatches(b: ProductWithSwatches, product: Product) {

        object : SugarHttpHandler() {
            override fun execute() {
                val data =  cartViewModel.updateProductWithSwatches(b)

                data?.observe(this@CartFragment, object :
                    SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                        activity as AppCompatActivity, this
                    ) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)

                        cartDetailObserver(response)

                        SugarToast(activity as AppCompatActivity).showMessage(
                            response?.message.toString()
                        )

                    }

                    // When the server returns no body, the blocking progress dialog is hidden here
                    // so the screen is not left covered.
                    override fun responseIsNull() {
                        super.responseIsNull()
                        SugarProgressBarDialogFragment.dismiss()
                    }

                })
            }
        }.start()

    }

    private fun addSingleProduct(b: SingleProduct, product: Product) {

        object : SugarHttpHandler() {
            override fun execute() {


                val data= cartViewModel.updateSingleProduct(b)

                data?.observe(this@CartFragment, object : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, this){
                    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)

                        cartDetailObserver(response)

                        SugarToast(activity as AppCompatActivity).showMessage(response?.message.toString())

                    }

                    override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)


                        SugarToast(activity as AppCompatActivity).showMessage(response?.message.toString())
                    }

                })

            }
        }.start()

    }
    private fun updateInvoiceTotal(invoice: Invoice?) {
        //if invoice == null hide content view details

        if (invoice == null) {
            // With no invoice, the details block is hidden and the method returns only if the
            // block was visible. If it was already hidden, execution falls through and the total
            // becomes "Rs . " with no amount.
            if (requireView().findViewById<View>(R.id.content_view_details).visibility == View.VISIBLE) {
                requireView().findViewById<View>(
                    R.id.content_view_details
                ).visibility = View.GONE
                return
            }
        } else {
            if (requireView().findViewById<View>(R.id.content_view_details).visibility == View.GONE) requireView().findViewById<View>(
                R.id.content_view_details
            ).visibility = View.VISIBLE
        }

        // invoice?.total.toString() gives "null" for a missing total, so the emptiness test alone
        // never rejects it; the != null test does. A total of 499 shows "Rs . 499".
        if (invoice?.total
                .toString().trim()
                .isNotEmpty() && invoice?.total != null
        ) requireView().findViewById<TextView>(R.id.textview_total).text = "Rs . " + invoice?.total
        else requireView().findViewById<TextView>(R.id.textview_total).text = "Rs . "

      
    }
    /**
     * Without an auth token no address request is made and nothing changes on screen.
     */
    private fun loadAddresses(auth: String?) {

        if(auth != null){
            object : SugarHttpHandler() {
                override fun execute() {
                    val data = addressViewModel.getCustomersAddresses(auth)

                    data?.observe(this@CartFragment, object : SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(
                        (activity as AppCompatActivity), this
                    ){
                        override fun responseIsOkWithSuccessFromSugarServer(addresses: GetAddresses?) {

                            super.responseIsOkWithSuccessFromSugarServer(addresses)

                            // Progress is hidden before branching, so it is gone whether the
                            // chooser opens or the cart reloads.
                            SugarProgressBarDialogFragment.dismiss()
                            // Only a non-empty address list opens the chooser with the built cart.
                            // A null or empty list reloads the cart instead.
                            if (addresses?.resbody != null) {
                                if (addresses.resbody!= null && addresses.resbody!!.isNotEmpty()) {
                                    val bundle = Bundle()
                                    val cart = buildCart()
                                    bundle.putParcelable(Constants.Bundle.cart, cart)
                                    bundle.putParcelableArrayList(
                                        Constants.Bundle.addressList,
                                        addresses.resbody
                                    )
                                    val chooseAddressFragment = ChooseAddressFragment()
                                    chooseAddressFragment.arguments = bundle
                                    // The cast requires the fragment to be attached; a null
                                    // fragment manager throws here.
                                    chooseAddressFragment.show(
                                        fragmentManager as FragmentManager, "javaClass"
                                    )
                                } else reloadCart()
                            } else reloadCart()
                        }

                        override fun responseIsOkWithFailFromSugarServer(addresses: GetAddresses?) {
                            super.responseIsOkWithFailFromSugarServer()
                            // On a failed response, a null or empty address list reloads the cart,
                            // and a non-empty list leaves the screen as it is.
                            if(addresses?.resbody == null) {
                                reloadCart()
                            }else if (addresses.resbody != null && addresses.resbody!!.size > 0)
                            else reloadCart()
                        }

                    })

                }
            }.start()
        }

    }

    private fun setupWishList() {
        SessionManager.loadSession(requireActivity(), object : SessionManager.SessionCallback {
            override fun onSessionToken(authorization: String) {
                // The child fragment manager ties the wishlist to this fragment's lifecycle. Using
                // replace keeps repeated calls from stacking copies in the container.
                val fragmentManager = childFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()

                fragmentTransaction.replace(R.id.fragment_container, WishListFragment())
                fragmentTransaction.commit()
                requireView().findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility =
                    View.VISIBLE
            }

            // When the session yields only an Android id, no wishlist fragment is added and its
            // holder stays hidden.
            override fun onAndroidId(androidId: String) {
                requireView().findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility =
                    View.GONE
            }
        })

    }

    private fun showCouponSection(couponCode: String) {
        requireView().findViewById<TextView>(R.id.textview_customer_deatil).text =
            resources.getString(R.string.title_available_offers)
        requireView().findViewById<TextView>(R.id.textview_customer_deatil).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.image_view_orders_coupon_code)
            .setImageResource(R.drawable.ic_next)
        // Resetting both tags marks no coupon as applied, so the coupon row reads as "available
        // offers" and not as an applied code.
        requireView().findViewById<TextView>(R.id.textview_customer_deatil).setTag(
            R.string.tag_applied,
            false
        )
        requireView().findViewById<TextView>(R.id.textview_customer_deatil)
            .setTag(R.string.tag_coupon_code, null)
        requireView().findViewById<View>(R.id.content_apply_coupon).setOnClickListener(this)
    }

    /**
     * Show Gift With Purchase product list
     * */
    private fun showGwpRecycler(productList: ArrayList<Product>?) {
        requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp).visibility = (View.VISIBLE)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp).layoutManager =
        LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        // A new adapter is built on each call and given this fragment as its cart listener, so
        // items in the list can act on the cart.
        productAdapter = GwpProductAdapter(activity as AppCompatActivity)

        /** Setting up cart listener in the adapter*/
        productAdapter?.setCartFragment(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp).adapter = productAdapter
        productAdapter?.submitList(productList)

        requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp)
            .addItemDecoration(TopSpacingExceptFirstDecoration())
    }
    private fun updateGwpTitle(productList: ArrayList<Product>?) {
        // A null or empty list hides the title; any product makes the title visible.
        if (productList.isNullOrEmpty()) {
            // Hide the title if the product list is null or empty
            if (requireView().findViewById<TextView>(R.id.textview_gwp).visibility == View.VISIBLE) {
                requireView().findViewById<TextView>(R.id.textview_gwp).visibility = View.GONE
            }
        } else {
            // Show the title if the product list is not empty
            requireView().findViewById<TextView>(R.id.textview_gwp).text = "GIFT WITH PURCHASE"
            requireView().findViewById<TextView>(R.id.textview_gwp).visibility = View.VISIBLE
        }
    }

    private fun setupClickListeners() {
        requireView().findViewById<ImageView>(R.id.image_view_orders_coupon_code)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.textview_view_details).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.button_checkout).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.button_shop_now).setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).setOnRefreshListener(this)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipe_cart).setColorSchemeColors(
            resources.getColor(
                R.color.colorAccent
            )
        )
        requireView().findViewById<AppCompatImageView>(R.id.imageViewInfo).setOnClickListener(this)
    }
}
