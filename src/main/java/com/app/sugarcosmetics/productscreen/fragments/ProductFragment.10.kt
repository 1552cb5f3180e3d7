/*
 * Handles variant picks and wishlist add and remove on the product screen, and builds an attribute
 * map for the current product and variant. A variant pick first updates the selected variant, then
 * finds that variant's row in the chooser list, records its index on the list as a tag and scrolls
 * to it. Wishlist calls run inside a started SugarHttpHandler and observe the view model's result
 * with the fragment as lifecycle owner. On success they flip the wishlist icon and pass the
 * variant tagged on the clicked view to updateWishList.
 */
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

// Left out of the build by design: these members are twins of fuller ones that the
// merged ProductFragment.kt builds (setSelectedVariant, onVariantSelected and removeFromWishList,
// and toggleWishList for onWishListClicked);
// updateVariantOptionsSelectedPosition serves only this setSelectedVariant. getAttributes reads
// productScreenViewModel.getTypeForm(), which no class has; its only caller now reloads the product
// as onActivityResult does.
/**
 * Main Product Screen Fragment
 * Handles product display, variants, wishlist, pincode check, and reviews
 */
@Suppress("UNCHECKED_CAST", "NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "REDUNDANT_PROJECTION")
class ProductFragment : Fragment(), View.OnClickListener, VariantSelectionListener,
    AppUpdateChecker.UpdateNeededListener {

    // Order matters: updateSelectedVariant runs first, and the position lookup that follows reads
    // the list's tag_clicked_variants tag, not this argument.
    private fun setSelectedVariant(variants: Variants?) {
        updateSelectedVariant(variants)
        updateVariantOptionsSelectedPosition()

    }

    // The full refresh after selection lets every row redraw its selected state; if the list has
    // no adapter the refresh is skipped.
    override fun onVariantSelected(variants: Variants?) {
        setSelectedVariant(variants)
        recyclerview_chooseProduct.adapter?.notifyDataSetChanged()
    }

    // The list's adapter must be a SelectVariantAdapter or the cast throws. indexOf matches by
    // equals, so with variants [A, B, C] and B tagged the index is 1; a null or unknown tag gives
    // -1.
    private fun updateVariantOptionsSelectedPosition() {
        ((recyclerview_chooseProduct.adapter as SelectVariantAdapter).variants.indexOf((recyclerview_chooseProduct.getTag(
            R.string.tag_clicked_variants
        )) as Variants?)).also {
            // The index, -1 included, is kept under tag_index for later readers of the list.
            recyclerview_chooseProduct.setTag(R.string.tag_index, it)
            recyclerview_chooseProduct.smoothScrollToPosition(it)
        }
    }

    // Inside execute, `this` is the handler itself and is handed to the observer along with the
    // host activity. If the view model returns null, nothing is observed and no callback runs.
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
                            // Only success is overridden; other outcomes are left to the base
                            // observer, whose handling runs first through the super call.
                            override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                updateWishListIcon(true)
                                // The clicked view must carry a non-null Variants under
                                // tag_variant, or this cast throws after the icon has already
                                // changed.
                                val variant = view.getTag(R.string.tag_variant) as Variants
                                // May be null when no product response is loaded; it is passed on
                                // unchanged.
                                val product = productScreenResponse?.resbody
                                updateWishList(variant, product, isWishlisted = true)
                            }
                        }
                    )
            }
        }.start()
    }

    // Mirrors onWishListClicked with the remove call and response type; success sets the icon and
    // wishlist state to false.
    private fun removeFromWishList(wishList: WishList?, view: View) {
        object :
            SugarHttpHandler() {
            override fun execute() {


                // If the view model returns null, no observer is attached and the icon stays as it
                // was.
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
                                // Same precondition as on add: tag_variant must hold a non-null
                                // Variants.
                                val variant = view.getTag(R.string.tag_variant) as Variants
                                val product = productScreenResponse?.resbody
                                updateWishList(variant, product, isWishlisted = false)
                            }
                        }
                    )
            }
        }.start()
    }


    // Returns null when no product is set, else a four-entry map.
    private fun getAttributes(): HashMap<String, String>? {
        // Copying the property into a local lets the null check below smart-cast it.
        val product = product
        val variant = getSelectedVariant()
        var attributes: HashMap<String, String>? = null
        if (product != null) {
            attributes = HashMap()
            attributes["product_handle"] = product.handle.toString()
            // toString on a null value gives the text "null", so with no selected variant both sku
            // and variant_id are "null" rather than missing.
            attributes["sku"] = variant?.sku.toString()
            attributes["variant_id"] = variant?.id.toString()
            attributes["form"] = productScreenViewModel.getTypeForm()
        }
        return attributes
    }
}
