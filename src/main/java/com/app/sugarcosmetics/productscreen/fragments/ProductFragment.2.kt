package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import br.com.ilhasoft.support.validation.b
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.binding.ProductScreenBinding2
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.helpers.getItemAt
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.adapter.GiftVariantAdapter
import com.app.sugarcosmetics.adapter.OffersAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_product.*

class ProductFragment : Fragment(), View.OnClickListener, VariantSelectionListener,
    AppUpdateChecker.UpdateNeededListener {

    private lateinit var fragmentProductBinding: ProductScreenBinding2
    // Scoped to this fragment through ViewModelProvider(this) and created on first access.
    val productViewModel: ProductScreenViewModel by lazy {
        ViewModelProvider(this).get(ProductScreenViewModel::class.java)
    }

    private var selectedVariant: Variants? = null
    var product: Product? = null
    private var productWithSwatches: ProductWithSwatches? = null
    private var productWithGiftCard: ProductWithGiftCard? = null
    // Stock comparisons use strict greater-than against this value, so 0 means at least one unit
    // must be available.
    private var stockThreshold: Long = 0
    private var productHandle: String? = null
    private var pageSource: String = ""
    private var validator: b? = null
    private var attributes: HashMap<String, String>? = null
    private var currentTag: String? = null

    private var imagesAdapter: ProductImagePagerAdapter? = null
    private var adapter: OffersAdapter? = null
    private var variantsAdapter: GiftVariantAdapter? = null

    // Also fragment-scoped, so it is created on first access like productViewModel.
    val wishListRepository: WishListViewModel by lazy {
        ViewModelProvider(this).get(WishListViewModel::class.java)
    }

    private fun updateAddToCartButtons(variants: Variants?) {
        variants?.let {

            // A variant counts as in stock only when inventory_quantity is strictly greater than
            // stockThreshold. With the default threshold of 0, a quantity of 1 shows the
            // add-to-cart button and 0 shows notify-me. A null quantity is treated as out of
            // stock.
            if (variants.inventory_quantity != null && variants.inventory_quantity?.toInt()!! > stockThreshold) {
                updateProductVariant(variants)
                button_notify_me.visibility =
                    View.GONE
                button_add_to_cart.text =
                    resources.getString(R.string.title_add_to_cart)
                button_add_to_cart
                    .setBackground(
                        resources
                            .getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart_vone)
                    )
                button_add_to_cart.isEnabled =
                    true
            } else {
                button_notify_me.visibility =
                    View.VISIBLE
                button_add_to_cart.visibility =
                    View.GONE
            }
        } ?: run {
            button_notify_me.visibility =
                View.VISIBLE
            button_add_to_cart.visibility =
                View.GONE
        }
    }

    private fun addToCart(singleProduct: SingleProduct?, product: Product?, variants: Variants?) {
        // A null singleProduct sends nothing. The product and variants arguments are not read in
        // this method.
        if (singleProduct != null) {
            // The cast throws when the fragment is not attached to an activity.
            object : SugarHttpHandler(activity as Context) {
                override fun execute() {
                    // When the view model returns no LiveData, the request produces no observer
                    // and no UI feedback.
                    productViewModel.addToCart(singleProduct)?.let {
                        // Bound to the fragment as lifecycle owner, so no callback arrives after
                        // the fragment is destroyed.
                        it.observe(this@ProductFragment,
                            object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>
                                (this@ProductFragment.activity as AppCompatActivity, this) {
                                override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                                    super.responseIsOkWithFailFromSugarServer()
                                    // toString on a null message yields the text "null", which is
                                    // then shown as is.
                                    val message = response?.message.toString()
                                    Snackbar.make(
                                        button_add_to_cart,
                                        message,
                                        Snackbar.LENGTH_LONG
                                    )
                                        .also { it.show() }
                                }

                                override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)

                                    // The cast to Double throws when product or its price is null.
                                    // The catch lets the snackbar, bag count and second tracker
                                    // below still run.
                                    try {
                                        AnalyticsTracker3.logAddToCartContent(
                                            appCompatActivity,
                                            this@ProductFragment.product?.title.toString(),
                                            this@ProductFragment.product?.product_id.toString(),
                                            this@ProductFragment.product?.price as Double,
                                            this@ProductFragment.product?.product_type.toString()
                                        )
                                    } catch (e: Exception) {
                                        // analytics failures do not affect adding to the cart
                                    }
                                    val message = response?.message.toString()
                                    // The view-cart action is routed to this fragment's onClick.
                                    Snackbar.make(
                                        button_add_to_cart,
                                        message,
                                        Snackbar.LENGTH_LONG
                                    )
                                        .also { it.show() }.setAction(
                                            resources.getString(R.string.title_view_cart),
                                            this@ProductFragment
                                        )

                                    // A missing bag_quantity is passed on as null.
                                    updateBagQuantity(response?.bag_quantity?.toDouble())

                                    // These values come from the bound product and variant,
                                    // meaning what the screen shows, rather than from the product
                                    // field used in the first tracker.
                                    val addedProduct = fragmentProductBinding?.product
                                    val productTitle = addedProduct?.title
                                    val variantTitle = fragmentProductBinding?.variants?.title
                                    val productId = addedProduct?.product_id
                                    val productType = addedProduct?.product_type
                                    val variantPrice = fragmentProductBinding?.variants?.price
                                    val variantLabel = getVariantLabel(fragmentProductBinding?.variants)
                                    val typeName = ProductType.toTypeName(addedProduct?.sugar_type)
                                    val variantCount = addedProduct?.variants?.size
                                    // compare_at_price is parsed to a Double for the tracker by
                                    // parseDoubleAttribute.
                                    val compareAtPrice =
                                        parseDoubleAttribute(fragmentProductBinding.variants?.compare_at_price)
                                    AnalyticsTracker2.sendAddToCart(
                                        appCompatActivity,
                                        "product screen",
                                        productTitle,
                                        variantTitle,
                                        productId,
                                        productType,
                                        variantPrice,
                                        variantLabel,
                                        typeName,
                                        variantCount,
                                        compareAtPrice,
                                        1,
                                        fragmentProductBinding.variants?.images?.getItemAt(0)
                                    )
                                }
                            })
                    }
                }

            }.start()
        }
    }

    private fun updateChooseProductButtons(variants: Variants?) {
        variants?.let {
            // Uses the same strictly-greater stock rule as updateAddToCartButtons, but toggles the
            // choose-product button instead.
            if (it.inventory_quantity != null && it.inventory_quantity?.toInt()!! > stockThreshold) {
                updateChooseProductVariant(variants)
                button_notify_me.visibility =
                    View.GONE
                button_choose_product_add_to_cart.text =
                    resources.getString(R.string.title_add_to_cart)
                button_choose_product_add_to_cart
                    .setBackground(
                        resources
                            .getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart_vone)
                    )
                button_choose_product_add_to_cart.isEnabled =
                    true
            } else {
                button_notify_me.visibility =
                    View.VISIBLE
                button_choose_product_add_to_cart.visibility =
                    View.GONE
            }

        } ?: run {

            // Only the null-variant case also disables the main add-to-cart button and gives it
            // the out-of-stock background. The out-of-stock branch above leaves that button as it
            // was.
            button_notify_me.visibility =
                View.VISIBLE
            button_choose_product_add_to_cart.visibility =
                View.GONE

            button_add_to_cart
                .setBackground(
                    resources
                        .getDrawable(R.drawable.drawable_rounded_corner_out_of_stock_vone)
                )
            button_add_to_cart.isEnabled = false
        }
    }

    private fun toggleWishList(wishList: WishList?, view: View?) {
        object : SugarHttpHandler(activity as AppCompatActivity) {
            override fun execute() {
                wishListRepository.addWishList(wishList)?.let {
                    // This observer is bound to the activity's lifecycle, unlike the add-to-cart
                    // observer, which is bound to the fragment.
                    it.observe(this@ProductFragment.activity as AppCompatActivity,
                        object : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>
                            (this@ProductFragment.activity as AppCompatActivity, this) {

                            override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
                                // On success this handler only ever sets isWishlisted to true.
                                // Nothing here clears the flag.
                                super.responseIsOkWithSuccessFromSugarServer(response)

                                //update wishlist
                                product?.variants?.find { it.id == this@ProductFragment.selectedVariant?.id }
                                    ?.isWishlisted = true

                                // This local shadows the field of the same name, so the lookup
                                // must qualify the field with this@ProductFragment. It is looked
                                // up again after the flag is set so that tracking reports the
                                // updated variant.
                                var selectedVariant: Variants? =
                                    product?.variants?.find {
                                        it.id == this@ProductFragment.selectedVariant?.id
                                    }
                                // When no variant of product matches the selected id, null is
                                // passed here.
                                setWishlisted(selectedVariant?.isWishlisted)

                                val message = response?.message.toString()
                                SugarToast(this@ProductFragment.activity as AppCompatActivity)
                                    .showMessage(message)

                                EventTracker.trackProductAdded(
                                    this@ProductFragment.activity as AppCompatActivity,
                                    1,
                                    product?.sugar_type,
                                    product?.title,
                                    selectedVariant?.title,
                                    selectedVariant?.id,
                                    selectedVariant?.price,
                                    "product_detail_screen",
                                    product?.id
                                )

                                AnalyticsTracker2
                                    .sendAddToWishlist(
                                        appCompatActivity,
                                        product?.product_type,
                                        product?.title,
                                        selectedVariant?.title,
                                        getVariantLabel(selectedVariant),
                                        ProductType.toTypeName(product?.sugar_type),
                                        "product screen",
                                        selectedVariant?.images?.getItemAt(0),
                                        selectedVariant?.price
                                    )
                            }
                        })
                }
            }
        }.start()
    }

    private fun updateVariantPrices(variants: Variants?) {
        // Writes into the variant object already held by the binding, copying only the two prices.
        // Nothing changes when the binding has no variant.
        fragmentProductBinding.variants?.price = variants?.price
        fragmentProductBinding.variants?.compare_at_price = variants?.compare_at_price
    }

    // toggleWishList later looks up the wishlisted variant in product by this selectedVariant's
    // id. Both fields should therefore be set together.
    private fun setProductAndVariant(variant: Variants?, product: Product?) {
        this.product = product
        this.selectedVariant = variant
    }


    private fun updateIndicatorCount(imagesSize: Int?) {
        imagesSize?.let {
            // One or two images set the indicator to that many dots. Any other size, including 0
            // or 5, shows 3 dots. A null size leaves the indicator unchanged.
            if (it in 1..2) {
                indicator_single_product?.count = it
            } else {
                indicator_single_product?.count = 3
            }
        }
    }
}
