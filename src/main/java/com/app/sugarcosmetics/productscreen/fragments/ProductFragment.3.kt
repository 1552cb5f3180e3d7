package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import br.com.ilhasoft.support.validation.b
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.UpdateNeededListener
import com.app.sugarcosmetics.binding.ProductScreenBinding2
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Image
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.variant.adapter.VariantsAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.textfield.TextInputEditText

class ProductFragment : Fragment(), View.OnClickListener, VariantSelectionListener, UpdateNeededListener {

    private var reviewRequest: ReviewRequest? = null
    private var wishList: WishList? = null
    private var product: Product? = null

    private fun setDefaultAddressPincode(pincode: String?) {
        object : SugarHttpHandler(requireActivity()) {
            override fun execute() {
                val addressGetDataResponse: LiveData<GetAddresses>? =
                    addressViewModel.getCustomersAddresses(pincode)
                addressGetDataResponse?.observe(requireActivity(), object :
                    SugarNonBlockingUiNetworkObserver<GetAddresses?, RefreshTokenMainRespone?>(
                        null,
                        requireActivity() as AppCompatActivity,
                        this
                    ) {
                    // A failed address lookup leaves the pincode field as it was.
                    override fun responseIsOkWithFailFromSugarServer(t: GetAddresses?) {}
                    override fun responseIsOkWithSuccessFromSugarServer(t: GetAddresses?) {
                        super.responseIsOkWithSuccessFromSugarServer(t)

                        // Only the first address flagged default counts. With no such address, or
                        // a null body, the zip is null and setText(null) clears the pincode field.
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


    private lateinit var fragmentProductBinding: ProductScreenBinding2

    private var variantsAdapter: VariantsAdapter? = null


    private var productWithSwatches : ProductWithSwatches? = null

    private var productWithGiftCard :ProductWithGiftCard? = null
    private var giftCardOptions :ProductOptionsGiftCard? = null
    private var singleProduct :SingleProduct? = null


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

    private fun updateProductWithGiftCard(variants: Variants?){
        // One ProductWithGiftCard is kept and changed in place. Every call after the first resets
        // quantity to 1.
        if (productWithGiftCard == null){
            productWithGiftCard = ProductWithGiftCard(product?.id, variants?.id, null, null, null)
        }else{
            productWithGiftCard?.variant_id = variants?.id
            productWithGiftCard?.quantity = 1
        }
        // Name and email are copied again on every call, so the gift card carries the current view
        // model values, not the ones from the first selection.
        updateGiftCardOptions()

        productWithGiftCard?.product_options_giftcard = giftCardOptions
        fragmentProductBinding.viewModel?.productWithGiftCard?.value = productWithGiftCard
        // Both action views get the same variant under tag_variant, so the icon action and Buy Now
        // act on one selection.
        fragmentProductBinding.layoutProductActions.imageAction.setTag(R.string.tag_variant,variants)
        fragmentProductBinding.layoutProductActions.buttonBuyNow.setTag(R.string.tag_variant,variants)
        updateReviewRequest(product?.id)
    }
    private fun updateSwatchSelection(variants: Variants?){
        // After the first call, the same ProductWithSwatches is changed in place and pushed to the
        // view model again.
        if (productWithSwatches==null) {
            productWithSwatches = ProductWithSwatches(product?.id,
                variants?.id, null,null)
        } else {
            productWithSwatches?.variant_id = variants?.id
            fragmentProductBinding.viewModel?.productWithSwatches?.value = productWithSwatches
        }
        fragmentProductBinding.layoutProductActions.imageAction.setTag(R.string.tag_variant,variants)
        fragmentProductBinding.layoutProductActions.buttonBuyNow.setTag(R.string.tag_variant, variants)
        updateReviewRequest(product?.id)

    }


    private var validator : b? = null

    private var attributes: HashMap<String, String>? = null


    private var productHandle: String? = null

    /**
     * List.indexOf uses Image's equals. It gives -1 when nothing matches, and null when the
     * product or its images are null.
     */
    private fun indexOfImage(imageUrl: String?): Int? {
        return product?.images?.indexOf(Image(imageUrl))
    }

    // Returns null for a null or blank value, otherwise parses it as a double
    private fun parseNonBlankDouble(value: String?): Double? {
        if (value != null && value.trim().isNotEmpty()) {
            // Non-numeric text throws NumberFormatException here; only null and blank input give
            // null.
            return value.toDouble()
        }
        return null
    }

    private fun setSelectedOption(option: String?) {
        productHandle = option
    }


    private fun updateSingleProduct(product: Product?) {
        product?.let {
            if (singleProduct == null) {
                // This always picks the first variant. A non-null but empty variants list makes
                // get(0) throw instead of giving null.
                singleProduct = SingleProduct(product.id, product.variants?.get(0)?.id,
                    null,null)
            } else {
                singleProduct?.product_id = product.id
                singleProduct?.variant_id = product.variants?.get(0)?.id
            }
            fragmentProductBinding.layoutProductActions?.imageAction?.setTag(R.string.tag_variant,product.variants?.get(0))
            fragmentProductBinding.layoutProductActions.buttonBuyNow.setTag(R.string.tag_variant,product.variants?.get(0))
            updateReviewRequest(product.id)
        }
    }


    /**
     * requireView throws if called before the view exists or after it is destroyed.
     */
    private fun showProductContent() {
        (requireView().findViewById<View>(R.id.layout_viewpager) as ViewGroup).visibility =
            View.VISIBLE
        (requireView().findViewById<View>(R.id.layout_product_content) as View).visibility =
            View.VISIBLE
    }

    private fun updateWishList(variants: Variants?, product: Product?) {
        // The wish list entry is reused and overwritten, so it always holds the latest product and
        // variant.
        if (wishList == null) {
            wishList = WishList(product?.id,variants?.id)
        } else {
            wishList?.product_id = product?.id
            wishList?.variant_id = variants?.id
        }
        setProductAndVariant(variants, product)
    }

    private fun updateReviewRequest(id: Long?) {
        // The request is created once and then changed in place. The views tagged on earlier calls
        // hold this same object and see the new product_id.
        if (reviewRequest == null) {
            reviewRequest =
                ReviewRequest(id, null, null, null, null, null, null, null)
        } else {
            reviewRequest?.product_id = id
        }
        fragmentProductBinding.layoutProductActions.imageAction.setTag(R.string.tag_review,reviewRequest)
        fragmentProductBinding.layoutProductActions.buttonBuyNow.setTag(R.string.tag_review,reviewRequest)
    }

    private fun fetchCartQuantity(cartQuantity : CartQuantity){
        object : SugarHttpHandler(activity as Context) {
            override fun execute() {
                val addressGetDataResponse:LiveData<CartQuantityResponse?>? =
                    productScreenViewModel10.updateCartQuantity(cartQuantity)
                // The observer is bound to the fragment's lifecycle, so a reply that arrives after
                // the fragment is destroyed is not delivered.
                addressGetDataResponse?.observe(this@ProductFragment,
                    object : SugarBlockingUiNetworkObserver<CartQuantityResponse?, RefreshTokenMainRespone?>(
                        this@ProductFragment.activity as AppCompatActivity,
                        this) {
                        override fun loadingBeforeResponse() {

                        }

                        override fun responseIsOkWithFailFromSugarServer(t: CartQuantityResponse?) {
                            val appBarLayout = requireView().findViewById<AppBarLayout>(R.id.app_bar)
                            appBarLayout.setExpanded(true)
                            // A rejected quantity change still refreshes the badge with the
                            // server's cart_count, after expanding the app bar so the count is in
                            // view. The value is null when the response or its count is null.
                            val resbody = t?.cart_count?.toDouble()
                            updateCartCount(resbody)
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(t: CartQuantityResponse?) {

                            // The count becomes a Double for updateCartCount, e.g. 3 becomes 3.0,
                            // or null when absent.
                            val resbody = t?.cart_count?.toDouble()
                            updateCartCount(resbody)
                        }

                        override fun responseIsNull() {

                        }

                        override fun responseIsFailForToken() {
                        }

                    })
            }

            override fun onPreExecute() {

            }
        }.start()
    }


}
