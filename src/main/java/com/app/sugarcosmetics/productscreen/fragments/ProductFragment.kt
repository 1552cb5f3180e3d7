/*
 * Shows one product and lets the user act on it: it fetches the product by handle or id, binds it
 * to the data-bound layout by its sugar_type, and runs add-to-cart, notify-me, wishlist, pincode
 * delivery checks, review entry and analytics. onActivityCreated builds the query map and starts
 * fetchProduct. On success, fetchProduct stores the response and passes it to one bind method per
 * product type. The bind methods fill product, selectedVariant and the shared request objects
 * (singleProduct, productWithSwatches, productWithGiftCard, wishList, reviewRequest), which later
 * clicks read and retarget through onClick and the VariantSelectionListener callbacks. Every
 * network call in the class runs inside a SugarHttpHandler whose execute observes the LiveData
 * returned by a view model, and stockThreshold, taken from remote config, decides what counts as
 * in stock.
 */
package com.app.sugarcosmetics.productscreen.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.MenuItemCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.adapter.GiftVariantAdapter
import com.app.sugarcosmetics.adapter.HtmlBodyAdapter
import com.app.sugarcosmetics.adapter.OffersAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.ProductOptionsAdapter
import com.app.sugarcosmetics.adapter.SelectVariantAdapter
import com.app.sugarcosmetics.adapter.TagsAdapter
import com.app.sugarcosmetics.adapter.VariantsAdapter
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressViewModel
import com.app.sugarcosmetics.analytics.AnalyticsEvents
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.binding.ProductScreenBinding2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.constants.Constants.RequestCode
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarDialogFragment.OnDialogButtonClickListener
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.DeliveryCheckRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.HtmlBody
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.helpers.getItemAt
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productaction.ProductClickHandler
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.productscreen.viewmodel.ProductWithKitViewModel
import com.app.sugarcosmetics.review.adapter.CustomerReviewAdapter
import com.app.sugarcosmetics.review.adapter.ProductImageAdapter
import com.app.sugarcosmetics.review.decoration.CustomerReviewsItemDecoration
import com.app.sugarcosmetics.review.decoration.ReviewImagesItemDecoration
import com.app.sugarcosmetics.review.dialogfragment.AddReviewBottomSheetDialogFragment
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.variant.decoration.HtmlItemDecoration
import com.app.sugarcosmetics.variant.decoration.TagSpacingDecoration
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.rd.PageIndicatorView
import kotlinx.android.synthetic.main.content_single_product.*
import kotlinx.android.synthetic.main.fragment_product.*
import java.util.HashMap

/**
 * Main Product Screen Fragment
 * Handles product display, variants, wishlist, pincode check, and reviews
 */
@Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "REDUNDANT_PROJECTION")
class ProductFragment : Fragment(), View.OnClickListener, VariantSelectionListener,
    AppUpdateChecker.UpdateNeededListener {
    /**
     * Created on first access from this fragment's ViewModelStore. fetchProduct, the cart count,
     * notify-me, delivery and pincode checks all go through this one instance, and
     * onActivityCreated also binds it to the layout as the binding's viewModel.
     */
    val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }

    private val addedAddressViewModel: AddressViewModel by lazy {
        ViewModelProviders.of(this).get(AddressViewModel::class.java)
    }

    /**
     * Kit add-to-cart requests go through this instance, which getProductViewModel also hands out.
     */
    val chooseProductScreenViewModel: ProductWithKitViewModel by lazy {
        ViewModelProviders.of(this).get(ProductWithKitViewModel::class.java)
    }

    /**
     * wishListViewModel, wishListRepository and cartViewModel all request WishListViewModel from
     * this fragment's store, which keys view models by class, so the three resolve to one shared
     * instance. Removal uses this name and adding uses wishListRepository.
     */
    private val wishListViewModel: WishListViewModel by lazy {
        ViewModelProviders.of(this).get(WishListViewModel::class.java)
    }

    val wishListRepository: WishListViewModel by lazy {
        ViewModelProvider(this).get(WishListViewModel::class.java)
    }

    /**
     * Requested by class from the same store as addedAddressViewModel, so both resolve to one
     * AddressViewModel. getAddressViewModel returns it to setDefaultAddressPincode.
     */
    private val productViewModel: AddressViewModel by lazy {
        ViewModelProvider(this).get(AddressViewModel::class.java)
    }

    /**
     * Same shared WishListViewModel instance as the two properties above; getWishListRepository
     * returns it.
     */
    private val cartViewModel: WishListViewModel by lazy {
        ViewModelProvider(this).get(WishListViewModel::class.java)
    }

    lateinit var viewModel: ProductScreenViewModel
        private set

    /**
     * Last full response from fetchProduct, set through setScreenResponse. The view-all and rate
     * handlers read the product from here rather than from product.
     */
    var productScreenResponse: ProductScreenResponse? = null
    /**
     * Swatch add-to-cart request. It is created on the first swatch selection and afterwards only
     * retargeted to a new variant_id. onVariantSelected refuses the swatch add while it is null.
     */
    private var productWithSwatches: ProductWithSwatches? = null
    /**
     * Gift card add-to-cart request, created by updateProductWithGiftCard. It is given the
     * recipient options from giftCardOptions before each add.
     */
    private var productWithGiftCard :ProductWithGiftCard? = null
    /**
     * Recipient name and email copied from the binding's view model. updateGiftCardOptions
     * refreshes them on every variant change and again just before a gift card is added.
     */
    private var giftCardOptions : ProductOptionsGiftCard?=null
    private var productOptionsGiftCard: ProductOptionsGiftCard? = null
    /**
     * Single-product add request. updateSingleProduct always points it at the product's first
     * variant.
     */
    private var singleProduct: SingleProduct? = null
    /**
     * Product currently shown. fetchProduct and each bind method overwrite it, and the wishlist
     * callbacks look up the selected variant in its variants list.
     */
    var product: Product? = null
    /**
     * Passed as the origin only when productLiveData delivers a product.
     */
    var productTitle: String? = null
    /**
     * From the collection_Name argument; sent with each product view event.
     */
    private var collectionName: String? = null
    private var quantity: Int = 0
    /**
     * Variant the wishlist button acts on. It is set through setProductAndVariant and
     * setSelectedVariant, and its isWishlisted value chooses between add and remove in onClick.
     */
    private var selectedVariant: Variants? = null
    /**
     * Query map for fetchProduct: handle or id, plus customerId when a session token exists. It is
     * kept so that refetches after a review send the same query.
     */
    private var attributes: HashMap<String, String> = HashMap()
    /**
     * Wishlist add and remove request. It is created once and retargeted by updateWishList
     * whenever the product or variant changes.
     */
    private var wishList: WishList? = null
    private val productLiveData: MutableLiveData<Product> = MutableLiveData()
    private val _productLiveData = MutableLiveData<Product>()
    /**
     * Each variant posted here is selected, and the wishlist request and icon follow it; the
     * observer is registered in onActivityCreated.
     */
    val variantsLiveData = MutableLiveData<Variants>()
    private var variantLiveData: MutableLiveData<Variants> = MutableLiveData()
    /**
     * Offers adapter, created once in showOffers and reused afterwards. The show-more handler
     * reads and toggles its expanded state.
     */
    private var adapter: OffersAdapter? = null
    /**
     * Assigned in onCreateView. Any access before then throws, because the property is lateinit.
     */
    private lateinit var fragmentProductBinding: ProductScreenBinding2
    /**
     * Nullable view of the same lateinit binding. Reading it before onCreateView still throws, and
     * after that it is never null, so the ?. calls made through it always proceed.
     */
    private val binding: ProductScreenBinding2? get() = fragmentProductBinding
    /**
     * Swatch variants adapter from setupVariants; setSelectedVariant marks the chosen id on it.
     */
    private var optionsAdapter : VariantsAdapter?=null
    /**
     * Gift card variants adapter from setupGiftVariants; updateSelectedVariant sets its
     * selectedVariantId.
     */
    private var variantsAdapter : GiftVariantAdapter?=null
    private var giftVariantAdapter: GiftVariantAdapter? = null
    /**
     * Pager adapter that setupProductImages rebuilds on each call. Variant changes swap its images
     * only when it already exists.
     */
    private var imagesAdapter : ProductImagePagerAdapter?=null
    /**
     * Badge TextView inside the bag menu item's action view, assigned in onCreateOptionsMenu.
     * Until then it is null, so earlier badge updates are skipped.
     */
    private var bagQuantityView: TextView? = null
    /**
     * Read-only aliases of bagQuantityView. updatePriceAndBadge writes through this one and the
     * view-all handler reads through the next one.
     */
    private val bagQuantityText: TextView? get() = bagQuantityView
    private val bagQuantityTextView: TextView? get() = bagQuantityView
    /**
     * Built only in bindProductToViews, the gift card binder. The gift card add path requires
     * validate() to return true.
     */
    private var validator: Validator? = null
    private var currentTag: String? = null
    /**
     * Created with only product_id set and retargeted on each product change. The same object is
     * attached as a tag to the rate and view-all buttons and passed to the review sheet.
     */
    private var reviewRequest: ReviewRequest? = null
    private var timeMillis: Long = 0
    private var shareNavUrl: String? = null
    /**
     * Kept so that setupProductImages can remove the previous listener before adding a new one.
     * Without that, a rebind after a refetch would report each swipe twice.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null

    /**
     * Out-of-stock cutoff from remote config: a variant is in stock only when inventory_quantity
     * is strictly greater. It stays 0 until onConfigFetched sets it, so with 0 a quantity of 1 is
     * in stock and 0 is not.
     */
    private var stockThreshold: Long = 0
    /**
     * Source screen name from the arguments; sent with each product view event.
     */
    private var pageSource: String? = ""

    /**
     * Read from the variant_ID argument. Bundle.getLong gives 0 when the key is absent, and
     * bindProductWithVariants treats 0 as no preselected variant. Also passed to VariantsAdapter.
     */
    private var productId: Long? = null
    /**
     * Starts as the handle argument and is replaced by the selected variant's or the product's
     * handle on later selections. The share menu builds its link from the current value, while the
     * fetch map keeps the handle it was given at start.
     */
    private var productHandle: String? = null

    // Tags arrive as one comma-separated string or as a single tag.
    private fun splitAndShowTags(str: String?) {
        // A string with a comma, such as "new,bestseller", is split into two raw tags, and a
        // string without one becomes a one-element list. Both go through DataMapper.mapTagLabels
        // before display. A null string shows nothing.
        if (str?.contains(",") == true) {
            val list = str?.split(",") as ArrayList<String>?
            val labels = DataMapper.mapTagLabels(list)
            val filtered = labels?.toList()
            showTags(filtered as? ArrayList<String>)
        } else if (str != null) {
            val tmp = ArrayList<String>()
            tmp.add(str)
            val labels = DataMapper.mapTagLabels(tmp)
            val filtered = labels?.toList()
            showTags(filtered as? ArrayList<String>)
        }
    }

    /**
     * Replaces the tags adapter on every call but adds TagSpacingDecoration only while the list
     * has no decoration, so refetches do not stack spacing. A null list leaves the tags as they
     * were.
     */
    private fun showTags(list: ArrayList<String>?) {
        list?.let {
            val tagsAdapter = TagsAdapter(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_tags).adapter = tagsAdapter
            if (requireView().findViewById<RecyclerView>(R.id.recycler_view_tags).itemDecorationCount == 0) {
                requireView().findViewById<RecyclerView>(R.id.recycler_view_tags).addItemDecoration(TagSpacingDecoration())
            }
            requireView().findViewById<RecyclerView>(R.id.recycler_view_tags).visibility = View.VISIBLE
        }
    }

    /**
     * Posts the gift card request and observes the reply with a blocking observer tied to this
     * fragment's lifecycle. A server-side failure shows its message on a snackbar. Success logs
     * the add, shows the message with a View cart action and refreshes the bag badge.
     */
    private fun addGiftCardToCart(b: ProductWithGiftCard) {
        object : SugarHttpHandler(activity as Context) {
            override fun execute() {
                productScreenViewModel.addProductWithGiftCardToCart(b)?.observe(
                    this@ProductFragment,
                    object :
                        SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                            (this@ProductFragment.activity as AppCompatActivity),
                            this
                        ) {
                        override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            val message = response?.message.toString()
                            Snackbar.make(
                                requireView().findViewById(R.id.button_add_to_cart),
                                message,
                                Snackbar.LENGTH_LONG
                            ).show()
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // product?.price is cast with "as Double", which throws when the
                            // price is null or not a Double. The empty catch keeps that from
                            // stopping the snackbar and bag count below.
                            try {
                                AnalyticsTracker3
                                    .logAddToCartContent(
                                        appCompatActivity,
                                        product?.title.toString(),
                                        product?.product_id.toString(),
                                        product?.price as Double,
                                        product?.product_type.toString()
                                    )
                            } catch (e: Exception) {
                            }
                            val message = response?.message.toString()
                            val snack = Snackbar.make(
                                requireView().findViewById(R.id.button_add_to_cart),
                                message,
                                Snackbar.LENGTH_LONG
                            )
                            snack.show()
                            // The action is attached after show(). Its listener is this fragment,
                            // so tapping View cart reaches the snackbar_action branch of onClick,
                            // which opens the cart.
                            snack.setAction(
                                resources.getString(R.string.title_view_cart),
                                this@ProductFragment
                            )
                            // bag_quantity is the server's new bag count. updatePriceAndBadge
                            // shows it, or hides the badge when it is 0 or missing.
                            updatePriceAndBadge(response?.bag_quantity?.toDouble())
                            // This event is built from the binding's product and variant rather
                            // than the fragment's fields. compare_at_price goes through
                            // parseNonBlankDouble, so a blank value is sent as null, and the image
                            // sent is the variant's first one.
                            AnalyticsTracker2.sendAddToCart(
                                appCompatActivity,
                                "product screen",
                                binding?.product?.title,
                                binding?.variants?.title,
                                binding?.product?.product_id,
                                binding?.product?.product_type,
                                binding?.variants?.price,
                                stockStatus(binding?.variants),
                                ProductType.toTypeName(binding?.product?.sugar_type),
                                binding?.product?.variants?.size,
                                parseNonBlankDouble(binding!!.variants?.compare_at_price),
                                1,binding!!.variants?.images?.let {
                                    it.getItemAt(
                                        0
                                    )
                                }
                            )
                        }
                    }
                )

            }
        }.start()
    }

    /**
     * Analytics stock label: "in stock" when isInStock passes against stockThreshold, otherwise
     * "oos", which includes a null variant.
     */
    private fun stockStatus(variants: Variants?) = if (isInStock(variants)) "in stock" else "oos"

    /**
     * Same flow as addGiftCardToCart, with the swatch request. Failure messages appear on a
     * snackbar anchored to the add-to-cart button. Success logs both analytics events, offers a
     * View cart action and refreshes the badge.
     */
    private fun addSwatchesToCart(b: ProductWithSwatches) {
        object : SugarHttpHandler(activity as Context) {
            override fun execute() {
                productScreenViewModel.addProductWithSwatchesToCart(b)?.observe(
                    this@ProductFragment,
                    object :
                        SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                            (this@ProductFragment.activity as AppCompatActivity),
                            this
                        ) {
                        override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            val message = response?.message.toString()
                            Snackbar.make(
                                requireView().findViewById(R.id.button_add_to_cart),
                                message,
                                Snackbar.LENGTH_LONG
                            ).show()
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            try {
                                AnalyticsTracker3
                                    .logAddToCartContent(
                                        appCompatActivity,
                                        product?.title.toString(),
                                        product?.product_id.toString(),
                                        product?.price as Double,
                                        product?.product_type.toString()
                                    )
                            } catch (e: Exception) {
                            }
                            val message = response?.message.toString()
                            val snack = Snackbar.make(
                                requireView().findViewById(R.id.button_add_to_cart),
                                message,
                                Snackbar.LENGTH_LONG
                            )
                            snack.show()
                            snack.setAction(
                                resources.getString(R.string.title_view_cart),
                                this@ProductFragment
                            )
                            updatePriceAndBadge(response?.bag_quantity?.toDouble())
                            AnalyticsTracker2.sendAddToCart(
                                appCompatActivity,
                                "product screen",
                                binding?.product?.title,
                                binding?.variants?.title,
                                binding?.product?.product_id,
                                binding?.product?.product_type,
                                binding?.variants?.price,
                                stockStatus(binding?.variants),
                                ProductType.toTypeName(binding?.product?.sugar_type),
                                binding?.product?.variants?.size,
                                parseNonBlankDouble(binding!!.variants?.compare_at_price),
                                1,binding!!.variants?.images?.let {
                                    it.getItemAt(
                                        0
                                    )
                                }
                            )
                        }
                    }
                )

            }
        }.start()
    }

    /**
     * Switches between add-to-cart and notify-me for the given variant. With stockThreshold 2, a
     * quantity of 3 shows add-to-cart, still subject to the price check in
     * updateAddToCartVisibility, and restores its text, background and enabled state. A quantity
     * of 2, a null quantity or a null variant hides it and shows notify-me.
     */
    private fun updateAddToCartButtons(variants: Variants?) {
        variants?.let {

            if (variants.inventory_quantity != null && variants.inventory_quantity?.toInt()!! > stockThreshold) {
                updateAddToCartVisibility(variants)
                button_notify_me.visibility =
                    View.GONE
                // These resets undo the disabled state and out-of-stock background that
                // updateChooseProductButtons gives this button when it receives a null variant.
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

    /**
     * Adds singleProduct to the cart; when it is null, no request is sent. Success and failure
     * messages are anchored to button_add_to_cart, and success also refreshes the badge from
     * bag_quantity.
     */
    private fun addToCart(singleProduct: SingleProduct?, product: Product?, variants: Variants?) {
        if (singleProduct != null) {
            object : SugarHttpHandler(activity as Context) {
                override fun execute() {
                    productScreenViewModel.addSingleProductToCart(singleProduct)?.let {
                        it.observe(this@ProductFragment,
                            object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>
                                (this@ProductFragment.activity as AppCompatActivity, this) {
                                override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                                    super.responseIsOkWithFailFromSugarServer()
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
                                    Snackbar.make(
                                        button_add_to_cart,
                                        message,
                                        Snackbar.LENGTH_LONG
                                    )
                                        .also { it.show() }.setAction(
                                            resources.getString(R.string.title_view_cart),
                                            this@ProductFragment
                                        )

                                    updatePriceAndBadge(response?.bag_quantity?.toDouble())

                                    // The analytics fields are read from the binding when the
                                    // reply arrives, so they describe whichever product and
                                    // variant are bound at that moment.
                                    val addedProduct = fragmentProductBinding?.product
                                    val productTitle = addedProduct?.title
                                    val variantTitle = fragmentProductBinding?.variants?.title
                                    val productId = addedProduct?.product_id
                                    val productType = addedProduct?.product_type
                                    val variantPrice = fragmentProductBinding?.variants?.price
                                    val variantLabel = stockStatus(fragmentProductBinding?.variants)
                                    val typeName = ProductType.toTypeName(addedProduct?.sugar_type)
                                    val variantCount = addedProduct?.variants?.size
                                    // compare_at_price is parsed to a Double for the tracker by
                                    // parseNonBlankDouble.
                                    val compareAtPrice =
                                        parseNonBlankDouble(fragmentProductBinding.variants?.compare_at_price)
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

    /**
     * Same in-stock test as updateAddToCartButtons, applied to the choose-product add button. For
     * a null variant it also gives the plain add-to-cart button the out-of-stock background and
     * disables it.
     */
    private fun updateChooseProductButtons(variants: Variants?) {
        variants?.let {
            if (it.inventory_quantity != null && it.inventory_quantity?.toInt()!! > stockThreshold) {
                updateChooseProductAddToCart(variants)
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

    /**
     * Only ever adds; removal goes through removeFromWishList. The observer is tied to the
     * activity's lifecycle. On success it sets isWishlisted on the variant in product.variants
     * whose id matches selectedVariant, redraws the icon, shows the server message as a toast and
     * sends two analytics events.
     */
    private fun toggleWishList(wishList: WishList?, view: View?) {
        object : SugarHttpHandler(activity as AppCompatActivity) {
            override fun execute() {
                wishListRepository.addWishList(wishList)?.let {
                    it.observe(this@ProductFragment.activity as AppCompatActivity,
                        object : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>
                            (this@ProductFragment.activity as AppCompatActivity, this) {

                            override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)

                                //update wishlist
                                product?.variants?.find { it.id == this@ProductFragment.selectedVariant?.id }
                                    ?.isWishlisted = true

                                // Looked up again after the flag is set, so the icon and both
                                // events use the product's own copy of the variant, matched by id.
                                var selectedVariant: Variants? =
                                    product?.variants?.find {
                                        it.id == this@ProductFragment.selectedVariant?.id
                                    }
                                updateWishListIcon(selectedVariant?.isWishlisted)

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
                                        stockStatus(selectedVariant),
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

    /**
     * Copies price and compare_at_price onto the variant object that is already bound, mutating it
     * in place. When nothing is bound, the ?. skips both writes. A null argument writes nulls.
     * Passing the bound variant itself writes the same values back.
     */
    private fun updateVariantPrices(variants: Variants?) {
        fragmentProductBinding.variants?.price = variants?.price
        fragmentProductBinding.variants?.compare_at_price = variants?.compare_at_price
    }

    /**
     * Called from updateWishList, so each wishlist retarget also moves product and
     * selectedVariant.
     */
    private fun setProductAndVariant(variant: Variants?, product: Product?) {
        this.product = product
        this.selectedVariant = variant
    }


    /**
     * The page indicator shows at most three dots. One or two images give that many dots; any
     * other count, 0 or 7 for instance, gives 3. A null size leaves the indicator unchanged.
     */
    private fun updateIndicatorCount(imagesSize: Int?) {
        imagesSize?.let {
            if (it in 1..2) {
                indicator_single_product?.count = it
            } else {
                indicator_single_product?.count = 3
            }
        }
    }

    /**
     * Receives the stored user id from onActivityCreated and passes it as is to
     * getCustomersAddresses. It then writes the zip of the address flagged default into the
     * pincode field. The observer is non-blocking and has no progress view.
     */
    private fun setDefaultAddressPincode(pincode: String?) {
        object : SugarHttpHandler(requireActivity()) {
            override fun execute() {
                val addressGetDataResponse: LiveData<GetAddresses>? =
                    getAddressViewModel().getCustomersAddresses(pincode)
                addressGetDataResponse?.observe(requireActivity(), object :
                    SugarNonBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone?>(
                        null,
                        requireActivity() as AppCompatActivity,
                        this
                    ) {
                    // A server-side failure is ignored, so the field keeps its text.
                    override fun responseIsOkWithFailFromSugarServer(t: GetAddresses?) {}
                    override fun responseIsOkWithSuccessFromSugarServer(t: GetAddresses?) {
                        super.responseIsOkWithSuccessFromSugarServer(t)

                        // Takes the first address whose default flag is true. When no address has
                        // the flag, setText receives null and the field is emptied.
                        val defaultAddress = t?.resbody?.find {
                            it.default == true
                        }

                        val editTextDefaultAddressPincode =
                            this@ProductFragment.view?.findViewById<TextInputEditText>(R.id.editext_pincode)
                        editTextDefaultAddressPincode?.setText(defaultAddress?.zip)

                    }


                })
            }
        }.start()

    }

    /**
     * Both branches copy the current name and email from the binding's view model; the first call
     * also creates the options object. It runs before every gift card add, so the request carries
     * the latest recipient input.
     */
    private fun updateGiftCardOptions(){
      if (giftCardOptions==null){
          giftCardOptions = ProductOptionsGiftCard()
          giftCardOptions?.name = fragmentProductBinding.viewModel?.name?.value
          giftCardOptions?.email = fragmentProductBinding.viewModel?.email?.value
      }else{
          giftCardOptions?.name = fragmentProductBinding.viewModel?.name?.value
          giftCardOptions?.email = fragmentProductBinding.viewModel?.email?.value
      }
    }

    /**
     * Builds the gift card request for the chosen variant, or retargets it, in which case
     * product_id is kept and quantity is set to 1. It then attaches the recipient options and
     * publishes the request to the view model. The rate and view-all buttons are tagged with the
     * variant for the review screens.
     */
    private fun updateProductWithGiftCard(variants: Variants?){
        if (productWithGiftCard == null){
            productWithGiftCard = ProductWithGiftCard(product?.id, variants?.id, null, null, null)
        }else{
            productWithGiftCard?.variant_id = variants?.id
            productWithGiftCard?.quantity = 1
        }
        updateGiftCardOptions()

        productWithGiftCard?.product_options_giftcard = giftCardOptions
        fragmentProductBinding.viewModel?.productWithGiftCard?.value = productWithGiftCard
        fragmentProductBinding.sizeSelector.buttonRate.setTag(R.string.tag_variant,variants)
        fragmentProductBinding.sizeSelector.txtviewViewAll.setTag(R.string.tag_variant,variants)
        updateReviewRequest(product?.id)
    }
    /**
     * Swatch counterpart of updateProductWithGiftCard. The request is created on the first
     * selection, and afterwards only variant_id changes, so product_id stays that of the first
     * product bound. It then publishes the request and tags the review buttons.
     */
    private fun updateSwatchSelection(variants: Variants?){
        if (productWithSwatches==null) {
            productWithSwatches = ProductWithSwatches(product?.id,
                variants?.id, null,null)
        } else {
            productWithSwatches?.variant_id = variants?.id
        }
        fragmentProductBinding.viewModel?.productWithSwatches?.value = productWithSwatches
        fragmentProductBinding.sizeSelector.buttonRate.setTag(R.string.tag_variant,variants)
        fragmentProductBinding.sizeSelector.txtviewViewAll.setTag(R.string.tag_variant, variants)
        updateReviewRequest(product?.id)

    }

    /**
     * Position in product.images of an Image built from the URL, found with List.indexOf, so the
     * match depends on Image equality. It gives -1 when nothing matches and null when the product
     * or its image list is missing.
     */
    private fun indexOfImage(imageUrl: String?): Int? {
        return product?.images?.indexOf(Image(imageUrl))
    }

    // Returns null for a null or blank value, otherwise parses it as a double
    private fun parseNonBlankDouble(value: String?): Double? {
        if (value != null && value.trim().isNotEmpty()) {
            return value.toDouble()
        }
        return null
    }

    /**
     * Only stores the handle; getProductHandle and the share menu read it.
     */
    private fun setSelectedOption(option: String?) {
        productHandle = option
    }


    /**
     * Points the single-product request at the product and its first variant, creating the request
     * on first use. It tags the review buttons with that variant. Because variants.get(0) is used,
     * the variant list must not be empty; a null list gives a null variant id.
     */
    private fun updateSingleProduct(product: Product?) {
        product?.let {
            if (singleProduct == null) {
                singleProduct = SingleProduct(product.id, product.variants?.get(0)?.id,
                    null,null)
            } else {
                singleProduct?.product_id = product.id
                singleProduct?.variant_id = product.variants?.get(0)?.id
            }
            fragmentProductBinding.sizeSelector?.buttonRate?.setTag(R.string.tag_variant,product.variants?.get(0))
            fragmentProductBinding.sizeSelector.txtviewViewAll.setTag(R.string.tag_variant,product.variants?.get(0))
            updateReviewRequest(product.id)
        }
    }


    /**
     * Reveals the image pager and the content block after a successful fetch. The product-type
     * branches in fetchProduct reveal layout_content separately.
     */
    private fun showProductContent() {
        (requireView().findViewById<View>(R.id.layout_viewpager) as ViewGroup).visibility =
            View.VISIBLE
        requireView().findViewById<View>(R.id.layout_product_content).visibility =
            View.VISIBLE
    }

    /**
     * Retargets the wishlist request, then records the product and variant through
     * setProductAndVariant. A null variant leaves the request with a null variant_id.
     */
    private fun updateWishList(variants: Variants?, product: Product?) {
        if (wishList == null) {
            wishList = WishList(product?.id,variants?.id)
        } else {
            wishList?.product_id = product?.id
            wishList?.variant_id = variants?.id
        }
        setProductAndVariant(variants, product)
    }

    /**
     * Keeps one ReviewRequest and only changes its product_id, then attaches the same object to
     * both review buttons. onClick and the review sheet read it from there.
     */
    private fun updateReviewRequest(id: Long?) {
        if (reviewRequest == null) {
            reviewRequest =
                ReviewRequest(id, null, null, null, null, null, null, null)
        } else {
            reviewRequest?.product_id = id
        }
        fragmentProductBinding.sizeSelector.buttonRate.setTag(R.string.tag_review,reviewRequest)
        fragmentProductBinding.sizeSelector.txtviewViewAll.setTag(R.string.tag_review,reviewRequest)
    }

    /**
     * Asks for the current bag count using an empty CartQuantity and shows it on the badge. Both
     * the success and the server-failure path update the badge from cart_count, for example 2
     * shows "2"; the failure path also expands the app bar first.
     */
    private fun fetchCartQuantity(cartQuantity : CartQuantity){
        object : SugarHttpHandler(activity as Context) {
            override fun execute() {
                val addressGetDataResponse:LiveData<CartQuantityResponse>? =
                    getProductScreenViewModel10().updateCartQuantity(cartQuantity)
                addressGetDataResponse?.observe(this@ProductFragment,
                    object : SugarBlockingUiNetworkObserver<CartQuantityResponse, RefreshTokenMainRespone?>(
                        this@ProductFragment.activity as AppCompatActivity,
                        this) {
                        // These overrides have empty bodies and do not call super, so the base
                        // observer's loading, null-response and token-failure handling does not
                        // run for this request.
                        override fun loadingBeforeResponse() {

                        }

                        override fun responseIsOkWithFailFromSugarServer(t: CartQuantityResponse?) {
                            val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.app_bar)
                            appBarLayout.setExpanded(true)
                            val resbody = t?.cart_count?.toDouble()
                            updatePriceAndBadge(resbody)
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(t: CartQuantityResponse?) {

                            val resbody = t?.cart_count?.toDouble()
                            updatePriceAndBadge(resbody)
                        }

                        override fun responseIsNull() {

                        }

                        override fun responseIsFailForToken() {
                        }

                    })
            }

            /**
             * Also empty, so the handler's own pre-step does not run before this request.
             */
            override fun onPreExecute() {

            }
        }.start()
    }

    /**
     * Binds a gift card product. It creates the Validator that the gift card add path depends on,
     * shows the variant list and the recipient section, and selects the variant flagged isSelected
     * through setupGiftVariants. It then renders the HTML sections and the video, retargets the
     * wishlist to the bound variant and sends the product view event.
     */
    private fun bindProductToViews(product: Product?, source: String?) {
        validator = Validator(fragmentProductBinding)
        this.product = product
        fragmentProductBinding.product = product

        setToolbarTitle(product?.title)
        setupProductImages(product)

        requireView().findViewById<ConstraintLayout>(R.id.layout_variants).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.constraintlayout_recipient).visibility = View.VISIBLE

        setupGiftVariants(product?.variants)

        showHtmlContent(product?.html_body_v2)
        clearSelection()

        setupYouTubePlayer(product?.youtube_id)

        // Runs after setupGiftVariants, so the binding already holds the selected variant that the
        // wishlist request and icon use.
        updateWishList(fragmentProductBinding.variants, product)

        updateWishListIcon(fragmentProductBinding.variants?.isWishlisted)

        val stockStatus = if (isInStock(fragmentProductBinding.variants)) {
            "in stock"
        } else {
            "oos"
        }


        val product_type: String = ProductType.toTypeName(fragmentProductBinding.product?.sugar_type)

        val productRating = fragmentProductBinding.product?.rating

        var avgRating:Double?=null
        var totalCount:Int?=null

        // the review count is only reported together with an average rating
        if(productRating!=null){
            if(productRating.average!=null){
                avgRating = productRating.average
                totalCount = productRating.count
            }
        }

        // Example: a rating with average 4.5 and count 20 sends 4.5 and 20; a rating with no
        // average sends null for both.
        AnalyticsTracker2.sendProductView(activity as AppCompatActivity,
            pageSource,
            fragmentProductBinding.product?.title,
            fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id,
            fragmentProductBinding.product?.product_type,
            fragmentProductBinding.variants?.price,
            stockStatus,
            product_type,
            fragmentProductBinding.product?.variants?.size,
            collectionName, fragmentProductBinding.product?.image?.src, source, avgRating, totalCount)


    }

    /**
     * Called once from onActivityCreated, before the product arrives. It routes the show-more,
     * rate, submit and view-all clicks to onClick, sets this fragment as the binding's variant
     * listener and sets a ProductClickHandler as the offer handler.
     */
    private fun setupClickListeners() {
        requireView().findViewById<TextView>(R.id.txtview_show_more).setOnClickListener(this)
        fragmentProductBinding.setVariantListener(this)


        fragmentProductBinding.setSelectedOffer(ProductClickHandler())



        fragmentProductBinding.sizeSelector?.buttonRate!!.setOnClickListener(this)
        fragmentProductBinding.sizeSelector?.buttonSubmit!!.setOnClickListener(this)
        fragmentProductBinding.sizeSelector?.txtviewViewAll!!.setOnClickListener(this)

    }

    /**
     * Loads the product for the given query map and binds it. source is forwarded to the bind
     * methods, which send it as the origin or slug of the product view event. It runs at start and
     * again after a review result or submission.
     */
    private fun fetchProduct(map: Map<String, String>, source: String?) {
        object : SugarHttpHandler() {
            override fun execute() {
                val productScreenObservable = getProductScreenViewModel10().fetchProductScreen(map)


                // Non-blocking observer that drives the progressBar view. It is tied to this
                // fragment's lifecycle, so a reply that arrives after the fragment is destroyed is
                // not delivered.
                productScreenObservable?.observe(this@ProductFragment, object :
                    SugarNonBlockingUiNetworkObserver<ProductScreenResponse, RefreshTokenMainRespone?>(
                        view?.findViewById<ProgressBar>(R.id.progressBar),
                        activity as AppCompatActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(objectReturnedOnTheFly: ProductScreenResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(objectReturnedOnTheFly)


                        // Stored first, because the view-all and rate handlers read the product
                        // from productScreenResponse.
                        setScreenResponse(objectReturnedOnTheFly)



                        // Tags and view-item analytics run only when the product has an id. The
                        // display and binding steps below run either way.
                        if (objectReturnedOnTheFly?.resbody?.id != null) {

                            val product = objectReturnedOnTheFly.resbody
                            // The variant flagged isSelected, or null. Its title is sent with the
                            // view events, and a null title reaches them as the text "null", since
                            // toString on null gives that.
                            val selectedVariant = product?.variants?.filter { variants ->
                                variants?.isSelected==true
                            }?.firstOrNull()


                            splitAndShowTags(product?.tags)

                            AnalyticsTracker3.logViewItem(activity as AppCompatActivity,
                                product?.id.toString(),
                                product?.title.toString(),
                                selectedVariant?.title.toString()
                            )


                            AnalyticsTracker2.sendViewItem(activity as AppCompatActivity,
                                product?.id.toString(),
                                product?.title.toString(),
                                selectedVariant?.title.toString()
                            )

                            // resbody?.price!! throws when the price is null; the catch keeps that
                            // from skipping the events that follow.
                            try {
                                AnalyticsTracker3.logViewedContent(activity as AppCompatActivity,
                                    product?.title.toString(), product?.product_id.toString(), objectReturnedOnTheFly.resbody?.price!!, product?.product_type.toString(), selectedVariant?.title.toString())
                            }
                            catch (e:Exception){

                            }
                            AnalyticsEvents.viewItem(activity as AppCompatActivity, product?.product_id.toString()
                            )
                            // A failure here is printed and otherwise ignored.
                            try {
                                AnalyticsTracker.trackViewItem(appCompatActivity,
                                    product?.title.toString(), product?.product_id.toString(), product?.price.toString(), product?.product_type.toString(), selectedVariant?.title.toString())
                            }
                            catch (e:Exception){
                                e.printStackTrace()
                            }
                        }

                        showProductContent()




                        val sugarType = objectReturnedOnTheFly?.resbody?.sugar_type
                        // sugar_type is also handed to the binding through setQuantity.
                        fragmentProductBinding.setQuantity(sugarType)


                        // With average 4.26 and count 12, the label reads "4.3\t(12)" and
                        // layout_rate is shown. Without an average, neither the label nor
                        // layout_rate is touched.
                        if (objectReturnedOnTheFly?.resbody?.rating?.average != null) {
                            textview_rating_for_product.text = String.format("%.1f",objectReturnedOnTheFly?.resbody?.rating?.average)
                            layout_rate.visibility=View.VISIBLE

                            if (objectReturnedOnTheFly?.resbody?.rating?.count != null) {
                                textview_rating_for_product.append("\t(" + objectReturnedOnTheFly?.resbody?.rating?.count + ")")
                            }

                        }

                        // Set here before the dispatch; each bind method sets it again.
                        product = objectReturnedOnTheFly?.resbody



                        // Picks the binder by sugar_type. Each of the four binders is followed by
                        // showing layout_content. The GWP type only hides the add-to-cart button,
                        // and any other value binds nothing.
                        when (sugarType) {
                            ProductType.getSingleProductType() -> {
                                populateProduct(objectReturnedOnTheFly?.resbody, source)
                                requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility = View.VISIBLE
                            }
                            ProductType.getProductWithSwatchesType() -> {
                                bindProductWithVariants(objectReturnedOnTheFly?.resbody, source)
                                requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility = View.VISIBLE
                            }
                            ProductType.getGiftCardType() -> {
                                bindProductToViews(objectReturnedOnTheFly?.resbody, source)
                                requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility = View.VISIBLE
                            }
                            ProductType.getProductWithSelectionType() -> {
                                bindProductWithFirstVariant(objectReturnedOnTheFly?.resbody, source)
                                requireView().findViewById<CoordinatorLayout>(R.id.layout_content).visibility = View.VISIBLE
                            }
                            ProductType.getGwpType() -> {
                                requireView().findViewById<AppCompatButton>(R.id.button_add_to_cart).visibility=View.GONE
                            }
                        }


                        // The padding uses layout_price's bottom coordinate from its most recent
                        // layout pass.
                        setBottomOffset(requireView().findViewById<LinearLayout>(R.id.layout_price).bottom)

                    }
                })
            }
        }.start()
    }

    // Binds a product shown with its first variant and reports the product view.
    private fun bindProductWithFirstVariant(product: Product?, origin: String?) {
        this.product = product
        fragmentProductBinding.product = product
        setToolbarTitle(product?.title)
        setupProductImages(product)
        // The first variant is selected without regard to isSelected, so the list must hold at
        // least one variant. setSelectedVariant also builds the swatch request for it.
        setSelectedVariant(product?.variants?.get(0))
        fragmentProductBinding.sizeSelector.buttonRate
            .setTag(R.string.tag_variant, product?.variants?.get(0))
        fragmentProductBinding.sizeSelector.txtviewViewAll
            .setTag(R.string.tag_variant, product?.variants?.get(0))
        updateReviewRequest(product?.id)
        // Shows the option list. Options that contain a single product get their kit filled in at
        // once.
        setupChooseProducts(product?.sugar_options)
        // Stock and price state are computed for the first variant. The button's click goes to the
        // choose-product branch of onClick.
        updateChooseProductButtons(product?.variants?.get(0))
        requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)
            .setOnClickListener(this)
        // For an in-stock variant, updateChooseProductButtons has already run this price check;
        // here it runs whatever the stock.
        updateChooseProductAddToCart(product?.variants?.get(0))
        showHtmlContent(product?.html_body_v2)
        clearSelection()
        setupYouTubePlayer(product?.youtube_id)
        // The product's own handle becomes the share handle.
        setSelectedOption(product?.handle)
        updateWishList(fragmentProductBinding.variants, product)
        updateWishListIcon(fragmentProductBinding.variants?.isWishlisted)
        val status = if (isInStock(fragmentProductBinding.variants)) "in stock" else "oos"
        val typeName = ProductType.toTypeName(fragmentProductBinding.product?.sugar_type)
        val boundProduct = fragmentProductBinding.product
        val rating = boundProduct?.rating?.average
        // The count is sent only together with an average; for example, a null average with count
        // 5 sends null for both.
        val count = if (rating != null) {
            boundProduct?.rating?.count
        } else {
            null
        }
        AnalyticsTracker2.sendProductView(activity as AppCompatActivity, pageSource,
            fragmentProductBinding.product?.title, fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id, fragmentProductBinding.product?.product_type,
            fragmentProductBinding.variants?.price, status, typeName,
            fragmentProductBinding.product?.variants?.size, collectionName,
            fragmentProductBinding.product?.image?.src, origin, rating, count)
    }

    /**
     * Binds a product whose variants are shown as swatches. It shows the variant list, honours a
     * preselected variant id from the arguments, selects a swatch, then renders content, retargets
     * the wishlist and sends the product view event.
     */
    private fun bindProductWithVariants(product: Product?, origin: String?) {
        this.product = product
        fragmentProductBinding.product = this.product
        setToolbarTitle(product?.title)
        setupProductImages(product)
        requireView().findViewById<ConstraintLayout>(R.id.layout_variants).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).visibility =
            View.VISIBLE
        // Move the selection to the variant whose id matches productId, if the product has one.
        productId?.let {
            // A productId of 0, which is what Bundle.getLong returns when no variant_ID was
            // passed, keeps the server's selection. Otherwise, if a variant with that id exists,
            // the isSelected flag moves to it. An unknown id also keeps the server's selection.
            if (it != 0L) {
                val variant = product?.variants?.firstOrNull { v -> v.id == productId }
                if (variant != null) {
                    product?.variants?.firstOrNull { v -> v.isSelected == true }?.isSelected = false
                    product?.variants?.firstOrNull { v -> v.id == productId }?.isSelected = true
                }
            }
        }
        // setupVariants reads the isSelected flag set above to choose, scroll to and bind the
        // selected swatch.
        setupVariants(product?.variants)
        // Example: 12 variants give the three-line label "View all", "12", "shades".
        requireView().findViewById<TextView>(R.id.textview_all_shades).text =
            "View all\n${product?.variants?.size}\nshades"
        requireView().findViewById<TextView>(R.id.textview_all_shades).visibility = View.VISIBLE

        showHtmlContent(product?.html_body_v2)
        clearSelection()
        setupYouTubePlayer(product?.youtube_id)
        // Runs after setupVariants, so the wishlist request and icon follow the swatch it
        // selected.
        updateWishList(fragmentProductBinding.variants, product)
        updateWishListIcon(fragmentProductBinding.variants?.isWishlisted)
        val status = stockStatus(fragmentProductBinding.variants)
        val typeName = ProductType.toTypeName(fragmentProductBinding.product?.sugar_type)
        val boundProduct = fragmentProductBinding.product
        val rating = boundProduct?.rating?.average
        val count = if (rating != null) {
            boundProduct?.rating?.count
        } else {
            null
        }
        AnalyticsTracker2.sendProductView(activity as AppCompatActivity, pageSource,
            fragmentProductBinding.product?.title, fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id, fragmentProductBinding.product?.product_type,
            fragmentProductBinding.variants?.price, status, typeName,
            fragmentProductBinding.product?.variants?.size, collectionName,
            fragmentProductBinding.product?.image?.src, origin, rating, count)
    }

    /**
     * Binds a single product. Its first variant is bound and drives the add request, the offers
     * and the buttons. The second parameter receives fetchProduct's source, which is sent as the
     * product slug in the view event.
     */
    private fun populateProduct(product: Product?, productId: String?) {
        fragmentProductBinding.product = product
        fragmentProductBinding.variants = product?.variants?.get(0)

        setToolbarTitle(product?.title)
        setupProductImages(product)

        updateBinding(fragmentProductBinding.variants)

        showBodyHtml(product?.body_html)

        setupYouTubePlayer(product?.youtube_id)

        updateSingleProduct(product)
        fragmentProductBinding.viewModel?.singleProduct?.value = singleProduct
        // Stock and price checks on the first variant decide between add-to-cart and notify-me.
        updateAddToCartButtons(fragmentProductBinding.variants)
        showOffers(fragmentProductBinding.variants)
        showHtmlContent(product?.html_body_v2)
        clearSelection()
        setSelectedOption(fragmentProductBinding.product?.handle)
        updateWishList(fragmentProductBinding.variants, product)
        updateWishListIcon(fragmentProductBinding.variants?.isWishlisted)

        val stockStatus = if (isInStock(fragmentProductBinding.variants)) "in stock" else "oos"
        // Rating values are only reported when an average is present
        val ratingAvg = if (fragmentProductBinding.product?.rating != null) {
            fragmentProductBinding.product?.rating?.average
        } else {
            null
        }
        val ratingCount = if (fragmentProductBinding.product?.rating?.average != null) {
            fragmentProductBinding.product?.rating?.count
        } else {
            null
        }

        AnalyticsTracker2.sendProductView(
            context = activity as AppCompatActivity,
            sourceScreenName = pageSource,
            productName = fragmentProductBinding.product?.title,
            productVariantTitle = fragmentProductBinding.variants?.title,
            productId = fragmentProductBinding.product?.id,
            productCategory = fragmentProductBinding.product?.product_type,
            sellingPrice = fragmentProductBinding.variants?.price,
            stockAvailability = stockStatus,
            product_type = ProductType.toTypeName(fragmentProductBinding.product?.sugar_type),
            productOption = fragmentProductBinding.product?.variants?.size,
            collectionName = collectionName,
            image_url = fragmentProductBinding.product?.image?.src,
            productSlug = productId,
            average_rating = ratingAvg,
            rating_count = ratingCount
        )

    }

    /**
     * The collapsing layout's own title is turned off, so only the toolbar draws the title.
     */
    private fun setToolbarTitle(
        title: String?
    ) {
        val collapsingToolbarLayout =
            requireView().findViewById<View>(R.id.toolbar_layout) as CollapsingToolbarLayout
        collapsingToolbarLayout.isTitleEnabled = false
        val toolbar = requireView().findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.title = title
    }

    /**
     * Gives the variants list a horizontal linear layout; it is called before each new variants
     * adapter is attached.
     */
    private fun setupVariantsRecycler() {
        val recyclerView = requireView()
            .findViewById<View>(R.id.recyclerview_variants) as RecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity,
            LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Sends a kit request that carries every option's kit. Unlike the other add paths, the
     * observer is tied to the activity's lifecycle, and analytics is sent before the badge and
     * snackbar are updated.
     */
    private fun addKitToCart(
        productWithKit: ProductWithKit
    ) {
        object : SugarHttpHandler() {
            override fun execute() {
                chooseProductScreenViewModel.addProductWithKitToCart(productWithKit)
                    ?.observe(activity as AppCompatActivity, object :
                        SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                            activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(
                            response: ProductAddToCartResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            val name = fragmentProductBinding.product?.title
                            val variant = fragmentProductBinding.variants?.title
                            // The product id sent is taken from the request, not from the binding.
                            val productId = productWithKit.product_id
                            val productType = fragmentProductBinding.product?.product_type
                            val productPrice = fragmentProductBinding.variants?.price
                            val variantStyle = stockStatus(fragmentProductBinding.variants)
                            val sugarType = ProductType.toTypeName(fragmentProductBinding.product?.sugar_type)
                            val productVariants = fragmentProductBinding.product?.variants?.size
                            val compareAtPrice = parseNonBlankDouble(fragmentProductBinding.variants?.compare_at_price)
                            val imageUrl = fragmentProductBinding.variants?.images?.getItemAt(0)
                            AnalyticsTracker2.sendAddToCart(
                                context = appCompatActivity,
                                sourceScreenName = "product screen",
                                product_name = name,
                                productVariantTitle = variant,
                                productId = productId,
                                productCategory = productType,
                                sellingPrice = productPrice,
                                stockAvailability = variantStyle,
                                product_type = sugarType,
                                productOption = productVariants,
                                slashedDownPrice = compareAtPrice,
                                quantity = 1,
                                image_url = imageUrl
                            )

                            updatePriceAndBadge(response?.bag_quantity?.toDouble())
                            val snackBar = Snackbar
                                .make(requireView().findViewById(R.id.button_choose_product_add_to_cart),
                                    response?.message.toString(), Snackbar.LENGTH_LONG)

                            snackBar.show()

                            snackBar.setAction(resources.getString(R.string.title_view_cart), this@ProductFragment)
                        }

                        override fun responseIsOkWithFailFromSugarServer(
                            response: ProductAddToCartResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            val snackBar = Snackbar
                                .make(requireView().findViewById(R.id.button_choose_product_add_to_cart),
                                    response?.message.toString(), Snackbar.LENGTH_LONG)
                            snackBar.show()
                        }
                    })
            }
        }.start()
    }

    /**
     * Resolves the session before touching the button. In the onAndroidId branch, which onClick
     * answers with a login prompt, the button is shown and clickable but its icon is left
     * unchanged. With a session token, true gives the red icon, and false or null gives the plain
     * one.
     */
    private fun updateWishListIcon(isInWishList: Boolean?) {
        activity?.let {
            SessionManager.loadSession(it, object : SessionManager.SessionCallback {
                override fun onAndroidId(android_id: String?) {
                    requireView().findViewById<ImageView>(R.id.button_wish_list).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.button_wish_list).setOnClickListener(this@ProductFragment)
                }

                override fun onSessionToken(sessionToken: String?) {
                    requireView().findViewById<ImageView>(R.id.button_wish_list).setOnClickListener(this@ProductFragment)
                    if (isInWishList != null && isInWishList) {
                        requireView().findViewById<ImageView>(R.id.button_wish_list)
                            .setImageResource(R.drawable.ic_wish_list_vone_red)
                    } else {
                        requireView().findViewById<ImageView>(R.id.button_wish_list)
                            .setImageResource(R.drawable.ic_wish_list_vone)
                    }
                    requireView().findViewById<ImageView>(R.id.button_wish_list).visibility = View.VISIBLE
                }
            })
        }
    }


    /**
     * In stock only when inventory_quantity is present and its integer value exceeds
     * stockThreshold. With a threshold of 5, 6 passes and 5 fails. A null variant or quantity
     * counts as out of stock.
     */
    private fun isInStock(variant: Variants?): Boolean {
        if (variant != null) {
            variant.inventory_quantity?.let {
                if (it.toInt() > stockThreshold) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Gift card variant selection. It binds the variant, rebuilds the gift card request, moves the
     * pager to the variant's image and swaps in its images, highlights the variant in the gift
     * list, updates the add and notify buttons, retargets the wishlist and reapplies prices.
     */
    private fun updateSelectedVariant(variant: Variants?) {
        fragmentProductBinding.variants = variant
        updateProductWithGiftCard(variant)
        // image_id is turned into a string and matched as an Image against product.images. The
        // pager moves only when the product has an image list and the pager adapter exists.
        val index = indexOfImage(variant?.image_id.toString())
        if (index != null && imagesAdapter != null) {
            requireView().findViewById<ViewPager>(R.id.viewpager_single_product).currentItem = index
            updateIndicatorCount(variant?.images?.size)
            imagesAdapter?.setImages(variant?.images)
        }
        // The adapter receives the id as a string, and the whole list is redrawn.
        variantsAdapter?.selectedVariantId = variant?.id.toString()
        variantsAdapter?.notifyDataSetChanged()
        updateBinding(variant)
        updateAddToCartButtons(variant)
        updateWishList(fragmentProductBinding.variants, product)
        updateVariantPrices(variant)
    }

    /**
     * Removes the current wishlist request; a null request sends nothing. On success it clears
     * isWishlisted on the variant in product.variants whose id matches selectedVariant, so the
     * next wishlist tap adds it again. It then redraws the icon and sends two removal events.
     */
    private fun removeFromWishList(wishList: WishList?, view: View?) {
        if (wishList != null) {
            object : SugarHttpHandler(activity) {
                override fun execute() {
                    wishListViewModel.removeWishList(wishList)
                        ?.observe(
                            this@ProductFragment.activity as AppCompatActivity,
                            object : SugarBlockingUiNetworkObserver<RemoveWishListResponse,
                                    RefreshTokenMainRespone>(
                                this@ProductFragment.activity as AppCompatActivity,
                                this
                            ) {
                                override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)
                                    // the selected variant is no longer on the wishlist
                                    product?.variants?.firstOrNull { it.id == selectedVariant?.id }
                                        ?.isWishlisted = false
                                    val variant =
                                        product?.variants?.firstOrNull { it.id == selectedVariant?.id }
                                    updateWishListIcon(variant?.isWishlisted)
                                    val productTitle = product?.title
                                    val variantTitle = variant?.title
                                    val price = variant?.price
                                    AnalyticsTracker3.logRemoveFromWishlist(
                                        this@ProductFragment.activity as AppCompatActivity,
                                        productTitle,
                                        variantTitle,
                                        price,
                                        "product_detail_screen"
                                    )
                                    AnalyticsTracker2.sendRemoveFromWishlist(
                                        this@ProductFragment.activity as AppCompatActivity,
                                        productTitle,
                                        variantTitle,
                                        price,
                                        "product_detail_screen"
                                    )
                                }
                            }
                        )
                }
            }.start()
        }
    }

    /**
     * A null or empty section list hides the HTML list and returns.
     */
    private fun showHtmlContent(htmlContent: ArrayList<HtmlBody>?) {
        if (htmlContent.isNullOrEmpty()) {
            recycler_view_html.visibility = View.GONE
            return
        }
        recycler_view_html.apply {
            // The adapter, layout manager and HtmlItemDecoration are set only while no adapter
            // exists. Repeated binds therefore do not stack decorations, and the list keeps its
            // first adapter.
            if (adapter == null) {
                setAdapter(HtmlBodyAdapter(htmlContent, requireContext()))
                layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                addItemDecoration(
                    HtmlItemDecoration()
                )
            }
            visibility = View.VISIBLE
        }

    }

    /**
     * Handles a pick inside a choose-product combo box. It tags the choose-product add button with
     * the picked variant, resets the pager to its first page with that variant's images and
     * reapplies the bound variant's prices. The bound variant itself does not change.
     */
    private fun onVariantSelected(selectedVariant: Variants?) {
        button_choose_product_add_to_cart
            .setTag(R.string.tag_clicked_variants, selectedVariant)
        if (imagesAdapter != null) {
            viewpager_single_product.currentItem = 0
            updateIndicatorCount(selectedVariant?.images?.size)
            imagesAdapter?.setImages(selectedVariant?.images)
        }
        updateVariantPrices(fragmentProductBinding.variants)
    }


    /**
     * Swatch selection. It stores the variant as both selectedVariant and the bound variant,
     * retargets the swatch request, and tags the all-shades label and the choose-product button.
     * It then resets the pager to the variant's images, highlights it in the swatch list and
     * refreshes the buttons and prices. A null variant clears the binding and shows notify-me.
     */
    private fun setSelectedVariant(variants: Variants?) {
        selectedVariant = variants
        fragmentProductBinding.variants = variants
        updateSwatchSelection(selectedVariant)

        textview_all_shades
            .setTag(R.string.tag_clicked_variants, selectedVariant)

        button_choose_product_add_to_cart
            .setTag(R.string.tag_clicked_variants, selectedVariant)

        if (imagesAdapter != null) {
            viewpager_single_product.currentItem = 0
            updateIndicatorCount(selectedVariant?.images?.size)
            imagesAdapter?.setImages(selectedVariant?.images)
        }

        optionsAdapter?.setSelectedVariantId(selectedVariant?.id.toString())
        recyclerview_variants.adapter?.notifyDataSetChanged()
        updateBinding(selectedVariant)
        updateAddToCartButtons(selectedVariant)
        updateVariantPrices(selectedVariant)

    }

    /**
     * Shows a variant's offers with the shared adapter, and shows the show-more toggle only for
     * two or more offers: 3 offers show it, 1 does not. With no variant or no offers the whole
     * block is hidden, though the adapter is still given the variant.
     */
    private fun showOffers(variants: Variants?) {

        if (variants != null && variants.offers != null) {
            recycler_view_offers.visibility =
                View.VISIBLE
            layout_offers.visibility =
                View.VISIBLE
            txtview_offers.visibility = View.VISIBLE
            if (adapter == null) {
                adapter = OffersAdapter(this)
            }
            adapter?.setVariants(variants)
            recycler_view_offers.adapter = adapter
            val size = variants.offers?.size
            txtview_show_more.visibility =
                if (size != null && size > 1) View.VISIBLE else View.GONE
        } else {
            adapter?.setVariants(variants)
            recycler_view_offers.adapter = adapter
            layout_offers.visibility = View.GONE
            txtview_offers.visibility = View.GONE
            recycler_view_offers.visibility =
                View.GONE
            txtview_show_more.visibility = View.GONE
        }

    }

    private fun updateBinding(variant: Variants?) {
        fragmentProductBinding.variants = variant
    }

    private fun showReviews(product: Product?) {
        product?.rating?.images?.let {
            if (it.size > 0) {
                fragmentProductBinding.sizeSelector.recyclerViewReviewImagesAndPhotos.adapter =
                    ProductImageAdapter(
                        it,
                        requireActivity() as AppCompatActivity
                    )
                fragmentProductBinding.sizeSelector.recyclerViewReviewImagesAndPhotos.layoutManager =
                    LinearLayoutManager(
                        requireActivity() as AppCompatActivity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )
                fragmentProductBinding.sizeSelector.recyclerViewReviewImagesAndPhotos.addItemDecoration(
                    ReviewImagesItemDecoration()
                )
                fragmentProductBinding.sizeSelector.layoutReviewImages.visibility = View.GONE
            }

        }
        product?.rating?.reviews?.let {
            if (fragmentProductBinding.sizeSelector.layoutOtherCustomerReview.adapter == null) {
                fragmentProductBinding.sizeSelector.layoutOtherCustomerReview.adapter =
                    CustomerReviewAdapter(
                        it, requireActivity() as AppCompatActivity,
                        this
                    )
                fragmentProductBinding.sizeSelector.layoutOtherCustomerReview.layoutManager =
                    LinearLayoutManager(
                        requireActivity() as AppCompatActivity,
                        RecyclerView.VERTICAL, false
                    )
                if (it.size > 1) {
                    fragmentProductBinding.sizeSelector.layoutOtherCustomerReview.addItemDecoration(
                        CustomerReviewsItemDecoration()
                    )
                }

            }
            fragmentProductBinding.sizeSelector.layoutOtherCustomerReview.visibility = View.VISIBLE
            fragmentProductBinding.sizeSelector.txtviewViewAll.visibility = View.VISIBLE

        }
    }

    /**
     * Returns the handle last set by setSelectedOption, or the handle argument before any bind.
     */
    fun getProductHandle(): String? {
        return productHandle
    }

    @Suppress("UNCHECKED_CAST")
    private fun setupChooseProducts(chooseProducts: Any?) {
        // The options arrive untyped and are cast to a list of SugarOptions; a null list shows
        // nothing. Each option whose products list has exactly one entry gets its kit filled in
        // from that entry, using its first image or null. Options with more products stay without
        // a kit until the user picks one.
        val list = chooseProducts as ArrayList<SugarOptions>?
        if (list != null) {
            for (i in 0 until list.size) {
                val options = list[i]
                if (options != null) {
                    val products = options.products
                    // Single-product options carry that product as their kit
                    if (products != null && products.size == 1) {
                        val variant = options.products?.get(0)
                        val image = if (variant?.images != null) {
                            val imageCount = variant.images?.size
                            if (imageCount != null && imageCount > 0) variant.images?.get(0) else null
                        } else {
                            null
                        }
                        val kit = ProductOptionsKit(
                            variant?.title,
                            variant?.product_id,
                            variant?.id,
                            image,
                            variant?.parent_title,
                            variant?.inventory_quantity
                        )
                        (list[i] as SugarOptions).product_options_kit = kit
                    }
                }
            }
            // The adapter also receives stockThreshold, and this fragment twice, once for each
            // listener parameter.
            val chooseProductAdapter =
                ProductOptionsAdapter(activity as AppCompatActivity, list, stockThreshold, this, this)
            requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct).adapter =
                chooseProductAdapter
            requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct).visibility =
                View.VISIBLE
        }
    }

    /**
     * The pager shows only the images of the variant flagged isSelected; with no such variant it
     * gets an empty list. A new adapter replaces the old one on every call.
     */
    private fun setupProductImages(product: Product?) {
        val selectedVariant = product?.variants?.firstOrNull { variant: Variants -> variant.isSelected == true }
        val images = ArrayList<String>()
        if (selectedVariant?.images != null) {
            images.addAll(selectedVariant.images)
        }
        imagesAdapter = ProductImagePagerAdapter(activity as AppCompatActivity?, images)
        view?.findViewById<ViewPager>(R.id.viewpager_single_product)?.adapter = imagesAdapter
        images.size
        val imageCount = images.size
        // Example: 2 images give 2 dots, while 0 or 5 images give 3.
        if (imageCount > 0 && imageCount < 3) {
            updateIndicatorCount(imageCount)
        } else {
            updateIndicatorCount(3)
        }
        // The previous listener is removed first, so a rebind never reports the same swipe twice.
        pageChangeListener?.let { view?.findViewById<ViewPager>(R.id.viewpager_single_product)?.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                println("Position : " + requireView().findViewById<ViewPager>(R.id.viewpager_single_product).adapter?.count)
                AnalyticsTracker3.logImageSwiped(activity as Context)
                val pageCount = requireView().findViewById<ViewPager>(R.id.viewpager_single_product).adapter?.count
                if (pageCount != null) {
                    // With one or two pages, the dot index equals the page position.
                    if (pageCount > 0 && pageCount < 3) {
                        requireView().findViewById<PageIndicatorView>(R.id.indicator_single_product)
                            .setSelection(position)
                        AnalyticsTracker2.sendImageSwiped(activity as Context, images[position], position)
                    } else {
                        // The indicator shows three dots: first, middle and last page
                        if (position == 0) {
                            requireView().findViewById<PageIndicatorView>(R.id.indicator_single_product)
                                .setSelection(0)
                            AnalyticsTracker2.sendImageSwiped(activity as Context, images[0], 0)
                            return
                        }
                        // Example with 5 pages: page 0 selects dot 0, pages 1 to 3 select dot 1
                        // and page 4 selects dot 2. The swipe event sends the image and index of
                        // the dot, so every middle page reports images[1] and 1.
                        if (position > 0 && position < pageCount - 1) {
                            requireView().findViewById<PageIndicatorView>(R.id.indicator_single_product)
                                .setSelection(1)
                            AnalyticsTracker2.sendImageSwiped(activity as Context, images[1], 1)
                            return
                        }
                        if (position == pageCount - 1) {
                            requireView().findViewById<PageIndicatorView>(R.id.indicator_single_product)
                                .setSelection(2)
                            AnalyticsTracker2.sendImageSwiped(activity as Context, images[2], 2)
                            return
                        }
                    }
                }
            }

            override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        }
        view?.findViewById<ViewPager>(R.id.viewpager_single_product)?.addOnPageChangeListener(pageChangeListener!!)
    }

    /**
     * Attaches a fresh VariantsAdapter, scrolls to the variant flagged isSelected and selects it.
     * With no flagged variant, indexOf gives -1, nothing scrolls and the selection is cleared. The
     * cast requires the host activity to be ProductScreenActivity.
     */
    private fun setupVariants(variantsList: ArrayList<Variants>?) {
        setupVariantsRecycler()
        optionsAdapter = VariantsAdapter(
            activity as ProductScreenActivity,
            variantsList,
            this,
            productId
        )
        val selectedVariant =
            variantsList?.firstOrNull { variant: Variants -> variant.isSelected == true }
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).adapter =
            optionsAdapter
        val selectedIndex = variantsList?.indexOf(selectedVariant)
        if (selectedIndex != null && selectedIndex >= 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).layoutManager?.scrollToPosition(selectedIndex)
        }

        setSelectedVariant(selectedVariant)
        showOffers(selectedVariant)
        setSelectedOption(selectedVariant?.handle)
    }

    /**
     * Gift card counterpart of setupVariants. It builds a GiftVariantAdapter, selects the flagged
     * variant through updateSelectedVariant and keeps the product's handle as the share handle.
     */
    private fun setupGiftVariants(giftVariantsList: ArrayList<Variants>?) {
        setupVariantsRecycler()
        variantsAdapter = GiftVariantAdapter(
            activity as ProductScreenActivity,
            giftVariantsList,
            this
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).adapter =
            variantsAdapter
        val selectedVariant =
            giftVariantsList?.firstOrNull { variant: Variants -> variant.isSelected == true }

        updateSelectedVariant(selectedVariant)
        showOffers(selectedVariant)
        setSelectedOption(product?.handle)


    }

    /**
     * A null or empty video id hides the video section. Otherwise the player view is registered as
     * an observer of this fragment's lifecycle, and once the player is ready the video is cued at
     * 0 seconds and played. The video-clicked event is sent at that moment, not on a user tap.
     */
    private fun setupYouTubePlayer(videoId: String?) {
        if (videoId.isNullOrEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_you_tube).visibility =
                View.GONE
            requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view).visibility =
                View.GONE
        } else {
            lifecycle.addObserver(fragmentProductBinding.sizeSelector.youtubePlayerView)
            fragmentProductBinding.sizeSelector.youtubePlayerView?.addYouTubePlayerListener(object :
                com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer) {
                    AnalyticsTracker2.sendVideoClicked(activity as Context)
                    youTubePlayer.cueVideo(videoId.toString(), 0f)
                    youTubePlayer.play()
                }
            })
        }
    }

    /**
     * Shows the add button when the price or the parsed compare_at_price is above 0. Price 0 with
     * compare_at_price "499" shows it; a null price with a blank compare_at_price hides it.
     */
    private fun updateAddToCartVisibility(variants: Variants?) {
        val price = variants?.price
        val compareAtPrice = variants?.compare_at_price
        var mrp: Double? = null
        if (compareAtPrice != null && compareAtPrice.trim().length > 0) {
            mrp = compareAtPrice.toDouble()
        }

        if ((price != null && price > 0) || (mrp != null && mrp > 0)) {
            requireView().findViewById<Button>(R.id.button_add_to_cart).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.button_add_to_cart).visibility = View.GONE
        }
    }

    /**
     * Same price rule as updateAddToCartVisibility, applied to the choose-product add button.
     */
    private fun updateChooseProductAddToCart(variants: Variants?) {
        val price = variants?.price
        val compareAtPrice = variants?.compare_at_price
        var mrp: Double? = null
        if (compareAtPrice != null && compareAtPrice.trim().length > 0) {
            mrp = compareAtPrice.toDouble()
        }

        if ((price != null && price > 0) || (mrp != null && mrp > 0)) {
            requireView().findViewById<Button>(R.id.button_choose_product_add_to_cart).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.button_choose_product_add_to_cart).visibility = View.GONE
        }
    }

    /**
     * Every caller in this class passes a bag count. A count of 3.0 is written to the binding's
     * price and shown as "3" on the badge. 0 or null hides the badge and leaves the binding
     * untouched.
     */
    fun updatePriceAndBadge(price: Double?) {
        if (price != null && price > 0) {
            fragmentProductBinding.setPrice(price)
            bagQuantityText?.text = price.toInt().toString()
            bagQuantityText?.visibility = View.VISIBLE
        } else {
            bagQuantityText?.visibility = View.GONE
        }
    }

    /**
     * Registered on the binding as the variant listener in setupClickListeners. integer selects
     * the add path by product type, once the stock check passes.
     */
    override fun onVariantSelected(integer: Int?, product: Product?, variants: Variants?) {

        // A selected variant is out of stock unless its quantity exceeds the remote-config threshold
        if (variants != null && (variants.inventory_quantity == null || variants.inventory_quantity?.toInt()!! <= stockThreshold)) {
            val message = resources.getString(R.string.title_out_of_stock_cart_screen)
            Snackbar.make(button_add_to_cart, message, 0).show()
        } else when (integer) {
            // The single-product request is rebuilt from the given product before it is added.
            ProductType.singleProductType -> {
                updateSingleProduct(product)
                addToCart(singleProduct, product, variants)
            }
            ProductType.productWithSwatchesType -> {
                // The swatch request exists only after a swatch has been selected; until then the
                // user is asked to pick one.
                if (productWithSwatches != null) {
                    addSwatchesToCart(productWithSwatches!!)
                } else {
                    val message = resources.getString(R.string.title_pick_a_variant)
                    Snackbar.make(button_add_to_cart, message, 0).show()
                }
            }
            ProductType.giftCardType -> {
                // When validator is null or validate() is not true, nothing is added and no message is
                // shown.
                if (validator?.validate() == true) {
                    if (productWithGiftCard != null) {
                        // Recipient fields are read again just before the add, so edits made after
                        // the variant was chosen are sent.
                        updateGiftCardOptions()
                        addGiftCardToCart(productWithGiftCard!!)
                    } else {
                        val message = resources.getString(R.string.title_pick_a_variant)
                        Snackbar.make(button_add_to_cart, message, 0).show()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Serves as the notify-me action. Without a stored user, a login prompt is shown: its OK opens
     * the OTP screen with no request code and its cancel only closes it. With a user, a request
     * carrying the product title, handle, id, the user's email and the variant title is sent.
     * Success shows the message and sends three analytics events.
     */
    override fun onVariantDeselected(integer: Int?, product: Product?, variants: Variants?) {
        val user = SugarPreferences.getUserObject(this@ProductFragment.activity!!)
        if (user == null) {
            SugarDialogFragment.show2(
                    (activity as AppCompatActivity?)!!,
                    resources.getString(
                            R.string.title_login_for_notify_me))
            SugarDialogFragment.setOkButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                override fun onClick(view: View) {
                    val dataBundle = Bundle()
                    dataBundle.putString(Constants.source_Screen_Name, "my accounts")
                    Navigator.openOtpForResult((activity as AppCompatActivity?)!!, null, dataBundle)
                    SugarDialogFragment.dismiss()
                }
            })
            SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                override fun onClick(view: View) {
                    SugarDialogFragment.dismiss()
                }
            })
        } else {
            val notifyProduct = NotifyProduct(
                    product?.title,
                    product?.handle,
                    product?.id,
                    user.email,
                    variants?.title
            )

            object : SugarHttpHandler(this@ProductFragment.activity!!) {
                override fun execute() {
                    val getNotifyStatusForProductLiveData =
                            productScreenViewModel.submitNotifyProduct(notifyProduct)
                    getNotifyStatusForProductLiveData?.observe(
                            this@ProductFragment.activity!!,
                            object : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
                                    (this@ProductFragment.activity as AppCompatActivity?)!!, this
                            ) {
                                override fun responseIsOkWithSuccessFromSugarServer(notifyProductResponse: NotifyProductResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer()

                                    Snackbar.make(
                                            button_notify_me,
                                            notifyProductResponse?.message.toString(),
                                            Snackbar.LENGTH_LONG
                                    ).show()
                                    EventTracker.trackPurchaseDetails(
                                            requireActivity(),
                                            "product_detail_screen",
                                            product?.title,
                                            variants?.title,
                                            "oos_notification"
                                    )

                                    AnalyticsTracker2.sendOosNotification(
                                            requireActivity(),
                                            "product_detail_screen",
                                            product?.title,
                                            variants?.title
                                    )
                                    AnalyticsTracker2.sendNotifyMe(
                                            appCompatActivity,
                                            "product screen",
                                            product?.title,
                                            variants?.title,
                                            product?.id,
                                            product?.product_type
                                    )
                                }

                                override fun responseIsOkWithFailFromSugarServer(
                                    notifyProductResponse: NotifyProductResponse?
                                ) {
                                    super.responseIsOkWithFailFromSugarServer()

                                    Snackbar.make(
                                            button_notify_me,
                                            notifyProductResponse?.message.toString(),
                                            Snackbar.LENGTH_LONG
                                    ).show()
                                }
                            })
                }
            }.start()
        }
    }

    /**
     * Takes the clicked view. Its tag_tnc tag holds the terms text, which is passed to a
     * TermsConditionsSheet shown under its class name.
     */
    fun showTermsDialog(view: View) {
        val sheetTermsConditions = TermsConditionsSheet()
        val dataBundle = Bundle()
        dataBundle.putString(
                Constants.Bundle.terms_Conditions, view.getTag(R.string.tag_tnc) as String?
        )
        sheetTermsConditions.arguments = dataBundle
        sheetTermsConditions.show(
                requireFragmentManager(), TermsConditionsSheet::class.java.name
        )
    }

    /**
     * Reads the out-of-stock key from remote config. A blank value keeps the current threshold;
     * otherwise it is read as a long, so "3" puts quantities of 4 and above in stock. Buttons
     * already drawn are not redrawn when the threshold changes.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val quantity: FirebaseRemoteConfigValue = firebaseRemoteConfig.getValue(
                Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK
        )
        if (quantity.asString() != null && quantity.asString().trim().length > 0) stockThreshold =
                quantity.asLong()
    }

    /**
     * Start-up sequence. It sets the toolbar as the action bar, reads the arguments, sizes the
     * pager and builds the query map. It then binds the view model, wires clicks, prefills the
     * pincode, starts the product and cart-count requests and registers the LiveData observers.
     * onCreateView must already have created the binding.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Requires the host activity to be ProductScreenActivity.
        val screenActivity = activity as ProductScreenActivity
        screenActivity.setSupportActionBar(toolbar)
        val actionBar = screenActivity.supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        screenActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        screenActivity.supportActionBar?.setDisplayShowHomeEnabled(true)

        productHandle = arguments?.getString(Constants.Bundle.handle)
        val productID = arguments?.getString(Constants.Bundle.product_Id)
        // Bundle.getLong returns 0 when variant_ID is missing, and bindProductWithVariants treats
        // 0 as no preselected variant.
        productId = arguments?.getLong(Constants.Bundle.variant_ID)
        val displayMetrics = context?.resources?.displayMetrics
        // The pager is 40% of the screen height; a 2000-pixel-high screen gives 800.
        val imageHeight = displayMetrics?.heightPixels?.div(2.5)?.toInt()
        viewpager_single_product.layoutParams.let { it.height = imageHeight!! }

        pageSource = arguments?.getString(Constants.source_Screen_Name)
        collectionName = arguments?.getString(Constants.collection_Name)
        // The handle wins over the id when both are given. With neither, the map carries no
        // product key.
        if (productHandle != null) {
            attributes["handle"] = productHandle.toString()
        } else if (productID != null) {
            attributes["id"] = productID.toString()
        }
        // customerId is set to the session token only when the token is non-blank.
        if (SessionManager.getSessionToken()?.trim()?.isNotEmpty() == true)
            attributes["customerId"] = SessionManager.getSessionToken().toString()

        // Bound before any response arrives, because the bind methods publish the swatch, gift
        // card and single-product requests to this view model through the binding.
        fragmentProductBinding.viewModel = productScreenViewModel
        setupClickListeners()
        // The stored user id is what gets passed on. Without one, the pincode is not prefilled.
        SugarPreferences.getUserId(requireContext())?.let { setDefaultAddressPincode(it) }
        fetchProduct(attributes, productHandle)
        fetchCartQuantity(CartQuantity())
        // This only creates a builder; the check that reaches onConfigFetched is started in
        // onCreate.
        AppUpdateChecker.builder(requireActivity() as AppCompatActivity)

        // Each product posted to productLiveData is bound as a swatch product, with productTitle
        // as the origin.
        productLiveData.observe(this, Observer { bindProductWithVariants(it, productTitle) })

        // Scrolls the pager to the image that the view model reports as selected. Null or empty
        // ids are ignored.
        productScreenViewModel.selectedImageId.observe(this, Observer<String> {
            if (!it.isNullOrEmpty()) {
                // A null result from indexOfImage leaves the pager where it is.
                val position = indexOfImage(it)
                position?.let { viewpager_single_product.setCurrentItem(it, true) }
            }
        })

        // Selection is updated first, because the variant view and the wishlist state both read
        // selectedVariant.
        variantsLiveData.observe(this, Observer {
            setSelectedVariant(it)
            updateWishList(selectedVariant, product)
            updateWishListIcon(selectedVariant?.isWishlisted)
        })

        // Validation messages from the view model are shown as snackbars on the add button.
        productScreenViewModel.errorNoSelectionSwatch.observe(this, Observer<String> { error_no_selection_swatch ->
            Snackbar.make(button_add_to_cart, error_no_selection_swatch, 0).show()
        })

        productScreenViewModel.errorNoSelectionPrice.observe(this, Observer<String> { error_no_selection_price ->
            Snackbar.make(button_add_to_cart, error_no_selection_price, 0).show()
        })
    }

    /**
     * After a successful review result, the content is hidden and the product is fetched again
     * with the same query map. fetchProduct then reveals the content with the new data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.review) {
            val layoutContent = layout_content
            layoutContent.visibility = View.GONE
            fetchProduct(attributes, productHandle)
        }
    }

    /**
     * Single click router for the buttons wired in setupClickListeners, the snackbar action and
     * the views whose adapters receive this fragment. The clicked view's tags carry the variant,
     * review or adapter the action works on.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_choose_product_add_to_cart -> {
                // Kit add. Options still lacking a kit are collected by title. Three options with
                // two kits give one missing title and a pick-a-variant message. With none missing
                // and the bound variant in stock, every kit is sent; with none missing but out of
                // stock, the out-of-stock message is shown. With no adapter, nothing happens.
                val productOptionsAdapter = recyclerview_chooseProduct.adapter as? ProductOptionsAdapter


                productOptionsAdapter?.options?.let { allOptions ->
                    allOptions.filter { it.product_options_kit == null }.map { it.title }.toMutableList()
                        .let { options ->
                            if (options.size == 0) {
                                val product = fragmentProductBinding.product
                                if (isInStock(fragmentProductBinding.variants)) {
                                    addKitToCart(
                                        ProductWithKit(
                                            product?.id,
                                            product?.variants?.get(0)?.id,
                                            null,
                                            null,
                                            allOptions.map { it.product_options_kit }.toMutableList() as ArrayList<ProductOptionsKit>
                                        )
                                    )
                                } else {
                                    Snackbar.make(
                                        button_choose_product_add_to_cart,
                                        resources.getString(R.string.title_out_of_stock_build_your_own_box),
                                        Snackbar.LENGTH_LONG
                                    ).show()
                                }
                            } else {
                                Snackbar.make(
                                    button_choose_product_add_to_cart,
                                    resources.getString(R.string.title_pick_a_variant),
                                    Snackbar.LENGTH_LONG
                                ).show()
                            }
                        }
                }
            }

            // A tapped customer review photo opens the photo slider with the tapped review and the
            // whole list, both taken from the view's tags. The title is the toolbar title, or
            // "Product" when there is none.
            R.id.other_customer_image_product -> {
                val review = view.getTag(R.string.tag_other_customer_review) as ImageWithReview?
                val allImageReview =
                    view.getTag(R.string.tag_all_other_customer_review) as ArrayList<ImageWithReview>?

                val bundle = Bundle()

                if (toolbar.title != null)
                    bundle.putString(Constants.Bundle.title, toolbar.title.toString())
                else
                    bundle.putString(Constants.Bundle.title, "Product")
                bundle.putParcelable(Constants.Bundle.selectedImageReview, review)
                bundle.putParcelableArrayList(Constants.Bundle.allImageReview, allImageReview)
                Navigator.openPhotoSlider(requireActivity() as AppCompatActivity, bundle)
            }

            // Opens the full review list with the current product's details
            R.id.txtview_view_all -> {
                // A view without a Variants tag makes the cast below throw. The catch prints the
                // exception and nothing opens.
                try {
                    val bundle = Bundle()
                    val review = view.getTag(R.string.tag_review) as ReviewRequest?
                    val variant = view.getTag(R.string.tag_variant) as Variants
                    bundle.putParcelable(Constants.Bundle.review, review)
                    bundle.putParcelable(Constants.Bundle.product, productScreenResponse?.resbody)
                    bundle.putParcelable(Constants.Bundle.variant, variant)
                    bundle.putString(Constants.Bundle.SHARE_NAV_URL, shareNavUrl)
                    bundle.putString(Constants.Bundle.title, productScreenResponse?.resbody?.title)
                    bundle.putString(Constants.Bundle.imageSrc, productScreenResponse?.resbody?.image?.src)
                    productScreenResponse?.resbody?.id?.toLong()?.let {
                        bundle.putLong(Constants.Bundle.product_Id, it)
                    }
                    productScreenResponse?.resbody?.sugar_type?.toInt()?.let {
                        bundle.putInt(Constants.Bundle.sugarType, it)
                    }
                    // The bag count is passed on when the badge has text; "3" becomes 3.
                    if (bagQuantityTextView?.text?.toString()?.isNotEmpty() == true) {
                        bundle.putInt(
                            Constants.Bundle.bag_Quantity,
                            bagQuantityTextView?.text.toString().toInt()
                        )
                    }
                    // Opened for a result with the review request code, which onActivityResult
                    // answers with a refetch.
                    Navigator.openAllReviews(this, bundle, RequestCode.review)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            R.id.button_submit -> {
                // Both check events are sent on every tap, before the length is checked.
                EventTracker.trackEddChecked(
                    requireActivity(), "product_detail_screen"
                )
                AnalyticsTracker2.sendCheckEdd(requireActivity(), "product_detail_screen")
                // Only input of exactly six characters is sent for checking. Any other length
                // shows the pincode error in the WebView without a request.
                if (editext_pincode.text?.length == 6) {
                    checkPincode(editext_pincode.text?.toString())
                } else {
                    textview_pincode_message.settings.javaScriptEnabled = true
                    textview_pincode_message
                        .loadDataWithBaseURL(
                            null,
                            textinput_pincode.resources.getString(R.string.title_pincode_should_valid_error_pdp),
                            null,
                            "charset=UTF-8",
                            null
                        )
                    textview_pincode_message.visibility =
                        View.VISIBLE

                }


            }


            R.id.button_rate -> {
                // In the onAndroidId branch, a login prompt appears in which both buttons open the
                // OTP screen: cancel through the inline listener and OK through
                // ReviewLoginClickListener. With a session token, a check on the product id
                // decides whether reviewing is allowed.
                SessionManager.loadSession(activity as AppCompatActivity, object :
                    SessionManager.SessionCallback {
                    override fun onAndroidId(androidId: String?) {
                        SugarDialogFragment.show2(
                            activity as AppCompatActivity,
                            resources.getString(R.string.title_login_for_review)
                        )

                        SugarDialogFragment.setCancelButton(object : OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                val bundle = Bundle()
                                bundle.putString(
                                    Constants.source_Screen_Name,
                                    "product screen"
                                )
                                Navigator.openOtpForResult(
                                    activity as AppCompatActivity,
                                    RequestCode.productScreenActivity,
                                    bundle
                                )

                                SugarDialogFragment.dismiss()
                            }
                        })


                        SugarDialogFragment.setOkButton(ReviewLoginClickListener())
                    }

                    override fun onSessionToken(token: String?) {
                        object : SugarHttpHandler() {
                            override fun execute() {
                                productScreenViewModel.checkDelivery(
                                    DeliveryCheckRequest(productScreenResponse?.resbody?.id)
                                )
                                    ?.observe(
                                        this@ProductFragment,
                                        object : SugarBlockingUiNetworkObserver<DeliveryCheckResponse, RefreshTokenMainRespone>(
                                            activity as AppCompatActivity,
                                            this
                                        ) {
                                            override fun responseIsOkWithSuccessFromSugarServer(
                                                response: DeliveryCheckResponse?
                                            ) {
                                                super.responseIsOkWithSuccessFromSugarServer(
                                                    response
                                                )
                                                // When reviewing is allowed, the sheet gets the
                                                // product, the variant tagged on the rate button,
                                                // the variant list from this reply and the shared
                                                // review request. Otherwise the server's message is
                                                // shown as a toast.
                                                if (response?.resbody?.isReviewEnabled == true) {
                                                    println("Product Object : ${productScreenResponse?.resbody}")
                                                    val variant =
                                                        view.getTag(R.string.tag_variant) as Variants?
                                                    val bundle = Bundle()
                                                    bundle.putParcelable(
                                                        Constants.Bundle.product,
                                                        productScreenResponse?.resbody
                                                    )
                                                    bundle.putParcelable(
                                                        Constants.Bundle.variant,
                                                        variant
                                                    )
                                                    bundle.putParcelableArrayList(
                                                        Constants.Bundle.variantList,
                                                        response?.resbody?.variants
                                                    )
                                                    bundle.putParcelable(
                                                        Constants.Bundle.review,
                                                        reviewRequest
                                                    )
                                                    bundle.putString(
                                                        Constants.source_Screen_Name,
                                                        "product_screen"
                                                    )

                                                    AddReviewBottomSheetDialogFragment().also {
                                                        it.arguments = bundle
                                                        it.show(
                                                            appCompatActivity.supportFragmentManager,
                                                            AddReviewBottomSheetDialogFragment::class.java.name
                                                        )
                                                        it.setReviewSubmitListener(object :
                                                            AddReviewBottomSheetDialogFragment.ReviewSubmitListener {
                                                            // After a review is submitted, the content block is
                                                            // hidden and the product is fetched again, as after
                                                            // a review result in onActivityResult.
                                                            override fun onReviewSubmitted(response: ReviewResponse?) {
                                                                layout_content.visibility =
                                                                    View.GONE
                                                                fetchProduct(attributes, productHandle)
                                                            }
                                                        })
                                                    }
                                                } else {
                                                    SugarToast(appCompatActivity).showMessage(
                                                        response?.message.toString()
                                                    )
                                                }
                                            }

                                        })

                            }

                        }.start()
                    }

                })

            }

            R.id.txtview_show_more -> {
                // The label follows the state before the toggle. A collapsed list switches to the
                // less string and sends the read-more event; an expanded one switches to the more
                // string. The adapter toggles afterwards.
                val isExpanded = adapter?.isExpanded()
                if (isExpanded != null && isExpanded) {
                    txtview_show_more.text = txtview_show_more.resources.getString(R.string.more)
                } else {
                    txtview_show_more.text = txtview_show_more.resources.getString(R.string.less)

                    AnalyticsTracker2.sendReadMore(
                        context,
                        resources.getString(R.string.title_available_offers)
                    )
                }
                adapter?.toggleExpanded()
            }
            // A swatch tap in the variants list. It selects the swatch, retargets the wishlist and
            // icon, shows its offers and makes its handle the share handle.
            R.id.constraintlayout_swatch_variants -> {
                val variant = view.getTag(R.string.tag_variant) as Variants
                setSelectedVariant(variant)
                updateWishList(variant, product)
                updateWishListIcon(variant.isWishlisted)
                showOffers(variant)
                setSelectedOption(variant.handle)
            }
            // A gift card variant tap. It runs the same steps through updateSelectedVariant but
            // keeps the product's handle.
            R.id.constraintlayout_gift_card_variants -> {
                val variant = view.getTag(R.string.tag_gift_variant) as Variants
                updateSelectedVariant(variant)
                updateWishList(variant, product)
                updateWishListIcon(variant.isWishlisted)
                showOffers(variant)
                setSelectedOption(product?.handle)
            }
            R.id.constraintlayout_swatch_selection_combo_box -> {
                // Combo-box pick inside a choose-product option. The picked variant and its index
                // are tagged on recyclerview_chooseProduct, where ProductOptionsObserver reads
                // them. The option's own adapter, held in the view's tag, highlights the pick.
                val variant = view.getTag(R.string.tag_clicked_variants) as? Variants
                val position = view.getTag(R.string.tag_index) as? Int
                (view.tag as SelectVariantAdapter?)?.setSelectedVariantId(variant?.id.toString())
                recyclerview_chooseProduct.setTag(R.string.tag_clicked_variants, variant)
                recyclerview_chooseProduct.setTag(R.string.tag_clicked_variants, variant)
                recyclerview_chooseProduct.setTag(R.string.tag_index, position)
                (view.tag as SelectVariantAdapter?)?.notifyDataSetChanged()
                onVariantSelected(variant)
            }
            R.id.button_wish_list -> {

                SessionManager.loadSession(activity as AppCompatActivity, object :
                    SessionManager.SessionCallback {
                    override fun onAndroidId(androidId: String?) {
                        SugarDialogFragment.show2(
                            activity as AppCompatActivity,
                            resources.getString(R.string.title_login_for_wishlist)
                        )

                        SugarDialogFragment.setCancelButton(object : OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                val bundle = Bundle()
                                bundle.putString(
                                    Constants.source_Screen_Name,
                                    "product screen"
                                )
                                Navigator.openOtpForResult(
                                    activity as AppCompatActivity,
                                    RequestCode.productScreenActivity,
                                    bundle
                                )
                                SugarDialogFragment.dismiss()
                            }
                        })

                        SugarDialogFragment.setOkButton(WishListLoginClickListener())
                    }

                    override fun onSessionToken(token: String?) {


                        // With a session, the selected variant's isWishlisted decides: true
                        // removes, false adds and null does nothing.
                        when (selectedVariant?.isWishlisted) {
                            true -> removeFromWishList(wishList, view)
                            false -> toggleWishList(wishList, view)
                            null -> {}
                        }
                    }

                })

            }

            // Taps on the View cart action of the add-to-cart snackbars, whose listener is this
            // fragment, open the cart screen.
            R.id.snackbar_action ->
                Navigator.openHomeWithAddToCart(
                    activity as ProductScreenActivity,
                    Constants.Activity.productScreenActivity
                )

            // The cart icon opens the same screen, logging a cart event first.
            R.id.imageview_cart_product -> {
                AnalyticsTracker3.logCart(activity as Context)

                Navigator.openHomeWithAddToCart(
                    activity as ProductScreenActivity,
                    Constants.Activity.productScreenActivity
                )
            }
            else -> {

            }
        }
    }

    /**
     * Asks whether the pincode is deliverable and shows the answer in a WebView with JavaScript
     * enabled. When deliverable, the server's message HTML and the check-delivery label are shown.
     * When not deliverable, on a server-side failure or with no reply, the label is hidden and the
     * local pincode error string is shown.
     */
    private fun checkPincode(pincode: String?) {
        object : SugarHttpHandler() {
            override fun execute() {
                productScreenViewModel.checkPincode(PincodeReq(pincode))?.observe(
                    this@ProductFragment,
                    object : SugarBlockingUiNetworkObserver<DeliveryCheckResponse, RefreshTokenMainRespone>(
                        activity as AppCompatActivity,
                        this
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: DeliveryCheckResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            println("Payload Product : " + response?.resbody)
                            println("Payload Product : " + response?.resbody)
                            if (response?.resbody?.deliverable == true) {

                                requireView().findViewById<WebView>(R.id.textview_pincode_message).settings.javaScriptEnabled =
                                    true

                                requireView().findViewById<WebView>(R.id.textview_pincode_message)
                                    ?.loadDataWithBaseURL(
                                        null,
                                        response.message.toString(),
                                        null,
                                        "charset=UTF-8",
                                        null
                                    )

                                requireView().findViewById<TextView>(R.id.textview_check_delivery).visibility =
                                    View.VISIBLE
                                requireView().findViewById<WebView>(R.id.textview_pincode_message).visibility =
                                    View.VISIBLE

                            } else {
                                requireView().findViewById<TextView>(R.id.textview_check_delivery).visibility =
                                    View.GONE
                                requireView().findViewById<WebView>(R.id.textview_pincode_message).settings.javaScriptEnabled =
                                    true
                                requireView().findViewById<WebView>(R.id.textview_pincode_message)
                                    ?.loadDataWithBaseURL(
                                        null,
                                        textinput_pincode.resources.getString(R.string.title_pincode_should_valid_error_pdp),
                                        null,
                                        "charset=UTF-8",
                                        null
                                    )
                                requireView().findViewById<WebView>(R.id.textview_pincode_message).visibility =
                                    View.VISIBLE
                            }
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: DeliveryCheckResponse?) {
                            requireView().findViewById<TextView>(R.id.textview_check_delivery).visibility =
                                View.GONE
                            requireView().findViewById<WebView>(R.id.textview_pincode_message).settings.javaScriptEnabled =
                                true
                            requireView().findViewById<WebView>(R.id.textview_pincode_message)
                                ?.loadDataWithBaseURL(
                                    null,
                                    textinput_pincode.resources.getString(R.string.title_pincode_should_valid_error_pdp),
                                    null,
                                    "charset=UTF-8",
                                    null
                                )
                            requireView().findViewById<WebView>(R.id.textview_pincode_message).visibility =
                                View.VISIBLE
                        }

                        override fun responseIsNull() {
                            requireView().findViewById<TextView>(R.id.textview_check_delivery).visibility =
                                View.GONE
                            requireView().findViewById<WebView>(R.id.textview_pincode_message).settings.javaScriptEnabled =
                                true
                            requireView().findViewById<WebView>(R.id.textview_pincode_message)
                                ?.loadDataWithBaseURL(
                                    null,
                                    textinput_pincode.resources.getString(R.string.title_pincode_should_valid_error_pdp),
                                    null,
                                    "charset=UTF-8",
                                    null
                                )
                            requireView().findViewById<WebView>(R.id.textview_pincode_message).visibility =
                                View.VISIBLE
                        }
                    }
                )


            }
        }.start()


    }


    fun performOperationAfterUpdate() {

    }

    /**
     * OK button of the wishlist login prompt. It opens the OTP screen for a result with the
     * product screen request code and the source "product screen", then closes the dialog.
     */
    inner class WishListLoginClickListener : OnDialogButtonClickListener {
        override fun onClick(view: View) {
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name, "product screen")

            Navigator.openOtpForResult(
                activity as AppCompatActivity,
                RequestCode.productScreenActivity,
                bundle
            )

            SugarDialogFragment.dismiss()
        }
    }


    /**
     * OK button of the review login prompt; it does the same as WishListLoginClickListener.
     */
    inner class ReviewLoginClickListener : OnDialogButtonClickListener {
        override fun onClick(view: View) {
            val bundle = Bundle()
            bundle.putString(
                Constants.source_Screen_Name,
                "product screen"
            )

            Navigator.openOtpForResult(
                activity as AppCompatActivity,
                RequestCode.productScreenActivity,
                bundle
            )
            SugarDialogFragment.dismiss()

        }
    }

    private fun clearSelection() {
    }

    /**
     * Enables the options menu, which holds the bag, share and wishlist items. It then starts the
     * update check with this fragment registered as the update-needed listener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        AppUpdateChecker.builder(requireActivity()).apply {
            setOnUpdateNeededListener(this@ProductFragment)
        }.buildAndCheck()
    }

    /**
     * Keeps the bag item's badge view for updatePriceAndBadge and sends taps on the action view to
     * onClick. Badge updates made before this runs are not shown.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_product_screen, menu)
        val menuBagItem = menu.findItem(R.id.navigation_add_to_cart)
        val actionView = MenuItemCompat.getActionView(menuBagItem)
        bagQuantityView = actionView.findViewById<View>(R.id.cart_quantity) as TextView
        actionView.setOnClickListener(this)
    }

    /**
     * Inflates the data-bound layout and returns its mainContainer as the fragment's view.
     * Everything that uses fragmentProductBinding depends on this having run.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        fragmentProductBinding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_product,
                container,
                false
            )

        return fragmentProductBinding.mainContainer
    }

    private fun applyStatus(status: String) {


    }

    /**
     * Releases the video player view when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        fragmentProductBinding.sizeSelector.youtubePlayerView?.release()
    }

    /**
     * Home closes the activity. Share builds a product link from the current productHandle and
     * passes it, with the product details, to Navigator.shareShade. The wishlist item opens the
     * wishlist for users with a session; others get a login prompt whose cancel opens the OTP
     * screen and whose OK only closes it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
       when(item.itemId)
       {
           android.R.id.home ->
           {
               activity?.finish()
               return true
           }
           R.id.navigation_share ->
           {

               // The link ends in productHandle, which after a swatch tap is the selected
               // variant's handle.
               val appName = "https://shop.example/products/${productHandle}"
               currentTag = appName
               Navigator.shareShade(
                   "${ activity?.getString(R.string.title_share_product)}${appName}",
                   fragmentProductBinding.product?.id.toString(),
                   activity as AppCompatActivity,
                   fragmentProductBinding.product?.title,
                   fragmentProductBinding.variants?.title,
                   Constants.SUGAR_TYPE.getSugarTypeName(fragmentProductBinding.product?.sugar_type),
                   fragmentProductBinding.product?.price
               )

           }

           R.id.navigation_wishList -> {
               SessionManager.loadSession(activity as AppCompatActivity, object :
                   SessionManager.SessionCallback {
                   override fun onSessionToken(sessionToken: String?) {
                       Navigator.openWishListForResult(activity as AppCompatActivity,
                           Constants.RequestCode.productScreenActivity)
                   }

                   override fun onAndroidId(androidId: String?) {
                       SugarDialogFragment.show2(
                           activity as AppCompatActivity,
                           resources.getString(R.string.title_login_for_wishlist)
                       )
                       SugarDialogFragment.setCancelButton(object :
                           SugarDialogFragment.OnDialogButtonClickListener {
                           override fun onClick(p0: View) {
                               val bundle = Bundle()
                               bundle.putString(
                                   Constants.source_Screen_Name,
                                   "product screen"
                               )

                               Navigator.openOtpForResult(
                                   activity as AppCompatActivity, Constants.RequestCode.productScreenActivity,
                                   bundle
                               )

                               SugarDialogFragment.dismiss()
                           }

                       })
                      SugarDialogFragment.setOkButton(object :
                          SugarDialogFragment.OnDialogButtonClickListener {
                          override fun onClick(p0: View) {
                              SugarDialogFragment.dismiss()
                          }

                      })
                   }

               })
               return true
           }
       }


        return super.onOptionsItemSelected(item)
    }

    /**
     * Called first in every successful fetch.
     */
    fun setScreenResponse(response: ProductScreenResponse?) {
        productScreenResponse = response
    }

    /**
     * Returns productViewModel, the AddressViewModel shared with addedAddressViewModel.
     */
    fun getAddressViewModel() : AddressViewModel
    {
         return productViewModel
    }

    fun getProductViewModel() : ProductWithKitViewModel
    {
        return chooseProductScreenViewModel
    }

    /**
     * Returns the same instance as productScreenViewModel; fetchProduct and fetchCartQuantity use
     * it.
     */
    fun getProductScreenViewModel10() : ProductScreenViewModel
    {
        return productScreenViewModel
    }

    // Its JVM name differs from the wishListRepository property's getter, which has the same form.
    @JvmName("wishListViewModel")
    fun getWishListRepository() : WishListViewModel
    {
        // Returns cartViewModel, which is the same WishListViewModel instance used for wishlist
        // add and remove.
        return cartViewModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onFailure() {

    }

    // The product's plain description, shown as HTML when it has one.
    private fun showBodyHtml(bodyHtml: String?) {
        // Loaded without a base URL as UTF-8; null or blank text hides the view.
        if (bodyHtml != null && bodyHtml.trim().isNotEmpty()) {
            text_view_html.loadDataWithBaseURL(null, bodyHtml, null, "charset=UTF-8", null)
            text_view_html.visibility = View.VISIBLE
        } else {
            text_view_html.visibility = View.GONE
        }
    }

    // The content ends where the price bar starts, so the bar covers none of it.
    private fun setBottomOffset(offset: Int) {
        layout_content.setPadding(layout_content.paddingLeft, layout_content.paddingTop, layout_content.paddingRight, offset)
    }

    // Puts the clicked variant, as a kit, into the option at the clicked index whenever the options adapter changes.
    inner class ProductOptionsObserver(private val itemView: View) : RecyclerView.AdapterDataObserver() {

        /**
         * Reads the variant and index that the combo-box click tagged on the list. With index 1,
         * option 1 is removed and this item's SugarOptions is put back in its place with a kit
         * built from the variant, using its first image or null, and then the list is redrawn.
         * Without an index, nothing changes.
         */
        override fun onChanged() {
            super.onChanged()
            val tag = recyclerview_chooseProduct?.getTag(R.string.tag_clicked_variants)
            val variants = tag as? Variants
            val image = if (variants?.images != null && variants.images.size > 0) variants.images[0] else null
            val kit = ProductOptionsKit(
                variants?.title,
                variants?.product_id,
                variants?.id,
                image,
                variants?.parent_title,
                variants?.inventory_quantity
            )
            // The option comes from the item view given at construction, not from the adapter's
            // list.
            val options = itemView.getTag(R.string.tag_sugar_options) as? SugarOptions
            val adapter = recyclerview_chooseProduct.adapter as ProductOptionsAdapter?
            val index = recyclerview_chooseProduct.getTag(R.string.tag_index) as? Int
            println("Index : $adapter")
            if (index != null) {
                adapter?.options?.removeAt(index)
                options?.product_options_kit = kit
                if (options != null) {
                    adapter?.options?.add(index, options)
                }
                adapter?.notifyDataSetChanged()
            }
        }
    }
}
