/*
 * Shows the shades of one product in one of two modes, chosen by the caller's activityName extra.
 * From the product screen, it takes the product from ProductHolder and waits to bind until
 * AppUpdateChecker calls onConfigFetched or onFailure, so the stock threshold is set first. From
 * the choose-product flow, it reads a SugarOptions parcel and shows a plain list (swatch 0) or
 * swatches with images and price (swatch 1). Each pick goes through selectVariant, which refreshes
 * the images, price, cart request and button. Back or the select button return the choice through
 * finishWithResult.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarLinearLayoutManagerWithSmoothScroller
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.getItemAt
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.adapter.ProductImagePagerAdapter
import com.app.sugarcosmetics.adapter.ShadeAdapter
import com.app.sugarcosmetics.adapter.SwatchAdapter
import com.app.sugarcosmetics.variant.decoration.ShadeItemDecoration
import com.app.sugarcosmetics.variant.decoration.ShadeListItemDecoration
import com.app.sugarcosmetics.variant.decoration.ShadeSwatchItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.activity_shades_screen.*
import kotlin.math.roundToInt

/**
 * One onClick handles every button, row, snackbar action and cart icon by view id, and the
 * update-checker callbacks are what start binding in the product-screen path.
 */
class SwatchesShadeActivity : AppCompatActivity(), View.OnClickListener, AppUpdateChecker.UpdateNeededListener {


    /**
     * Bag count: read from the intent (default 0.0), replaced after a successful add to cart, and
     * returned to the product screen on finish.
     */
    private var quantity: Double? = null

    private var product: Product? = null
    /**
     * Filled only in the choose-product path from SugarOptions.products; the product-screen path
     * uses product.variants instead.
     */
    private var variants: ArrayList<Variants>? = null
    /**
     * Comes from the intent's clicked variant or from a row tap, and is returned to the product
     * screen as clicked_Variant.
     */
    private var selectedVariant: Variants? = null
    /**
     * The shade picked in the choose-product flow; finishWithResult writes it back into
     * SugarOptions.
     */
    private var productOptionsKit: ProductOptionsKit? = null
    private var swatchAdapter: SwatchAdapter? = null
    private var listAdapter: ShadeAdapter? = null
    /**
     * Cart badge; it exists only after onCreateOptionsMenu, so every use goes through a safe call.
     */
    private var bagCountView: TextView? = null
    /**
     * Created on the first showImages call and reused afterwards, so the page listener is attached
     * only once.
     */
    private var imagePagerAdapter: ProductImagePagerAdapter? = null
    private var sugarOptions: SugarOptions? = null
    /**
     * Request body for add to cart; it is created on the first selection, and later selections
     * only replace its variant_id.
     */
    private var productWithSwatches: ProductWithSwatches? = null

    // A shade is in stock only while its inventory is above this value
    private var stockThreshold: Long = 0


