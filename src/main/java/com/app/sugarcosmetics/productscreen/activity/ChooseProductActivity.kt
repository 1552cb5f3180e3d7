/*
 * Lets the user pick a product for every option slot of a kit product, then adds the finished kit
 * to the cart. The options list comes in through the companion's shared field, which must be set
 * before this activity is created, and the other product data comes from intent extras read in
 * onCreate. Tapping a slot opens SwatchesShadeActivity for a result, and onActivityResult swaps
 * the returned choice into the list at that slot's index. The add-to-cart button checks that every
 * slot is filled and that the item is in stock, posts a ProductWithKit through the view model and
 * updates the toolbar badge. Leaving through back or up clears the shared list and returns the
 * latest bag quantity.
 */
package com.app.sugarcosmetics.productscreen.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.product.SugarOptions
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.adapter.ChooseProductAdapter
import com.app.sugarcosmetics.collections.LastItemSpacingDecoration
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment.SpacingItemDecoration
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductWithKitViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.activity_choose_product.*

class ChooseProductActivity : SugarActivity(), View.OnClickListener , AppUpdateChecker.UpdateNeededListener{

    // Holds the same list reference as the companion field, and the adapter is built from this
    // reference, so in-place edits in onActivityResult appear after notifyItemChanged.
    private var sugarOptions: ArrayList<SugarOptions>? = null
    private var adapter: ChooseProductAdapter? = null
    private var productId: Long? = null
    private var variantId: Long? = null
    private var productName: String? = null
    private var productPrice: Double? = null
    private var productDescription: String? = null
    private var cartBadgeView: TextView? = null
    // Starts from the caller's extra and is replaced only by a positive bag_quantity from a
    // successful add-to-cart response.
    private var bagQuantity: Double = 0.0
    private var variant: Variants? = null
    private var clickedVariant: Variants? = null
    // Stock must be strictly greater than this value. It stays 0 until remote config supplies a
    // non-blank value, so a quantity of 1 counts as in stock by default.
    private var outOfStockThreshold: Long = 0

    // Created lazily, so the view model is first fetched on the first add-to-cart request.
    val chooseProductScreenViewModel: ProductWithKitViewModel by lazy {
        ViewModelProviders.of(this).get(ProductWithKitViewModel::class.java)
    }

    private fun finishWithResult() {
        // Clear the options list shared through the companion
        sharedSugarOptions = null

        val data = Intent()
        data.putExtra(Constants.Activity.activityName, Constants.Activity.chooseProductActivity)
        // When the caller passed no quantity and nothing was added, only the activity name goes
        // back and the caller keeps its own count.
        if (bagQuantity > 0) {
            data.putExtra(Constants.Bundle.bag_Quantity, bagQuantity)
        }

        setResult(Activity.RESULT_OK, data)
        finish()
    }


    // LastItemSpacingDecoration gets the last position, e.g. 2 for three options. Decorations are
    // added rather than replaced, and onCreate calls this once.
    private fun setupOptionsList(sugarOptions: ArrayList<SugarOptions>?) {
        if (sugarOptions != null) {
            recyclerview_sugar_options.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            adapter = ChooseProductAdapter(this, sugarOptions)
            recyclerview_sugar_options.adapter = adapter
            recyclerview_sugar_options.addItemDecoration(SpacingItemDecoration())
            recyclerview_sugar_options.addItemDecoration(LastItemSpacingDecoration(sugarOptions.size - 1))
        }
    }

