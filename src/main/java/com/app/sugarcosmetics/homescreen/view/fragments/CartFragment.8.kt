package com.app.sugarcosmetics.homescreen.view.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.l_2
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.communicator.CartCommunicator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.GwpProductAdapter
import com.app.sugarcosmetics.homescreen.viewmodel.AddressViewModel
import com.app.sugarcosmetics.homescreen.viewmodel.CartViewModel
import com.app.sugarcosmetics.homescreen.viewmodel.ProductViewModel
import com.app.sugarcosmetics.items.ItemState
import com.app.sugarcosmetics.remoteconfig.RemoteConfigListener
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class CartFragment : Fragment(), CartFragmentAdapter.ValueChangeListener, View.OnClickListener,
    CartCommunicator, SwipeRefreshLayout.OnRefreshListener,
    RemoteConfigListener.ConfigFetchListener, l_2,
    Observer<Any?> {

    /**
     * Each view model is scoped to this fragment and created on first access.
     */
    private val addressViewModel: AddressViewModel by lazy {
        ViewModelProviders.of(this).get(AddressViewModel::class.java)
    }
    private val cartViewModel: CartViewModel by lazy {
        ViewModelProviders.of(this).get(CartViewModel::class.java)
    }
    private val productViewModel: ProductViewModel by lazy {
        ViewModelProviders.of(this).get(ProductViewModel::class.java)
    }

    private var paymentMode: PaymentMode? = null
    private var sourceScreenName: String? = ""
    private var productAdapter: GwpProductAdapter? = null
    private var lastUpdateTime: Long = 0

    override fun onValueChanged(currentQuantity: Int, view: View) {
        // A quantity of zero is not sent to the cart; the item actions are shown instead.
        if (currentQuantity == 0) {
            showItemActions(view)
        } else {
            // The product comes from a tag set on the view. If no product is tagged, the change is
            // ignored.
            val product = view.getTag(R.string.tag_clicked_product) as Product?
            if (product != null) {
                addToCart(product, currentQuantity.toString())
            }
        }
    }

    fun setPaymentMode(paymentMode: PaymentMode?) {
        this.paymentMode = paymentMode
    }

    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val isUpdatedVersionAvailable = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)

        // A blank remote value leaves lastUpdateTime at its previous value, 0 by default.
        if (isUpdatedVersionAvailable.asString() != null &&
            isUpdatedVersionAvailable.asString().trim().isNotEmpty()
        ) {
            lastUpdateTime = isUpdatedVersionAvailable.asLong()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        val bundle = arguments
        sourceScreenName = bundle?.getString(Constants.source_Screen_Name)
        bundle?.getString("source_action")

        refreshCartIfVisible()
        setupCart()
    }

    fun addToCart(product: Product, quantity: String) {

        // A sugar_type that matches none of these branches adds nothing to the cart.
        when (product.sugar_type) {
            ProductType.singleProductType -> {
                // Only the first variant's id is sent, or null when there are no variants. An
                // empty variant list throws here. The quantity must be a numeric string, or toInt
                // throws.
                addSingleProduct(SingleProduct(product.id, if (product.variants == null) null else product.variants!![0]?.id, quantity.toInt(), null), product)
            }
            ProductType.giftCardType -> {
                addGiftCardProduct(ProductWithGiftCard(product.id, if (product.variants == null) null else product.variants!![0]?.id, quantity.toInt(), null, product.product_options_giftcard), product)
            }
            ProductType.productWithSelectionType -> {
                addProductWithKit(ProductWithKit(product.id, if (product.variants == null) null else product.variants!![0]?.id, quantity.toInt(), null, product.product_options_kit), product)
            }
            ProductType.productWithSwatchesType -> {
                addProductWithSwatches(ProductWithSwatches(product.id, if (product.variants == null) null else product.variants!![0]?.id, quantity.toInt(), null), product)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every request code refreshes the home pager except a successful coupon result. The host
        // activity must be a SugarActivity.
        if (requestCode == Constants.RequestCode.requestCode) {
            (activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
        } else if (requestCode == Constants.RequestCode.applyCouponRequestCode) {
            // Any coupon result other than RESULT_OK only refreshes the home pager.
            if (resultCode != Activity.RESULT_OK) {
                (activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
            } else {
                val sugarActivity = activity as SugarActivity
                val cartDetail =
                    data?.getParcelableExtra<CartDetailResponse>(Constants.Intent.cart_Detail)
                // The returned cart is bound before any dialog, so the screen is current either
                // way.
                bindCartDetails(cartDetail)
                val discountPrice: String?
                println(
                    "Cart Coupon apply : " + cartDetail?.resbody?.payment_mode?.razorpay_offers
                )
                discountPrice = cartDetail?.resbody?.invoice?.discount_price
                if (discountPrice != null) {
                    val disPrice = discountPrice.toDouble()
                    if (disPrice > 0) {
                        showDiscountDialog(disPrice)
                    } else {
                        showInfoDialog()
                    }
                }
            }
        } else {
            (activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
        }
    }

    override fun onChanged(itemState: Any?) {
        itemState is ItemState
    }

    companion object {

        /**
         * This flag is shared by every CartFragment instance.
         */
        var isCartEnabled: Boolean = false
    }
}
