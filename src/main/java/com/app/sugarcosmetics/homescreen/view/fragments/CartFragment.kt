/*
 * Drives the cart page of the home screen pager. It loads the cart from the server, binds it into
 * the item, gift-with-purchase, offers, upsell, invoice and coupon views, and sends each cart
 * change (quantity, removal, wishlist move, gift, coupon) back as a network call. Each change runs
 * inside a SugarHttpHandler whose execute method observes a LiveData from a fragment-scoped view
 * model, and a successful reply is usually handed to bindCartDetails, so the screen follows the
 * latest response. refreshCartIfVisible is the full load that creates the adapters, while
 * bindCartDetails and refreshCart only feed adapters that already exist, so that load must have
 * run first. Checkout rebuilds a Cart with buildCart from the adapters, the invoice text views and
 * values cached from the last response, then checks stock and quantity limits before loading
 * addresses or sending a guest to login.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.animation.LayoutTransition
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressViewModel
import com.app.sugarcosmetics.analytics.AnalyticsEvents
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.cart.CartCommunicator
import com.app.sugarcosmetics.cartviewmodel.ApplyGWPOfferViewModel
import com.app.sugarcosmetics.cartviewmodel.CardQuantityViewModel
import com.app.sugarcosmetics.cartviewmodel.CartScreenRemoveViewModel
import com.app.sugarcosmetics.cartviewmodel.CartScreenUpdateViewModel
import com.app.sugarcosmetics.cartviewmodel.CouponCodeViewModel
import com.app.sugarcosmetics.cartviewmodel.RemoveGWPViewModel
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.customview.SugarProgressBarDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.addtocart.UpSell
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithGiftCardCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKitCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatchesCartParam
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProductCartParam
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.helpers.setTextTwoDecimalsFromString
import com.app.sugarcosmetics.helpers.toDoubleOrZero
import com.app.sugarcosmetics.helpers.toIntOrZero
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.GwpProductAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.OffersAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.UpSellAdapter
import com.app.sugarcosmetics.homescreen.view.decoration.FixedHorizontalDecoration
import com.app.sugarcosmetics.homescreen.view.decoration.TopDimenSpacingExceptFirstDecoration
import com.app.sugarcosmetics.homescreen.view.decoration.TopDpSpacingDecoration
import com.app.sugarcosmetics.homescreen.view.decoration.TopSpacingExceptFirstDecoration
import com.app.sugarcosmetics.homescreen.viewmodel.CartViewModel
import com.app.sugarcosmetics.items.ItemState
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.loyalty.view.LoyaltyActivity
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.fragment_cart.*

/**
 * Cart screen: shows the cart from a CartDetailResponse (items, invoice, offers, upsell, gift with
 * purchase, coupon and loyalty), routes every click by view id, handles quantity changes from the
 * adapter, and reacts to pull-to-refresh and update checks. It can rebuild a Cart from what is on
 * screen plus the values cached from the last response, and opens address selection with that
 * cart when the customer has saved addresses.
 */
