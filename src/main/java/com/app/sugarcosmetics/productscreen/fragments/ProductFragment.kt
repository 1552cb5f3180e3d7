package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.q
import androidx.recyclerview.widget.RecyclerView
import br.com.ilhasoft.support.validation.b
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddedAddressViewModel
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.binding.ProductScreenBinding2
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.helpers.DataMapper
import com.app.sugarcosmetics.helpers.getItemAt
import com.app.sugarcosmetics.productscreen.viewmodel.ChooseProductScreenViewModel
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.adapter.GiftVariantAdapter
import com.app.sugarcosmetics.adapter.OffersAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.TagsAdapter
import com.app.sugarcosmetics.adapter.VariantsAdapter
import com.app.sugarcosmetics.variant.decoration.TagSpacingDecoration
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.android.material.snackbar.Snackbar

/**
 * Product screen fragment that adds a product to the cart in two shapes, with gift card or with
 * swatches. Each success updates the bag count and sends analytics.
 */
class ProductFragment : Fragment(),
        View.OnClickListener,
        VariantSelectionListener,
        AppUpdateChecker.UpdateNeededListener {
    /**
     * Created on first use and scoped to this fragment, so the same instance is returned across
     * configuration changes.
     */
    val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }

    /**
     * Created on first use and scoped to this fragment, so the same instance is returned across
     * configuration changes.
     */
    private val addedAddressViewModel: AddedAddressViewModel by lazy {
        ViewModelProviders.of(this).get(AddedAddressViewModel::class.java)
    }

    /**
     * Created on first use and scoped to this fragment, so the same instance is returned across
     * configuration changes.
     */
    val chooseProductScreenViewModel: ChooseProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ChooseProductScreenViewModel::class.java)
    }

    /**
     * Created on first use and scoped to this fragment, so the same instance is returned across
     * configuration changes.
     */
    private val wishListViewModel: WishListViewModel by lazy {
        ViewModelProviders.of(this).get(WishListViewModel::class.java)
    }

    private var productScreenResponse: ProductScreenResponse? = null
    private var productWithSwatches: ProductWithSwatches? = null
    private var productWithGiftCard :ProductWithGiftCard? = null
    private var giftCardOptions : ProductOptionsGiftCard?=null
    private var singleProduct: SingleProduct? = null
    private var product: Product? = null
    private var collectionName: String? = null
    /**
     * Starts at zero until a quantity is set.
     */
    private var quantity: Int = 0
    private var selectedVariant: Variants? = null
    private var attributes = HashMap<String, String>()
    private var wishList: WishList? = null
    private var productLiveData = q<Product>()
    private var variantsLiveData = q<Variants>()
    private var adapter: OffersAdapter? = null
    private var binding: ProductScreenBinding2? = null
    private var optionsAdapter : VariantsAdapter?=null
    private var variantsAdapter : GiftVariantAdapter?=null
    private var imagesAdapter : ProductImagePagerAdapter?=null
    private var bagQuantityView: TextView? = null
    private var validator: b? = null
    private var currentTag: String? = null
    private var reviewRequest: ReviewRequest? = null

    private var stockThreshold: Long = 0
    private var pageSource: String = ""

    private var productId: Long? = null
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var productHandle:String

    // Tags arrive as one comma-separated string or as a single tag.
    private fun splitAndShowTags(str: String?) {
        // A null string compares as not true here, and the else branch skips it too, so a null tag
        // string shows nothing.
        if (str?.contains(",") == true) {
            val list = str?.split(",") as ArrayList<String>?
            val labels = DataMapper.mapTagLabels(list)
            // as? gives null when the mapped list is not an ArrayList, and showTags then does
            // nothing.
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
     * A null list leaves the tags row with its current visibility.
     */
    private fun showTags(list: ArrayList<String>?) {
        list?.let {
            val tagsAdapter = TagsAdapter(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view_tags).adapter = tagsAdapter
            requireView().findViewById<RecyclerView>(R.id.recycler_view_tags).addItemDecoration(TagSpacingDecoration())
            requireView().findViewById<RecyclerView>(R.id.recycler_view_tags).visibility = View.VISIBLE
        }
    }

    private fun addGiftCardToCart(b: ProductWithGiftCard) {
        // The handler's execute() runs the request once start() is called. The handler itself is
        // passed to the observer below.
        object : SugarHttpHandler(activity as Context) {
            override fun execute() {
                // The safe call means nothing is observed, and no result is shown, when the view
                // model returns null.
                productScreenViewModel.addProductWithGiftCardToCart(b)?.observe(
                    this@ProductFragment,
                    object :
                        SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                            (this@ProductFragment.activity as AppCompatActivity),
                            this
                        ) {
                        // The server answered but reported a failure; its message is shown as
                        // given. A null message is shown as the text "null", since toString() is
                        // called on a nullable value.
                        override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            val message = response?.message.toString()
                            // requireView() throws IllegalStateException if the response arrives
                            // while the fragment has no view. The observer is tied to the
                            // fragment's lifecycle, not the view's.
                            Snackbar.make(
                                requireView().findViewById(R.id.button_add_to_cart),
                                message,
                                Snackbar.LENGTH_LONG
                            ).show()
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // getProduct()?.price is cast with "as Double", which throws when the
                            // price is null or not a Double. The empty catch keeps that from
                            // stopping the snackbar and bag count below.
                            try {
                                AnalyticsTracker
                                    .logAddToCartContent(
                                        appCompatActivity,
                                        getProduct()?.title.toString(),
                                        getProduct()?.product_id.toString(),
                                        getProduct()?.price as Double,
                                        getProduct()?.product_type.toString()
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
                            // The action can be set after show(). The fragment is the click
                            // listener, so its onClick handles the view-cart tap.
                            snack.setAction(
                                resources.getString(R.string.title_view_cart),
                                this@ProductFragment
                            )
                            // A missing bag_quantity is passed on as null rather than zero.
                            setBagQuantity(response?.bag_quantity?.toDouble())
                            AnalyticsTracker2.sendAddToCart(
                                appCompatActivity,
                                "product screen",
                                binding?.product?.title,
                                binding?.variants?.title,
                                binding?.product?.product_id,
                                binding?.product?.product_type,
                                binding?.variants?.price,
                                getVariantId(this@ProductFragment,binding?.variants),
                                ProductType.toTypeName(binding?.product?.sugar_type),
                                binding?.product?.variants?.size,
                                parseDoubleAttribute(this@ProductFragment,binding!!.variants?.compare_at_price),
                                1,binding!!.variants?.images?.let {
                                    getItemAt(
                                        it,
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
     * Two fixed labels: "in stock" when isInStock passes, "oos" otherwise.
     */
    private fun stockStatus(variants: Variants) = if (isInStock(variants)) "in stock" else "oos"

    /**
     * Same flow as addGiftCardToCart; only the view-model call and request type differ.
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
                                AnalyticsTracker
                                    .logAddToCartContent(
                                        appCompatActivity,
                                        getProduct()?.title.toString(),
                                        getProduct()?.product_id.toString(),
                                        getProduct()?.price as Double,
                                        getProduct()?.product_type.toString()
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
                            setBagQuantity(response?.bag_quantity?.toDouble())
                            AnalyticsTracker2.sendAddToCart(
                                appCompatActivity,
                                "product screen",
                                binding?.product?.title,
                                binding?.variants?.title,
                                binding?.product?.product_id,
                                binding?.product?.product_type,
                                binding?.variants?.price,
                                getVariantId(this@ProductFragment,binding?.variants),
                                ProductType.toTypeName(binding?.product?.sugar_type),
                                binding?.product?.variants?.size,
                                parseDoubleAttribute(this@ProductFragment,binding!!.variants?.compare_at_price),
                                1,binding!!.variants?.images?.let {
                                    getItemAt(
                                        it,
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

}
