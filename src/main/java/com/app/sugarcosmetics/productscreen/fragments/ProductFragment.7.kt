package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.q
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.ilhasoft.support.validation.b
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.binding.ProductScreenBinding2
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.HtmlBody
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.review.adapter.CustomerReviewAdapter
import com.app.sugarcosmetics.review.adapter.ProductImageAdapter
import com.app.sugarcosmetics.review.decoration.CustomerReviewsItemDecoration
import com.app.sugarcosmetics.review.decoration.ReviewImagesItemDecoration
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.adapter.HtmlBodyAdapter
import com.app.sugarcosmetics.adapter.OffersAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.VariantsAdapter
import com.app.sugarcosmetics.variant.decoration.HtmlItemDecoration
import kotlinx.android.synthetic.main.fragment_product.*

class ProductFragment : Fragment(), View.OnClickListener,
    VariantSelectionListener,
    AppUpdateChecker.UpdateNeededListener {
    private var attributes: HashMap<String, String>? = null

    var product: Product? = null
    private var selectedVariant: Variants? = null

    private var adapter: OffersAdapter? = null
    private lateinit var fragmentProductBinding: ProductScreenBinding2
    private var optionsAdapter: VariantsAdapter? = null
    private var imagesAdapter: ProductImagePagerAdapter? = null
    private var productWithSwatches: ProductWithSwatches? = null
    private var productWithGiftCard: ProductWithGiftCard? = null
    private var productOptionsGiftCard: ProductOptionsGiftCard? = null
    private var validator: b? = null
    private var timeMillis: Long = 0
    private var pageSource: String = ""
    private var variantLiveData: q<Variants> = q()

    private fun removeFromWishList(wishList: WishList?, view: View?) {
        // A null wishlist sends no request and changes nothing.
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
                                // This runs only on a success response from the server, so the
                                // wishlist flag and both analytics events follow a confirmed
                                // removal.
                                override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)
                                    // the selected variant is no longer on the wishlist
                                    product?.variants?.firstOrNull { it.id == selectedVariant?.id }
                                        ?.isWishlisted = false
                                    // The variant is looked up again so the wishlist state, titles
                                    // and price come from the product's own entry. All of them are
                                    // null when no variant id matches.
                                    val variant =
                                        product?.variants?.firstOrNull { it.id == selectedVariant?.id }
                                    setWishlisted(variant?.isWishlisted)
                                    val productTitle = product?.title
                                    val variantTitle = variant?.title
                                    val price = variant?.price
                                    // Both trackers receive the same titles, price and screen
                                    // label.
                                    EventTracker.trackPriceEvent(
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

    private fun showHtmlContent(htmlContent: ArrayList<HtmlBody>?) {
        // Null or empty content hides the section and leaves any attached adapter in place.
        if (htmlContent.isNullOrEmpty()) {
            recycler_view_html.visibility = View.GONE
            return
        }
        // Inside apply, adapter is the RecyclerView's own adapter, not the fragment's offers
        // adapter field.
        recycler_view_html.apply {
            // The adapter, layout manager and decoration are set only while no adapter is
            // attached, so repeat calls add no second decoration. Once it is set, later calls only
            // make the list visible again.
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

    private fun onVariantSelected(selectedVariant: Variants?) {
        button_choose_product_add_to_cart
            .setTag(R.string.tag_clicked_variants, selectedVariant)
        if (imagesAdapter != null) {
            // The pager goes back to the first page before the images are swapped, so it is not
            // left past the end of a shorter image list.
            viewpager_single_product.currentItem = 0
            updateIndicatorCount(selectedVariant?.images?.size)
            imagesAdapter?.images = selectedVariant?.images
        }
        // Prices come from the variant the binding holds, which is the last one set through
        // setSelectedVariant, not from this argument.
        updateVariantPrices(fragmentProductBinding.variants)
    }


    // This is the one place that applies a new selection. It updates the binding, swatches, view
    // tags, pager images, options list, cart buttons and prices together.
    private fun setSelectedVariant(variants: Variants?) {
        selectedVariant = variants
        fragmentProductBinding.variants = variants
        updateSwatchSelection(selectedVariant)

        // The selection is stored under tag_clicked_variants on both the shades link and the
        // add-to-cart button, so each view carries the current variant.
        textview_all_shades
            .setTag(R.string.tag_clicked_variants, selectedVariant)

        button_choose_product_add_to_cart
            .setTag(R.string.tag_clicked_variants, selectedVariant)

        if (imagesAdapter != null) {
            viewpager_single_product.currentItem = 0
            updateIndicatorCount(selectedVariant?.images?.size)
            imagesAdapter?.images = selectedVariant?.images
        }

        // Calling toString on a null variant or id gives the string "null", so a missing selection
        // still assigns a non-null value.
        optionsAdapter?.selectedVariantId = selectedVariant?.id.toString()
        recyclerview_variants.adapter?.notifyDataSetChanged()
        updateBinding(selectedVariant)
        updateAddToCartButtons(selectedVariant)
        updateVariantPrices(selectedVariant)

    }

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
            adapter?.variants = variants
            recycler_view_offers.adapter = adapter
            val size = variants.offers?.size
            // Show more appears only for two or more offers. A non-null but empty offer list still
            // shows the section, without this link.
            txtview_show_more.visibility =
                if (size != null && size > 1) View.VISIBLE else View.GONE
        } else {
            // Even with no offers, the adapter gets the null or offer-less variant and is attached
            // again before the section is hidden.
            adapter?.variants = variants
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
        // This runs only when the rating has at least one image.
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
        // Any non-null review list, even an empty one, shows the review list and the view-all
        // link.
        product?.rating?.reviews?.let {
            // The adapter and layout manager are set only once. Later calls keep the first review
            // list and only set visibility again.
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
                // The decoration is added only when there is more than one review.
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

}
