package com.app.sugarcosmetics.homescreen.view.fragments

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.l_2
import androidx.lifecycle.s
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.sugarcosmetics.addresscreen.viewmodel.AddedAddressViewModel
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.CartAmountThreshold
import com.app.sugarcosmetics.entity.addtocart.CartMaxQty
import com.app.sugarcosmetics.entity.addtocart.Loyalty_details
import com.app.sugarcosmetics.entity.addtocart.PaymentMode
import com.app.sugarcosmetics.entity.addtocart.PaymentOptions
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
import com.app.sugarcosmetics.homescreen.CartCommunicator
import com.app.sugarcosmetics.homescreen.view.adapter.CartFragmentAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.GwpProductAdapter
import com.app.sugarcosmetics.homescreen.view.adapter.OffersAdapter
import com.app.sugarcosmetics.homescreen.viewmodel.CartScreenApplyGWPViewModel
import com.app.sugarcosmetics.homescreen.viewmodel.CartScreenGetDataViewModel
import com.app.sugarcosmetics.homescreen.viewmodel.CartScreenRemoveFromCartViewModel
import com.app.sugarcosmetics.homescreen.viewmodel.CartScreenRemoveGWPFromCartViewModel
import com.app.sugarcosmetics.homescreen.viewmodel.CartScreenUpdateQuantityCartViewModel
import com.app.sugarcosmetics.cartviewmodel.CouponCodeViewModel
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.wishlist.WishListViewModel

class CartFragment : Fragment(),
    View.OnClickListener,
    l_2,
    s,
    CartFragmentAdapter.ValueChangeListener,
    CartCommunicator,
    SwipeRefreshLayout.j_2, AppUpdateChecker.UpdateNeededListener {

    private var cartAdapter: CartFragmentAdapter? = null
    private var productAdapter: GwpProductAdapter? = null
    private var offersAdapter: OffersAdapter? = null
    private var amountThreshold: CartAmountThreshold? = null
    private var cartInfoText: String? = null
    private var cartMessageText: String? = ""
    private var giftCardPrice: Int? = null
    private var paymentOptions: PaymentOptions? = null
    private var paymentMode: PaymentMode? = null
    /**
     * The view models are lazy because ViewModelProviders.of(this) needs an attached fragment.
     * Creating them at construction would be too early. Each one is scoped to this fragment.
     */
    private val cartScreenApplyGwpViewModel by lazy { ViewModelProviders.of(this).get(CartScreenApplyGWPViewModel::class.java) }
    private val addedAddressViewModel by lazy { ViewModelProviders.of(this).get(AddedAddressViewModel::class.java) }
    private val mViewModel by lazy { ViewModelProviders.of(this).get(CartScreenGetDataViewModel::class.java) }
    private val cartScreenRemoveFromCartViewModel by lazy { ViewModelProviders.of(this).get(CartScreenRemoveFromCartViewModel::class.java) }
    private val cartScreenUpdateQuantityCartViewModel by lazy { ViewModelProviders.of(this).get(CartScreenUpdateQuantityCartViewModel::class.java) }
    private val cartScreenRemoveGWPFromCartViewModel by lazy { ViewModelProviders.of(this).get(CartScreenRemoveGWPFromCartViewModel::class.java) }
    private val couponCodeViewModel by lazy { ViewModelProviders.of(this).get(CouponCodeViewModel::class.java) }
    val wishListViewModel by lazy { ViewModelProviders.of(this).get(WishListViewModel::class.java) }
    private val productScreenViewModel by lazy { ViewModelProviders.of(this).get(ProductScreenViewModel::class.java) }
    private var loyaltyDetails: Loyalty_details? = null



    // True when no regular product in the cart exceeds the per-item quantity limit
    private fun isWithinItemLimit(qty: CartMaxQty?, cart: Cart): Boolean {

        // Null per-item limit means no limit applies. A null regular-product list or an empty one
        // also passes.
        if (qty?.per_item != null) {
            val items = qty.per_item
            if (items != null) {
                // The comparison is strict, so a quantity equal to the limit is allowed: with
                // per_item 3, quantities 2 and 3 pass and 4 fails. Each quantity is cast to Int,
                // so a null or non-Int quantity throws here instead of being skipped.
                return getRegularProducts(cart)?.firstOrNull {
                    (it.quantity as Int) > items } == null
            }
        }
        return true

    }

    private fun moveProductToWishList(product: Product?) {
        // This cast fails when the fragment is detached, so it must only run while attached to an
        // activity.
        val userId = SessionManager.readAndroidId(activity as Context)

        // A null product has a null sugar_type and falls through to the no-op branch, so nothing
        // is sent.
        when (product?.sugar_type) {

            ProductType.getSingleProductType() -> {
                // Only the first variant is sent, so a non-null variants list must hold at least
                // one entry.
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
            // Unlike the other branches, the kit path does not pass the variant on.
            // moveKitToWishList reads the first variant from the product itself.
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
        MoveToWishListGiftCardHandler (this, card, product, variantItem).start()

    }

    private fun moveKitToWishList(kit: WishListProductWithKit, product: Product) {
        object : SugarHttpHandler() {
            override fun execute() {
                // The observer is tied to the fragment's lifecycle, so a response arriving after
                // the view is gone is not delivered. The handler object, not the fragment, is
                // passed as the second observer argument.
                wishListViewModel.moveToWishListWithKit(kit)
                    ?.observe(this@CartFragment,
                              object :
                                  SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone> (
                                      activity as AppCompatActivity, this) {
                                  override fun responseIsOkWithSuccessFromSugarServer(
                                      response: SugarResponse) {

                                      // The super call runs first so the base observer finishes
                                      // its own handling before tracking and reloading.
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
                                      // Stock status and type name are worked out only on success,
                                      // so analytics never records a failed move.
                                      val productType =
                                          stockStatusFor(this@CartFragment, product.variants?.get(0))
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

                                      // The cart is reloaded last and only on success. A failed
                                      // move leaves the shown cart unchanged.
                                      loadCart()
                                  }
                              })
            }
        }.start()
    }

    private fun moveToWishListProductWithSwatches(swatches: WishListProductWithSwatches, product: Product,
                                                  variant: Variants?) {
        MoveToWishListSwatchesHandler (this, swatches, product, variant).start()
    }

    private fun moveToWishListSingleProduct(singleProduct: WishListSingleProduct, product: Product,
                                            variant: Variants?) {
        MoveToWishListSingleProductHandler (this, singleProduct, product, variant).start()
    }

    /**
     * Both ids start at 0 until something stores a real value.
     */
    private var cachedVariantId = 0L
    private var cachedProductId = 0L

    companion object {

        /**
         * Shared by every CartFragment instance because it lives in the companion. It is not
         * saved, so it goes back to false whenever the process restarts.
         */
        private var enabled: Boolean = false

        fun isCartEnabled() = enabled
        fun setCartEnabled(enable: Boolean) {
            enabled = enable
        }

    }

}
