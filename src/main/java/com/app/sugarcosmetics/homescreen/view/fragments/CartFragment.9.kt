package com.app.sugarcosmetics.homescreen.view.fragments

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.l_2
import androidx.lifecycle.s
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.analytics.AnalyticsEvents
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.GwpProductAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.OffersAdapter
import com.app.sugarcosmetics.helpers.toDoubleOrZero
import com.app.sugarcosmetics.helpers.toIntOrZero
import com.app.sugarcosmetics.listener.CartCommunicator
import com.app.sugarcosmetics.loyalty.view.LoyaltyActivity
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.sugar_customs.SugarActivity

/**
 * This is the cart screen. It routes every click by view id, handles quantity changes from the
 * adapter, and reacts to pull-to-refresh and update checks.
 */
class CartFragment : Fragment(), View.OnClickListener, l_2, s, CartFragmentAdapter.ValueChangeListener, CartCommunicator, SwipeRefreshLayout.OnRefreshListener, AppUpdateChecker.UpdateNeededListener {
    private var loyaltyDetails : Loyalty_details? = null
    private var cartAdapter: CartFragmentAdapter? = null
    private var gwpProductAdapter: GwpProductAdapter? = null
    private var offersAdapter: OffersAdapter? = null
    private var cartAmountThreshold: CartAmountThreshold? = null
    private var cachedVariantId: String? = null
    private var count: Int? = null
    var paymentOptions: PaymentOptions? = null
    private var lastActionTime: Long = 0
    private var lastClickTime: Long = 0

    /**
     * The flag lives in the companion object, so every CartFragment instance in the process shares
     * it.
     */
    companion object {
        private var cartEnabled: Boolean = false

        fun isCartEnabled(): Boolean = cartEnabled

        fun setCartEnabled(enabled: Boolean) {
            cartEnabled = enabled
        }
    }