    /**
     * Scoped to this activity through ViewModelProviders, so the same instance serves both the
     * cart and the notify-me calls.
     */
    private val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }


    /**
     * Builds a new result intent from the incoming extras. The product screen gets the selected
     * variant and the bag quantity. The choose-product flow gets its SugarOptions back, carrying
     * the chosen kit.
     */
    private fun finishWithResult() {
        var sugarOptions: SugarOptions? = null
        var sugarOptionsIndex: Int? = null
        if (intent != null) {
            sugarOptions = intent.getParcelableExtra(Constants.Intent.sugarOptions)
            // getIntExtra falls back to 0, so whenever an intent exists the index is non-null and
            // the analytics call below always runs.
            sugarOptionsIndex = intent.getIntExtra(Constants.Intent.sugarOptionsIndex, 0)
        }
        val intent = Intent()
        // The local val named intent hides the activity's intent here, so the incoming one is read
        // through getIntent().
        if (getIntent() != null) {
            val activityName = getIntent().getStringExtra(Constants.Activity.activityName)
            if (activityName == Constants.Activity.productScreenActivity) {
                intent.putExtra(Constants.Intent.clicked_Variant, selectedVariant)
                intent.putExtra(Constants.Intent.bag_Quantity, quantity)
            } else if (activityName == Constants.Activity.chooseProductActivity && sugarOptions != null) {
                // Changes the SugarOptions copy that was read from the incoming intent; it is put
                // into the result just below.
                sugarOptions.product_options_kit = productOptionsKit
            }
        }
        if (sugarOptions != null) {
            intent.putExtra(Constants.Intent.sugarOptions, sugarOptions)
        }
        if (sugarOptionsIndex != null) {
            intent.putExtra(Constants.Intent.sugarOptionsIndex, sugarOptionsIndex)
            AnalyticsTracker3.logViewAllShades(this, sugarOptionsIndex.toString())
        }
        // Lets the receiving screen tell that this result came from the swatch screen.
        intent.putExtra(Constants.Activity.activityName, Constants.Activity.swatchesShadeActivity)
        // The result is RESULT_OK on this path; leaving through the toolbar home button finishes
        // without setting a result.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun parsePrice(price: String?): Double? =
        if (price == null || price.trim().isEmpty()) null else price.toDouble()


    /**
     * Only registers the listener; onCreate hides the wish-list button whenever an intent is
     * present.
     */
    private fun setupWishListButton() {
        button_wish_list.setOnClickListener(this)
    }

    /**
     * Swatch mode: a smooth-scrolling layout manager, so selectVariant can animate to the picked
     * item. Each call adds the decorations again.
     */
    private fun setupSwatchList(variants: ArrayList<Variants>?) {
        recyclerview_swatches.layoutManager = SugarLinearLayoutManagerWithSmoothScroller(this)
        swatchAdapter = SwatchAdapter(variants, this)
        recyclerview_swatches.adapter = swatchAdapter
        variants?.let {
            // Receives the last index, e.g. 5 variants give 4.
            recyclerview_swatches.addItemDecoration(ShadeSwatchItemDecoration(it.size - 1))
        }
        recyclerview_swatches.addItemDecoration(ShadeItemDecoration())
    }

    /**
     * List mode for swatch value 0: a vertical list backed by ShadeAdapter instead of
     * SwatchAdapter.
     */
    private fun setupVariantList(variants: ArrayList<Variants>?) {
        recyclerview_swatches.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        listAdapter = ShadeAdapter(variants, this)
        recyclerview_swatches.adapter = listAdapter

        variants?.let {
            recyclerview_swatches.addItemDecoration(ShadeListItemDecoration(it.size - 1))
        }
        recyclerview_swatches.addItemDecoration(ShadeItemDecoration())
    }

    private fun showVariantImages(variant: Variants?) {
        showImages(variant?.images)
    }

    /**
     * The plain let (not ?.let) still runs on null, and the null check then returns false. With
     * threshold 0: inventory 3 is in stock, while 0 or null is not.
     */
    private fun isInStock(variant: Variants?): Boolean =
        variant?.inventory_quantity?.toInt().let {
            it != null && it > stockThreshold
        }


    /**
     * The Double keeps its decimal, so 499.0 shows as "Rs. 499.0 "; a null price hides the view.
     */
    private fun showPrice(price: Double?) {
        if (price != null) {
            textview_price.text = "Rs. $price "
            textview_price.visibility = View.VISIBLE
        } else {
            textview_price.visibility = View.GONE
        }
    }

    /**
     * Used in the product-screen path once config is known. It prefers the variant passed from the
     * product screen, then the first entry of variants (null in this path), then the product's
     * first variant.
     */
    private fun bindProduct(product: Product?) {
        setupSwatchList(product?.variants)
        selectedVariant?.let {
            selectVariant(it, product?.variants)
        } ?: kotlin.run { selectVariant(variants?.get(0) ?: product?.variants?.firstOrNull(), product?.variants) }

    }

    /**
     * The first call builds the pager and indicator, and a null list then gives an empty pager
     * with count 0. Later calls jump back to page 0 and swap the images; a null list then leaves
     * the indicator count as it was.
     */
    private fun showImages(images: ArrayList<String>?) {
        if (imagePagerAdapter == null) {
            val list = arrayListOf<String>()
            images?.let { list.addAll(it) }

            imagePagerAdapter = ProductImagePagerAdapter(this, list)
            image_view_preview.adapter = imagePagerAdapter
            indicator.count = list.size
            indicator.visibility = View.VISIBLE
            // Keeps the indicator dot on the visible page; the other callbacks are not needed.
            image_view_preview?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageSelected(p0: Int) {
                    indicator.selection = p0
                }

                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
                }

                override fun onPageScrollStateChanged(p0: Int) {
                }
            })
        } else {
            image_view_preview?.currentItem = 0
            imagePagerAdapter?.setImages(images)
            images?.let { indicator.count = it.size }
        }
    }


    /**
     * Central selection step, called from binding, from row taps and from onCreate. It runs, in
     * order: images, highlight, scroll, texts, cart request, button. Only swatchAdapter is
     * highlighted here; list mode highlights through listAdapter elsewhere.
     */
    private fun selectVariant(variant: Variants?, variants: ArrayList<Variants>?) {
        showImages(variant?.images)
        // A null variant turns into the string "null", so nothing matches and no swatch stays
        // highlighted.
        swatchAdapter?.setSelectedId(variant?.id.toString())
        recyclerview_swatches.adapter?.notifyDataSetChanged()
        // indexOf relies on Variants equality; -1 (not found) or a null list skips the scroll.
        val index = variants?.indexOf(variant)
        if (index != null && index >= 0) {
            recyclerview_swatches.smoothScrollToPosition(index)
        }
        updateVariantDetails(variant)
        // Has to run before any add-to-cart tap, otherwise the request would target the previously
        // selected variant.
        updateProductWithSwatches(variant)
        updateAddToCartButton(variant)
    }

    /**
     * Label sent to analytics; it uses the same threshold rule as the button.
     */
    private fun getStockStatus(variant: Variants?) = if (isInStock(variant)) "in stock" else "oos"

    /**
     * Applies the same threshold test as isInStock. The button stays enabled in both states and
     * carries the variant as a tag. onClick later picks the action by comparing this text with the
     * two string resources, so the two titles must differ.
     */
    private fun updateAddToCartButton(variant: Variants?) {
        if (variant?.inventory_quantity?.toInt()?.let {
                it > stockThreshold
            } == true) {
            button_add_to_cart.text = resources.getString(R.string.title_add_to_cart)
            button_add_to_cart.setTextColor(resources.getColor(R.color.colorWhite))
            button_add_to_cart.background =
                resources.getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart_vone)
            button_add_to_cart.isEnabled = true
            // notifyMe reads this tag to learn which shade the user wants to be told about.
            button_add_to_cart.setTag(R.string.tag_variant, variant)
        } else {
            button_add_to_cart.text = resources.getString(R.string.title_notify_me)
            button_add_to_cart.setTextColor(resources.getColor(R.color.colorPrimaryDark))
            button_add_to_cart.background =
                resources.getDrawable(R.drawable.drawable_round_corner_black_border_bg_notify_me_vone)
            button_add_to_cart.isEnabled = true
            button_add_to_cart.setTag(R.string.tag_variant, variant)
        }
    }


    private fun updateVariantDetails(variant: Variants?) {
        showVariantTitle(variant)
        showPrice(variant?.price)
        showComparePrice(variant?.compare_at_price)
        // The price arrives as a Double and the compare price as a String, so the discount parses
        // the compare price itself.
        showDiscount(variant?.price, variant?.compare_at_price)
    }

    /**
     * The first call fixes the product id. product is set only in the product-screen path, so in
     * the choose-product path that id is null.
     */
    private fun updateProductWithSwatches(variant: Variants?) {
        if (productWithSwatches == null) {
            productWithSwatches = ProductWithSwatches(product?.id, variant?.id, null, null)
        } else {
            productWithSwatches?.variant_id = variant?.id
        }
    }

    /**
     * Only a positive count is stored and shown, e.g. bag_quantity 3 gives quantity 3.0 and badge
     * "3". Zero or null hides the badge and keeps the previous quantity.
     */
    private fun updateBagCount(quantity: Int?) {
        if (quantity != null && quantity > 0) {
            this.quantity = quantity.toDouble()
            bagCountView?.text = quantity.toString()
            bagCountView?.visibility = View.VISIBLE
        } else {
            bagCountView?.visibility = View.GONE
        }
    }


    /**
     * A null title leaves the previous text in place instead of clearing it.
     */
    private fun showVariantTitle(variant: Variants?) {
        if (variant?.title != null) {
            this.text_view_variant_title.text = variant.title
        }
    }


    /**
     * The handler's execute observes the view model's LiveData with this activity as lifecycle
     * owner. The blocking observer then sends the server's verdict to the success or fail
     * override.
     */
    private fun addToCart(productWithSwatches: ProductWithSwatches) {
        object : SugarHttpHandler(this) {
            override fun execute() {
                productScreenViewModel.addProductWithSwatchesToCart(productWithSwatches)
                    ?.observe(this@SwatchesShadeActivity,
                        object :
                            SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                                this@SwatchesShadeActivity,
                                this
                            ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                // `as Double` throws when the product or its price is null. The
                                // empty catch swallows that and any tracker error, so the snackbar
                                // and badge below still run.
                                try {
                                    AnalyticsTracker3.logAddToCartContent(
                                        appCompatActivity,
                                        getProduct()?.title.toString(),
                                        getProduct()?.product_id.toString(),
                                        getProduct()?.price as Double,
                                        getProduct()?.product_type.toString()
                                    )
                                } catch (ex: Exception) {

                                }
                                val message = response?.message.toString()
                                val snackBar = Snackbar.make(button_add_to_cart, message, Snackbar.LENGTH_LONG)
                                snackBar.show()
                                // Passing the activity as listener sends the action tap to
                                // onClick, where the snackbar_action branch opens the cart.
                                snackBar.setAction(
                                    this@SwatchesShadeActivity.resources.getString(R.string.title_view_cart),
                                    this@SwatchesShadeActivity
                                )

                                // The server's bag_quantity replaces the local count, so the badge
                                // shows the total rather than an increment.
                                updateBagCount(response?.bag_quantity)

                                // Sends a quantity of 1, the compare price parsed through
                                // parsePrice (blank gives null), and the first image of the
                                // selected variant.
                                AnalyticsTracker2.sendAddToCart(
                                    appCompatActivity, "swatch screen",
                                    product?.title,
                                    selectedVariant?.title,
                                    product?.product_id,
                                    product?.product_type,
                                    selectedVariant?.price,
                                    getStockStatus(selectedVariant),
                                    ProductType.toTypeName(product?.sugar_type),
                                    product?.variants?.size,
                                    parsePrice(selectedVariant?.compare_at_price),
                                    1,
                                    selectedVariant?.images?.getItemAt(0)
                                )
                            }

                            // A failure reply only shows the server's message; the badge and
                            // analytics stay untouched.
                            override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                val message = response?.message.toString()
                                val snackBar = Snackbar.make(button_add_to_cart, message, Snackbar.LENGTH_LONG)
                                snackBar.show()
                            }
                        })
            }
        }.start()
    }

    /**
     * Gives access to the bound product; it is null in the choose-product path.
     */
    fun getProduct(): Product? {
        return product
    }


    /**
     * Shown only if the compare price is present, non-blank and non-zero; the zero check also
     * avoids dividing by zero. E.g. price 400.0 and compare "500" give 100*100/500 = 20, shown as
     * "(20\t% Off)". A price above the compare price gives a negative value.
     */
    fun showDiscount(price: Double?, comparePrice: String?) {
        if (price != null && comparePrice != null && comparePrice.trim().isNotEmpty() && comparePrice.toDouble() != 0.0) {
            val discount = (100 * (comparePrice.toDouble() - price)) / comparePrice.toDouble()
            textview_discount.text = "(${discount.roundToInt()}\t% Off)"
            textview_discount.visibility = View.VISIBLE
        } else {
            textview_discount.visibility = View.GONE
        }
    }


    /**
     * Needs a stored user, whose email goes into the request. Without one, a login prompt opens
     * whose cancel button starts the OTP login for a result and whose ok button only closes it.
     */
    fun notifyMe(view: View) {
        val member = SugarPreferences.getUserObject(this)
        if (member != null) {
            // The nullable cast lets a missing tag become a null variant title instead of
            // throwing.
            val variant = view.getTag(R.string.tag_variant) as Variants?
            val notifyProduct = NotifyProduct(
                this.product?.title,
                this.product?.handle,
                this.product?.id,
                member.email,
                variant?.title
            )
            object : SugarHttpHandler(this) {
                override fun execute() {
                    productScreenViewModel.submitNotifyProduct(notifyProduct)
                        ?.observe(this@SwatchesShadeActivity,
                            object :
                                SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
                                    this@SwatchesShadeActivity,
                                    this
                                ) {
                                override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer()
                                    val snackBar =
                                        Snackbar.make(button_add_to_cart, response?.message.toString(), Snackbar.LENGTH_LONG)
                                    snackBar.show()
                                    AnalyticsTracker2.sendNotifyMe(appCompatActivity,
                                        "swatch screen",
                                        this@SwatchesShadeActivity.product?.title,
                                        variant?.title,
                                        this@SwatchesShadeActivity.product?.id,
                                        this@SwatchesShadeActivity.product?.product_type)
                                }

                                override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
                                    super.responseIsOkWithFailFromSugarServer()
                                    val snackBar =
                                        Snackbar.make(button_add_to_cart, response?.message.toString(), Snackbar.LENGTH_LONG)
                                    snackBar.show()
                                }
                            })
                }
            }.start()
        } else {
            val alertMessage = resources.getString(R.string.title_login_for_notify_me)
            // The dialog is shown first, and its buttons are then set through
            // SugarDialogFragment's class-level calls.
            SugarDialogFragment.show2(this, alertMessage)

            SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                override fun onClick(v: View) {
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "swatch screen")
                    Navigator.openOtpForResult(this@SwatchesShadeActivity, null, bundle)
                    SugarDialogFragment.dismiss()
                }
            })

            SugarDialogFragment.setOkButton(ClosePopupListener())
        }
    }

    /**
     * Only reached in the product-screen path, where the checker is built. A blank remote value
     * keeps the current threshold. E.g. "2" makes inventory 2 out of stock and 3 in stock.
     */
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val outOfStockValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (outOfStockValue.asString() != null && outOfStockValue.asString().trim().isNotEmpty())
            stockThreshold = outOfStockValue.asLong()
        // Binding waits until here (or onFailure), so the first selection already uses the fetched
        // threshold.
        bindProduct(this.product)

    }


    /**
     * Back returns the current choice through finishWithResult instead of simply closing.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_wish_list -> {
                // The wish-list tap shows a login prompt only when the session callback reports
                // onAndroidId; onSessionToken does nothing.
                SessionManager.loadSession(this, object : SessionManager.SessionCallback {
                    override fun onAndroidId(message: String?) {
                        val alertMessage =
                            this@SwatchesShadeActivity.resources.getString(R.string.title_login_for_notify_me)
                        SugarDialogFragment.show2(this@SwatchesShadeActivity, alertMessage)

                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(v: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "swatch screen")
                                Navigator.openOtpForResult(this@SwatchesShadeActivity, null, bundle)
                                SugarDialogFragment.dismiss()
                            }
                        })

                        SugarDialogFragment.setOkButton(ClosePopupListenerFromLogin())
                    }

                    override fun onSessionToken(message: String?) {
                    }
                })
            }

            R.id.button_add_to_cart -> {
                // The action is picked from the displayed text set by updateAddToCartButton; any
                // other text does nothing. Add to cart also needs productWithSwatches, which
                // exists only after a selection.
                if (button_add_to_cart.text == this@SwatchesShadeActivity.resources.getString(R.string.title_notify_me)) {
                    notifyMe(v)
                } else if (button_add_to_cart.text == this@SwatchesShadeActivity.resources.getString(R.string.title_add_to_cart)) {
                    productWithSwatches?.let { addToCart(it) }
                }
            }


            R.id.button_select_shades -> {
                finishWithResult()
            }


            // The snackbar action and the cart icon both open home with the cart and pass
            // chooseProductActivity as the source.
            R.id.snackbar_action -> {
                Navigator.openHomeWithAddToCart(
                    this@SwatchesShadeActivity,
                    Constants.Activity.chooseProductActivity
                )
            }

            R.id.navigation_add_to_cart -> {
                Navigator.openHomeWithAddToCart(this, Constants.Activity.chooseProductActivity)
            }

            // Rows must carry their Variants under tag_variant; the non-null casts below throw
            // otherwise. The product-screen path does a full selection, while the choose-product
            // path depends on the swatch mode.
            R.id.constraintlayout_swatch -> {
                var variant: Variants?
                val activityName = intent.getStringExtra(Constants.Activity.activityName)
                if (activityName == Constants.Activity.productScreenActivity) {
                    variant = v.getTag(R.string.tag_variant) as Variants
                    selectedVariant = variant
                    selectVariant(variant, this@SwatchesShadeActivity.product?.variants)
                } else if (activityName == Constants.Activity.chooseProductActivity && intent != null) {
                    // Only 0 (list) and 1 (swatch) are handled; any other value ignores the tap.
                    val shadeCount = sugarOptions?.swatch?.toInt()
                    when (shadeCount) {
                        // List mode has no image or price area, so the tap records a kit,
                        // highlights the row through listAdapter and renames the toolbar, without
                        // calling selectVariant.
                        0 -> {
                            variant = v.getTag(R.string.tag_variant) as Variants
                            selectedVariant = variant
                            // The first image becomes the kit's URI; an empty or missing list
                            // gives null.
                            val uri = variant.images?.let {
                                if (it.size > 0) {
                                    it[0]
                                } else {
                                    null
                                }
                            }
                            val productOptionsKit = ProductOptionsKit(
                                variant.title,
                                variant.product_id,
                                variant.id,
                                uri,
                                variant.parent_title,
                                variant.inventory_quantity
                            )
                            this@SwatchesShadeActivity.productOptionsKit = productOptionsKit
                            // ShadeAdapter receives the id as it is, while SwatchAdapter below
                            // receives it as a string.
                            this@SwatchesShadeActivity.listAdapter?.setSelectedId(productOptionsKit?.variant_id)
                            recyclerview_swatches.adapter?.notifyDataSetChanged()

                            toolbar.title = variant.title
                        }
                        // Swatch mode records the same kit as list mode but also runs the full
                        // selection, so images, price and the cart button follow the tap.
                        1 -> {
                            variant = v.getTag(R.string.tag_variant) as Variants
                            selectedVariant = variant
                            val uri = variant.images?.let {
                                if (it.size > 0) {
                                    it[0]
                                } else {
                                    null
                                }
                            }
                            val productOptionsKit = ProductOptionsKit(
                                variant.title,
                                variant.product_id,
                                variant.id,
                                uri,
                                variant.parent_title,
                                variant.inventory_quantity
                            )
                            this@SwatchesShadeActivity.productOptionsKit = productOptionsKit
                            // The let lambda ignores its argument and yields the activity's
                            // variants list from SugarOptions.
                            selectVariant(variant, variant.let { this.variants })

                            toolbar.title = variant.title

                            // The kit's id is the one just selected, so this repeats the highlight
                            // selectVariant already set.
                            swatchAdapter?.setSelectedId(productOptionsKit?.variant_id.toString())

                            recyclerview_swatches.adapter?.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }


    /**
     * Reads the bag quantity (default 0.0) and sets up one of the two paths from the activityName
     * extra. The wish-list listener is registered at the end in either case.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_shades_screen)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        if (intent != null) {
            // The wish-list button is hidden whenever an intent is present.
            button_wish_list.visibility = View.GONE
            quantity = intent.getDoubleExtra(Constants.Intent.bag_Quantity, 0.0)
            val activityName = intent.getStringExtra(Constants.Activity.activityName)
            if (activityName == Constants.Activity.productScreenActivity) {
                // The caller has to fill ProductHolder before starting this activity. If it is
                // null, the buttons stay unset and the update check that starts binding never
                // runs.
                this.product = ProductHolder.getProduct()
                selectedVariant = intent.getParcelableExtra(Constants.Intent.clicked_Variant)
                if (this.product != null) {
                    layout_product_content.visibility = View.VISIBLE
                    layout_price.visibility = View.VISIBLE
                    button_add_to_cart.visibility = View.VISIBLE
                    button_add_to_cart.setOnClickListener(this)
                    // Binding is deferred: the checker's onConfigFetched or onFailure calls
                    // bindProduct.
                    val appUpdateChecker = AppUpdateChecker.builder(this)
                    appUpdateChecker.setOnUpdateNeededListener(this)
                    appUpdateChecker.buildAndCheck()
                }
                toolbar.title = this.product?.title
            } else if (activityName == Constants.Activity.chooseProductActivity) {
                button_select_shades.visibility = View.VISIBLE
                button_select_shades.setOnClickListener(this)
                sugarOptions = intent.getParcelableExtra(Constants.Intent.sugarOptions)
                variants = sugarOptions?.products
                // Swatch 0 hides the product area and shows a list, while 1 shows swatches with
                // images and price. Other values set up no list at all.
                when (sugarOptions?.swatch?.toInt()) {
                    0 -> {
                        layout_product_content.visibility = View.GONE
                        variants = sugarOptions?.products
                        variants?.let {
                            setupVariantList(it)
                            toolbar.title = resources.getString(R.string.title_choose_product)
                            // Restores the earlier choice carried in SugarOptions so the same row
                            // appears selected again.
                            productOptionsKit = sugarOptions?.product_options_kit

                            productOptionsKit?.let {
                                listAdapter?.setSelectedId(it.variant_id)
                                recyclerview_swatches.adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                    1 -> {
                        layout_product_content.visibility = View.VISIBLE
                        variants = sugarOptions?.products
                        variants?.let {
                            setupSwatchList(it)
                            productOptionsKit = sugarOptions?.product_options_kit

                            productOptionsKit?.let {
                                swatchAdapter?.setSelectedId(it.variant_id.toString())
                                recyclerview_swatches.adapter?.notifyDataSetChanged()
                                // This local hides the selectedVariant field, which stays
                                // unchanged. An id with no match gives null, so selectVariant
                                // hides the price and discount.
                                val selectedVariant = variants?.find { it.id == productOptionsKit?.variant_id }
                                selectVariant(selectedVariant, this.variants)
                                toolbar.title = selectedVariant?.title
                            }
                                ?: run {
                                    showVariantImages(variants?.get(0))

                                    toolbar.title = variants?.get(0)?.title
                                }

                        }
                    }
                }
            }
        }
        setupWishListButton()

    }

    /**
     * The cart icon's action view forwards clicks to onClick. The badge starts from the intent's
     * quantity, e.g. 2.0 shows "2" and 0.0 hides it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_choose_product_screen, menu)
        val cartMenuItem = menu.findItem(R.id.navigation_add_to_cart)
        val actionView = MenuItemCompat.getActionView(cartMenuItem)
        bagCountView = actionView.findViewById<View>(R.id.cart_badge) as TextView
        actionView.setOnClickListener(this)

        updateBagCount(quantity?.toInt())

        return true
    }

    /**
     * If the update check fails, binding still happens, using the threshold already set (0 by
     * default).
     */
    override fun onFailure() {
        bindProduct(this.product)
    }


    /**
     * The home button finishes without calling setResult, so the caller gets RESULT_CANCELED,
     * unlike the back key.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * Shows the raw string, e.g. "599" becomes "Rs. 599"; null or blank hides the view.
     */
    fun showComparePrice(comparePrice: String?) {
        if (comparePrice != null && comparePrice.trim().isNotEmpty()) {
            textview_compare_price.text = "Rs. $comparePrice"
            textview_compare_price.visibility = View.VISIBLE
        } else {
            textview_compare_price.visibility = View.GONE
        }
    }


    // Product handed over by the product screen before this activity starts
    object ProductHolder {
        /**
         * Holds one product at a time; each setProduct replaces the previous one.
         */
        private var product: Product? = null

        /**
         * Read once in onCreate of the product-screen path; it returns null if nothing was set.
         */
        fun getProduct(): Product? = product

        fun setProduct(product: Product?) {
            this.product = product
        }
    }

}