    // The request runs inside a SugarHttpHandler started with start(). The observer is given both
    // the activity and that handler object, and its callbacks choose between the success and
    // failure paths.
    private fun addToCart(productWithKit: ProductWithKit) {
        object : SugarHttpHandler() {
            override fun execute() {
                chooseProductScreenViewModel.addProductWithKitToCart(productWithKit)?.observe(
                    this@ChooseProductActivity,
                    object :
                        SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone?>(
                            this@ChooseProductActivity,
                            this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(productAddToCartResponse: ProductAddToCartResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(productAddToCartResponse)

                            // Any analytics error is swallowed so that the badge and snackbar
                            // below still run. A null price would throw at the !! inside this try.
                            try {
                                AnalyticsTracker3.logAddToCartContent(
                                    appCompatActivity,
                                    getProductName().toString(),
                                    getProductId().toString(),
                                    getProductPrice()!!,
                                    getProductDescription().toString()
                                )
                            } catch (e: Exception) {
                            }

                            // A null or non-positive quantity in the response hides the badge
                            // instead of showing a number.
                            updateCartBadge(productAddToCartResponse?.bag_quantity)

                            Snackbar.make(
                                button_add_to_cart,
                                productAddToCartResponse?.message.toString(),
                                Snackbar.LENGTH_LONG
                            ).apply {
                                show()
                                // The action's listener is this activity, so tapping "view cart"
                                // reaches the snackbar_action branch of onClick.
                                setAction(
                                    resources.getString(R.string.title_view_cart),
                                    this@ChooseProductActivity
                                )
                            }

                        }

                        // The server answered but refused the item. Only its message is shown; the
                        // badge and bagQuantity stay as they were.
                        override fun responseIsOkWithFailFromSugarServer(productAddToCartResponse: ProductAddToCartResponse?) {
                            super.responseIsOkWithFailFromSugarServer()

                            Snackbar.make(
                                button_add_to_cart,
                                productAddToCartResponse?.message.toString(),
                                Snackbar.LENGTH_LONG
                            ).show()

                        }
                    })

            }
        }.start()
    }


    // These getters feed the analytics call inside the add-to-cart observer.
    fun getProductId(): Long? {
        return productId
    }

    fun getProductPrice(): Double? {
        return productPrice
    }

    fun getProductName(): String? {
        return productName
    }

    fun getProductDescription(): String? {
        return productDescription
    }

    // Without a variant the product counts as in stock
    fun isInStock(): Boolean {
        if (variant != null) {
            // For example, with a threshold of 5, an inventory of 5 is out of stock and 6 is in
            // stock. A null inventory counts as out of stock.
            return variant?.inventory_quantity != null &&
                    variant?.inventory_quantity?.toInt()!! > outOfStockThreshold
        }
        return true
    }

