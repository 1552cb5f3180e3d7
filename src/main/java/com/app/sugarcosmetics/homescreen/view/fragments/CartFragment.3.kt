package com.app.sugarcosmetics.homescreen.view.fragments

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.l_2
import androidx.lifecycle.s
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.communicator.CartCommunicator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.GwpProductAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.OffersAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.UpSellAdapter
import com.app.sugarcosmetics.navigation.openOtpFromFragment
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlin.b0.s
import kotlin.q.j0

/**
 * Shows the cart from a CartDetailResponse and can rebuild a Cart from what is currently on screen
 * plus the values cached from the last response.
 */
class CartFragment : Fragment(), View.OnClickListener, l_2 , s , CartFragmentAdapter.ValueChangeListener, CartCommunicator, SwipeRefreshLayout.j_2 , AppUpdateChecker.UpdateNeededListener {
    companion object{

        /**
         * Returns current state of cart if enabled or not
         */
        fun isCartEnabled(): Boolean {
            return isEnabled()
        }


        /** Enables and disables the cart */
        fun setCartEnabled(value: Boolean) {
            applyCartEnabled(value)
        }
    }

    private var loyaltyDetails: Loyalty_details? = null
    private var paymentMode: PaymentMode? = null
    private var cartAdapter: CartFragmentAdapter? = null
    private var productAdapter: GwpProductAdapter? = null
    private var offersAdapter: OffersAdapter? = null