class CartFragment : Fragment(), View.OnClickListener, LifecycleOwner,
    Observer<Any?>, CartFragmentAdapter.ValueChangeListener, CartCommunicator,
    SwipeRefreshLayout.OnRefreshListener, AppUpdateChecker.UpdateNeededListener {

    // The flags live in the companion, so every CartFragment instance shares them and code without
    // a fragment reference can reach them. isEnabled is read and cleared inside the observer of
    // refreshCartIfVisible through CartFragment.isEnabled, and it is set in onRefresh.
    companion object {
        /**
         * Backing flag for isCartEnabled and setCartEnabled. It starts false, and in this file
         * only setCartEnabled changes it.
         */
        private var enabled: Boolean = false

        var enable_cart = false

        // Set while a swipe-to-refresh reload is in progress (a plain field: its accessors would
        // share their JVM names with those of enabled above)
        @JvmField var isEnabled: Boolean = false

        /**
         * Returns current state of cart if enabled or not
         */
        fun isCartEnabled() = enabled

        /** Enables and disables the cart */
        fun setCartEnabled(enable: Boolean) {
            enabled = enable
        }
    }

    // Adapter for the regular (non-gift) items. setupVariants creates it during the full load, and
    // bindCartDetails, buildCart and hasNoOutOfStockProducts read it. It is null until the first
    // successful refreshCartIfVisible.
    private var cartAdapter: CartFragmentAdapter? = null
    // Adapter for the gift-with-purchase items, created in showGwpRecycler. buildCart and
    // hasNoOutOfStockProducts cast its current list to ArrayList, so both expect it to be set
    // before checkout or coupon handling.
    private var productAdapter: GwpProductAdapter? = null
    private var gwpProductAdapter: GwpProductAdapter? = null
    private var offersAdapter: OffersAdapter? = null
    private var cartFragmentAdapter: CartFragmentAdapter? = null
    // Cart amount threshold from the last response, stored by applyCartThreshold and copied into
    // the Cart that buildCart returns.
    private var amountThreshold: CartAmountThreshold? = null
    private var cartAmountThreshold: CartAmountThreshold? = null
    private var cartInfoText: String? = null
    // Message text of the last response, copied into the rebuilt Cart. It starts as an empty
    // string rather than null, so a Cart built before any response carries "" here.
    private var cartMessageText: String? = ""
    // Gift card price from the last response. applyCoupon2 puts it into the promotion bundle only
    // when it is non-null.
    private var giftCardPrice: Int? = null
    // paymentOptions, paymentMode and loyaltyDetails hold the matching parts of the last response,
    // so buildCart can pass them on to the address, loyalty and promotion screens without another
    // request.
    private var paymentOptions: PaymentOptions? = null
    private var paymentMode: PaymentMode? = null
    private var loyaltyDetails: Loyalty_details? = null
    private var cart_loyality_details: Loyalty_details? = null
    private var strCouponCode: String? = null
    private var gwpId: Long = 0
    private var updatedTime: Long = 0
    private var sourceScreenName: String? = ""
    private var count: Int? = null

    /**
     * Both start empty until something stores a real value.
     */
    private var cachedVariantId: String? = null
    // cachedProductId is a Long zero, not null. cachedVariantId is read only by the two checkout
    // analytics calls in onClick, where ?.toIntOrZero() keeps a null as null instead of turning it
    // into zero.
    private var cachedProductId = 0L

    // Inventory level a variant must exceed to count as in stock in hasInventoryAboveLimit, and so
    // in getStockStatus. onConfigFetched overwrites it from remote config. Example: with threshold
    // 2, inventory 3 gives "in stock" and inventory 2 gives "oos".
    private var outOfStockThreshold: Long = 0L
    private var lastRefreshTime: Long = 0L
    private var lastActionTime: Long = 0
    // Elapsed-realtime timestamp of the last accepted tap on the loyalty info icon. onClick
    // compares it with SystemClock.elapsedRealtime to drop taps that come less than 1000 ms apart.
    private var lastClickTime: Long = 0

    /**
     * The view models are lazy because ViewModelProviders.of(this) needs an attached fragment.
     * Creating them at construction would be too early. Each one is scoped to this fragment, not to
     * the host activity, so the cart screen does not share their state with other screens.
     */
    private val cartScreenApplyGwpViewModel by lazy { ViewModelProviders.of(this).get(ApplyGWPOfferViewModel::class.java) }
    // addedAddressViewModel and addressViewModel ask the same ViewModelProviders for the same
    // class, so both resolve to one AddressViewModel instance stored in this fragment.
    private val addedAddressViewModel by lazy { ViewModelProviders.of(this).get(AddressViewModel::class.java) }
    private val mViewModel by lazy { ViewModelProviders.of(this).get(CardQuantityViewModel::class.java) }
    private val cartScreenRemoveFromCartViewModel by lazy { ViewModelProviders.of(this).get(CartScreenRemoveViewModel::class.java) }
    private val cartScreenUpdateQuantityCartViewModel by lazy { ViewModelProviders.of(this).get(CartScreenUpdateViewModel::class.java) }
    private val cartScreenRemoveGWPFromCartViewModel by lazy { ViewModelProviders.of(this).get(RemoveGWPViewModel::class.java) }
    val wishListViewModel by lazy { ViewModelProviders.of(this).get(WishListViewModel::class.java) }
    private val addressViewModel: AddressViewModel by lazy {
        ViewModelProviders.of(this).get(AddressViewModel::class.java)
    }
    private val cartViewModel: CartViewModel by lazy {
        ViewModelProviders.of(this).get(CartViewModel::class.java)
    }
    private val productViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }
    // These viewModels() delegates use the same fragment ViewModelStore and default key as
    // ViewModelProviders.of(this).get. Each one therefore returns the same instance as the lazy
    // property of the same class: cartRepository and cartScreenApplyGwpViewModel are one
    // ApplyGWPOfferViewModel, and removeGWPViewModel and couponRepository are one
    // RemoveGWPViewModel.
    val removeGWPViewModel: RemoveGWPViewModel by viewModels()
    val couponCodeViewModel: CouponCodeViewModel by viewModels()
    val productScreenViewModel: ProductScreenViewModel by viewModels()
    // cartRepository is the view model addGwpToCart uses to apply a chosen gift.
    val cartRepository by viewModels<ApplyGWPOfferViewModel>()
    val addressRepository by viewModels<AddressViewModel>()
    val bagRepository by viewModels<CardQuantityViewModel>()
    // checkoutRepository carries every item removal: single product, gift card, kit and swatches.
    val checkoutRepository by viewModels<CartScreenRemoveViewModel>()
    // shippingRepository carries the gift card quantity update in addGiftCardProduct.
    val shippingRepository by viewModels<CartScreenUpdateViewModel>()
    val couponRepository by viewModels<RemoveGWPViewModel>()
    val discountViewModel by viewModels<CouponCodeViewModel>()
    val wishlistRepository by viewModels<WishListViewModel>()


    // True when no regular product in the cart exceeds the per-item quantity limit
    private fun isWithinItemLimit(qty: CartMaxQty?, cart: Cart): Boolean {

        // With no per_item limit the check passes. Otherwise it looks for the first regular
        // product whose quantity exceeds the limit and passes only if there is none; a null
        // regular-product list also gives null and passes. Example: per_item 3 with quantities 2
        // and 4 finds the second item, so checkout shows the per-product toast.
        if (qty?.per_item != null) {
            val items = qty.per_item
            if (items != null) {
                return getRegularProducts(cart)?.firstOrNull {
                    (it.quantity as Int) > items } == null
            }
        }
        return true

    }

    private fun moveProductToWishList(product: Product?) {
        // The device id from SessionManager goes into every wishlist request. The branch follows
        // sugar_type: each branch sends the product id, the first variant's id and the cart
        // quantity, the gift card and kit branches also carry their option fields, and any other
        // type sends nothing.
        val userId = SessionManager.readAndroidId(activity as Context)

        when (product?.sugar_type) {

            ProductType.getSingleProductType() -> {
                val variantItem = product.variants?.get(0)
                val singleProductCartParam =
                    WishListSingleProductCartParam (product.quantity, device_id = userId)
                val singleProduct =
                    WishListSingleProduct(product.id, variantItem?.id, singleProductCartParam)
                moveToWishListSingleProduct(singleProduct, product, variantItem)
            }
            ProductType.getProductWithSwatchesType() -> {
                val variantSwatches = product.variants?.get(0)
                val swatchesCartParam =
                    WishListProductWithSwatchesCartParam (product.quantity, device_id = userId)
                val productSwatch = WishListProductWithSwatches(product.id,
                                                                 variantSwatches?.id, swatchesCartParam)
                moveToWishListProductWithSwatches(productSwatch, product, variantSwatches)
            }
            ProductType.getGiftCardType() -> {
                val variantItem = product.variants?.get(0)
                val giftCardParam =
                    WishListProductWithGiftCardCartParam (product.quantity,
                                                          product_options_giftcard = product.product_options_giftcard,
                                                          device_id = userId)
                val giftCard =
                    WishListGiftCard(product.id, variantItem?.id, giftCardParam)
                moveToWishListProductWithGiftCard(giftCard, product, variantItem)
            }
            ProductType.getProductWithSelectionType() -> {
                val variantSwatches = product.variants?.get(0)
                val productWithKitCartParam =
                    WishListProductWithKitCartParam (product.quantity,
                                                     product_options_kit = product.product_options_kit,
                                                     device_id = userId)
                val productWithKit =
                    WishListProductWithKit(product.id, variantSwatches?.id,
                                           productWithKitCartParam)
                moveKitToWishList(productWithKit, product)
            }
            else -> {
                //no implementation here
            }
        }
    }

    private fun moveToWishListProductWithGiftCard(card: WishListGiftCard, product: Product, variantItem: Variants?) {
        WishListGiftCardMoveHandler (this, card, product, variantItem).start()

    }

    private fun moveKitToWishList(kit: WishListProductWithKit, product: Product) {
        // The kit move is built inline, unlike the other three types. The request starts in
        // execute, and the LiveData is observed with this fragment as lifecycle owner, so LiveData
        // drops the callback once the fragment's lifecycle reaches DESTROYED.
        object : SugarHttpHandler() {
            override fun execute() {
                wishListViewModel.moveToWishListWithKit(kit)
                    ?.observe(this@CartFragment,
                              object :
                                  SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone> (
                                      activity as AppCompatActivity, this) {
                                  override fun responseIsOkWithSuccessFromSugarServer(
                                      response: SugarResponse?) {

                                      // On success it logs the product event with the kit
                                      // quantity, the first variant's data and "cart_screen". It
                                      // then logs the wishlist event with the stock status from
                                      // getStockStatus, so that label follows outOfStockThreshold.
                                      super.responseIsOkWithSuccessFromSugarServer (response)
                                      EventTracker.trackProductAdded(activity as Context,
                                                                     kit.cart?.quantity,
                                                                     kit.cart?.sugar_product_type,
                                                                     product.title,
                                                                     product.variants?.get(
                                                                         0)?.title,
                                                                     product.variants?.get(
                                                                         0)?.id,
                                                                     product.variants?.get(
                                                                         0)?.price,
                                                                     "cart_screen",
                                                                     product.id)
                                      val productType =
                                          getStockStatus(product.variants?.get(0))
                                      var sugarProductType =
                                          ProductType.toTypeName(product.sugar_type)
                                      AnalyticsTracker2.sendAddToWishlist(appCompatActivity,
                                                                          product.product_type,
                                                                          product.title,
                                                                          product.variants?.get(
                                                                              0)?.title,
                                                                          productType,
                                                                          sugarProductType,
                                                                          "cart screen",
                                                                          product.image?.src,
                                                                          product.variants?.get(
                                                                              0)?.price)

                                      // refreshCart fetches the cart again, so the moved item
                                      // leaves the list only after that reply is bound.
                                      refreshCart()
                                  }
                              })
            }
        }.start()
    }

    private fun moveToWishListProductWithSwatches(swatches: WishListProductWithSwatches, product: Product,
                                                  variant: Variants?) {
        WishListSwatchesMoveHandler (this, swatches, product, variant).start()
    }

    private fun moveToWishListSingleProduct(singleProduct: WishListSingleProduct, product: Product,
                                            variant: Variants?) {
        WishListSingleProductMoveHandler (this, singleProduct, product, variant).start()
    }


    private fun proceedToPayment() {
        // Packs the stored user, a Cart rebuilt from the screen and a proceed-to-payment flag into
        // one bundle and opens the address screen. loadAddresses calls it when the server returns
        // no saved addresses or an empty list.
        val b = Bundle()
        val cart = buildCart()
        val user = SugarPreferences.getUserObject(activity as AppCompatActivity)
        b.putParcelable(Constants.Bundle.user, user)
        b.putParcelable(Constants.Bundle.cart, cart)
        b.putBoolean(Constants.Bundle.proceed_To_Payment, true)
        AnalyticsTracker2.sendAddAddress(activity as Context, "cart_screen")

        Navigator.openAddress(activity as AppCompatActivity, b)
    }

    /**
     * Sends the coupon code tagged on the customer detail view to the server
     */
    private fun applyCoupon() {
        // The tag holds the code that showCoupon stored. applyCoupon2 calls this only when
        // tag_applied is true, and the request goes to removeCouponCode, so this path takes the
        // applied coupon off. The local strCouponCode hides the field of the same name.
        val strCouponCode = textview_customer_deatil.getTag(R.string.tag_coupon_code) as String?

        val request = Discount(strCouponCode)
        object : SugarHttpHandler() {
            override fun execute() {

                val statusData =
                    couponCodeViewModel.removeCouponCode(request)
                statusData?.observe(
                    this@CartFragment, object :
                        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                            this@CartFragment.activity as AppCompatActivity, this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            response?.resbody?.invoice?.discount_code
                            // The removal is logged with the code read before the request.
                            // bindCartDetails then runs bindInvoice, which shows the coupon or the
                            // offers row depending on whether the new invoice still has a discount
                            // code.
                            AnalyticsTracker2.sendRemoveCode(
                                this@CartFragment.activity as Context,
                                strCouponCode,
                                null
                            )
                            AnalyticsTracker3.logRemoveCode(this@CartFragment.activity as Context)
                            this@CartFragment.bindCartDetails(response)
                        }
                    })

            }
        }.start()
    }

    /**
     * Remove gwp products from cart
     */

    private fun removeGwpFromCart(item: Product?, gwp: RemoveGWPProduct) {
        // Sends the gift removal through removeGWPViewModel and rebinds the whole screen from the
        // returned cart on success.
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
                            this@CartFragment.bindCartDetails(response)
                        }
                    })

            }
        }.start()
    }

    /**
     * Remove giftcard from cart
     */
    private fun removeGiftCardFromCart(item: ProductWithGiftCard, product: Product?) {
        // Same flow as the kit and swatches removals: the call goes through checkoutRepository,
        // and on success trackCartItem logs the removal before the screen is rebound from the
        // reply.
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {

                val statusData =
                    checkoutRepository.removeProductWithGiftCard(item)
                statusData?.observe(
                    this@CartFragment, object :
                        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                            this@CartFragment.activity as AppCompatActivity, this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)

                            this@CartFragment.trackCartItem(product)
                            this@CartFragment.bindCartDetails(response)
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
    private fun removeProuctWithKitFromCart(kit: ProductWithKit, product: Product?) {
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {

                val statusData =
                    checkoutRepository.removeProductWithKit(kit)
                statusData?.observe(
                    this@CartFragment, object :
                        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                            this@CartFragment.activity as AppCompatActivity, this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)

                            this@CartFragment.trackCartItem(product)
                            this@CartFragment.bindCartDetails(response)
                        }
                    })

            }
        }
        sugarHttpHandler.start()
    }

    /**
     * Remove Product with Swatches from cart
     */

    private fun removeProuctWithSwatchesFromCart(item: ProductWithSwatches, product: Product?) {
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {

                val statusData =
                    checkoutRepository.removeProductWithSwatches(item)
                statusData?.observe(
                    this@CartFragment, object :
                        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                            this@CartFragment.activity as AppCompatActivity, this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)

                            this@CartFragment.trackCartItem(product)
                            this@CartFragment.bindCartDetails(response)
                        }
                    })

            }
        }
        sugarHttpHandler.start()
    }

    // Gift-with-purchase items are taken from the product list only when the cart has no separate gwp list
    private fun getGwpProducts(cart: Cart?): ArrayList<Product>? {
        // Example: with gwp_products null and products flagged is_gwp 1, 0, 1, the result holds
        // the first and third items. When the response has its own gwp_products list the result is
        // null, so updateGwpTitle hides the title and the gift adapter gets an empty list.
        var gwpProducts: ArrayList<Product>? = null
        if (cart?.gwp_products == null && cart?.products != null) {
            // In the Kotlin standard library filter and map both build ArrayLists, so the cast
            // matches. map { it } only copies the list.
            gwpProducts = cart.products?.filter { it.is_gwp == 1 }?.map { it } as ArrayList<Product>
        }
        return gwpProducts
    }

    private fun getRegularProducts(cart: Cart?): ArrayList<Product>? {
        // Keeps items flagged is_gwp 0, so an item with any other value appears in neither this
        // list nor the gift list. A null product list gives null, which setupVariants treats as
        // nothing to set up.
        var regularProducts: ArrayList<Product>? = null
        if (cart?.products != null) {
            regularProducts = cart.products?.filter { it.is_gwp == 0 }?.map { it } as ArrayList<Product>
        }
        return regularProducts
    }

    private fun addSwatchesToCart(productWithSwatches: ProductWithSwatches) {
        // Used for upsell taps. The add goes through productScreenViewModel, and on success the
        // activity's notifyDataSetChangedForHomeScreenPager is called instead of binding a cart
        // response here.
        object : SugarHttpHandler(activity as Context) {
            override fun execute() {

                val statusData = productScreenViewModel.addProductWithSwatchesToCart(productWithSwatches)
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

    // Cart products matching the product of the first upsell offer
    private fun getUpsellProducts(cart: Cart?): ArrayList<Product>? {
        // Only the first upsell entry is compared. bindCartDetails shows the upsell list only when
        // this result is empty. Example: upsell[0] has product id 42 and the cart holds ids 7 and
        // 42, so the result holds the 42 item and the upsell list is hidden.
        var products: ArrayList<Product>? = null
        if (!cart?.offers?.upsell.isNullOrEmpty()) {
            val product_id: Long? = cart?.offers?.upsell?.get(0)?.product_json?.id
            products = cart?.products?.filter { it.id == product_id } as ArrayList<Product>?
        }
        return products

    }

    private fun addSingleProductToCart(singleProduct: SingleProduct?) {
        // A null request is dropped before any handler is created. addProductByType always builds
        // a non-null one.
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

    fun getStockStatus(variants: Variants?): String {
        // Example: with outOfStockThreshold 0, inventory 1 gives "in stock" and inventory 0 or a
        // missing variant gives "oos".
        return if (hasInventoryAboveLimit(variants)) "in stock" else "oos"

    }

    fun trackCartItem(product: Product?) {
        // Collects the first variant's data for the removal event. sessionId is handed to
        // GiftCardRemovalCallback, and its element is read as soon as loadSession returns, so the
        // event carries whatever was stored there by then, or null if nothing was.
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

        val sessionId = Ref.ObjectRef<String>()
        SessionManager.loadSession(activity as AppCompatActivity, GiftCardRemovalCallback(sessionId))
        AnalyticsTracker2.sendRemoveProduct(
            activity as AppCompatActivity,
            title,
            variants_title,
            product_id,
            price,
            sessionId.element, product?.image?.src
        )
    }

    private fun setCouponCode(code: String?) {
        strCouponCode = code
    }

    private fun addProductByType(item: Product?) {
        // Only single products and products with swatches can be added from an upsell tap; every
        // other sugar_type returns without a request. Quantity and product type are left null in
        // the request.
        var variantId: Long? = null
        val sugarType: Int? = item?.sugar_type

        if (sugarType == ProductType.singleProductType) {
            val product_id: Long? = item?.id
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


    // Rebinds a screen that has already been built. Unlike refreshCartIfVisible it creates no
    // adapters and only pushes new data into the ones that exist, so a section whose adapter is
    // still null stays as it was. The LayoutTransition is set on the holder first so the
    // visibility changes below animate.
    fun bindCartDetails(response: CartDetailResponse?) {
        val cart_holder  = requireView().findViewById(R.id.fragment_cart_holder) as ConstraintLayout
        val layoutTransition = LayoutTransition()
        cart_holder.setLayoutTransition(layoutTransition)
        val offersList = response?.resbody?.offers?.text
        // A null offers list still goes through, so the title is hidden and the adapter is
        // emptied.
        if(offersList == null || offersList is ArrayList<*>){
            updateOffersTitle(offersList)
            offersAdapter?.submitList(response?.resbody?.offers?.text)
        }
        // The upsell list shows only when no cart item matches the first upsell offer and the
        // response has an upsell list. The existing UpSellAdapter list is cleared and refilled in
        // place, so the adapter set by setupUpsell must already be on the recycler.
        var upsellProducts : ArrayList<Product>? =  getUpsellProducts(response?.resbody)
        if(upsellProducts.isNullOrEmpty())
        {
            if (response?.resbody?.offers?.upsell!=null)
            {
                val upsell_recycler_view : RecyclerView = requireView().findViewById(R.id.recycler_view_upsell) as RecyclerView
                (upsell_recycler_view.adapter as UpSellAdapter?)?.apply {
                    this.upSells?.clear()
                    this.upSells?.addAll(response.resbody?.offers?.upsell!!)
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

        // Regular items and gift items are split from the same product list. getGwpProducts runs
        // twice, and each call builds a new list.
        cartAdapter?.setProducts(getRegularProducts(response?.resbody))
        updateGwpTitle(getGwpProducts(response?.resbody))
        productAdapter?.submitList(getGwpProducts(response?.resbody))
        // bindInvoice also updates the bottom total through updateInvoiceTotal.
        bindInvoice(response?.resbody?.invoice)
        setPaymentMode(response?.resbody?.payment_mode)
        println("Cart value 2: "+response?.resbody?.payment_mode?.razorpay_offers+response?.resbody?.payment_mode?.data)
        // The gift dialog is driven by the separate gwp_products list, not by the is_gwp items
        // shown in the gift recycler.
        showGwpDialog(response?.resbody?.gwp_products)

        // The empty layout shows when there is no cart body, or when the message is exactly "Cart
        // is empty"; any other message hides it.
        val empty_layout : LinearLayout = requireView().findViewById(R.id.layout_empty_state) as LinearLayout
        if (response?.resbody!=null){
            empty_layout.visibility = if ( response.message.equals("Cart is empty")) View.VISIBLE else View.GONE
        }else{
            empty_layout.visibility = View.VISIBLE
        }

        // The cached values set from here on are what buildCart later copies into a Cart for
        // checkout, loyalty and promotion. Each bind overwrites them, so they always match the
        // last bound response.
        showBalance(response?.resbody?.bag_quantity)
        applyCartThreshold(response?.resbody)
        cartMessageText = response?.resbody?.cartMessageText
        setGiftCardPrice(response?.resbody?.giftCardPrice)
        setPaymentOptions(response?.resbody?.paymentOption)
        // Each bind calls setupWishList again, which for a logged-in session swaps in a fresh
        // WishListFragment.
        setupWishList()
        setLoyaltyDetails(response?.resbody?.loyalty_details)
    }
    private fun applyCartThreshold(resbody: Cart?) {
        amountThreshold = resbody?.cartAmountThreshold
    }
    // Acts only when the home pager's current item is index 2; otherwise nothing is shown. A
    // logged-in customer with gifts gets a bottom sheet, and applying one adds it with its first
    // variant and quantity 1. A guest with gifts gets a login dialog, whose button labelled with
    // title_login opens OTP login from this fragment.
    private fun showGwpDialog(gwpProducts: ArrayList<Product>?) {
        val homeScreenActivity = activity as HomeScreenActivity
        val viewPager = homeScreenActivity.findViewById(R.id.viewpager_home_screen) as SugarManualScrollingAvoidViewPager
        if(viewPager.currentItem == 2){
            // When logged in, the bottom sheet opens only for a list with at least one gift.
            // When logged out, the login prompt needs at least one gift (see the early return
            // below).
            if(SessionManager.getSessionToken() != null) {
                if (!gwpProducts.isNullOrEmpty()) {
                    val fragment = GwpBottomSheetFragment.obtain(this@CartFragment)
                    val bundle = Bundle()
                    bundle.putParcelableArrayList(Constants.Bundle.GWP_Product, gwpProducts)
                    fragment.setArguments(bundle)
                    fragment.show(fragmentManager as FragmentManager,fragment.javaClass.name)
                    // If product is null, DO NOT autofill anything
                    fragment.setApplyListener(object :  GwpBottomSheetFragment.GwpListener() {
                        override fun onApply(product: Product?) {
                            if (product!=null){
                                fragment.dismiss()
                                // addGwpToCart rebinds from the reply, and bindCartDetails calls
                                // showGwpDialog again, so the sheet can reopen if the new response
                                // still lists gifts.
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
                        Navigator.openOtpFromFragment(this@CartFragment, Constants.RequestCode.requestCode, bundle)
                        SugarDialogFragment.dismiss()
                    }
                }, resources.getString(R.string.title_login))
                SugarDialogFragment.setOkButton(CartViewClickListener())
            }
        }

    }

    private fun setPaymentOptions(paymentOption: PaymentOptions?) {
        this.paymentOptions = paymentOption
    }

    // Rebuilds a Cart from what is on screen rather than from the last response. Items come from
    // both adapters, amounts from the invoice text views, and the remaining fields from values
    // cached when a response was bound. Empty amount texts become "0.0", while the shipping text
    // is copied unchanged even when empty.
    private fun buildCart(): Cart {
        val cart = Cart()
        // toMutableList copies into an ArrayList, so later adapter changes do not alter the built
        // cart. Both adapters must be set for these casts to succeed.
        cart.products = cartAdapter?.getProducts()?.toMutableList() as ArrayList<Product>
        cart.gwp_products = productAdapter?.currentList?.toMutableList() as ArrayList<Product>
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
        invoice.shipping = shipping_text_view.text.toString()

        val Total_text_view : TextView = requireView().findViewById(R.id.value_text_view_Total) as TextView
        if(Total_text_view.text.toString().length > 0) {
            invoice.total = Total_text_view.text.toString()
        }else{
            invoice.total = "0.0"
        }

        // The discount code comes from the tag that showCoupon sets and showCouponSection clears,
        // so a cart without a coupon carries null here.
        val coupon : String? = requireView().findViewById<TextView>(R.id.textview_customer_deatil).getTag(R.string.tag_coupon_code) as String?
        invoice.discount_code = coupon
        cart.cartAmountThreshold = amountThreshold
        cart.cartMessageText = cartMessageText
        cart.invoice = invoice
        cart.giftCardPrice = giftCardPrice
        cart.paymentOption = paymentOptions
        cart.payment_mode=paymentMode
        cart.loyalty_details=loyaltyDetails
        return cart
    }

    // Applies the chosen gift through cartRepository (the fragment's ApplyGWPOfferViewModel) and
    // rebinds from the reply. A null LiveData means nothing is observed and the screen stays as it
    // is.
    private fun addGwpToCart(products: GiftWithProducts) {
        val handler: SugarHttpHandler = object : SugarHttpHandler() {
            protected override fun execute() {
                val cartdetailResponseMainLiveData: LiveData<CartDetailResponse>? = cartRepository.applyGWPOffer(products)
                if (cartdetailResponseMainLiveData != null) {
                    cartdetailResponseMainLiveData.observe(this@CartFragment, object : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone?>(this@CartFragment.activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            bindCartDetails(response)
                        }
                    })
                }
            }
        }
        handler.start()
    }

    // Quantity change for a gift card item. On success the screen is rebound and the server
    // message is shown; on a fail reply only the message is shown, with no rebind.
    private fun addGiftCardProduct(products: ProductWithGiftCard, product: Product) {
        val handler: SugarHttpHandler = object : SugarHttpHandler() {
            protected override fun execute() {
                val cartdetailResponseMainLiveData: LiveData<CartDetailResponse>? = shippingRepository.updateProductWithGiftCard(products)
                if (cartdetailResponseMainLiveData != null) {
                    cartdetailResponseMainLiveData.observe(this@CartFragment, object : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone?>(this@CartFragment.activity as AppCompatActivity, this) {
                        override fun responseIsOkWithFailFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            SugarToast(this@CartFragment.activity as AppCompatActivity).showMessage(response?.message.toString())
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            bindCartDetails(response)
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


    // Opens the remove dialog for the product tagged on the given view. The OK button removes the
    // item using the request type that matches its sugar_type. The third button depends on the
    // session: a logged-in customer can save the item for later in the wishlist, and a guest gets
    // a cancel that redraws the item list from adapter data.
    private fun showItemActions(p: View) {
        val product = p.getTag(R.string.tag_clicked_product) as Product
        val product_id: Long? = product.product_id
        val product_title: String? = product.title
        val variant = product.variants?.get(0)
        val firstVariantTitle: String? = variant?.title
        val productImage: String? = variant?.image
        SessionManager.loadSession(getActivity() as AppCompatActivity, object : SessionManager.SessionCallback {
            override fun onSessionToken(sessionToken: String?) {
            }

            override fun onAndroidId(androidId: String?) {
            }
        })
        SugarDeleteProductDialogFragment.showDialog(
            getActivity() as AppCompatActivity,
            resources.getString(R.string.title_remove_item)
        )
        SugarDeleteProductDialogFragment.setCloseButton(object :
            SugarDeleteProductDialogFragment.ProductDialogClickListener {
            override fun onButtonClick(view: View?) {
                SugarDeleteProductDialogFragment.dismissDialog()
            }
        })
        SugarDeleteProductDialogFragment.setOkButton(object :
            SugarDeleteProductDialogFragment.ProductDialogClickListener {
            override fun onButtonClick(view: View?) {
                SugarDeleteProductDialogFragment.dismissDialog()
                val data = p.getTag(R.string.tag_clicked_product) as Product
                // Quantity and product type are left null in every removal request. A sugar_type
                // outside the four handled types closes the dialog without a request.
                when (data.sugar_type) {
                    ProductType.singleProductType -> {
                        val single = SingleProduct(
                            product_id = data.id,
                            variant_id = data.variants?.get(0)?.id,
                            quantity = null,
                            sugar_product_type = null
                        )
                        removeSingleProductFromCart(single, data)
                    }
                    ProductType.giftCardType -> {
                        val card = ProductWithGiftCard(
                            product_id = data.id,
                            variant_id = data.variants?.get(0)?.id,
                            sugar_product_type = null,
                            quantity = null,
                            product_options_giftcard = data.product_options_giftcard
                        )
                        removeGiftCardFromCart(card, data)
                    }
                    ProductType.productWithSelectionType -> {
                        val kit = ProductWithKit(
                            product_id = data.id,
                            variant_id = data.variants?.get(0)?.id,
                            sugar_product_type = null,
                            quantity = null,
                            product_options_kit = data.product_options_kit
                        )
                        removeProuctWithKitFromCart(kit, data)
                    }
                    ProductType.productWithSwatchesType -> {
                        val swatches = ProductWithSwatches(
                            product_id = data.id,
                            variant_id = data.variants?.get(0)?.id,
                            sugar_product_type = null,
                            quantity = null
                        )
                        removeProuctWithSwatchesFromCart(swatches, data)
                    }
                }
            }
        }, resources.getString(R.string.title_remove))

        // The third button is configured inside the session callback, so its label and action
        // follow the login state at the moment the dialog opens.
        SessionManager.loadSession(
            getActivity() as AppCompatActivity,
            object : SessionManager.SessionCallback {
                override fun onSessionToken(sessionToken: String?) {
                    SugarDeleteProductDialogFragment.setCancelButton(object :
                        SugarDeleteProductDialogFragment.ProductDialogClickListener {
                        override fun onButtonClick(view: View?) {
                            SugarDeleteProductDialogFragment.dismissDialog()
                            val data = p.getTag(R.string.tag_clicked_product) as? Product
                            moveProductToWishList(data)

                        }
                    }, resources.getString(R.string.title_save_for_later))
                }

                override fun onAndroidId(androidId: String?) {
                    SugarDeleteProductDialogFragment.setCancelButton(object :
                        SugarDeleteProductDialogFragment.ProductDialogClickListener {
                        override fun onButtonClick(view: View?) {
                            var card_main_cart = requireView().findViewById<RecyclerView>(
                                R.id.recycler_view_variants
                            )
                            (card_main_cart.adapter as CartFragmentAdapter).notifyDataSetChanged()
                            SugarDeleteProductDialogFragment.dismissDialog()
                        }
                    }, resources.getString(R.string.title_cancel))

                }

            })
    }

    // The coupon row shows whenever the product list is non-null, even when that list is empty.
    private fun setCouponVisible(products: ArrayList<Product>?) {
        if (products != null) {
            requireView().findViewById<View>(R.id.content_apply_coupon).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.content_apply_coupon).visibility = View.GONE
        }

    }

    // For a null invoice both the coupon row and the invoice block are hidden. Otherwise both are
    // shown, the coupon row takes its applied or available-offers state depending on whether
    // discount_code is blank, and each amount is written. A blank amount clears its text, which
    // buildCart later reads back as "0.0".
    private fun bindInvoice(payload: Invoice?) {

        if (payload == null) {
            if (requireView().findViewById<View>(R.id.content_apply_coupon).visibility == View.VISIBLE) {
                requireView().findViewById<View>(R.id.content_apply_coupon).visibility =
                    View.GONE
            }
        } else {
            if (requireView().findViewById<View>(R.id.content_apply_coupon).visibility == View.GONE) {
                requireView().findViewById<View>(R.id.content_apply_coupon).visibility =
                    View.VISIBLE
            }

            if (payload.discount_code != null && payload.discount_code.toString().trim().isNotEmpty()) {
                showCoupon(payload)
            } else {
                showCouponSection(payload.discount_price.toString())
            }
        }

        if (payload != null) {
            requireView().findViewById<View>(R.id.content_invoice)?.visibility = View.VISIBLE
            //Subtotal
            if (payload.subtotal != null && payload.subtotal.toString().trim().isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.value_text_view_sub_total).setTextTwoDecimalsFromString(
                    payload.subtotal
                )
            } else {
                requireView().findViewById<TextView>(R.id.value_text_view_sub_total).text = ""
            }

            //Taxes
            if (payload.taxes != null && payload.taxes.toString().trim().isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.value_text_view_tax).setTextTwoDecimalsFromString(
                    payload.taxes
                )
            } else {
                requireView().findViewById<TextView>(R.id.value_text_view_tax).text = ""
            }

            //Discounts
            if (payload.discount_price != null && payload.discount_price.toString().trim()
                    .isNotEmpty()
            ) {
                // The minus-sign view beside the discount hides when the amount truncates to 0.
                // Example: "0.40" gives 0 and hides it, while "12.5" gives 12 and shows it.
                if (payload.discount_price?.toDouble()?.toInt() == 0) {
                    requireView().findViewById<TextView>(R.id.value_dash_view_discount).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.value_dash_view_discount).visibility =
                        View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.value_text_view_discount).setTextTwoDecimalsFromString(
                    payload.discount_price
                )
            } else {
                requireView().findViewById<TextView>(R.id.value_text_view_discount).text = ""
            }

            //Loyality Discounts Layout
            val loyaltyDiscount = payload.loyalty_discount
            // The loyalty discount follows the same truncate-to-zero rule for its minus sign, and
            // its whole row is hidden when the value is null or blank.
            if (loyaltyDiscount != null && loyaltyDiscount.trim().isNotEmpty()) {
                if (loyaltyDiscount.toDouble()?.toInt() == 0) {
                    // If discount is 0, hide the dash
                    requireView().findViewById<TextView>(R.id.value_dash_view_loyalty_discount).visibility =
                        View.GONE
                } else {
                    // Show dash
                    requireView().findViewById<TextView>(R.id.value_dash_view_loyalty_discount).visibility =
                        View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.value_text_view_loyalty_discount).setTextTwoDecimalsFromString(
                    payload.loyalty_discount.toString()
                )
                requireView().findViewById<TextView>(R.id.value_text_view_loyalty_discount).visibility =
                    View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.layout_text_view_loyalty_discount).visibility =
                    View.VISIBLE
            } else {
                // Hide views if loyalty discount is null or empty
                requireView().findViewById<ConstraintLayout>(R.id.layout_text_view_loyalty_discount).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.value_text_view_loyalty_discount).visibility =
                    View.GONE
            }

            //Shipping (one text)
            if (payload.shipping != null && payload.shipping.toString().trim().isNotEmpty()) {
                // Shipping is set as plain text, not through the two-decimal formatter, so any
                // text the server sends appears unchanged.
                requireView().findViewById<TextView>(R.id.value_text_view_shipping).text =
                    payload.shipping.toString()
            } else {
                requireView().findViewById<TextView>(R.id.value_text_view_shipping).text = ""
            }

            //Total
            if (payload.total != null && payload.total.toString().trim().isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.value_text_view_Total).setTextTwoDecimalsFromString(
                    payload.total
                )
            } else {
                requireView().findViewById<TextView>(R.id.value_text_view_Total).text = ""
            }
        } else {
            requireView().findViewById<View>(R.id.content_invoice)?.visibility = View.GONE
        }
        // Runs for both null and non-null invoices, so the bottom total always follows this
        // invoice.
        updateInvoiceTotal(payload)
    }

    private fun setLoyaltyDetails(details: Loyalty_details?) {
        this.loyaltyDetails = details
    }

    // Supplies the bag count text that isQuantityWithinLimit compares. When the rebuilt cart has a
    // gift list, the activity's value is parsed and truncated, so "3.0" becomes "3". A null live
    // value is returned as null, and a blank one leaves the default "0".
    private fun getActivityValueText(): String? {
        var activity_value_text: String? = "0"
        val activity = getActivity() as HomeScreenActivity
        if (buildCart().gwp_products == null) {
            activity_value_text = activity.cartCountLiveData.value
        } else {
            if (activity.cartCountLiveData.value == null) return activity.cartCountLiveData.value
            val isActivityLiveDataEmpty = activity.cartCountLiveData.value?.trim()?.isNotEmpty()
            if (isActivityLiveDataEmpty == true) {
                activity_value_text = activity.cartCountLiveData.value?.toDouble()?.toInt().toString()
            }
        }
        return activity_value_text
    }


    // Quantity update for a kit item through cartViewModel. On success the screen is rebound from
    // the reply and the server message is toasted.
    private fun addProductWithKit(b: ProductWithKit, product: Product) {
        object : SugarHttpHandler() {
            override fun execute() {

                val data= cartViewModel.updateProductWithKit(b)
                data?.observe(this@CartFragment, object :
                    SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                        activity as AppCompatActivity, this
                    ) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)

                        bindCartDetails(response)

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

                        bindCartDetails(response)

                        SugarToast(activity as AppCompatActivity).showMessage(
                            response?.message.toString()
                        )

                    }

                    // The swatches path also closes the progress dialog itself when the reply is
                    // null.
                    override fun responseIsNull() {
                        super.responseIsNull()
                        SugarProgressBarDialogFragment.dismiss()
                    }

                })
            }
        }.start()

    }

    // Quantity update for a single product. Success rebinds and toasts the message; a fail reply
    // only toasts, leaving the rows as they were bound before.
    private fun addSingleProduct(b: SingleProduct, product: Product) {

        object : SugarHttpHandler() {
            override fun execute() {

                val data= cartViewModel.updateSingleProduct(b)

                data?.observe(this@CartFragment, object : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(activity as AppCompatActivity, this){
                    override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)

                        bindCartDetails(response)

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
    // The bottom total reads "Rs . " followed by the total. Example: total "499.00" gives "Rs .
    // 499.00".
    private fun updateInvoiceTotal(invoice: Invoice?) {
        //if invoice == null hide content view details

        if (invoice == null) {
            // With a null invoice the method returns early only when the details row was visible.
            // If the row was already gone it falls through and writes "Rs . " on its own.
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

        // invoice?.total.toString() gives "null" for a missing total, so the null check that
        // follows decides the case.
        if (invoice?.total
                .toString().trim()
                .isNotEmpty() && invoice?.total != null
        ) requireView().findViewById<TextView>(R.id.textview_total).text = "Rs . " + invoice?.total
        else requireView().findViewById<TextView>(R.id.textview_total).text = "Rs . "

      
    }
    // A null token does nothing. With a token the saved addresses are fetched: at least one
    // address opens ChooseAddressFragment with the list and a Cart rebuilt from the screen, and
    // none goes straight to proceedToPayment.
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

                            // The progress dialog is closed here before a dialog or the next
                            // screen opens.
                            SugarProgressBarDialogFragment.dismiss()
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
                                    chooseAddressFragment.show(
                                        fragmentManager as FragmentManager, "javaClass"
                                    )
                                } else proceedToPayment()
                            } else proceedToPayment()
                        }

                        // A fail reply also falls back to proceedToPayment when no list came back
                        // or the list is empty. A non-empty list on a fail reply has no further
                        // step.
                        override fun responseIsOkWithFailFromSugarServer(addresses: GetAddresses?) {
                            super.responseIsOkWithFailFromSugarServer()
                            if(addresses?.resbody == null) {
                                proceedToPayment()
                            }else if (addresses.resbody != null && addresses.resbody!!.size > 0)
                            else proceedToPayment()
                        }

                    })

                }
            }.start()
        }

    }

    // For a logged-in session the WishListFragment is placed in fragment_container through the
    // child fragment manager and its holder is shown; for a guest the holder is only hidden.
    // replace swaps out the previous child, so repeated binds do not stack wishlist fragments.
    private fun setupWishList() {
        SessionManager.loadSession(requireActivity(), object : SessionManager.SessionCallback {
            override fun onSessionToken(authorization: String?) {
                val fragmentManager = childFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()

                fragmentTransaction.replace(R.id.fragment_container, WishListFragment())
                fragmentTransaction.commit()
                requireView().findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility =
                    View.VISIBLE
            }

            override fun onAndroidId(androidId: String?) {
                requireView().findViewById<ConstraintLayout>(R.id.holder_for_wishlist).visibility =
                    View.GONE
            }
        })

    }

    // Puts the coupon row in its available-offers state. tag_applied becomes false and the coupon
    // code tag null, which tells applyCoupon2 to open the promotion screen, and the whole row
    // becomes clickable through this fragment's onClick.
    private fun showCouponSection(couponCode: String) {
        requireView().findViewById<TextView>(R.id.textview_customer_deatil).text =
            resources.getString(R.string.title_available_offers)
        requireView().findViewById<TextView>(R.id.textview_customer_deatil).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).visibility =
            View.GONE
        requireView().findViewById<ImageView>(R.id.image_view_orders_coupon_code)
            .setImageResource(R.drawable.ic_next)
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
        // Each full load creates a new GwpProductAdapter and registers this fragment with it. The
        // spacing decoration is added only when none is present, so repeated loads do not stack
        // gaps.
        requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp).visibility = (View.VISIBLE)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp).layoutManager =
        LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

        productAdapter = GwpProductAdapter(activity as AppCompatActivity)

        /** Setting up cart listener in the adapter*/
        productAdapter?.setCartFragment(this)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp).adapter = productAdapter
        productAdapter?.submitList(productList)

        if (requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp).itemDecorationCount == 0)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_gwp)
            .addItemDecoration(TopSpacingExceptFirstDecoration())
    }
    // The title text is set here, so the layout's own text is replaced whenever gifts exist.
    private fun updateGwpTitle(productList: ArrayList<Product>?) {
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

    // Called from onActivityCreated right after refreshCartIfVisible starts. The views wired here
    // route their taps to onClick, and the swipe layout routes pull-to-refresh to onRefresh.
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


    // Nothing happens for a null list. Every existing decoration is removed before two are added,
    // so after each full load the recycler has exactly one FixedHorizontalDecoration and one
    // OffersTitleDecoration built from the current offer texts.
    private fun setupOffers(cartData: ArrayList<String>?) {
        cartData?.let {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            offersAdapter = OffersAdapter()
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).adapter = offersAdapter
            offersAdapter?.submitList(cartData)
            while (requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).itemDecorationCount > 0)
                requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).removeItemDecorationAt(0)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).addItemDecoration(FixedHorizontalDecoration())
            requireView().findViewById<RecyclerView>(R.id.recycler_view_offers).addItemDecoration(OffersTitleDecoration(cartData))

        }
    }

    private fun updateOffersTitle(cartData: ArrayList<String>?) {
        if(cartData.isNullOrEmpty()){
            if(requireView().findViewById<TextView>(R.id.textview_offers).visibility == View.VISIBLE){
                requireView().findViewById<TextView>(R.id.textview_offers).visibility = View.GONE
            }
        }else{
            requireView().findViewById<TextView>(R.id.textview_offers).text = "Offers"
            requireView().findViewById<TextView>(R.id.textview_offers).visibility = View.VISIBLE
        }
    }

    // Builds a new CartFragmentAdapter from the activity, the max quantity limits and the regular
    // items, then registers this fragment with it. A null list leaves any earlier adapter in
    // place.
    private fun setupVariants(cartData: ArrayList<Product>?, cartMaxQty: CartMaxQty?) {
        cartData?.let {
            requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            cartAdapter = CartFragmentAdapter(
                (activity as HomeScreenActivity),cartMaxQty,cartData
            )
            cartAdapter?.setCartFragment(this)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).adapter = cartAdapter
            if (requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).itemDecorationCount == 0)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_variants).addItemDecoration(TopDimenSpacingExceptFirstDecoration())

        }

    }

    // Applied state: the code is shown and stored in the coupon code tag, the icon becomes a close
    // icon and tag_applied is true, so a later tap on the icon goes through applyCoupon2 to
    // applyCoupon. The row's own click listener is cleared, so only the icon reacts.
    private fun showCoupon(invoice: Invoice?) {
        requireView().findViewById<TextView>(R.id.textview_customer_deatil).text = invoice?.discount_code.toString()
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).text = "Coupon Applied"
        requireView().findViewById<TextView>(R.id.textview_customer_deatil).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.textview_customer_deatil_two).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.textview_customer_deatil).setTag(R.string.tag_coupon_code, invoice?.discount_code)
        requireView().findViewById<ImageView>(R.id.image_view_orders_coupon_code).setImageResource(R.drawable.ic_close_light)

        // Mark that the coupon is applied
        requireView().findViewById<TextView>(R.id.textview_customer_deatil).setTag(R.string.tag_applied, true)
        requireView().findViewById<View>(R.id.content_apply_coupon).setOnClickListener(null)

    }

    // A non-empty list gets a new UpSellAdapter holding that list and this fragment, and
    // bindCartDetails later refills that same adapter's list. An empty list hides the recycler,
    // while a non-empty one leaves visibility to the caller.
    private fun setupUpsell(cartData: ArrayList<UpSell>?) {
        if (!cartData.isNullOrEmpty()){
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            val upsellAdapter = UpSellAdapter(cartData, requireActivity() as AppCompatActivity,this)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).adapter = upsellAdapter
            if (requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).itemDecorationCount == 0)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).addItemDecoration(TopDpSpacingDecoration())

        } else {

            requireView().findViewById<RecyclerView>(R.id.recycler_view_upsell).visibility = View.GONE

        }

    }

    // True when the quantity text is a number not above the overall maximum
    private fun isQuantityWithinLimit(cartMaxQty: CartMaxQty?, cart: Cart?): Boolean {
        // Example: overall 10 with bag text "12.0" parses to 12 and fails. No overall limit
        // passes, and a null or blank count fails. The count text comes from getActivityValueText,
        // which itself calls buildCart.
        val overall = cartMaxQty?.overall
        val quantityText = getActivityValueText()
        if (overall == null) {
            return true
        }
        if (quantityText == null) {
            return false
        }
        if (quantityText.trim().isEmpty()) {
            return false
        }
        return quantityText.toDouble().toInt() <= overall
    }

    // True when neither the GWP list nor the cart list holds a product whose first variant is out of stock
    private fun hasNoOutOfStockProducts(): Boolean {
        // Here out of stock means the first variant's inventory_quantity is 0 or less, regardless
        // of outOfStockThreshold. Both adapters must be set, and each product needs a first
        // variant with an inventory value, because that value is forced with !!.
        val gwpProducts = productAdapter?.currentList?.toMutableList() as ArrayList<Product>
        val outOfStockGwpProducts = gwpProducts.filter {
            it.variants?.get(0)?.inventory_quantity?.toInt()!! <= 0
        }.map { it }
        val cartProducts = cartAdapter?.getProducts()?.toMutableList() as ArrayList<Product>
        val outOfStockCartProducts = cartProducts.filter {
            it.variants?.get(0)?.inventory_quantity?.toInt()!! <= 0
        }.map { it }
        return outOfStockCartProducts.isEmpty() && outOfStockGwpProducts.isEmpty()
    }

    /**
     * False when the variant or its inventory_quantity is null; otherwise compares the inventory
     * against outOfStockThreshold.
     */
    private fun hasInventoryAboveLimit(variants: Variants?): Boolean {
        // Example: outOfStockThreshold 0 with inventory 1 gives true; inventory 0, a null
        // inventory or a null variant gives false.
        if (variants != null) {
            val inventoryQuantity = variants.inventory_quantity
            if (inventoryQuantity != null && inventoryQuantity.toInt() > outOfStockThreshold) {
                return true
            }
        }
        return false
    }

    // On success it rebinds from the reply, toasts the message and logs the removal with the
    // session id read as in trackCartItem. It then calls refreshCart, so the cart is fetched a
    // second time after the bind.
    fun removeSingleProductFromCart(singleProduct: SingleProduct, product: Product) {
        val sugarHttpHandler = object : SugarHttpHandler() {
            override fun execute() {
                val data: LiveData<CartDetailResponse>? = checkoutRepository.removeSingleProduct(singleProduct)
                data?.observe(this@CartFragment,
                    object : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                        this@CartFragment.activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(successResponse: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(successResponse)
                            bindCartDetails(successResponse)
                            SugarToast(this@CartFragment.activity as AppCompatActivity).showMessage(successResponse?.message.toString())
                            val productTitle = product?.title
                            val variantTitle = product?.variants?.get(0)?.title
                            val productId = product?.id
                            val price = product?.variants?.get(0)?.price
                            val imageSrc = product?.image?.src
                            val sessionId = Ref.ObjectRef<String>()
                            SessionManager.loadSession(appCompatActivity, GiftCardRemovalCallback(sessionId))
                            AnalyticsTracker2.sendRemoveProduct(appCompatActivity, productTitle, variantTitle, productId, price,
                                sessionId.element, imageSrc)
                            refreshCart()
                        }
                    })
            }
        }
        sugarHttpHandler.start()
    }

    // The discount is passed on as text. Example: 150.0 becomes "150.0".
    fun showDiscountDialog(discountPrice: Double?) {
        if (requireFragmentManager() != null) {
            val dialog = DiscountCodeAppliedFragment()
            val bundle = Bundle()
            bundle.putString(Constants.Bundle.discount_Price, discountPrice.toString())
            dialog.arguments = bundle
            dialog.show(requireFragmentManager(), "javaClass")
        }
    }

    fun showUpdateNeededDialog() {
        if (requireFragmentManager() != null) {
            InstantCodeAppliedFragment().show(requireFragmentManager(), "javaClass")
        }
    }

    // Branches on tag_applied as set by showCoupon or showCouponSection. True removes the current
    // coupon. False opens the promotion screen with the cart items, invoice and gift card price,
    // and the result returns through onActivityResult with applyCouponRequestCode. A missing tag
    // matches neither branch, so only the offers-viewed event is logged.
    fun applyCoupon2(){
        EventTracker.trackAvailableOffersViewed(requireActivity())

        // Check whether a coupon is applied by looking at the tag on the discount text
        val textViewDiscount = requireView().findViewById<TextView>(R.id.textview_customer_deatil)
        val isCouponApplied = textViewDiscount.getTag(R.string.tag_applied) as? Boolean

        if (isCouponApplied == true) {
            applyCoupon()
        } else if (isCouponApplied == false) {
            // No coupon applied yet - open the promotion screen
            val cart = buildCart()

            val products = DataMapper.toProductData(cart?.products)

            val bundle =Bundle()
            bundle.putParcelableArrayList(Constants.Bundle.productDataList, products)
            bundle.putParcelable(Constants.Bundle.INVOICE, cart?.invoice)

            cart?.giftCardPrice?.let { bundle.putInt(Constants.Bundle.GIFT_CARD_PRICE, it) }
            AnalyticsTracker2.sendCartAvailableOffers(activity as Context, cart?.invoice?.total?.let { it.toDoubleOrZero() })
            Navigator.openPromotionFromFragment(bundle,this, Constants.RequestCode.applyCouponRequestCode)
        }
    }


    // Sets the shared isEnabled flag, which tells the observer in refreshCartIfVisible to skip its
    // own loader while the swipe spinner shows. The swipe stays disabled and spinning until that
    // observer gets a reply and clears both.
    override fun onRefresh() {
        println("Swipe")
        var homescreenActivty: HomeScreenActivity = activity as HomeScreenActivity
        isEnabled = true;
        homescreenActivty.notifyDataSetChangedForHomeScreenPager()
        swipe_cart.isEnabled = false
        swipe_cart.isRefreshing = true
    }

    // Reloads the cart with an empty CartQuantity request and rebinds through bindCartDetails
    // only. It creates no adapters, so it depends on an earlier refreshCartIfVisible.
    override fun refreshCart() {
        object : SugarHttpHandler(activity, R.id.fragment_cart_holder) {
            override fun execute() {
                cartViewModel.getCartDetail(CartQuantity())?.let { result ->
                    result.observe(this@CartFragment, object :
                        SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                            this@CartFragment.activity as AppCompatActivity,
                            this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(result: CartDetailResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(result)
                            bindCartDetails(result)
                        }
                    })
                }
            }
        }.start()
    }

    // Full load, run only when the home pager's current item is index 2. It sets up everything
    // bindCartDetails later needs: it creates the offers, upsell, item and gift adapters, tags the
    // checkout button with the quantity limits, and caches the values buildCart reads. It uses the
    // non-blocking observer with the progressBar view, and the swipe is disabled until a reply
    // arrives.
    fun refreshCartIfVisible() {
        activity?.findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen)?.let { pager ->
            if (pager.currentItem == 2) {
                swipe_cart.isEnabled = false
                object : SugarHttpHandler(activity, R.id.fragment_cart_holder) {
                    override fun execute() {
                        cartViewModel.getCartDetail(CartQuantity())?.let { result ->
                            result.observe(this@CartFragment, object :
                                SugarNonBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(
                                    progressBar,
                                    this@CartFragment.activity as AppCompatActivity,
                                    this
                                ) {
                                // Fail and null replies both restore the swipe control and clear
                                // the shared flag, so a later pull can start again.
                                override fun responseIsOkWithFailFromSugarServer(result: CartDetailResponse?) {
                                    super.responseIsOkWithFailFromSugarServer(result)
                                    swipe_cart.isRefreshing = false
                                    swipe_cart.isEnabled = true
                                    CartFragment.isEnabled = false
                                }

                                // The loader is skipped while the swipe indicator is already shown
                                override fun loadingBeforeResponse() {
                                    if (!CartFragment.isEnabled) {
                                        super.loadingBeforeResponse()
                                    }
                                }

                                override fun responseIsNull() {
                                    super.responseIsNull()
                                    swipe_cart.isRefreshing = false
                                    swipe_cart.isEnabled = true
                                    CartFragment.isEnabled = false
                                }

                                override fun responseIsOkWithSuccessFromSugarServer(result: CartDetailResponse?) {
                                    // The layout transition is set before the views change, so the
                                    // visibility changes below animate.
                                    fragment_cart_holder.layoutTransition =
                                        LayoutTransition()

                                    super.responseIsOkWithSuccessFromSugarServer(result)
                                    val sessionId = Ref.ObjectRef<String>()
                                    SessionManager.loadSession(appCompatActivity, GiftCardRemovalCallback(sessionId))

                                    // For an empty cart only the empty state is shown. The
                                    // adapters and cached values stay as they were, and the swipe
                                    // state is still restored at the end.
                                    if (result?.message.equals("Cart is empty")) {
                                        layout_empty_state.visibility =
                                            View.VISIBLE

                                    } else {
                                        // Both analytics calls get the same values. The session id
                                        // is read right after loadSession, as in trackCartItem.
                                        AnalyticsEvents.viewCart(
                                            appCompatActivity,
                                            sourceScreenName,
                                            sessionId.element,
                                            result?.resbody?.bag_quantity?.toString(),
                                            result?.resbody?.invoice?.subtotal?.toString()
                                        )

                                        AnalyticsTracker2.sendViewCart(
                                            appCompatActivity,
                                            sourceScreenName,
                                            sessionId.element,
                                            result?.resbody?.bag_quantity?.toString(),
                                            result?.resbody?.invoice?.subtotal?.toString()
                                        )

                                        if (result?.resbody?.offers?.text is ArrayList<*>) {
                                            setupOffers(result.resbody?.offers?.text)
                                            updateOffersTitle(result.resbody?.offers?.text)
                                        }

                                        setupUpsell(result?.resbody?.offers?.upsell)
                                        var upsellList=getUpsellProducts(result?.resbody)

                                        if(upsellList==null || upsellList.isEmpty()){
                                            recycler_view_upsell.visibility=View.VISIBLE
                                        }else{
                                            recycler_view_upsell.visibility=View.GONE
                                        }

                                        // onClick reads this tag twice: the checkout branch checks
                                        // the limits with it, and the quantity sheet gets per_item
                                        // from it.
                                        button_checkout.setTag(
                                            R.string.tag_clicked_cart_qty_max,
                                            result?.resbody?.cartMaxQty
                                        )
                                        // The adapter created here is the one buildCart and
                                        // hasNoOutOfStockProducts read later.
                                        setupVariants(
                                            getRegularProducts(result?.resbody),
                                            result?.resbody?.cartMaxQty
                                        )
                                        showGwpRecycler(getGwpProducts(result?.resbody))
                                        updateGwpTitle(getGwpProducts(result?.resbody))

                                        setCouponVisible(result?.resbody?.products)

                                        bindInvoice(result?.resbody?.invoice)

                                        setPaymentMode(result?.resbody?.payment_mode)
                                        println("Cart value 1: "+result?.resbody?.payment_mode?.razorpay_offers+result?.resbody?.payment_mode?.data)

                                        // The content layout becomes visible only after all
                                        // sections are bound.
                                        layout_content.visibility =
                                            View.VISIBLE

                                        //GwpProducts
                                        showGwpDialog(result?.resbody?.gwp_products)

                                        showBalance(result?.resbody?.bag_quantity)

                                        applyCartThreshold(result?.resbody)
                                        cartMessageText = result?.resbody?.cartMessageText
                                        setGiftCardPrice(result?.resbody?.giftCardPrice)
                                        setPaymentOptions(result?.resbody?.paymentOption)
                                        setLoyaltyDetails(result?.resbody?.loyalty_details)
                                        setupWishList()
                                    }

                                    // Reached after both the empty and non-empty paths, so every
                                    // successful reply re-enables the swipe.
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


    // Called by the cart adapter on a quantity change. Zero opens the remove dialog instead of
    // sending a zero update; any other value is sent as the new quantity through addToCart.
    override fun onValueChanged(currentQuantity: Int, view: View) {
        if (currentQuantity == 0) {
            showItemActions(view)
        } else {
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
        val outOfStockValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)

        // A blank remote value leaves outOfStockThreshold at its previous value, 0 by default.
        if (outOfStockValue.asString() != null &&
            outOfStockValue.asString().trim().isNotEmpty()
        ) {
            outOfStockThreshold = outOfStockValue.asLong()
        }
    }

    // Reads the source screen name used in the view-cart analytics, starts the full load and then
    // wires the click listeners. setHasOptionsMenu lets onCreateOptionsMenu hide the notification
    // item.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
        val bundle = arguments
        sourceScreenName = bundle?.getString(Constants.source_Screen_Name)
        bundle?.getString("source_action")

        refreshCartIfVisible()
        setupClickListeners()
    }

    // Turns a quantity text into the update request for the product's sugar_type, using the first
    // variant id when variants exist. toInt throws NumberFormatException for text that is not a
    // whole number. A sugar_type outside the four handled types sends nothing.
    fun addToCart(product: Product, quantity: String) {

        when (product.sugar_type) {
            ProductType.singleProductType -> {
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

    // A return from login (requestCode) refreshes the home pager, and so does any unrelated
    // request code. A coupon return with RESULT_OK binds the cart detail carried in the intent;
    // any other coupon result only refreshes the pager.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.RequestCode.requestCode) {
            (activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
        } else if (requestCode == Constants.RequestCode.applyCouponRequestCode) {
            if (resultCode != Activity.RESULT_OK) {
                (activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
            } else {
                val sugarActivity = activity as SugarActivity
                val cartDetail =
                    data?.getParcelableExtra<CartDetailResponse>(Constants.Intent.cart_Detail)
                bindCartDetails(cartDetail)
                val discountPrice: String?
                println(
                    "Cart Coupon apply : " + cartDetail?.resbody?.payment_mode?.razorpay_offers
                )
                discountPrice = cartDetail?.resbody?.invoice?.discount_price
                // A positive discount shows DiscountCodeAppliedFragment, while zero or less shows
                // InstantCodeAppliedFragment; a null discount_price shows neither.
                if (discountPrice != null) {
                    val disPrice = discountPrice.toDouble()
                    if (disPrice > 0) {
                        showDiscountDialog(disPrice)
                    } else {
                        showUpdateNeededDialog()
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


    // A single listener serves many ids. Each branch that needs a product reads it from a tag on
    // the tapped view, such as tag_clicked_product or tag_clicked_gwp_product.
    override fun onClick(view: View) {
        when (view?.id) {
            R.id.imageViewInfo -> {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return
                }
                lastClickTime = SystemClock.elapsedRealtime()
                val bundle = Bundle()
                val cart = buildCart()
                bundle.putParcelable(Constants.Bundle.cart, cart)
                LoyaltyActivity.start(requireActivity() as AppCompatActivity, bundle)
            }
            R.id.textview_view_details -> {
                // Animates scrollY to the bottom edge of the space view over 3000 ms, then plays
                // the shake animation on the price details label.
                val viewbottom = requireView().findViewById<Space>(R.id.space)

                val height = viewbottom?.bottom
                height?.let {
                    val scrollView = requireView().findViewById<NestedScrollView>(R.id.scrollView)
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
            // Removing a gift asks for confirmation first. The gift is read from
            // tag_clicked_gwp_product, and its first variant, quantity and option fields go into
            // the RemoveGWPProduct request.
            R.id.image_view_gwp_delete -> {
                SugarDeleteProductDialogFragment.showDialog(activity as AppCompatActivity, resources.getString(R.string.title_remove_item))
                SugarDeleteProductDialogFragment.setCloseButton(object : SugarDeleteProductDialogFragment.ProductDialogClickListener {
                    override fun onButtonClick(p1: View?) {
                        SugarDeleteProductDialogFragment.dismissDialog()
                    }
                })
                SugarDeleteProductDialogFragment.setOkButton(object : SugarDeleteProductDialogFragment.ProductDialogClickListener {
                    override fun onButtonClick(p1: View?) {
                        SugarDeleteProductDialogFragment.dismissDialog()
                        val product1 = view.getTag(R.string.tag_clicked_gwp_product) as Product
                        val product2 = RemoveGWPProduct(
                            product1.id,
                            product1.variants?.get(0)?.id,
                            product1.quantity,
                            product1.product_options_giftcard,
                            product1.product_options_kit)
                        removeGwpFromCart(product1, product2)
                    }
                }, resources.getString(R.string.title_remove))
                        SugarDeleteProductDialogFragment.setCancelButton(object : SugarDeleteProductDialogFragment.ProductDialogClickListener {
                            override fun onButtonClick(p1: View?) {
                                SugarDeleteProductDialogFragment.dismissDialog()
                            }
                        }, resources.getString(R.string.title_cancel))
            }
            // An upsell tap logs the bonus offer with the first variant's price, sku and title,
            // then adds the product through addProductByType.
            R.id.textview_upsell -> {
                val product = view?.getTag(R.string.tag_clicked_product) as Product?
                if (product != null) {
                    val title = product.title
                    val price = product.variants?.get(0)?.price
                    val skuId = product.variants?.get(0)?.sku
                    val variant = product.variants?.get(0)?.title
                    AnalyticsTracker2.sendBonusOffer(activity as Context, title, price, skuId, variant)
                    addProductByType(product)
                }
            }
            // Opens the product page using the handle and variant id tags. as? Long turns a
            // variant id tag of any other type into null.
            R.id.main -> {
                val handle = view?.getTag(R.string.tag_handle) as String?
                val variantId = if (view != null) view.getTag(R.string.tag_variant_id) else null
                val bundle = Bundle().apply {
                    putString(Constants.source_Screen_Name,"cart screen")
                }
                Navigator.openProductWithVariant(requireActivity() as AppCompatActivity, handle, variantId as? Long, bundle)
            }
            R.id.button_shop_now -> {
                (activity as SugarActivity).setHomeFragment()
            }
            R.id.text_view_selection -> {
                val product = view.getTag(R.string.tag_clicked_product) as Product?
                val productInfoDialogFragment = ProductWithSelectionSheet.getInstance()
                val bundle = Bundle()
                bundle.putParcelable(Constants.Bundle.product, product)
                productInfoDialogFragment.arguments = bundle
                productInfoDialogFragment.show(fragmentManager as FragmentManager, productInfoDialogFragment.javaClass.name)
            }
            // Opens the quantity sheet, passing per_item when the checkout button carries a
            // CartMaxQty tag. The chosen text goes to addToCart for the tapped product, and a null
            // choice only closes the sheet.
            R.id.layout_textview_quantity -> {
                val product = view.getTag(R.string.tag_clicked_product) as Product
                val tag = requireView().findViewById<AppCompatButton>(R.id.button_checkout).getTag(R.string.tag_clicked_cart_qty_max)
                val cartMaxQty = if (tag is CartMaxQty) tag else null
                val cartQuantityBottomSheetFragment = CartQuantityBottomSheetFragment.obtain(this@CartFragment)
                val bundle = Bundle()
                cartMaxQty?.per_item?.let{
                    bundle.putInt(Constants.Bundle.quantity,it)
                }
                cartQuantityBottomSheetFragment.arguments = bundle
                cartQuantityBottomSheetFragment.show(fragmentManager as FragmentManager, cartQuantityBottomSheetFragment.javaClass.name)

                cartQuantityBottomSheetFragment.setApplyListener(object : CartQuantityBottomSheetFragment.QuantityListener() {
                    override fun onApply(sb: String?) {
                        cartQuantityBottomSheetFragment.dismiss()
                        sb?.let {
                            addToCart(product, sb)
                        }
                    }
                })

                cartQuantityBottomSheetFragment.setCloseListener(CartFragmentDismissCallback(cartQuantityBottomSheetFragment))
            }
            R.id.button_remove, R.id.image_view_delete -> {
                showItemActions(view)
            }
            R.id.button_move_to_wishlist -> {

                SugarDialogFragment.show2(activity as AppCompatActivity, resources.getString(R.string.title_move_to_wishlist))
                SugarDialogFragment.setOkButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                    override fun onClick(dialogView: View) {
                        SugarDialogFragment.dismiss()
                        val product = view.getTag(R.string.tag_clicked_product) as? Product
                        moveProductToWishList(product)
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
            R.id.textview_qunatity -> {

            }
            // The checks run in order: any item or gift at zero stock or below, then the per-item
            // limit, then the overall bag count. The first failure shows its toast. When all pass,
            // a logged-in customer goes on to loadAddresses with the session token, and a guest is
            // sent to OTP login from this fragment.
            R.id.button_checkout -> {
                AnalyticsTracker3.logBeginCheckout(activity as Context)
                val cart = buildCart()
                // Any exception from the casts or conversions in this analytics call is caught and
                // dropped, so checkout goes on.
                try {
                    AnalyticsTracker3.logInitiatedCheckout(activity as Context, cart.bag_quantity?.toInt() as Int, cart.invoice?.total?.toDouble() as Double)
                }catch (e:Exception){

                }
                AnalyticsEvents.beginCheckout(activity as Context, requireView().findViewById<TextView>(R.id.value_text_view_discount)?.text.toString().trim())
                // The limits come from the tag set on this button during the full load, so they
                // are null before the first successful refreshCartIfVisible.
                val qtyMax = view.getTag(R.string.tag_clicked_cart_qty_max) as CartMaxQty?
                if (hasNoOutOfStockProducts()) {
                    if (isWithinItemLimit(qtyMax, cart)) {
                        if (isQuantityWithinLimit(qtyMax, cart)) {
                            AnalyticsTracker3.logHomeCartCheckout(activity as Context)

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
                                    loadAddresses(sessionToken)
                                }

                                override fun onAndroidId(androidId: String?) {
                                    AnalyticsTracker.trackLoginInitiated(activity as Context)
                                    AnalyticsTracker2.sendCartLoginInitiated(activity as Context)
                                    val cart = buildCart()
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
                            // Example: with overall 10 the toast asks to reduce the bag to 10 or
                            // less.
                            SugarToast(activity as AppCompatActivity).showMessage("Oops, the bag is heavy! Reduce number of products in bag to ${qtyMax?.overall} or less to proceed")
                        }
                    } else {
                        SugarToast(activity as AppCompatActivity).showMessage("Max ${qtyMax?.per_item} units allowed per product. Please reduce items to proceed")
                    }
                } else {
                    SugarToast(activity as AppCompatActivity).showMessage(resources.getString(R.string.title_remove_out_of_stock))
                }
            }
            // The icon and the whole row both lead to applyCoupon2. After showCoupon clears the
            // row's listener, only the icon stays active.
            R.id.image_view_orders_coupon_code -> {
                applyCoupon2()
            }

            R.id.content_apply_coupon -> {
               applyCoupon2()
            }
        }
    }


    // findItem returns null for an id that is not in the menu, so this expects the host menu to
    // contain navigation_notification.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val menuItem = menu.findItem(R.id.navigation_notification)
        menuItem.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    // The update check is started before the layout is inflated. This fragment is registered as
    // its listener, so the checker's callbacks (onConfigFetched, onFailure) come back here.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Check whether an app update is needed before showing the cart
        val appUpdateChecker = AppUpdateChecker.builder(activity as AppCompatActivity)
        appUpdateChecker.setOnUpdateNeededListener(this)
        appUpdateChecker.buildAndCheck()

        return inflater.inflate(R.layout.fragment_cart, container, false)
    }

    override fun onFailure() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
