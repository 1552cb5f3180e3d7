package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import br.com.ilhasoft.support.validation.b
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.binding.ProductScreenBinding2
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.getItemAt
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.productscreen.viewmodel.ProductWithKitViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.adapter.GiftVariantAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.VariantsAdapter
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar

/**
 * Product screen. It handles clicks from the wish list button and the snackbar's view cart action,
 * and reacts to variant selection.
 */
class ProductFragment : Fragment(),
    View.OnClickListener, VariantSelectionListener,
    AppUpdateChecker.UpdateNeededListener {
    private lateinit var fragmentProductBinding: ProductScreenBinding2

    private var product: Product? = null
    private var optionsAdapter: VariantsAdapter? = null
    private var variantsAdapter: GiftVariantAdapter? = null
    private var imagesAdapter: ProductImagePagerAdapter? = null
    private var productWithSwatches: ProductWithSwatches? = null
    private var productWithGiftCard: ProductWithGiftCard? = null
    private var singleProduct: SingleProduct? = null
    private var validator: b? = null
    private var currentTag: String? = null

    /**
     * This is scoped to this fragment and built on first access, which must happen while the
     * fragment is attached.
     */
    val productViewModel: ProductWithKitViewModel by lazy {
        ViewModelProvider(this).get(ProductWithKitViewModel::class.java)
    }

    val cartViewModel: ProductScreenViewModel by lazy {
        ViewModelProvider(this).get(ProductScreenViewModel::class.java)
    }

    private var attributes: HashMap<String, String>? = null

    /**
     * This is the quantity a variant must exceed to count as in stock.
     */
    private var stockThreshold: Long = 0

    private var pageSource = ""

    private var productHandle: String? = null

    private var collectionName: String? = null

    /**
     * Fills the screen from the product with its first variant selected, then sends the product
     * view event.
     */
    private fun populateProduct(product: Product?, productId: String?) {
        fragmentProductBinding.product = product
        // The first variant is the default selection. A null variants list gives null here, but an
        // empty list throws.
        fragmentProductBinding.variants = product?.variants?.get(0)

        setToolbarTitle(product?.title)
        updateProductInfo(product)

        updateBinding(fragmentProductBinding.variants)

        showBodyHtml(product?.body_html)

        setVideoId(product?.youtube_id)

        updateSingleProduct(product)
        // This must follow updateSingleProduct, which fills the singleProduct field pushed to the
        // view model here.
        fragmentProductBinding.viewModel?.singleProduct?.value = singleProduct
        updateAddToCartButtons(fragmentProductBinding.variants)
        showOffers(fragmentProductBinding.variants)
        showHtmlContent(product?.html_body_v2)
        // The old selection is cleared before the current product's handle is marked.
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
        // This is gated on the average, not on the count, so a count that arrives without an
        // average is reported as null.
        val ratingCount = if (fragmentProductBinding.product?.rating?.average != null) {
            fragmentProductBinding.product?.rating?.count
        } else {
            null
        }

        // The fragment must be attached to an AppCompatActivity, or this cast fails.
        AnalyticsTracker2.sendProductView(
            context = activity as AppCompatActivity,
            pageSource = pageSource,
            productHandle = fragmentProductBinding.product?.title,
            productVariantText = fragmentProductBinding.variants?.title,
            productId = fragmentProductBinding.product?.id,
            productType = fragmentProductBinding.product?.product_type,
            productPrice = fragmentProductBinding.variants?.price,
            stockStatus = stockStatus,
            sugarType = ProductType.toTypeName(fragmentProductBinding.product?.sugar_type),
            productVariants = fragmentProductBinding.product?.variants?.size,
            collectionName = collectionName,
            imageUrl = fragmentProductBinding.product?.image?.src,
            categoryList = productId,
            ratingAvg = ratingAvg,
            ratingCount = ratingCount
        )

    }

    private fun setToolbarTitle(
        title: String?
    ) {
        val collapsingToolbarLayout =
            requireView().findViewById<View>(R.id.toolbar_layout) as CollapsingToolbarLayout
        // This is turned off so the title set on the toolbar below is the one displayed.
        collapsingToolbarLayout.isTitleEnabled = false
        val toolbar = requireView().findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.title = title
    }

    private fun setupVariantsRecycler() {
        val recyclerView = requireView()
            .findViewById<View>(R.id.recyclerview_variants) as RecyclerView
        // Variant options scroll horizontally in start-to-end order.
        recyclerView.layoutManager = LinearLayoutManager(activity,
            LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Adds a kit to the cart. On success it reports the add, updates the bag count and offers a
     * view cart action.
     */
    private fun addKitToCart(
        productWithKit: ProductWithKit
    ) {
        object : SugarHttpHandler() {
            override fun execute() {
                // This is observed on the activity's lifecycle, whereas the pincode check observes
                // on this fragment.
                productViewModel.addProductWithKitToCart(productWithKit)
                    ?.observe(activity as AppCompatActivity, object :
                        SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                            activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(
                            response: ProductAddToCartResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            val name = fragmentProductBinding.product?.title
                            val variant = fragmentProductBinding.variants?.title
                            val productId = productWithKit.product_id
                            val productType = fragmentProductBinding.product?.product_type
                            val productPrice = fragmentProductBinding.variants?.price
                            val variantStyle = variantOption(fragmentProductBinding.variants)
                            val sugarType = ProductType.toTypeName(fragmentProductBinding.product?.sugar_type)
                            val productVariants = fragmentProductBinding.product?.variants?.size
                            val compareAtPrice = parseDoubleAttribute(fragmentProductBinding.variants?.compare_at_price)
                            val imageUrl = fragmentProductBinding.variants?.images?.getItemAt(0)
                            // A kit add is always reported as quantity 1. Its product id comes
                            // from the kit request rather than the displayed product.
                            AnalyticsTracker2.sendAddToCart(
                                context = getAppCompatActivity(),
                                source = "product screen",
                                sku = name,
                                productvarient = variant,
                                product_id = productId,
                                category = productType,
                                product_price = productPrice,
                                variant_style = variantStyle,
                                product_type = sugarType,
                                product_variants = productVariants,
                                compare_at_price = compareAtPrice,
                                quantity = 1,
                                imageUrl = imageUrl
                            )

                            // A missing bag_quantity is passed on as null.
                            updateCartCount(response?.bag_quantity?.toDouble())
                            val snackBar = Snackbar
                                .make(requireView().findViewById(R.id.button_choose_product_add_to_cart),
                                    response?.message.toString(), Snackbar.LENGTH_LONG)

                            snackBar.show()

                            // The action is attached after show. Its click reaches this fragment's
                            // onClick.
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
     * Checks delivery for a pincode and shows the server's message in a WebView.
     */
    private fun checkPincode(
        pinCode: String?
    ) {
        object : SugarHttpHandler(activity as Context) {
            override fun execute() {
                cartViewModel.checkPincode(
                    PincodeReq(pinCode))
                    ?.observe(this@ProductFragment, object :
                        SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(
                            activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(
                            response: SugarResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            val webSetting = requireView()
                                .findViewById<WebView>(R.id.textview_pincode_message).settings
                            webSetting.javaScriptEnabled = true
                            // With a null mime type, the WebView renders the trimmed message as
                            // HTML.
                            requireView()
                                .findViewById<WebView>(R.id.textview_pincode_message).loadDataWithBaseURL(null,
                                    response?.message?.trim(), null, "charset=UTF-8", null)
                            requireView()
                                .findViewById<WebView>(R.id.textview_pincode_message).visibility = View.VISIBLE

                        }

                        override fun responseIsOkWithFailFromSugarServer(
                            response: SugarResponse?) {
                            super.responseIsOkWithFailFromSugarServer(response)
                            // Only a rejected pincode check is reported to analytics. A successful
                            // one only shows the message.
                            AnalyticsTracker2.sendCheckEdd(
                                context = getAppCompatActivity(),
                                source = "product_detail_screen",
                            )
                        }
                    })
            }
        }.start()
    }

    private fun updateWishListIcon(isInWishList: Boolean?) {
        activity?.let {
            SessionManager.loadSession(it, object : SessionManager.SessionCallback {
                // With only an Android ID, the button is shown and clickable but its icon is left
                // as it was. The filled icon is chosen only in onSessionToken.
                override fun onAndroidId(android_id: String?) {
                    requireView().findViewById<ImageView>(R.id.button_wish_list).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.button_wish_list).setOnClickListener(this@ProductFragment)
                }

                override fun onSessionToken(sessionToken: String?) {
                    requireView().findViewById<ImageView>(R.id.button_wish_list).setOnClickListener(this@ProductFragment)
                    // A null flag is treated as not wishlisted.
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
     * A variant counts as in stock only when its quantity is strictly above stockThreshold. With
     * the default 0, a quantity of 1 is in stock and 0 is not. A null variant or a null quantity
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
     * Switches the screen to the chosen variant. This covers the images, the selection highlight,
     * the buttons, the wish list and the prices.
     */
    private fun updateSelectedVariant(variant: Variants?) {
        // This is set first because updateWishList below reads the variant back from the binding.
        fragmentProductBinding.variants = variant
        updateProductWithGiftCard(variant)
        // A null variant or a null image id reaches indexOfImage as the text "null".
        val index = indexOfImage(variant?.image_id.toString())
        // The pager and its images change only when a matching index was found and the adapter
        // exists. Otherwise the current images stay.
        if (index != null && imagesAdapter != null) {
            requireView().findViewById<ViewPager>(R.id.viewpager_single_product).currentItem = index
            updateIndicatorCount(variant?.images?.size)
            imagesAdapter?.setImages(variant?.images)
        }
        variantsAdapter?.setSelectedVariantId(variant?.id.toString())
        // A full refresh makes both the previous and the new selected item redraw.
        variantsAdapter?.notifyDataSetChanged()
        updateBinding(variant)
        updateAddToCartButtons(variant)
        updateWishList(fragmentProductBinding.variants, product)
        updateVariantPrices(variant)
    }
}
