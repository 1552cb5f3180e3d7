package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.l_2
import androidx.lifecycle.s
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.cart.CartCommunicator
import com.app.sugarcosmetics.cartviewmodel.CouponCodeViewModel
import com.app.sugarcosmetics.cartviewmodel.RemoveGWPViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import kotlinx.android.synthetic.main.fragment_cart.*

class CartFragment : Fragment(), View.OnClickListener, l_2,
    s, CartFragmentAdapter.ValueChangeListener, CartCommunicator,
    SwipeRefreshLayout.j_2, AppUpdateChecker.UpdateNeededListener {

    companion object {
        /**
         * This sits in the companion object, so every CartFragment instance shares one value, and
         * it outlives each fragment.
         */
        var enable_cart = false

    }

    private var strCouponCode: String? = null

    private var gwpId: Long = 0
    private var updatedTime: Long = 0
    private var cart_loyality_details: Loyalty_details? = null
    private var cartFragmentAdapter: CartFragmentAdapter? = null

    // viewModels() ties these view models to this fragment, not to the host activity, so the cart
    // screen does not share their state with other screens.
    val removeGWPViewModel: RemoveGWPViewModel by viewModels()
    val couponCodeViewModel: CouponCodeViewModel by viewModels()
    val productScreenViewModel: ProductScreenViewModel by viewModels()

    private fun proceedToPayment() {
        val b = Bundle()
        val cart = getSelectedCart()
        // The activity casts here and below throw if the fragment is detached, so this must run
        // only while it is attached.
        val user = SugarPreferences.getUserObject1(activity as AppCompatActivity)
        b.putParcelable(Constants.Bundle.user, user)
        b.putParcelable(Constants.Bundle.cart, cart)
        b.putBoolean(Constants.Bundle.proceed_To_Payment, true)
        // The address-screen event is sent before navigation, so it fires even if opening the
        // address screen fails.
        AnalyticsTracker2.sendAddAddress(activity as Context, "cart_screen")

        Navigator.openAddress(activity as AppCompatActivity, b)
    }


    /**
     * Sends the coupon code tagged on the customer detail view to the server
     */
    private fun applyCoupon() {
        // This local hides the strCouponCode field, so a code stored by setCouponCode is not what
        // gets sent. A view with no tag sends a Discount holding null, and a tag that is not a
        // String makes the cast throw.
        val strCouponCode = textview_customer_deatil.getTag(R.string.tag_coupon_code) as String?

        val request = Discount(strCouponCode)
        object : SugarHttpHandler() {
            override fun execute() {

                val statusData =
                    couponCodeViewModel.applyCouponCode(request)
                // A null result from the view model means no observer is attached and the cart is
                // not refreshed. Observing with the fragment as owner binds delivery to the
                // fragment's lifecycle.
                statusData?.observe(
                    this@CartFragment, object :
                        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                            this@CartFragment.activity as AppCompatActivity, this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            response?.resbody?.invoice?.discount_code
                            AnalyticsTracker2.sendRemoveCode(
                                this@CartFragment.activity as Context,
                                strCouponCode,
                                null
                            )
                            AnalyticsTracker3.logRemoveCode(this@CartFragment.activity as Context)
                            this@CartFragment.onCartDetailResponse(response)
                        }
                    })

            }
        }.start()
    }

    /**
     * Remove gwp products from cart
     */

    private fun removeGwpFromCart(item: Product?, gwp: RemoveGWPProduct?) {
        object : SugarHttpHandler() {
            override fun execute() {

                val statusData =
                    removeGWPViewModel.removeGWPProduct(gwp)
                statusData?.observe(
                    this@CartFragment, object :
                        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                            this@CartFragment.activity as AppCompatActivity, this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            this@CartFragment.onCartDetailResponse(response)
                        }
                    })

            }
        }.start()
    }


    /**
     * Remove giftcard from cart
     */
    private fun removeGiftCardFromCart(item: ProductWithGiftCard?, product: Product?) {
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {

                val statusData =
                    couponCodeViewModel.removeGiftCardFromCart(item)
                statusData?.observe(
                    this@CartFragment, object :
                        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                            this@CartFragment.activity as AppCompatActivity, this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)

                            // Tracking uses the product passed in by the caller, not anything in
                            // the response, and runs before the cart view is rebuilt.
                            this@CartFragment.trackCartItem(product)
                            this@CartFragment.onCartDetailResponse(response)
                        }
                    })

            }
        }
        sugarHttpHandler.start()
    }

    // Reports the login status once the session has been loaded
    private fun askConfirmation() {
        val sessionManager = SessionManager
        val activity = this.requireActivity()
        // The callback branch decides the reported status: a session token counts as logged in
        // ("yes"), and falling back to the device id counts as logged out ("no").
        sessionManager.loadSession(activity, object : SessionManager.SessionCallback {
            override fun onSessionToken(s: String?) {
                EventTracker.trackLoginStatus(this@CartFragment.activity as Context, "yes")
            }

            override fun onAndroidId(s: String?) {
                EventTracker.trackLoginStatus(this@CartFragment.activity as Context, "no")
            }
        })
    }


    /**
     * Remove Product with Kit from cart
     */
    private fun removeProuctWithKitFromCart(kit: ProductWithKit?, product: Product?) {
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {

                val statusData =
                    removeGWPViewModel.removeProductWithKitFromCart(kit)
                statusData?.observe(
                    this@CartFragment, object :
                        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                            this@CartFragment.activity as AppCompatActivity, this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)

                            this@CartFragment.trackCartItem(product)
                            this@CartFragment.onCartDetailResponse(response)
                        }
                    })

            }
        }
        sugarHttpHandler.start()
    }

    /**
     * Remove Product with Swatches from cart
     */

    private fun removeProuctWithSwatchesFromCart(item: ProductWithSwatches?, product: Product?) {
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {

                val statusData =
                    productScreenViewModel.removeProductWithSwatchesFromCart(item)
                statusData?.observe(
                    this@CartFragment, object :
                        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                            this@CartFragment.activity as AppCompatActivity, this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)

                            this@CartFragment.trackCartItem(product)
                            this@CartFragment.onCartDetailResponse(response)
                        }
                    })

            }
        }
        sugarHttpHandler.start()
    }

    // Gift-with-purchase items are taken from the product list only when the cart has no separate gwp list
    private fun getGwpProducts(cart: Cart?): ArrayList<Product>? {
        var gwpProducts: ArrayList<Product>? = null
        if (cart?.gwp_products == null && cart?.products != null) {
            // Gift-with-purchase items come from the product list only when the cart has no
            // separate gwp list; if that list exists, this returns null. The cast works because
            // map builds an ArrayList.
            gwpProducts = cart.products?.filter { it.is_gwp == 1 }?.map { it } as ArrayList<Product>
        }
        return gwpProducts
    }

    private fun getRegularProducts(cart: Cart?): ArrayList<Product>? {
        var regularProducts: ArrayList<Product>? = null
        if (cart?.products != null) {
            // Only products with is_gwp equal to 0 are kept. A product with any other value lands
            // in neither this list nor the gwp list.
            regularProducts = cart.products?.filter { it.is_gwp == 0 }?.map { it } as ArrayList<Product>
        }
        return regularProducts
    }

    private fun addSwatchesToCart(productWithSwatches: ProductWithSwatches) {
        object : SugarHttpHandler(activity as Context) {
            override fun execute() {

                val statusData = productScreenViewModel.addProductWithSwatchesToCart(productWithSwatches)
                statusData?.observe(this@CartFragment, object :
                    SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                        this@CartFragment.activity as AppCompatActivity, this
                    ) {
                    // A successful add refreshes the home screen pager, which needs the host
                    // activity to be a SugarActivity.
                    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        (this@CartFragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()

                    }
                })

            }
        }.start()
    }

    // Cart products matching the product of the first upsell offer
    private fun getUpsellProducts(cart: Cart?): ArrayList<Product>? {
        var products: ArrayList<Product>? = null
        if (!cart?.offers?.upsell.isNullOrEmpty()) {
            val product_id: Long? = cart?.offers?.upsell?.get(0)?.product_json?.id
            // Only the first upsell offer is matched. An empty or absent upsell list gives null,
            // not an empty list, so callers must handle both.
            products = cart?.products?.filter { it.id == product_id } as ArrayList<Product>?
        }
        return products

    }

    private fun addSingleProductToCart(singleProduct: SingleProduct?) {
        // A null product returns early, so no request is made and no spinner is shown.
        if (singleProduct == null) {
            return
        }
        object : SugarHttpHandler(activity as Context) {
            override fun execute() {

                val statusData = productScreenViewModel.addSingleProductToCart(singleProduct)
                statusData?.observe(this@CartFragment, object :
                    SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                        this@CartFragment.activity as AppCompatActivity, this
                    ) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        (this@CartFragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()

                    }
                })

            }
        }.start()
    }

    private fun getStockStatus(variants: Variants?): String {
        // These two labels are the only stock values sent to analytics.
        return if (isInStock(variants)) "in stock" else "oos"

    }

    private fun trackCartItem(product: Product?) {
        // Only the first variant is reported. A product whose variants list is present but empty
        // makes get(0) throw.
        val variants1: Variants? = product?.variants?.get(0)
        val sugar_type: Int? = product?.sugar_type
        val title: String? = product?.title
        val variants_title: String? = variants1?.title
        val variants_id: Long? = variants1?.id
        val price: Double? = variants1?.price
        val product_id: Long? = product?.id
        val stockStatus = getStockStatus(variants1)
        val category: String? = ProductType.toTypeName(product?.sugar_type)
        val producttype: String? = product?.product_type

        AnalyticsTracker2.sendAddToWishlist(
            activity as AppCompatActivity,
            producttype,
            title,
            variants_title,
            stockStatus,
            category,
            "cart screen", product?.image?.src, price
        )
    }


    private fun setCouponCode(code: String?) {
        // applyCoupon reads the coupon from the view tag, not from this field.
        strCouponCode = code
    }

    private fun addProductByType(item: Product?) {
        var variantId: Long? = null
        val sugarType: Int? = item?.sugar_type

        if (sugarType == ProductType.singleProductType) {
            val product_id: Long? = item?.id
            // The first variant is always the one added. Sugar types other than single and
            // swatches fall through and add nothing.
            variantId = item?.variants?.get(0)?.id
            val sp = SingleProduct(
                product_id,
                variantId,
                null,
                null
            )
            addSingleProductToCart(sp)
        } else if (sugarType == ProductType.productWithSwatchesType) {
            val product_id: Long? = item?.id
            variantId = item?.variants?.get(0)?.id
            val sp = ProductWithSwatches(
                product_id,
                variantId,
                null,
                null
            )
            addSwatchesToCart(sp)
        }
    }

    private fun showBalance(cartcount: Double?) {
        (activity as HomeScreenActivity).cartCountLiveData.setValue(cartcount?.toString())
    }
}