    // Before onCreateOptionsMenu runs, cartBadgeView is null, so a call at that point changes
    // nothing on screen.
    private fun updateCartBadge(bagQuantity: Int?) {
        if (bagQuantity != null && bagQuantity > 0) {
            this.bagQuantity = bagQuantity.toDouble()
            cartBadgeView?.text = bagQuantity.toString()
            cartBadgeView?.visibility = View.VISIBLE
        } else {
            cartBadgeView?.visibility = View.GONE
        }
    }

    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val out_of_stock_threshold = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        // A blank or missing value keeps the previous threshold. The button state chosen in
        // onCreate is not recomputed here, but onClick calls isInStock again.
        if (out_of_stock_threshold.asString() != null && out_of_stock_threshold.asString()!!.trim().length > 0) {
            outOfStockThreshold = out_of_stock_threshold.asLong()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the slot picker launched in onClick are handled here.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.RequestCode.requestCode) {
            val clickedSugarOption = data?.getParcelableExtra<SugarOptions>(Constants.Intent.sugarOptions)
            // The variant is kept even when no option came back, and the next picker launch
            // receives it.
            clickedVariant = data?.getParcelableExtra<Variants>(Constants.Intent.clicked_Variant)
            if (clickedSugarOption?.product_options_kit != null) {
                // Bundle.getInt returns 0 for a missing key, so index is null only when extras are
                // null. For example, index 2 removes the old third entry and inserts the new
                // choice in the same place.
                val index = data?.extras?.getInt(Constants.Intent.sugarOptionsIndex)
                if (sugarOptions != null && index != null) {
                    sugarOptions?.removeAt(index)
                    sugarOptions?.add(index, clickedSugarOption)
                    adapter?.notifyItemChanged(index)
                }
            }
        }
    }

    // Back goes through finishWithResult so the caller always gets RESULT_OK with the quantity.
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_add_to_cart -> {
                // errorList collects the titles of slots with no chosen kit. For example, three
                // slots with one empty give one title, so no request is sent and the adapter is
                // refreshed with showErrors already on.
                sugarOptions?. also { options ->
                    val errorList = options.filter { sugarOption -> sugarOption.product_options_kit == null }
                        .map { sugarOption -> sugarOption.title }.toMutableList()
                    adapter?.showErrors = true
                    if (errorList.isEmpty()) {
                        adapter?.notifyDataSetChanged()
                        // Only the selection product type goes on to stock check and request; any
                        // other type just refreshes the list.
                        if (intent != null && intent.getIntExtra(Constants.Intent.sugarType, 0) == ProductType.productWithSelectionType) {
                            if (isInStock()) {
                                // Every kit is non-null here because errorList was empty. The kits
                                // are sent in slot order, together with the product and variant
                                // ids from the intent.
                                val productWithKit = ProductWithKit(productId, variantId, null, null, sugarOptions?.map { it.product_options_kit }?.toMutableList() as ArrayList<ProductOptionsKit>)
                                addToCart(productWithKit)
                            } else {
                                Snackbar.make(button_add_to_cart, resources.getString(R.string.title_out_of_stock_cart_screen), Snackbar.LENGTH_LONG).show()
                            }
                        }
                    } else {
                        adapter?.notifyDataSetChanged()
                    }
                }
            }
            // The tapped row carries its SugarOptions as a tag. indexOf finds its slot by
            // equality, and that index comes back in the result.
            R.id.textview_product -> {
                val intent = Intent(this, SwatchesShadeActivity::class.java)
                intent.putExtra(Constants.Activity.activityName, Constants.Activity.chooseProductActivity)

                val tag = v?.getTag(R.string.tag_sugar) as SugarOptions
                intent.putExtra(Constants.Intent.sugarOptions, tag)
                intent.putExtra(Constants.Intent.sugarOptionsIndex, sugarOptions?.indexOf(tag))
                intent.putExtra(Constants.Intent.clicked_Variant, clickedVariant)
                startActivityForResult(intent, Constants.RequestCode.requestCode)
            }
            R.id.snackbar_action -> {
                Navigator.openHomeWithAddToCart(this, Constants.Activity.chooseProductActivity)
            }
            R.id.navigation_add_to_cart -> {
                Navigator.openHomeWithAddToCart(this, Constants.Activity.chooseProductActivity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_product)

        toolbar.apply {
            setSupportActionBar(this)
        }
        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        toolbar.title = resources.getString(R.string.title_choose_product)

        button_add_to_cart.setOnClickListener(this)

        // Update checks report to this activity; a failure lands in the empty onFailure.
        val appUpdateChecker = AppUpdateChecker.builder(this)
        appUpdateChecker.setOnUpdateNeededListener(this)
        appUpdateChecker.buildAndCheck()

        intent?.apply {
            sugarOptions = sharedSugarOptions
            // Missing ids default to 0 rather than null.
            productId = getLongExtra(Constants.Intent.productID, 0)
            variantId = getLongExtra(Constants.Intent.variantID, 0)
            bagQuantity = getDoubleExtra(Constants.Intent.bag_Quantity, 0.0)
            variant = getParcelableExtra<Variants?>(Constants.Intent.variant)
            productName = getStringExtra(Constants.Intent.productName)
            productPrice = getDoubleExtra(Constants.Intent.productPrice, 0.0)
            // This value is not kept; onClick reads the sugar type from the intent again.
            getIntExtra(Constants.Intent.sugarType, 0)
        }

        // Setup errors are printed and ignored, leaving the screen without an options list.
        sugarOptions?.apply {
            try {
                setupOptionsList(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Needs variant from the extras above. The threshold is whatever remote config has set by
        // this point, 0 if nothing yet.
        if (isInStock()) {
            button_add_to_cart.apply {
                text = resources.getString(R.string.title_add_to_cart)
                background = resources.getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart)
                isEnabled = true
                visibility = View.VISIBLE
            }
        } else {
            button_add_to_cart.apply {
                text = resources.getString(R.string.title_out_of_stock)
                background = resources.getDrawable(R.drawable.drawable_rounded_corner_out_of_stock)
                isEnabled = false
                visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_choose_product_screen, menu)
        val item = menu.findItem(R.id.navigation_add_to_cart)
        // The badge's action view forwards its clicks to onClick. The badge is filled from the
        // quantity loaded in onCreate.
        MenuItemCompat.getActionView(item).apply {
            cartBadgeView = findViewById<View>(R.id.textview_badge) as TextView
            setOnClickListener(this@ChooseProductActivity)
        }
        updateCartBadge(bagQuantity.toInt())
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finishWithResult()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // A failed update check has no effect on this screen.
    override fun onFailure() {

    }

    // The options list is handed over through this static field rather than through the intent. It
    // lives until finishWithResult clears it.
    companion object {
        private var sharedSugarOptions: ArrayList<SugarOptions>? = null

        fun setSharedOptions(sugarOptions: ArrayList<SugarOptions>?) {
            sharedSugarOptions = sugarOptions
        }
    }
}