    private fun bindCartDetails(response: CartDetailResponse?) {
        // A new LayoutTransition is set on every bind, so the visibility changes below animate.
        val cart_holder  = requireView().findViewById(R.id.fragment_cart_holder) as ConstraintLayout
        val layoutTransition = LayoutTransition()
        cart_holder.setLayoutTransition(layoutTransition)
        val offersList = response?.resbody?.offers?.text
        // Offers are rebound only when the text list is null or an ArrayList. Any other list type
        // leaves the title and adapter unchanged.
        if(offersList == null || offersList is ArrayList<*>){
            updateOffersTitle(offersList)
            offersAdapter?.f(response?.resbody?.offers?.text)
        }
        var upsellProducts : ArrayList<Product>? =  getUpsellProducts(response?.resbody)
        // The upsell row is shown only when getUpsellProducts returns nothing and the response
        // still carries an upsell list. In every other case it is hidden.
        if(upsellProducts.isNullOrEmpty())
        {
            if (response?.resbody?.offers?.upsell!=null)
            {
                val upsell_recycler_view : RecyclerView = requireView().findViewById(R.id.recycler_view_upsell) as RecyclerView
                (upsell_recycler_view.adapter as UpSellAdapter?)?.apply {
                    // The adapter's own list is cleared and refilled in place, so
                    // notifyDataSetChanged is needed to redraw it.
                    this.getUpSells()?.clear()
                    this.getUpSells()?.addAll(response.resbody?.offers?.upsell!!)
                    notifyDataSetChanged()
                }
                upsell_recycler_view.visibility = View.VISIBLE
            }
            else
            {
                val upsell_recycler_view : RecyclerView = requireView().findViewById(R.id.recycler_view_upsell) as RecyclerView
                upsell_recycler_view.visibility = View.GONE
            }
        }
        else{
            val upsell_recycler_view : RecyclerView = requireView().findViewById(R.id.recycler_view_upsell) as RecyclerView
            upsell_recycler_view.visibility = View.GONE
        }

        cartAdapter?.setProducts(getRegularProducts(response?.resbody))
        updateCartProducts(getGwpProducts(response?.resbody))
        productAdapter?.f(getGwpProducts(response?.resbody))
        bindInvoice(response?.resbody?.invoice)
        setPaymentMode(response?.resbody?.payment_mode)
        println("Cart value 2: "+response?.resbody?.payment_mode?.razorpay_offers+response?.resbody?.payment_mode?.data)
        showGwpDialog(response?.resbody?.gwp_products)

        val empty_layout : LinearLayout = requireView().findViewById(R.id.layout_empty_state) as LinearLayout
        // With no resbody the empty state is always shown. Otherwise the message is checked
        // against "Cart is empty".
        if (response?.resbody!=null){
            empty_layout.visibility = if ( response.message.s("Cart is empty")) View.VISIBLE else View.GONE
        }else{
            empty_layout.visibility = View.VISIBLE
        }

        showBalance(response?.resbody?.bag_quantity)
        applyCartThreshold(response?.resbody)
        setCouponCode(response?.resbody?.cartMessageText)
        setGiftCardPrice(response?.resbody?.giftCardPrice)
        setPaymentOptions(response?.resbody?.paymentOption)
        // The summary is refreshed only after the threshold, coupon text, gift card price and
        // payment options have been stored. Loyalty details are set after it.
        refreshSummary()
        setLoyaltyDetails(response?.resbody?.loyalty_details)
    }
    private fun applyCartThreshold(resbody: Cart?) {
        amountThreshold = resbody?.cartAmountThreshold
    }
    private fun showGwpDialog(gwpProducts: ArrayList<Product>?) {
        val homeScreenActivity = activity as HomeScreenActivity
        val viewPager = homeScreenActivity.findViewById(R.id.viewpager_home_screen) as SugarManualScrollingAvoidViewPager
        // The gift prompt appears only while the home pager is on item 2, so a response that
        // arrives on another tab shows nothing.
        if(viewPager.currentItem == 2){
            // When logged in, the bottom sheet opens for any non-null list, even an empty one.
            // When logged out, the login prompt needs at least one gift (see the early return
            // below).
            if(SessionManager.getSessionToken() != null) {
                if (gwpProducts != null ) {
                    val fragment = GwpBottomSheetFragment.newInstance(this@CartFragment)
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(Constants.Bundle.GWP_Product, gwpProducts)
                    fragment.setArguments(bundle)
                    fragment.show(fragmentManager as FragmentManager,fragment.javaClass.name)
                    // If product is null, DO NOT autofill anything
                    fragment.setApplyListener(object :  GwpBottomSheetFragment.GwpListener {
                        override fun onApply(product: Product?) {
                            if (product!=null){
                                fragment.dismiss()
                                // The gift is added with the product's first variant and a
                                // quantity of 1.
                                val products = GiftWithProducts(product.id, product.variants?.get(0)?.id, null, 1)
                                addGwpToCart(products)
                            }
                        }
                    })
                    fragment.setSkipListener(DismissDialogClickListener(fragment))
                }
            } else {
                if (gwpProducts==null || gwpProducts.isEmpty()) return
                SugarDialogFragment.show2(activity as AppCompatActivity,resources.getString(R.string.title_login_for_gwp))
                SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                    override fun onClick(view: View) {
                        val bundle = Bundle()
                        bundle.putString(Constants.source_Screen_Name, "cart screen")
                        // Opens OTP login with "cart screen" as the source, so the result comes
                        // back under Constants.RequestCode.requestCode.
                        openOtpFromFragment(this@CartFragment, Constants.RequestCode.requestCode, bundle)
                        SugarDialogFragment.dismiss()
                    }
                }, resources.getString(R.string.title_login))
                SugarDialogFragment.setOkButton(CartViewClickListener())
            }
        }


    }

    /**
     * Cached from the last bound response and copied back into the Cart by buildCart.
     */
    private var paymentOptions: PaymentOptions?=null
    private fun setPaymentOptions(paymentOption: PaymentOptions?) {
        this.paymentOptions = paymentOption
    }



    private var lastUpdateTime: Long =0L
    /**
     * Invoice figures come from the text shown on screen, not from the response. A blank subtotal,
     * tax, discount or total becomes "0.0".
     */
    private fun buildCart(): Cart {
        val cart = Cart()
        cart.products = cartAdapter?.getProducts()?.j0() as ArrayList<Product>
        cart.gwp_products = productAdapter?.c()?.j0() as ArrayList<Product>
        val invoice = Invoice()
        val sub_total_text_view : TextView = requireView().findViewById(R.id.value_text_view_sub_total) as TextView
        if(sub_total_text_view.text.toString().length > 0) {
            invoice.subtotal = sub_total_text_view.text.toString()
        }else{
            invoice.subtotal = "0.0"
        }

        val gst_text_view : TextView = requireView().findViewById(R.id.value_text_view_tax) as TextView
        if(gst_text_view.text.toString().length > 0) {
            invoice.taxes = gst_text_view.text.toString()
        }else{
            invoice.taxes = "0.0"
        }

        val discount_text_view : TextView = requireView().findViewById(R.id.value_text_view_discount) as TextView
        if(discount_text_view.text.toString().length > 0) {
            invoice.discount_price = discount_text_view.text.toString()
        }else{
            invoice.discount_price = "0.0"
        }

        val shipping_text_view : TextView = requireView().findViewById(R.id.value_text_view_shipping) as TextView
        // Shipping has no "0.0" fallback. Its text is copied as shown, even when empty.
        invoice.shipping = shipping_text_view.text.toString()

        val Total_text_view : TextView = requireView().findViewById(R.id.value_text_view_Total) as TextView
        if(Total_text_view.text.toString().length > 0) {
            invoice.total = Total_text_view.text.toString()
        }else{
            invoice.total = "0.0"
        }

        // The coupon code is kept as a tag on the customer detail view. It is null when no tag has
        // been set.
        val coupon : String? = requireView().findViewById<TextView>(R.id.textview_customer_deatil).getTag(R.string.tag_coupon_code) as String?
        invoice.discount_code = coupon
        // These values are whatever the last bindCartDetails stored. Before any bind they stay
        // null.
        cart.cartAmountThreshold = amountThreshold
        cart.cartMessageText = cartMessageText
        cart.invoice = invoice
        cart.giftCardPrice = giftCardPrice
        cart.paymentOption = paymentOptions
        cart.payment_mode=paymentMode
        cart.loyalty_details=loyaltyDetails
        return cart
    }

    /**
     * Threshold, message text and gift card price are cached between binds so buildCart can pass
     * them on.
     */
    private var amountThreshold : CartAmountThreshold? = null
    private var cartMessageText : String? = null
    private var giftCardPrice : Int? = null


    /**
     * The response is observed with this fragment as lifecycle owner, so the update is not
     * delivered once the fragment is gone. A successful response rebinds the whole cart.
     */
    private fun addGwpToCart(products: GiftWithProducts) {
        val handler: SugarHttpHandler = object : SugarHttpHandler() {
            protected override fun execute() {
                val cartdetailResponseMainLiveData: LiveData<CartDetailResponse?>? = getCartRepository().applyGWPOffer(products)
                if (cartdetailResponseMainLiveData != null) {
                    cartdetailResponseMainLiveData.observe(this@CartFragment, object : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(this@CartFragment.activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            handleCartDetails(response)
                        }
                    })
                }
            }
        }
        handler.start()
    }

    /**
     * A failed response only shows the server message. A successful one rebinds the cart and then
     * shows the message.
     */
    private fun addGiftCardProduct(products: ProductWithGiftCard, product: Product) {
        val handler: SugarHttpHandler = object : SugarHttpHandler() {
            protected override fun execute() {
                val cartdetailResponseMainLiveData: LiveData<CartDetailResponse?>? = getShippingRepository().updateProductWithGiftCard(products)
                if (cartdetailResponseMainLiveData != null) {
                    cartdetailResponseMainLiveData.observe(this@CartFragment, object : SugarBlockingUiNetworkObserver<CartDetailResponse?, RefreshTokenMainRespone?>(this@CartFragment.activity as AppCompatActivity, this) {
                        override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            SugarToast(this@CartFragment.activity as AppCompatActivity).showMessage(response?.message.toString())
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            handleCartDetails(response)
                            // The toast is shown after the cart has been rebound, so the new state
                            // is on screen when the message appears.
                            SugarToast(this@CartFragment.activity as AppCompatActivity).showMessage(response?.message.toString())
                        }
                    })
                }
            }
        }
        handler.start()
    }

    private fun setGiftCardPrice(giftCardPrice: Int?) {
        this.giftCardPrice = giftCardPrice
    }

}
