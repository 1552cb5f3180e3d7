package com.app.sugarcosmetics.productscreen.fragments

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import br.com.ilhasoft.support.validation.b
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.binding.ProductScreenBinding2
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.variant.VariantSelectionListener
import com.app.sugarcosmetics.variant.adapter.ChooseProductAdapter
import com.app.sugarcosmetics.adapter.GiftVariantAdapter
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.VariantsAdapter
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.rd.PageIndicatorView

class ProductFragment : Fragment(), View.OnClickListener, VariantSelectionListener, AppUpdateChecker.UpdateNeededListener {

    private lateinit var fragmentProductBinding: ProductScreenBinding2
    private var optionsAdapter: VariantsAdapter? = null
    private var variantsAdapter: GiftVariantAdapter? = null
    private var imagesAdapter: ProductImagePagerAdapter? = null
    private var bagQuantityText: TextView? = null

    private lateinit var validator: b
    private lateinit var currentTag: String
    private var stockThreshold = 0L
    private var quantity: Int = 0

    fun getProductHandle(): String? {
        return productHandle
    }

    private var productHandle: String? = null
    private var productId: Long? = null

    private val _productLiveData = MutableLiveData<Product>()

    var product: Product? = null
        private set
    val variantsLiveData = MutableLiveData<Variants>()
    var productScreenResponse: ProductScreenResponse? = null
        private set
    var wishList: WishList? = null
        private set
    var reviewRequest: ReviewRequest? = null
        private set
    private lateinit var attributes: HashMap<String, String>

    @Suppress("UNCHECKED_CAST")
    private fun setupChooseProducts(chooseProducts: Any?) {
        // A null list leaves the choose-product list untouched and hidden. An element of the wrong
        // type fails only when it is read.
        val list = chooseProducts as ArrayList<SugarOptions?>?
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
                            // An empty image list gives the kit a null image instead of an
                            // out-of-range read.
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
            val chooseProductAdapter =
                ChooseProductAdapter(activity as AppCompatActivity, list, stockThreshold, this, this)
            requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct).adapter =
                chooseProductAdapter
            requireView().findViewById<RecyclerView>(R.id.recyclerview_chooseProduct).visibility =
                View.VISIBLE
        }
    }

    private fun setupProductImages(product: Product?) {
        // The first variant flagged as selected supplies the images. With none selected, the pager
        // gets an empty list.
        val selectedVariant = product?.variants?.firstOrNull { variant: Variants -> variant.isSelected == true }
        val images = ArrayList<String>()
        if (selectedVariant?.images != null) {
            images.addAll(selectedVariant.images)
        }
        imagesAdapter = ProductImagePagerAdapter(activity as AppCompatActivity?, images)
        view?.findViewById<ViewPager>(R.id.viewpager_single_product)?.adapter = imagesAdapter
        images.size
        val imageCount = images.size
        // Fewer than three images get one dot per image. Any other count, including zero, keeps
        // three dots.
        if (imageCount > 0 && imageCount < 3) {
            updateIndicatorCount(imageCount)
        } else {
            updateIndicatorCount(3)
        }
        view?.findViewById<ViewPager>(R.id.viewpager_single_product)?.c(object : ViewPager.j_2 {
            override fun c(position: Int) {
                println("Position : " + requireView().findViewById<ViewPager>(R.id.viewpager_single_product).adapter?.d())
                AnalyticsTracker3.logImageSwiped(activity as Context)
                val pageCount = requireView().findViewById<ViewPager>(R.id.viewpager_single_product).adapter?.d()
                if (pageCount != null) {
                    // With one or two pages, each page has its own dot, so the dot index equals
                    // the page position.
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
                        // With 6 pages, positions 1 to 4 all select dot 1 and report images[1],
                        // not the image actually shown.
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

            override fun a(position: Int, offset: Float, offsetPixels: Int) {}

            override fun b(state: Int) {}
        })
    }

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
        // indexOf gives -1 when nothing is selected, so the scroll is skipped and the list stays
        // at its start.
        val selectedIndex = variantsList?.indexOf(selectedVariant)
        if (selectedIndex != null && selectedIndex >= 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerview_variants).layoutManager?.x1(selectedIndex)
        }

        // The selection is applied first so that the offers and the selected option reflect the
        // chosen variant.
        setSelectedVariant(selectedVariant)
        showOffers(selectedVariant)
        setSelectedOption(selectedVariant?.handle)
    }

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
        // Gift variants take the option handle from the product, not from the variant.
        setSelectedOption(product?.handle)


    }

    private fun setupYouTubePlayer(videoId: String?) {
        // A null or empty id hides both the video section and the player view.
        if (videoId.isNullOrEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_you_tube).visibility =
                View.GONE
            requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view).visibility =
                View.GONE
        } else {
            lifecycle.a(fragmentProductBinding.sizeSelector.youtubePlayerView)
            fragmentProductBinding.sizeSelector.youtubePlayerView?.j(object :
                com.pierfrancescosoffritti.androidyoutubeplayer.a.a.g.a() {
                override fun j(youTubePlayer: com.pierfrancescosoffritti.androidyoutubeplayer.a.a.e_2) {
                    AnalyticsTracker2.sendVideoClicked(activity as Context)
                    // videoId is non-null here because the branch above excludes null, and
                    // playback starts at 0 seconds.
                    youTubePlayer.f(videoId.toString(), 0f)
                    youTubePlayer.c()
                }
            })
        }
    }

    private fun updateAddToCartVisibility(variants: Variants?) {
        val price = variants?.price
        val compareAtPrice = variants?.compare_at_price
        var mrp: Double? = null
        if (compareAtPrice != null && compareAtPrice.trim().length > 0) {
            mrp = compareAtPrice.toDouble()
        }

        // A positive price or a positive MRP is enough to show the button. For example, price 0
        // with MRP "499" still shows it.
        if ((price != null && price > 0) || (mrp != null && mrp > 0)) {
            requireView().findViewById<Button>(R.id.button_add_to_cart).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.button_add_to_cart).visibility = View.GONE
        }
    }

    private fun updateChooseProductAddToCart(variants: Variants?) {
        val price = variants?.price
        val compareAtPrice = variants?.compare_at_price
        var mrp: Double? = null
        if (compareAtPrice != null && compareAtPrice.trim().length > 0) {
            mrp = compareAtPrice.toDouble()
        }

        // The rule here matches the main add-to-cart button, but it acts on the choose-product
        // button.
        if ((price != null && price > 0) || (mrp != null && mrp > 0)) {
            requireView().findViewById<Button>(R.id.button_choose_product_add_to_cart).visibility = View.VISIBLE
        } else {
            requireView().findViewById<Button>(R.id.button_choose_product_add_to_cart).visibility = View.GONE
        }
    }

    fun updatePriceAndBadge(price: Double?) {
        // A null, zero or negative price hides the badge and leaves the bound price unchanged.
        if (price != null && price > 0) {
            fragmentProductBinding.price = price
            // The badge truncates toward zero, so 349.99 shows as "349".
            bagQuantityText?.text = price.toInt().toString()
            bagQuantityText?.visibility = View.VISIBLE
        } else {
            bagQuantityText?.visibility = View.GONE
        }
    }

}
