package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.binding.ProductScreenBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.constants.Constants.RequestCode
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarDialogFragment.OnDialogButtonClickListener
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.DeliveryCheckRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ImageWithReview
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.review.dialogfragment.AddReviewBottomSheetDialogFragment
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.adapter.OffersAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.ProductOptionsAdapter
import com.app.sugarcosmetics.adapter.SelectVariantAdapter
import com.app.sugarcosmetics.adapter.VariantsAdapter
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.fragment_product.*

/**
 * Main Product Screen Fragment
 * Handles product display, variants, wishlist, pincode check, and reviews
 */
@Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "REDUNDANT_PROJECTION")
class ProductFragment : Fragment(), View.OnClickListener, VariantSelectionListener,
    AppUpdateChecker.UpdateNeededListener {

    var productScreenResponse: ProductScreenResponse? = null
    private var product: Product? = null
    private var adapter: OffersAdapter? = null
    // Reading this before it is assigned throws UninitializedPropertyAccessException. The
    // add-to-cart path reads product and variants from it.
    private lateinit var fragmentProductBinding: ProductScreenBinding
    private var optionsAdapter: VariantsAdapter? = null
    private var imagesAdapter: ProductImagePagerAdapter? = null
    private var productWithSwatches: ProductWithSwatches? = null
    private var productWithGiftCard: ProductWithGiftCard? = null
    private var singleProduct: SingleProduct? = null
    private var bagQuantityTextView: TextView? = null
    private var shareNavUrl: String? = null
    private var productLiveData = MutableLiveData<Product>()

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.button_choose_product_add_to_cart -> {
                // A safe cast is used, so when the list holds a different adapter the tap does
                // nothing.
                val productOptionsAdapter = recyclerview_chooseProduct.adapter as? ProductOptionsAdapter


                // The kit is added only when every option has a kit chosen. Options without a kit
                // are collected by title. For example, three options with two kits picked leave
                // one title, so the "pick a variant" message shows instead.
                productOptionsAdapter?.options?.let { allOptions ->
                    allOptions.filter { it.product_options_kit == null }.map { it.title }.toMutableList()
                        .let { options ->
                            if (options.size == 0) {
                                val product = fragmentProductBinding.product
                                // Stock is checked against the variants bound to the screen, not
                                // against the individual kit picks.
                                if (isInStock(fragmentProductBinding.variants)) {
                                    // The kit is keyed to the first variant of the bound product.
                                    // Every entry in the kit list is non-null here, because no
                                    // option without a kit remained.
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

            R.id.other_customer_image_product -> {
                // Both tags are read with nullable casts. A missing tag puts null into the bundle
                // rather than failing.
                val review = view.getTag(R.string.tag_other_customer_review) as ImageWithReview?
                val allImageReview =
                    view.getTag(R.string.tag_all_other_customer_review) as ArrayList<ImageWithReview>?

                val bundle = Bundle()

                // The photo slider falls back to the title "Product" when the toolbar has none.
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
                // Any failure here only prints the stack trace, and the reviews screen does not
                // open. Failures include a missing tag_variant, which is cast without a safe cast,
                // or a bag count that is not a number.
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
                    // The product id is stored only when present, so a receiver reading it must
                    // handle its absence.
                    productScreenResponse?.resbody?.id?.toLong()?.let {
                        bundle.putLong(Constants.Bundle.product_Id, it)
                    }
                    productScreenResponse?.resbody?.sugar_type?.toInt()?.let {
                        bundle.putInt(Constants.Bundle.sugarType, it)
                    }
                    // The bag count is sent only when the badge shows text. Text such as "3"
                    // becomes 3, and non-numeric text throws into the catch below.
                    if (bagQuantityTextView?.text?.toString()?.isNotEmpty() == true) {
                        bundle.putInt(
                            Constants.Bundle.bag_Quantity,
                            bagQuantityTextView?.text.toString().toInt()
                        )
                    }
                    Navigator.openAllReviews(this, bundle, RequestCode.review)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }


            R.id.button_submit -> {
                EventTracker.trackEddChecked(
                    requireActivity(), "product_detail_screen"
                )
                AnalyticsTracker2.sendCheckEdd(requireActivity(), "product_detail_screen")
                // Only the length is checked. "56001", with five characters, shows the error
                // without a network call, while any six characters are sent to the server.
                if (editext_pincode.text?.length == 6) {
                    checkPincode(editext_pincode.text?.toString())
                } else {
                    textview_pincode_message.settings.javaScriptEnabled = true
                    // A null MIME type makes the WebView treat the string as HTML, so the message
                    // resource may contain markup.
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


            // The onAndroidId callback prompts the user to log in. Only the onSessionToken
            // callback goes on to the eligibility request.
            R.id.button_rate -> {
                SessionManager.loadSession(activity as AppCompatActivity, object :
                    SessionManager.SessionCallback {
                    override fun onAndroidId(androidId: String) {
                        SugarDialogFragment.show2(
                            activity as AppCompatActivity,
                            resources.getString(R.string.title_login_for_review)
                        )

                        // Both dialog buttons lead to OTP login with the productScreenActivity
                        // request code. The inline listener here and ReviewLoginClickListener do
                        // the same thing.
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

                    override fun onSessionToken(token: String) {
                        object : SugarHttpHandler() {
                            override fun execute() {
                                // Review eligibility comes from the delivery-check response. Only
                                // reviewEnabled == true opens the review sheet. Any other value
                                // shows the server message as a toast.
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
                                                if (response?.resbody?.reviewEnabled == true) {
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
                                                    // The variant list comes from the eligibility
                                                    // response, not from the loaded product.
                                                    bundle.putParcelableArrayList(
                                                        Constants.Bundle.variantList,
                                                        response?.resbody?.variants
                                                    )
                                                    bundle.putParcelable(
                                                        Constants.Bundle.review,
                                                        reviewRequest
                                                    )
                                                    // This source name uses an underscore. The login
                                                    // prompts in this class send "product screen" with a
                                                    // space.
                                                    bundle.putString(
                                                        Constants.source_Screen_Name,
                                                        "product_screen"
                                                    )

                                                    // show() commits its transaction asynchronously, so
                                                    // attaching the listener right after it still
                                                    // happens before the user can submit.
                                                    AddReviewBottomSheetDialogFragment().also {
                                                        it.arguments = bundle
                                                        it.show(
                                                            appCompatActivity.supportFragmentManager,
                                                            AddReviewBottomSheetDialogFragment::class.java.name
                                                        )
                                                        it.setListener(object :
                                                            AddReviewBottomSheetDialogFragment.ReviewSubmitListener {
                                                            // After a review is submitted, the content block is
                                                            // hidden and the current product and variant
                                                            // attributes are pushed under pageKey.
                                                            override fun onReviewSubmitted(response: ReviewResponse?) {
                                                                layout_content.visibility =
                                                                    View.GONE
                                                                updateAttributes(
                                                                    getAttributes(),
                                                                    pageKey
                                                                )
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
                // A missing adapter gives null, which counts as collapsed. The label then flips to
                // "less" and a read-more event is sent, but no toggle happens.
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
                // This runs after the label update, so the label describes the state the adapter
                // is about to enter.
                adapter?.toggleExpanded()
            }
            // The order of steps is selection, wishlist data, heart icon, offers, then highlighted
            // option. All of them are driven by the variant tagged on the tapped swatch.
            R.id.constraintlayout_swatch_variants -> {
                val variant = view.getTag(R.string.tag_variant) as Variants
                setSelectedVariant(variant)
                updateWishList(variant, product)
                updateWishListIcon(variant.isWishlisted)
                showOffers(variant)
                setSelectedOption(variant.handle)
            }
            // Gift cards update only the selected variant and skip the scroll step. They also
            // select by the product handle rather than the variant handle.
            R.id.constraintlayout_gift_card_variants -> {
                val variant = view.getTag(R.string.tag_gift_variant) as Variants
                updateSelectedVariant(variant)
                updateWishList(variant, product)
                updateWishListIcon(variant.isWishlisted)
                showOffers(variant)
                setSelectedOption(product?.handle)
            }
            // Both tags must be on the list before onVariantSelected runs. That call reaches
            // updateVariantOptionsSelectedPosition, which reads tag_clicked_variants back from
            // recyclerview_chooseProduct to find the index to scroll to.
            R.id.constraintlayout_options -> {
                // Both tags are read with safe casts. A view without them passes a null variant
                // and position onward.
                val variant = view.getTag(R.string.tag_clicked_variants) as? Variants
                val position = view.getTag(R.string.tag_index) as? Int
                (view.tag as SelectVariantAdapter?)?.setSelectedVariantId(variant?.id.toString())
                recyclerview_chooseProduct.setTag(R.string.tag_clicked_variants, variant)
                recyclerview_chooseProduct.setTag(R.string.tag_clicked_variants, variant)
                recyclerview_chooseProduct.setTag(R.string.tag_index, position)
                (view.tag as SelectVariantAdapter?)?.notifyDataSetChanged()
                onVariantSelected(variant)
            }
            // Wishlist changes need a session. Without one, the same login dialog flow is used,
            // with a wishlist-specific title.
            R.id.imagewrapper_wishlist -> {

                SessionManager.loadSession(activity as AppCompatActivity, object :
                    SessionManager.SessionCallback {
                    override fun onAndroidId(androidId: String) {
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

                    override fun onSessionToken(token: String) {


                        // A null wishlist state, such as when no variant is selected, matches
                        // neither branch, so the tap does nothing.
                        when (getSelectedVariant()?.isWishlisted) {
                            true -> removeFromWishList(getWishList(), view)
                            false -> onWishListClicked(getWishList(), view)
                        }
                    }

                })

            }

            // The snackbar action and the cart icon both open home with the cart, tagged as coming
            // from the product screen.
            R.id.snackbar_action ->
                Navigator.openHomeWithAddToCart(
                    activity as ProductScreenActivity,
                    Constants.Activity.productScreenActivity
                )

            // The cart tap is tracked before navigating.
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


    // The variant is stored first, then the option list is scrolled to the clicked entry.
    private fun setSelectedVariant(variants: Variants?) {
        updateSelectedVariant(variants)
        updateVariantOptionsSelectedPosition()

    }

    // The full list is rebound so the selection highlight redraws.
    override fun onVariantSelected(variants: Variants?) {
        setSelectedVariant(variants)
        recyclerview_chooseProduct.adapter?.notifyDataSetChanged()
    }


    // The index is -1 when the tagged variant is null or not in the adapter's list. That -1 is
    // stored as tag_index as well. This assumes the list currently holds a SelectVariantAdapter,
    // because the cast is not a safe cast.
    private fun updateVariantOptionsSelectedPosition() {
        ((recyclerview_chooseProduct.adapter as SelectVariantAdapter).variants.indexOf((recyclerview_chooseProduct.getTag(
            R.string.tag_clicked_variants
        )) as Variants?)).also {
            recyclerview_chooseProduct.setTag(R.string.tag_index, it)
            recyclerview_chooseProduct.smoothScrollToPosition(it)
        }
    }

    // Success with deliverable == true shows the server's message. Every other outcome hides the
    // check-delivery label and shows the same invalid-pincode text. That covers an undeliverable
    // result, an error reported by the server, and a response that is not OK.
    private fun checkPincode(pincode: String?) {
        object : SugarHttpHandler() {
            override fun execute() {
                productScreenViewModel.getDeliveryDetails(pincode)?.observe(
                    this@ProductFragment,
                    object : SugarBlockingUiNetworkObserver<DeliveryCheckResponse, RefreshTokenMainRespone>(
                        activity as AppCompatActivity?,
                        this
                    ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: DeliveryCheckResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            println("Payload Product : " + response?.resbody)
                            println("Payload Product : " + response?.resbody)
                            // An undeliverable pincode is shown to the user exactly like an
                            // invalid one.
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

                                // The check-delivery label is shown only on this path.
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

                        override fun responseIsWrongOnSugarServer(message: String?) {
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

                        override fun responseIsNotOkFromSugarServer(message: String?) {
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


    override fun performOperationAfterUpdate() {

    }

    // The heart icon is set before the wishlist data is updated. The variant is taken from the
    // tapped view's tag, so that view must carry tag_variant, or the cast throws.
    private fun onWishListClicked(wishList: WishList?, view: View) {
        object : SugarHttpHandler() {
            override fun execute() {

                productScreenViewModel.addProductToWishList(wishList)
                    ?.observe(
                        this@ProductFragment,
                        object : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(
                            activity as AppCompatActivity?,
                            this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                updateWishListIcon(true)
                                val variant = view.getTag(R.string.tag_variant) as Variants
                                val product = productScreenResponse?.resbody
                                updateWishList(variant, product, isWishlisted = true)
                            }
                        }
                    )
            }
        }.start()
    }

    // This mirrors onWishListClicked. The icon is cleared first, and then the wishlist data is
    // updated for the tagged variant.
    private fun removeFromWishList(wishList: WishList?, view: View) {
        object :
            SugarHttpHandler() {
            override fun execute() {


                productScreenViewModel.removeFromWishList(wishList)
                    ?.observe(
                        this@ProductFragment,
                        object : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(
                            activity as AppCompatActivity?,
                            this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                updateWishListIcon(false)
                                val variant = view.getTag(R.string.tag_variant) as Variants
                                val product = productScreenResponse?.resbody
                                updateWishList(variant, product, isWishlisted = true)
                            }
                        }
                    )
            }
        }.start()
    }

    // Used as the OK button for the wishlist login prompt. It starts OTP login for a result and
    // then closes the shared dialog.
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


    // Used as the OK button for the review login prompt. It behaves the same as
    // WishListLoginClickListener.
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


    // Returns null when no product is loaded. With a product but no selected variant, Kotlin's
    // null toString gives the literal text, so sku and variant_id become "null" rather than being
    // left out.
    private fun getAttributes(): HashMap<String, String>? {
        // The property is copied to a local so the null check below can smart-cast it. A mutable
        // property cannot be smart-cast.
        val product = product
        val variant = getSelectedVariant()
        var attributes: HashMap<String, String>? = null
        if (product != null) {
            attributes = HashMap()
            attributes["product_handle"] = product.handle.toString()
            attributes["sku"] = variant?.sku.toString()
            attributes["variant_id"] = variant?.id.toString()
            attributes["form"] = productScreenViewModel.getTypeForm()
        }
        return attributes
    }


}
