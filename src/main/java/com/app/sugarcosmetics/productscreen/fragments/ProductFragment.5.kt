package com.app.sugarcosmetics.productscreen.fragments

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.binding.ProductScreenBinding2
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.variant.viewmodel.ProductViewModel

class ProductFragment : Fragment(), View.OnClickListener,
    VariantSelectionListener, AppUpdateChecker.UpdateNeededListener {
    lateinit var viewModel: ProductViewModel
        private set

    private var collectionName: String? = null

    private var productId: Long? = null
    internal var pageSource: String = ""

    private var product: Product? = null
    private lateinit var fragmentProductBinding: ProductScreenBinding2

    // Binds a product shown with its first variant and reports the product view.
    private fun bindProductWithFirstVariant(product: Product?, origin: String) {
        this.product = product
        fragmentProductBinding.product = product
        setToolbarTitle(product?.title)
        updateProductHeader(product)
        // An empty variants list makes get(0) throw, while a null product or null list gives null
        // here and in the later get(0) calls.
        selectVariant(product?.variants?.get(0))
        fragmentProductBinding.productActionBar.variantImageView
            .setTag(R.string.tag_variant, product?.variants?.get(0))
        fragmentProductBinding.productActionBar.variantTextView
            .setTag(R.string.tag_variant, product?.variants?.get(0))
        updateReviewRequest(product?.id)
        showSugarOptions(product?.sugar_options)
        showVariantDetails(product?.variants?.get(0))
        // requireView() throws unless the fragment's view exists, so this binding must only run
        // between view creation and destruction.
        requireView().findViewById<AppCompatButton>(R.id.button_choose_product_add_to_cart)
            .setOnClickListener(this)
        updateVariantViews(product?.variants?.get(0))
        showHtmlContent(product?.html_body_v2)
        clearSelection()
        showVideo(product?.youtube_id)
        bindProductHandle(product?.handle)
        updateWishList(fragmentProductBinding.variants, product)
        updateWishListIcon(fragmentProductBinding.variants?.isWishlisted)
        // Analytics receives the stock status as either "in stock" or "oos".
        val status = if (isInStock(fragmentProductBinding.variants)) "in stock" else "oos"
        val typeName = ProductType.toTypeName(fragmentProductBinding.product?.sugar_type)
        val boundProduct = fragmentProductBinding.product
        val rating = boundProduct?.rating?.average
        // The rating count is sent only alongside an average, so both are null when the product
        // has no average.
        val count = if (rating != null) {
            boundProduct?.rating?.count
        } else {
            null
        }
        // This cast throws if the fragment is detached or its host is not an AppCompatActivity.
        AnalyticsTracker2.sendProductView(activity as AppCompatActivity, pageSource,
            fragmentProductBinding.product?.title, fragmentProductBinding.variants?.title,
            fragmentProductBinding.product?.id, fragmentProductBinding.product?.product_type,
            fragmentProductBinding.variants?.price, status, typeName,
            fragmentProductBinding.product?.variants?.size, collectionName,
            fragmentProductBinding.product?.image?.src, origin, rating, count)
    }

    /**
     * Binds a product with several variants: it shows the variant list with the requested variant
     * selected, then reports the product view.
     */
    private fun bindProductWithVariants(product: Product?, origin: String) {
        this.product = product
        fragmentProductBinding.product = this.product
        setToolbarTitle(product?.title)
        updateProductHeader(product)
        requireView().findViewById<ConstraintLayout>(R.id.layout_variants).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).visibility =
            View.VISIBLE
        // Move the selection to the variant whose id matches productId, if the product has one.
        productId?.let {
            // A productId of 0 means no variant was requested, so the existing selection is kept.
            if (it != 0L) {
                val variant = product?.variants?.firstOrNull { v -> v.id == productId }
                if (variant != null) {
                    // The old selection is cleared only after a match is found. An unknown id
                    // leaves the previous selection, and at most one variant ends up selected.
                    product?.variants?.firstOrNull { v -> v.isSelected == true }?.isSelected = false
                    product?.variants?.firstOrNull { v -> v.id == productId }?.isSelected = true
                }
            }
        }
        showVariants(product?.variants)
        // For 12 variants, this shows "View all", "12" and "shades" on three lines.
        requireView().findViewById<TextView>(R.id.textview_all_shades).text =
            "View all\n${product?.variants?.size}\nshades"
        requireView().findViewById<TextView>(R.id.textview_all_shades).visibility = View.VISIBLE

        showHtmlContent(product?.html_body_v2)
        clearSelection()
        showVideo(product?.youtube_id)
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
}