    override fun onClick(view: View?) {
        // Some branches match raw numeric ids rather than R.id constants, so they only fire for
        // views whose id equals that number.
        when (view?.id) {
            2131362477 -> {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                // The time is stored only after the guard passes, so the one-second window counts
                // from the last accepted tap, not from every tap.
                lastClickTime = SystemClock.elapsedRealtime()
                val bundle = Bundle()
                val cart = buildCart()
                bundle.putParcelable(Constants.Bundle.cart, cart)
                LoyaltyActivity.start(requireActivity() as AppCompatActivity, bundle)
            }
            R.id.button_summary_details -> {
                val viewbottom = requireView().findViewById<Space>(R.id.space)


                val height = viewbottom?.bottom
                height?.let {
                    val scrollView = requireView().findViewById<NestedScrollView>(R.id.scrollView)
                    // The scroll view is animated to the Space's bottom offset over three seconds,
                    // unless its own bottom already equals that offset.
                    if (scrollView.bottom != height) {
                        ObjectAnimator.ofInt(requireView().findViewById<NestedScrollView>(R.id.scrollView), "scrollY", height).apply {
                            duration = 3000
                        }.start()
                    }
                }

                val shake = AnimationUtils.loadAnimation(activity, R.anim.shake)
                val summaryTextView = requireView().findViewById<TextView>(R.id.label_text_view_price_details)
               summaryTextView.startAnimation(shake)

            }
            R.id.layout_linear_linear_remove -> {
                SugarDeleteProductDialogFragment.showDialog(activity as AppCompatActivity, resources.getString(R.string.title_remove_item))
                SugarDeleteProductDialogFragment.setCloseListener(object : SugarDeleteProductDialogFragment.ProductDialogClickListener {
                    override fun onButtonClick(p1: View) {
                        SugarDeleteProductDialogFragment.dismissDialog()
                    }
                })
                SugarDeleteProductDialogFragment.setOkListener(object : SugarDeleteProductDialogFragment.ProductDialogClickListener {
                    override fun onButtonClick(p1: View) {
                        SugarDeleteProductDialogFragment.dismissDialog()
                        // This reads the view captured when the dialog opened. Its tag must hold a
                        // Product, or the cast throws.
                        val product1 = view.getTag(R.string.tag_clicked_gwp_product) as Product
                        // Only the first variant's id is sent. It is null when variants is null,
                        // and get(0) throws on an empty list.
                        val product2 = RemoveGWPProduct(
                            product1.id,
                            product1.variants?.get(0)?.id,
                            product1.quantity,
                            product1.product_options_giftcard,
                            product1.product_options_kit)
                        deleteProduct(product1, product2)
                    }
                }, resources.getString(R.string.title_remove))
                        SugarDeleteProductDialogFragment.bindCancelButton(object : SugarDeleteProductDialogFragment.ProductDialogClickListener {
                            override fun onButtonClick(p1: View) {
                                SugarDeleteProductDialogFragment.dismissDialog()
                            }
                        }, resources.getString(R.string.title_cancel))
            }
            2131363388 -> {
                // A missing tag gives null, and then neither the analytics nor the add runs.
                val product = view?.getTag(R.string.tag_clicked_product) as Product?
                if (product != null) {
                    val title = product.title
                    // Price, SKU and variant title all come from the first variant only.
                    val price = product.variants?.get(0)?.price
                    val skuId = product.variants?.get(0)?.sku
                    val variant = product.variants?.get(0)?.title
                    AnalyticsTracker2.sendBonusOffer(activity as Context, title, price, skuId, variant)
                    addProductByType(product)
                }
            }
            R.id.main -> {
                val handle = view?.getTag(R.string.tag_handle) as String?
                val variantId = if (view != null) view.getTag(R.string.tag_variant_id) else null
                val bundle = Bundle().apply {
                    putString(Constants.source_Screen_Name,"cart screen")
                }
                // A variant tag that is not a Long becomes null here instead of throwing.
                Navigator.openProductWithVariant(requireActivity() as AppCompatActivity, handle, variantId as? Long, bundle)
            }
            R.id.imageView_dummy -> {
                (activity as SugarActivity).setHomeFragment()
            }
            2131363201 -> {
                // The product may be null and is still put into the bundle.
                val product = view.getTag(R.string.tag_clicked_product) as Product?
                val productInfoDialogFragment = ProductInfoDialogFragment.getInstance()
                val bundle = Bundle()
                bundle.putParcelable(Constants.Bundle.product, product)
                productInfoDialogFragment.arguments = bundle
                productInfoDialogFragment.show(fragmentManager as FragmentManager, productInfoDialogFragment.javaClass.name)
            }
            R.id.layout_textview_quantity -> {
                val product = view.getTag(R.string.tag_clicked_product) as Product
                // The per-item limit is read from the checkout button's tag. When no CartMaxQty is
                // there, the bundle carries no quantity.
                val tag = requireView().findViewById<AppCompatButton>(R.id.button_checkout).getTag(R.string.tag_clicked_cart_qty_max)
                val cartMaxQty = if (tag is CartMaxQty) tag else null
                val cartQuantityBottomSheetFragment = CartQuantityBottomSheetFragment.bindFragment(this@CartFragment)
                val bundle = Bundle()
                cartMaxQty?.per_item?.let{
                    bundle.putInt(Constants.Bundle.quantity,it)
                }
                cartQuantityBottomSheetFragment.arguments = bundle
                cartQuantityBottomSheetFragment.show(fragmentManager as FragmentManager, cartQuantityBottomSheetFragment.javaClass.name)

                cartQuantityBottomSheetFragment.setApplyListener(object : CartQuantityBottomSheetFragment.CartFragmentQuantityListener {
                    override fun onApply(sb: String?) {
                        cartQuantityBottomSheetFragment.dismiss()
                        // A null selection closes the sheet without changing the cart.
                        sb?.let {
                            addToCart(product, sb)
                        }
                    }
                })


                // The callback keeps a reference to this sheet so that closing it dismisses the
                // same instance.
                cartQuantityBottomSheetFragment.setCloseListener(CartFragmentDismissCallback(cartQuantityBottomSheetFragment))
            }
            R.id.linear_Layout_lpe -> {
                showItemActions(view)
            }
            R.id.linear_Layout_button_text_view_wishlist -> {

                SugarDialogFragment.show2(activity as AppCompatActivity, resources.getString(R.string.title_move_to_wishlist))
                SugarDialogFragment.setOkButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                    override fun onClick(dialogView: View) {
                        SugarDialogFragment.dismiss()
                        val product = view.getTag(R.string.tag_clicked_product) as? Product
                        moveToWishlist(product)
                    }

                }, resources.getString(R.string.title_ok))

                SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                    override fun onClick(dialogView: View) {
                        SugarDialogFragment.dismiss()
                    }
                }, resources.getString(R.string.title_cancel))

            }

            R.id.layout_horizontal_mark_as_gift -> {

            }
            2131363365 -> {

            }
            R.id.button_checkout -> {
                AnalyticsTracker3.logBeginCheckout(activity as Context)
                val cart = buildCart()
                // Casting a null bag quantity or total to Int or Double throws here. The catch
                // lets checkout carry on when either value is missing.
                try {
                    AnalyticsTracker3.logInitiatedCheckout(activity as Context, cart.bag_quantity?.toInt() as Int, cart.invoice?.total?.toDouble() as Double)
                }catch (e:Exception){

                }
                AnalyticsEvents.beginCheckout(activity as Context, requireView().findViewById<TextView>(R.id.value_text_view_discount)?.text.toString().trim())
                // This tag may be absent. The limit checks then receive null, and the toasts would
                // print "null" for the limit.
                val qtyMax = view.getTag(R.string.tag_clicked_cart_qty_max) as CartMaxQty?
                if (isEnabled()) {
                    if (isWithinPerItemLimit(qtyMax, cart)) {
                        if (isWithinOverallLimit(qtyMax, cart)) {
                            AnalyticsTracker3.logHomeCartCheckout(activity as Context)

                            // A session token means a logged-in user, and only analytics run. An
                            // Android id means a guest, who is sent to OTP login instead of
                            // checkout.
                            SessionManager.loadSession(activity as AppCompatActivity, object : SessionManager.SessionCallback {
                                override fun onSessionToken(sessionToken: String?) {
                                    val cart = buildCart()
                                    AnalyticsTracker2.sendCheckoutInitiated(
                                        activity as Context,
                                        "logged in",
                                        cachedVariantId?.toIntOrZero(),
                                        cart.invoice?.subtotal?.toDoubleOrZero(),
                                        cart.invoice?.discount_code,
                                        cart.invoice?.discount_price?.toDoubleOrZero())
                                    // The analytics event above reads the value stored by an
                                    // earlier callback, and it is replaced with the new token only
                                    // after the event is sent.
                                    this@CartFragment.cachedVariantId = sessionToken
                                }

                                override fun onAndroidId(androidId: String?) {
                                    AnalyticsTracker.trackLoginInitiated(activity as Context)
                                    AnalyticsTracker2.sendCartLoginInitiated(activity as Context)
                                    val cart = buildCart()
                                    // A guest checkout logs the login events first and then opens
                                    // the OTP screen for a result under
                                    // Constants.RequestCode.requestCode.
                                    AnalyticsTracker2.sendCheckoutInitiated(
                                        activity as Context,
                                        "guest",
                                        cachedVariantId?.toIntOrZero(),
                                        cart.invoice?.subtotal?.toDoubleOrZero(),
                                        cart.invoice?.discount_code,
                                        cart.invoice?.discount_price?.toDoubleOrZero())
                                    val bundle = Bundle().apply {
                                        putString(Constants.source_Screen_Name,"cart screen")
                                    }
                                    Navigator.openOtpFromFragment(this@CartFragment, Constants.RequestCode.requestCode, bundle)
                                }
                            })
                        } else {
                            SugarToast(activity as AppCompatActivity).showMessage("Oops, the bag is heavy! Reduce number of products in bag to ${qtyMax?.overall} or less to proceed")
                        }
                    } else {
                        SugarToast(activity as AppCompatActivity).showMessage("Max ${qtyMax?.per_item} units allowed per product. Please reduce items to proceed")
                    }
                } else {
                    SugarToast(activity as AppCompatActivity).showMessage(resources.getString(R.string.title_remove_out_of_stock))
                }
            }
            R.id.button_apply_promotion_code -> {
                applyCoupon2()
            }

            R.id.button_apply -> {
               applyCoupon2()
            }
        }
    }
    /**
     * This is a static nested class, so it holds only the sheet and not the fragment.
     */
    private class CartFragmentDismissCallback(val cartQuantityBottomSheetFragment: CartQuantityBottomSheetFragment?):CartFragmentDismissListener{
        override fun onDismiss() {
            cartQuantityBottomSheetFragment?.dismiss()
        }
    }



}
