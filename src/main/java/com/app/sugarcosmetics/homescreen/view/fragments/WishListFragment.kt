/*
 * Shows the signed-in user's wish list as a horizontal strip, for use inside the cart screen. When
 * the activity is created it starts an app-update check, whose callback sets the out-of-stock
 * threshold, and then requests the wish list. A non-empty result shows a "missed something" header
 * and at most three cards until "view all" is tapped. One click handler routes taps by view id and
 * button tag: open the product page, show the full list, add a single product to the cart, or file
 * a notify-me request. A successful cart add, or an OK result from a product page opened here,
 * asks a parent CartFragment to refresh the cart.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.cart.CartCommunicator
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.app.sugarcosmetics.homescreen.view.adapter.WishListAdapter
import com.app.sugarcosmetics.homescreen.view.decoration.FirstItemSpacingDecoration
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

/**
 * Acts as the click listener for its own "view all" link, and is passed to each WishListAdapter it
 * creates; it also receives the update checker's callbacks.
 */
class WishListFragment : Fragment(), View.OnClickListener,
        AppUpdateChecker.UpdateNeededListener {

    /**
     * Scoped to this fragment through ViewModelProviders.of(this) and created on first access,
     * which is the wish-list request in onActivityCreated.
     */
    val wishListViewModel: WishListViewModel by lazy {
        ViewModelProviders.of(this).get(WishListViewModel::class.java)
    }
    /**
     * Used only for the add-to-cart and notify-me requests started from onClick, not for loading
     * the list.
     */
    val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }

    /**
     * Holds the complete list from the last non-empty response, so "view all" can submit every
     * item after only three were shown; it stays null until such a response arrives.
     */
    private var wishListItems: ArrayList<GetWishListResponseBody>? = null

    /**
     * A variant counts as in stock only when its quantity is strictly greater than this value. It
     * stays 0 until remote config supplies a non-blank value, so until then any positive quantity
     * is in stock. With a threshold of 5, a quantity of 5 reports "oos" and 6 reports "in stock".
     */
    private var outOfStockQuantity = 0L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wish_list, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The update check is started before the wish-list request, so onConfigFetched may arrive
        // before or after the list is shown; the threshold is read only when a cart add succeeds.
        val appUpdateBuilder = AppUpdateChecker.builder(activity as AppCompatActivity)
        appUpdateBuilder.setOnUpdateNeededListener(this)
        appUpdateBuilder.buildAndCheck()

        // The anonymous handler's execute builds and observes the request, and start() is called
        // on it right after it is created.
        object : SugarHttpHandler(activity) {
            override fun execute() {
                val responseLiveData = wishListViewModel.getWishList(SugarRequest())
                // The fragment's view is the lifecycle owner here, so this observer follows this
                // fragment's view rather than the activity.
                responseLiveData?.observe(
                        this@WishListFragment.viewLifecycleOwner,
                        object : SugarNonBlockingUiNetworkObserver<GetWishListResponse, RefreshTokenMainRespone>(this@WishListFragment.view?.findViewById<ProgressBar>(
                                R.id.progressBar), this@WishListFragment.activity as AppCompatActivity, this) {
                            // A null or empty body returns early, which leaves both the header and
                            // the recycler hidden, so the section shows nothing.
                            override fun responseIsOkWithSuccessFromSugarServer(response: GetWishListResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                response?.let {
                                    if (it.resbody == null || it.resbody.isEmpty()) {
                                        return
                                    }
                                    this@WishListFragment.view?.findViewById<TextView>(R.id.textview_missed_something)?.setVisibility(View.VISIBLE)
                                    displayWishList(it.resbody)
                                }
                            }
                        })
            }
        }.start()
    }

    /**
     * Only a non-blank string replaces the threshold; a blank value keeps whatever was set before,
     * which is 0 at first.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val remoteConfigValue: FirebaseRemoteConfigValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)

        if (remoteConfigValue.asString() != null && remoteConfigValue.asString().trim().isNotEmpty()) {
            outOfStockQuantity = remoteConfigValue.asLong()
        }
        println("Out Of Stock Quantity : $outOfStockQuantity")
    }

    /**
     * A failed update check leaves outOfStockQuantity unchanged.
     */
    override fun onFailure() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three conditions are needed: an OK result, the request code used when this fragment
        // opens a product, and nesting in CartFragment, which is then cast to CartCommunicator.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.wishListFragment && parentFragment is CartFragment) {
            (parentFragment as CartCommunicator).refreshCart()
        }

    }

    /**
     * A null product does nothing. The wish-list item is used only to fill the analytics fields
     * after the server confirms the add.
     */
    private fun addSingleProductToCart(singleProduct: SingleProduct?, getWishListResponseBody: GetWishListResponseBody?) {
        if (singleProduct == null) {
            return
        }

        object : SugarHttpHandler(activity as Context) {
            override fun execute() {
                val resultLiveData = productScreenViewModel.addSingleProductToCart(singleProduct)
                // Observed with the fragment itself as the lifecycle owner, unlike the list
                // request, which uses the view's lifecycle.
                resultLiveData?.observe(
                        this@WishListFragment,
                        object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                                this@WishListFragment.activity as AppCompatActivity,
                                this) {

                            override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                                super.responseIsOkWithFailFromSugarServer(response)
                                // The base observer has already shown the failure message.
                                response?.message.toString()
                            }

                            // After the base handling runs, the same nine values go to both
                            // trackers under the "cart_wishlist_section" source; then a parent
                            // CartFragment is asked to refresh.
                            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                val productName = getWishListResponseBody?.title
                                // Variant name, price, MRP and stock status all come from the
                                // first variant only.
                                val productVariant = getWishListResponseBody?.variants?.get(0)?.title
                                val productId = getWishListResponseBody?.id
                                val productTypeLabel = getWishListResponseBody?.product_type

                                val tags = getWishListResponseBody?.tags
                                val productType = ProductType.toTypeName(productTypeCode(tags))

                                val variants = getWishListResponseBody?.variants
                                val variantCount = variants?.size
                                val productPrice = getWishListResponseBody?.variants?.get(0)?.price
                                // compare_at_price becomes a Double, for example "499.00" becomes
                                // 499.0; null or blank gives a null MRP.
                                val productMrp = parseQuantity(getWishListResponseBody?.variants?.get(0)?.compare_at_price)
                                // Uses the current outOfStockQuantity, so the reported status
                                // depends on whether remote config has already been fetched.
                                val stockStatus = stockStatus(getWishListResponseBody?.variants?.get(0))
                                EventTracker.trackProductEvent(
                                    appCompatActivity, productName, productVariant, productPrice,
                                    "cart_wishlist_section", productId, productTypeLabel, stockStatus, productMrp
                                )
                                AnalyticsTracker2.sendAddToCartSimple(
                                    appCompatActivity, productName, productVariant, productPrice,
                                    "cart_wishlist_section", productId, productTypeLabel, stockStatus, productMrp
                                )
                                if (parentFragment is CartFragment) {
                                    (parentFragment as CartCommunicator).refreshCart()
                                }
                            }
                        })
            }
        }.start()

    }

    /**
     * The branches are checked in order, and contains matches any substring. A tag string holding
     * both SINGLE_PRODUCT and GIFT_CARD therefore maps to the single-product type, and a string
     * matching none of them gives null.
     */
    private fun productTypeCode(tags: String?) = when {
        tags == null -> null
        tags.contains(Constants.Tags.SINGLE_PRODUCT) -> ProductType.getSingleProductType()
        tags.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) -> ProductType.getProductWithSwatchesType()
        tags.contains(Constants.Tags.PRODUCT_WITH_SELECTION) -> ProductType.getProductWithSelectionType()
        tags.contains(Constants.Tags.GIFT_CARD) -> ProductType.getGiftCardType()

        else -> null
    }

    /**
     * Routes by view id: product card, "view all" link, or action button. Any other id does
     * nothing.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.main_for_wishlist) {
            // The adapter is expected to attach the wish-list item under tag_wish_list_item. A
            // missing tag skips navigation, but the method still returns.
            val getWishListResponseBody = view?.getTag(R.string.tag_wish_list_item) as GetWishListResponseBody?
            getWishListResponseBody?.let {
                val productHandle = it.handle
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "cart screen")
                // Opens the product at its first variant. The request code lets onActivityResult
                // refresh the cart when that screen returns RESULT_OK.
                val productVariantId = it.variants?.get(0)?.id
                Navigator.openProductFromFragment(this,
                        productHandle, productVariantId, Constants.RequestCode.wishListFragment, bundle
                )
            }
            return
        }

        if (view?.id == R.id.textViewViewAll) {
            // The link hides itself, and the full stored list is submitted to the adapter already
            // attached by displayWishList.
            requireView().findViewById<TextView>(R.id.textViewViewAll).visibility = View.GONE
            (requireView().findViewById<RecyclerView>(R.id.recycler_missed_something)?.adapter as WishListAdapter).submitList(wishListItems)
            return
        }

        // The button's tag_product_type decides the action: single product adds to the cart,
        // notify me files a request, and anything else opens the product page.
        if (view?.id == R.id.button) {
            val button = view as Button?
            val productType = button?.getTag(R.string.tag_product_type)
            if (productType == Constants.Tags.SINGLE_PRODUCT) {

                val getWishListResponseBody = button?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
                // Built from the product id and the first variant id; the remaining two arguments
                // are left null.
                val singleProduct = SingleProduct(
                        getWishListResponseBody?.id,
                        getWishListResponseBody?.variants?.get(0)?.id,
                        null,
                        null
                )
                addSingleProductToCart(singleProduct, getWishListResponseBody)
                return
            }

            if (productType == Constants.Tags.NOTIFY_ME) {
                // A missing stored user object means nobody is logged in. A dialog is shown
                // instead: its cancel button opens the OTP login, and its OK button only dismisses
                // it.
                val userLoginData = SugarPreferences.getUserObject(requireContext())
                if (userLoginData == null) {
                    SugarDialogFragment.show2(requireActivity() as AppCompatActivity,
                            resources.getString(R.string.title_login_for_notify_me))
                    SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                        override fun onClick(clickedView: View) {
                            val bundle = Bundle()
                            bundle.putString(Constants.source_Screen_Name, "cart screen")
                            Navigator.openOtpForResult(requireActivity() as AppCompatActivity, null, bundle)
                            SugarDialogFragment.dismiss()
                        }
                    })
                    SugarDialogFragment.setOkButton(LoginPromptCloseListener())
                    return
                }

                val getWishListResponseBody1 = button?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
                // The request pairs the product's title, handle and id with the logged-in user's
                // email; the last argument is null.
                val notifyProduct = NotifyProduct(
                        getWishListResponseBody1?.title,
                        getWishListResponseBody1?.handle,
                        getWishListResponseBody1?.id,
                        userLoginData.email,
                        null
                )

                object : SugarHttpHandler(requireActivity() as AppCompatActivity) {
                    override fun execute() {
                        val requestLiveData = productScreenViewModel.submitNotifyProduct(notifyProduct)
                        requestLiveData?.observe(
                                this@WishListFragment,
                                object : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
                                        requireActivity() as AppCompatActivity,
                                        this) {

                                    // Both failure and success show the server's message in a
                                    // toast, after the base observer has handled the response.
                                    override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
                                        super.responseIsOkWithFailFromSugarServer(response)
                                        SugarToast(requireActivity() as AppCompatActivity)
                                                .showMessage(
                                                        response?.message.toString())
                                    }

                                    override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
                                        super.responseIsOkWithSuccessFromSugarServer(response)
                                        SugarToast(requireActivity() as AppCompatActivity)
                                                .showMessage(
                                                        response?.message.toString())
                                    }
                                })
                    }
                }.start()
                return
            }

            // Any other product type behaves like tapping the card itself and opens the product
            // page.
            val getWishListResponseBody2 = button?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
            getWishListResponseBody2?.let {
                val productHandle = it.handle
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "cart screen")
                val productVariantId = it.variants?.get(0)?.id
                Navigator.openProductFromFragment(this,
                        productHandle, productVariantId, Constants.RequestCode.wishListFragment, bundle
                )
            }
        }
    }

    /**
     * Stores the full list, then shows at most three items. For example, five items make "view
     * all" visible and give the adapter a three-item copy, while two items are shown as they are
     * and the link stays hidden.
     */
    private fun displayWishList(wishListItemList: ArrayList<GetWishListResponseBody>?) {
        wishListItems = wishListItemList
        var temp = wishListItemList

        // Only the first three items are shown until "view all" is tapped.
        if (temp != null && temp.size > 3) {
            val textViewViewAll = view?.findViewById<TextView>(R.id.textViewViewAll)
            textViewViewAll?.visibility = View.VISIBLE
            textViewViewAll?.setOnClickListener(this)
            // Copies the sublist into a new ArrayList, so the displayed list is separate from the
            // stored full list.
            temp = ArrayList(temp.subList(0, 3))
        }

        view?.findViewById<RecyclerView>(R.id.recycler_missed_something)?.let {
            // Reads the recycler's width at this moment and passes it to the adapter; before the
            // recycler has been laid out this width is 0.
            val missedRecyclerViewWidth = it.width
            val adapter = WishListAdapter(this, missedRecyclerViewWidth)
            it.adapter = adapter
            it.visibility = View.VISIBLE
            it.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // The decoration is given the number of items actually displayed, not the full list
            // size.
            it.addItemDecoration(FirstItemSpacingDecoration(temp?.size))
            adapter.submitList(temp)
        }


    }

    private fun isInStock(variant: Variants?): Boolean {
        // Goes through Double before Int, so a fractional quantity is truncated, for example 3.7
        // becomes 3. A null variant or null quantity counts as not in stock.
        val variantQuantity = variant?.inventory_quantity?.toDouble()?.toInt()

        if (variantQuantity != null && variantQuantity > outOfStockQuantity) {
            return true
        }

        return false
    }

    private fun stockStatus(variant: Variants?) = if (isInStock(variant)) "in stock" else "oos"

    private fun parseQuantity(quantity: String?): Double? {
        return if (quantity == null || quantity.trim().isEmpty()) {
            null
        } else quantity.toDouble()
    }
    /**
     * Attached to the login dialog's OK button; it only dismisses the dialog, unlike the cancel
     * button, which opens the login screen.
     */
    class LoginPromptCloseListener : SugarDialogFragment.OnDialogButtonClickListener {
        override fun onClick(clickedView: View) {
            SugarDialogFragment.dismiss()
        }
    }
}
