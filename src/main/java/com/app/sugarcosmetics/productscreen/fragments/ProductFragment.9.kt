package com.app.sugarcosmetics.productscreen.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.q
import br.com.ilhasoft.support.validation.b
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.databinding.FragmentProductBinding
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.adapter.GiftVariantAdapter
import com.app.sugarcosmetics.adapter.OffersAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import kotlinx.android.synthetic.main.fragment_product.*
import java.util.HashMap

class ProductFragment : Fragment(), View.OnClickListener, VariantSelectionListener, AppUpdateChecker.UpdateNeededListener {

    private var attributes: HashMap<String, String> = HashMap()
    private lateinit var fragmentProductBinding: FragmentProductBinding
    private lateinit var variantsAdapter: GiftVariantAdapter
    private lateinit var imagesAdapter: ProductImagePagerAdapter
    private var productWithSwatches: ProductWithSwatches? = null
    private var productWithGiftCard: ProductWithGiftCard? = null
    private var giftCardOptions: ProductOptionsGiftCard? = null
    private var singleProduct: SingleProduct? = null
    private var productLiveData = q<Product>()
    private var variantsLiveData = q<Variants>()
    var product: Product? = null
    private var productHandle: String? = null
    private var validator: b? = null
    var productTitle: String? = null
    /**
     * Stays 0 until onConfigFetched supplies a non-blank value, so by default a quantity of 1 or
     * more counts as in stock.
     */
    private var stockThreshold: Long = 0
    private var productId: Long? = null
    private var pageSource: String? = ""
    private var collectionName: String? = null
    private var adapter: OffersAdapter? = null
    val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProvider(this).get(ProductScreenViewModel::class.java)
    }
    private val chooseProductScreenViewModel: ChooseProductScreenViewModel by lazy {
        ViewModelProvider(this).get(ChooseProductScreenViewModel::class.java)
    }
    private val cartViewModel: CartViewModel by lazy {
        ViewModelProvider(this).get(CartViewModel::class.java)
    }
    private var productScreenResponse: ProductScreenResponse? = null
    private var reviewRequest: ReviewRequest? = null
    private var wishList: WishList? = null

    override fun onVariantSelected(integer: Int?, product: Product?, variants: Variants?) {

        // A selected variant is out of stock unless its quantity exceeds the remote-config threshold
        if (variants != null && (variants.inventory_quantity == null || variants.inventory_quantity?.toInt()!! <= stockThreshold)) {
            // With a threshold of 2, a quantity of 2 is refused here and a quantity of 3 goes on
            // to the cart branches; a null quantity is always refused.
            val message = resources.getString(R.string.title_out_of_stock_cart_screen)
            Snackbar.make(button_add_to_cart, message, 0).show()
        } else when (integer) {
            ProductType.singleProductType -> {
                // Refreshes singleProduct from the product before addToCart reads it.
                updateSingleProduct(product)
                addToCart(singleProduct, product, variants)
            }
            ProductType.productWithSwatchesType -> {
                // A null productWithSwatches means no swatch has been picked yet.
                if (productWithSwatches != null) {
                    addSwatchesToCart(productWithSwatches!!)
                } else {
                    val message = resources.getString(R.string.title_pick_a_variant)
                    Snackbar.make(button_add_to_cart, message, 0).show()
                }
            }
            ProductType.giftCardType -> {
                // When validator is null or e() is not true, nothing is added and no message is
                // shown.
                if (validator?.e() == true) {
                    if (productWithGiftCard != null) {
                        // Gift card options are refreshed first so the request carries the current
                        // values.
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
     * Requests a back-in-stock notification for the variant. It needs a logged-in user; otherwise
     * it offers the OTP login.
     */
    override fun onVariantDeselected(integer: Int?, product: Product?, variants: Variants?) {
        // activity!! throws if the fragment is no longer attached.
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
            // Null product or variant fields are sent as null.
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
                            productScreenViewModel.getNotifyStatusForProduct(notifyProduct)
                    // Observed with the activity as lifecycle owner, so the observer outlives the
                    // fragment's view. Each call adds a new observer.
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
                                    // These three analytics events fire only when the server
                                    // reports success.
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
     * The terms text comes from the view's R.string.tag_tnc tag. A null tag passes through, but a
     * non-String tag makes the cast throw.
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
     * A blank or null value leaves the current threshold unchanged. asLong() is reached only for
     * non-blank strings.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val quantity: FirebaseRemoteConfigValue = firebaseRemoteConfig.getValue(
                Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK
        )
        if (quantity.asString() != null && quantity.asString().trim().length > 0) stockThreshold =
                quantity.asLong()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast throws unless the host is a ProductScreenActivity.
        val screenActivity = activity as ProductScreenActivity
        screenActivity.setSupportActionBar(toolbar)
        val actionBar = screenActivity.supportActionBar
        actionBar?.v(false)
        screenActivity.supportActionBar?.t(true)
        screenActivity.supportActionBar?.u(true)

        productHandle = arguments?.getString(Constants.Bundle.handle)
        val productID = arguments?.getString(Constants.Bundle.product_Id)
        // Bundle.getLong returns 0 when the key is absent, so productId is null only when there
        // are no arguments.
        productId = arguments?.getLong(Constants.Bundle.variant_ID)
        val displayMetrics = context?.resources?.displayMetrics
        // Half of two-fifths of nothing: the pager takes screen height divided by 2.5, e.g. 2000
        // px gives 800 px.
        val imageHeight = displayMetrics?.heightPixels?.div(2.5)?.toInt()
        // imageHeight!! throws when there is no context.
        viewpager_single_product.layoutParams.let { it.height = imageHeight!! }

        pageSource = arguments?.getString(Constants.source_Screen_Name)
        collectionName = arguments?.getString(Constants.collection_Name)
        // The handle takes precedence, and only one of handle or id is sent.
        if (productHandle != null) {
            attributes["handle"] = productHandle.toString()
        } else if (productID != null) {
            attributes["id"] = productID.toString()
        }
        // customerId is added only for a non-blank session token, and it carries the token as
        // stored, untrimmed.
        if (SessionManager.getSessionToken()?.trim()?.isNotEmpty() == true)
            attributes["customerId"] = SessionManager.getSessionToken().toString()

        fragmentProductBinding.viewModel = productScreenViewModel
        setupClickListeners()
        // The default pincode is set only when a user id is stored.
        SugarPreferences.getUserId(requireContext())?.let { setDefaultAddressPincode(it) }
        fetchProduct(attributes, productHandle)
        fetchCartQuantity(CartQuantity())
        AppUpdateChecker.builder(requireActivity() as AppCompatActivity)

        // These observers use the fragment as lifecycle owner, so they stop with the fragment.
        productLiveData.observe(this, Observer { updateProductDetails(it, productTitle) })

        productScreenViewModel.selectedImageId.observe(this, Observer<String> {
            if (!it.isNullOrEmpty()) {
                // A null result from parseIntAttribute leaves the pager where it is.
                val position = parseIntAttribute(it)
                position?.let { viewpager_single_product.setCurrentItem(it, true) }
            }
        })

        // Selection is updated first, because the variant view and the wishlist state both read
        // getSelectedVariant().
        variantsLiveData.observe(this, Observer {
            updateVariantSelection(it)
            updateVariant(getSelectedVariant(), product)
            setWishlisted(getSelectedVariant()?.isWishlisted)
        })

        productScreenViewModel.errorNoSelectionSwatch.observe(this, Observer<String> { error_no_selection_swatch ->
            Snackbar.make(button_add_to_cart, error_no_selection_swatch, 0).show()
        })

        productScreenViewModel.errorNoSelectionPrice.observe(this, Observer<String> { error_no_selection_price ->
            Snackbar.make(button_add_to_cart, error_no_selection_price, 0).show()
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful review result triggers this. Content is hidden and the product is
        // fetched again with the same attributes.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.review) {
            val layoutContent = layout_content
            layoutContent.visibility = View.GONE
            fetchProduct(attributes, productHandle)
        }
    }
}
