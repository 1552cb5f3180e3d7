/*
 * Loads the signed-in user's wishlist from the server and shows it as a two-column grid. Each card
 * can add its product to the cart, ask for a restock notice, open the product page, or be removed
 * from the wishlist. Every network action runs inside an anonymous SugarHttpHandler whose
 * execute() observes a result from one of three activity-scoped view models, and each action has
 * its own response observer. Two fields carry state between callbacks. outOfStockQuantity is
 * filled by the remote-config callback and read when the stock label is built. cartCountView is
 * set only once the options menu is created, so cart-badge updates before that point are dropped.
 */
package com.app.sugarcosmetics.wishlist

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.collections.CollectionViewModel
import com.app.sugarcosmetics.collections.GridSpacingDecoration
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist_v2.Variants
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.ArrayList

/**
 * Also acts as the click listener for the cards and menu views, as the tap, double-tap and
 * long-press listener for the zoomable images, and as the listener for the app-update check that
 * remote config drives.
 */
class WishListActivity : SugarActivity()
    , View.OnClickListener
    , com.ablanco.zoomy.TapListener
    , com.ablanco.zoomy.DoubleTapListener
    , com.ablanco.zoomy.LongPressListener
    , AppUpdateChecker.UpdateNeededListener {

    // Each view model is created on first access and is scoped to this activity, so repeated
    // accesses share one instance.
    val wishListViewModel by lazy {
        ViewModelProviders.of(this).get(WishListViewModel::class.java)
    }

    val collectionViewModel by lazy {
        ViewModelProviders.of(this).get(CollectionViewModel::class.java)
    }

    val productScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }

    // Stock threshold. A variant counts as in stock only when its inventory is strictly greater
    // than this value. It stays 0 until onConfigFetched replaces it.
    private var outOfStockQuantity: Long = 0L

    // Count badge inside the cart action view. It is null until onCreateOptionsMenu runs, and
    // updateCartBadge skips it while it is null.
    private var cartCountView: TextView? = null

    // Empty, so a failed config fetch leaves the stock threshold at its previous value (0 unless a
    // fetch has already succeeded).
    override fun onFailure() {

    }

    // The value is first read as a string, and only a non-blank string is parsed as a long. A
    // missing or blank key therefore keeps the current threshold instead of overwriting it.
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val fConfig = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (fConfig.asString() != null) {
            fConfig.asString().apply {
                if (trim().isNotEmpty()) {
                    outOfStockQuantity = fConfig.asLong()
                }
            }
        }

        println("Out Of Stock Quantity : $outOfStockQuantity")
    }

    // Every exit path (back, toolbar home, or any other finish) reports RESULT_OK to the caller,
    // because they all go through this override.
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    // Sends back presses through finish() so the RESULT_OK result is always set before leaving.
    override fun onBackPressed() {
        finish()
    }

    // Dispatches on the view id. A null view, or an id that matches no branch, does nothing.
    override fun onClick(view: View?) {
        when (view?.id) {
            // Empty-state button: opens home, passing the home-screen activity name as the source.
            R.id.button_start_shop_now -> Navigator.openHomeWithAddToCart(
                this,
                Constants.Activity.homeScreenActivity
            )
            R.id.button_shop_now -> {
                val activityName = Constants.Activity.wishListActivity
                Navigator.openHomeWithAddToCart(this, activityName)
            }

            // The card's single action button. The action is chosen by comparing its current label
            // with string resources, so the adapter's labels and these branches must use the same
            // strings. A label that matches none of them does nothing.
            R.id.button_tags -> {
                val button = view as Button
                val actionText = button.text.toString()
                if (actionText == button.resources.getString(R.string.title_add_to_cart_collection)) {
                    // The card's data comes from the view tag. The safe cast gives null if the tag
                    // is missing or of another type, and the request then carries null ids.
                    val wishListResponseBody = button.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
                    // The cart request holds the product id plus the first variant's id. The `let`
                    // also runs when the body is null, and then yields a null variant id.
                    val product =
                        SingleProduct(
                            wishListResponseBody?.id,
                            wishListResponseBody.let {
                                if (it?.variants != null) {
                                    return@let it.variants!![0]?.id
                                } else {
                                    return@let null
                                }
                            },
                            null,
                            null
                        )
                    // Logged before the request is sent, so the event is recorded even if adding
                    // to the cart later fails.
                    EventTracker.trackActionDetails(
                        this,
                        "add_to_cart",
                        "product_collection_screen",
                        "collection_card_button_tapped",
                        wishListResponseBody?.title
                    )
                    addSingleProductToCart(product, wishListResponseBody)
                } else if (actionText == button.resources.getString(R.string.title_select_shade_collection)) {
                    val wishListResponseBody = button.getTag(R.string.tag_wish_list_item)
                    EventTracker.trackActionDetails(
                        this,
                        "select_shade",
                        "product_collection_screen",
                        "collection_card_button_tapped",
                        (wishListResponseBody as? GetWishListResponseBody)?.title
                    )
                    click(button)

                } else if (actionText == button.resources.getString(R.string.title_select_value_collection)) {
                    val wishListResponseBody = button.getTag(R.string.tag_wish_list_item)
                    EventTracker.trackActionDetails(
                        this,
                        "select_value",
                        "product_collection_screen",
                        "collection_card_button_tapped",
                        (wishListResponseBody as? GetWishListResponseBody)?.title
                    )
                    click(button)

                } else if (actionText == button.resources.getString(R.string.title_choose_product_collection)) {
                    val wishListResponseBody = button.getTag(R.string.tag_wish_list_item)
                    EventTracker.trackActionDetails(
                        this,
                        "choose_products",
                        "product_collection_screen",
                        "collection_card_button_tapped",
                        (wishListResponseBody as? GetWishListResponseBody)?.title
                    )
                    click(button)

                } else if (actionText == button.resources.getString(R.string.title_shop_now_collection)) {
                    // Shop-now on a card opens the product page without logging an event.
                    click(button)
                } else if (actionText == button.resources.getString(R.string.title_notify_me)) {
                    // Notify-me needs a stored user, because the request carries the user's email.
                    // Without one, a login prompt is shown instead.
                    val user = SugarPreferences.getUserObject(this)
                    if (user != null) {
                        val wishListResponseBody = button.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
                        // The last argument is passed as null, so no variant is specified for the
                        // notice.
                        val product =
                            NotifyProduct(
                                wishListResponseBody?.title,
                                wishListResponseBody?.handle,
                                wishListResponseBody?.id,
                                user.email,
                                null
                            )
                        object : SugarHttpHandler(this) {
                            override fun execute() {
                                collectionViewModel.notifyProduct(product)?.observe(
                                    this@WishListActivity,
                                    object :
                                        SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
                                            this@WishListActivity, this
                                        ) {
                                        // On success, shows the server's message and logs the
                                        // notify request to three analytics calls. The variant
                                        // title comes from the first variant only.
                                        override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
                                            super.responseIsOkWithSuccessFromSugarServer()
                                            val sugarToast =
                                                SugarToast(this@WishListActivity)
                                            sugarToast.showMessage(response?.message.toString())
                                            EventTracker.trackPurchaseDetails(
                                                this@WishListActivity,
                                                "product_collection_screen",
                                                wishListResponseBody?.title,
                                                null,
                                                "oos_notification"
                                            )
                                            AnalyticsTracker2.sendOosNotification(
                                                this@WishListActivity,
                                                "product_collection_screen",
                                                wishListResponseBody?.title,
                                                null
                                            )
                                            AnalyticsTracker2.sendNotifyMe(
                                                appCompatActivity,
                                                "wishlist screen",
                                                wishListResponseBody?.title,
                                                wishListResponseBody?.variants?.get(0)?.title,
                                                wishListResponseBody?.id,
                                                wishListResponseBody?.product_type
                                            )
                                        }

                                        // A failure reported by the server is shown as its own
                                        // message text.
                                        override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
                                            super.responseIsOkWithFailFromSugarServer()
                                            SugarToast(this@WishListActivity).showMessage(
                                                response?.message.toString()
                                            )
                                        }
                                    })
                            }
                        }.start()
                    } else {
                        // Login prompt. The cancel button opens OTP login, tagged with this screen
                        // as its source. The OK button only closes the dialog, through
                        // DismissListener.
                        SugarDialogFragment.show2(
                            this,
                            resources.getString(R.string.title_login_for_notify_me)
                        )
                        val dismissListener =
                            object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(p0: View) {
                                    val bundle = Bundle()
                                    bundle.putString(
                                        Constants.source_Screen_Name,
                                        "wishlist screen"
                                    )
                                    Navigator.openOtpForResult(this@WishListActivity, null, bundle)
                                    SugarDialogFragment.dismiss()
                                }
                            }
                        SugarDialogFragment.setCancelButton(dismissListener)
                        SugarDialogFragment.setOkButton(DismissListener())
                    }
                }
            }
            // Tapping the card body opens the product page on its first variant. Unlike the
            // add-to-cart path, this reads `variants?.get(0)` directly.
            R.id.root -> {
                val wishListResponseBody = view.getTag(R.string.tag_wish_list_item) as GetWishListResponseBody?
                val productHandle = wishListResponseBody?.handle
                val bundle = Bundle()
                bundle.putString(
                    Constants.source_Screen_Name,
                    "wishlist screen"
                )
                Navigator.openProductWithVariant(
                    this,
                    productHandle,
                    wishListResponseBody?.variants?.get(0)?.id,
                    bundle
                )
            }
            // The heart icon reads its data from the tag_wish_list key rather than
            // tag_wish_list_item, so the adapter must store the item under that key for removal to
            // send ids.
            R.id.image_view_wish_list -> {
                val wishListResponseBody = view.getTag(R.string.tag_wish_list) as GetWishListResponseBody?
                val wishList = WishList(
                    wishListResponseBody?.id,
                    wishListResponseBody.let {
                        if (it?.variants != null) {
                            return@let it.variants!![0]?.id
                        } else {
                            return@let null
                        }
                    }
                )

                removeFromWishList(
                    wishList,
                    wishListResponseBody
                )
            }
        }
    }

    // The update check is started before the layout is set. Only the empty-state shop button is
    // wired here, because the card views get this listener through the adapter.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appUpdateChecker = AppUpdateChecker.builder(this)
        appUpdateChecker.setOnUpdateNeededListener(this)
        appUpdateChecker.buildAndCheck()
        setContentView(R.layout.activity_wish_list)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        findViewById<Toolbar>(R.id.toolbar).title = "WishList"
        findViewById<AppCompatButton>(R.id.button_shop_now).setOnClickListener(this)
        // The first fetch happens on every creation, so the list is reloaded after a configuration
        // change.
        loadWishList()
    }

    // Non-blocking load: the progress bar is passed to the observer instead of a blocking UI. Any
    // of three outcomes shows the empty-state layout: a successful response with a null or empty
    // list, a null response, or a failure reported by the server.
    private fun loadWishList() {
        object : SugarHttpHandler(this) {
            override fun execute() {
                wishListViewModel.getWishList(SugarRequest())
                    ?.observe(
                        this@WishListActivity,
                        object : SugarNonBlockingUiNetworkObserver<GetWishListResponse, RefreshTokenMainRespone?>(
                            findViewById<ProgressBar>(R.id.progressBar),
                            this@WishListActivity, this
                        ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: GetWishListResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                val resbody = response?.resbody
                                // Only a non-empty list makes the grid visible. The grid starts
                                // hidden, presumably from the layout, since nothing here hides it.
                                if (resbody != null && resbody.isNotEmpty()) {
                                    showWishList(resbody)
                                    findViewById<RecyclerView>(R.id.recycler_view_wish_list).visibility =
                                        View.VISIBLE

                                    // Wishlist-view analytics are sent only in this success path.
                                    // The source screen is read from the launching intent's extras
                                    // and may be null.
                                    val activity = this@WishListActivity
                                    val bundle = activity.intent?.extras
                                    val source_Screen_Name = bundle?.getString(Constants.source_Screen_Name)
                                    var login = "no"

                                    SessionManager.loadSession(
                                        this@WishListActivity,
                                        object : SessionManager.SessionCallback {
                                            // With a session token, three parallel lists are built
                                            // in resbody order, so index i refers to the same item
                                            // in each. For example, with two items,
                                            // productName[1], productPrice[1] and productSku[1]
                                            // all describe the second one. An item without
                                            // variants adds null for both price and SKU.
                                            override fun onSessionToken(sessionToken: String?) {
                                                val productName: ArrayList<String?> =
                                                    arrayListOf()
                                                resbody.forEach {
                                                    productName.add(it.title)
                                                }
                                                val productPrice: ArrayList<Double?> =
                                                    arrayListOf()
                                                resbody.forEach {
                                                    productPrice.add(it.variants?.get(0)?.price)
                                                }
                                                val productSku: ArrayList<String?> =
                                                    arrayListOf()
                                                resbody.forEach {
                                                    productSku.add(it.variants?.get(0)?.sku)
                                                }
                                                // "yes" is set only in this token path, just before
                                                // sending. No analytics event is sent from the
                                                // android-id path.
                                                login = "yes"
                                                AnalyticsTracker2.sendNavWishlist(
                                                    this@WishListActivity,
                                                    source_Screen_Name,
                                                    login,
                                                    resbody.size,
                                                    productName,
                                                    productPrice,
                                                    productSku
                                                )
                                            }

                                            // Only resets the flag. Nothing is sent for users
                                            // identified by android id alone.
                                            override fun onAndroidId(androidId: String?) {
                                                login = "no"
                                            }
                                        })
                                } else {
                                    findViewById<LinearLayout>(R.id.layout_empty_state).visibility =
                                        View.VISIBLE
                                }
                            }

                            override fun responseIsNull() {
                                super.responseIsNull()
                                findViewById<LinearLayout>(R.id.layout_empty_state).visibility =
                                    View.VISIBLE
                            }

                            override fun responseIsOkWithFailFromSugarServer(response: GetWishListResponse?) {
                                super.responseIsOkWithFailFromSugarServer(response)
                                findViewById<LinearLayout>(R.id.layout_empty_state).visibility =
                                    View.VISIBLE
                            }
                        })
            }
        }.start()
    }

    // A new adapter and a new spacing decoration are attached on each call. This is called only
    // from the initial load; removals instead update the existing adapter.
    private fun showWishList(wishListResponseBody: ArrayList<GetWishListResponseBody>?) {
        val adapter = WishListAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view_wish_list).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler_view_wish_list).layoutManager =
            GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view_wish_list).addItemDecoration(
            GridSpacingDecoration()
        )

        // Passing null is allowed here; the list comes straight from the server response.
        adapter.submitList(wishListResponseBody)
    }

    // Finds the badge inside the cart action view and routes its clicks to onClick. It then
    // requests the current cart count with an empty CartQuantity, so the badge is filled as soon
    // as the menu exists.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_wishlist_screen, menu)
        val menuItem = menu.findItem(R.id.navigation_add_to_cart)
        val itemRootView = MenuItemCompat.getActionView(menuItem)
        cartCountView = itemRootView.findViewById(R.id.right_nav_cart_count) as TextView
        itemRootView.setOnClickListener(this)

        val cartQuantity = CartQuantity()
        refreshCartQuantity(cartQuantity)

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The toolbar's up arrow leaves the screen through finish(), so it also returns RESULT_OK.
        if (id == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    // Inventory is converted to Double and then truncated to Int before being compared with the
    // threshold. For example, with a threshold of 3, an inventory of 3 gives false and 4 gives
    // true. A null variant or a null quantity counts as out of stock.
    private fun isInStock(variants: Variants?): Boolean {
        if (variants != null) {
            val quantity = variants.inventory_quantity?.toDouble()
            if (quantity != null && quantity.toInt() > outOfStockQuantity) {
                return true
            }
        }
        return false
    }

    // Label sent with add-to-cart analytics, taken from the first variant's stock check.
    private fun stockStatus(variants: Variants?): String {
        return if (isInStock(variants)) {
            "in stock"
        } else {
            "oos"
        }
    }

    // A null product is ignored without any request or message. On success, the server message is
    // shown, the cart badge is refreshed from the server, and the add is logged to several
    // trackers.
    private fun addSingleProductToCart(product: SingleProduct?, wishListResponseBody: GetWishListResponseBody?) {
        if (product != null) {
            object : SugarHttpHandler(this) {
                override fun execute() {
                    productScreenViewModel.addSingleProductToCart(product)?.observe(
                        this@WishListActivity,
                        object :
                            SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone?>(
                                this@WishListActivity,
                                this
                            ) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: ProductAddToCartResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                AnalyticsTracker3.logAddToCart(appCompatActivity)
                                val sugarToast = SugarToast(this@WishListActivity)
                                sugarToast.showMessage(response?.message.toString())
                                val cartQuantity = CartQuantity()
                                refreshCartQuantity(cartQuantity)
                                EventTracker.trackActionEvent(
                                    this@WishListActivity,
                                    "add_to_cart",
                                    "product_collection_screen",
                                    "collection_card_button_tapped"
                                )
                                EventTracker.trackAddToCart(
                                    this@WishListActivity,
                                    "wishlist_screen"
                                )
                                // The add-to-cart event always reports a quantity of 1 and the
                                // single-product type. Price, title and stock status come from the
                                // first variant. The compare-at price is parsed from text and may
                                // be null.
                                AnalyticsTracker2.sendAddToCart(
                                    appCompatActivity,
                                    "wishlist screen",
                                    wishListResponseBody?.title,
                                    wishListResponseBody?.variants?.get(0)?.title,
                                    wishListResponseBody?.id,
                                    wishListResponseBody?.product_type,
                                    wishListResponseBody?.variants?.get(0)?.price,
                                    stockStatus(wishListResponseBody?.variants?.get(0)),
                                    ProductType.toTypeName(ProductType.singleProductType),
                                    wishListResponseBody?.variants?.size,
                                    parsePrice(wishListResponseBody?.variants?.get(
                                        0
                                    )?.compare_at_price),
                                    1,
                                    wishListResponseBody?.image?.src
                                )
                            }

                            // A failure reported by the server is shown as its message text, and
                            // the badge is not refreshed.
                            override fun responseIsOkWithFailFromSugarServer(response: ProductAddToCartResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                SugarToast(this@WishListActivity).showMessage(
                                    response?.message.toString()
                                )

                            }

                        })
                }
            }.start()
        }
    }

    // The server's removal response holds the remaining wishlist, and it replaces the adapter's
    // list directly instead of removing one item on the device.
    private fun removeFromWishList(wishList: WishList, product_name: GetWishListResponseBody?) {
        println("WishList : $wishList")
        object : SugarHttpHandler(this) {
            override fun execute() {
                wishListViewModel.removeWishList(wishList)?.observe(
                    this@WishListActivity,
                    object :
                        SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone?>(
                            this@WishListActivity,
                            this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // The adapter cast is nullable, so if no adapter was ever attached
                            // (the list was empty at load), nothing is submitted.
                            val wishListAdapter =
                                findViewById<RecyclerView>(R.id.recycler_view_wish_list).adapter as WishListAdapter?
                            val list = response?.resbody
                            wishListAdapter?.submitList(list)

                            val layout_empty_state = findViewById<LinearLayout>(R.id.layout_empty_state)

                            // The empty-state layout follows the returned list: it is hidden when
                            // items remain and shown when the list is null or empty.
                            if (list != null && list.isNotEmpty()) {
                                layout_empty_state.visibility = View.GONE
                            } else {
                                layout_empty_state.visibility = View.VISIBLE
                            }

                            val sugarToast = SugarToast(this@WishListActivity)
                            sugarToast.showMessage(
                                response?.message.toString()
                            )
                            // The removal is logged with the removed item's first-variant title
                            // and price, taken from the card tag rather than from the response.
                            EventTracker.trackPriceEvent(
                                this@WishListActivity,
                                product_name?.title,
                                product_name?.variants?.get(0)?.title,
                                product_name?.variants?.get(0)?.price,
                                "wishlist_screen"
                            )
                            AnalyticsTracker2.sendRemoveFromWishlist(
                                this@WishListActivity,
                                product_name?.title,
                                product_name?.variants?.get(0)?.title,
                                product_name?.variants?.get(0)?.price,
                                "wishlist_screen"
                            )

                        }
                    }
                )
            }
        }.start()
    }

    // Background cart-count refresh. A success and a failure reported by the server both update
    // the badge from cart_count, so an error response that carries a count still refreshes it.
    private fun refreshCartQuantity(cartQuantity: CartQuantity) {
        object : SugarHttpHandler(this) {
            override fun execute() {

                productScreenViewModel.updateCartQuantity(cartQuantity)?.observe(
                    this@WishListActivity,
                    object :
                        SugarBlockingUiNetworkObserver<CartQuantityResponse, RefreshTokenMainRespone?>(
                            this@WishListActivity,
                            this
                        ) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CartQuantityResponse?) {
                            var cartQuantity: Double? = null
                            cartQuantity = response?.cart_count?.toDouble()
                            updateCartBadge(cartQuantity)
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: CartQuantityResponse?) {
                            var cartQuantity: Double? = null
                            cartQuantity = response?.cart_count?.toDouble()
                            updateCartBadge(cartQuantity)
                        }

                        // These empty overrides, together with onPreExecute below, replace
                        // whatever the base classes do for token failures, null responses and the
                        // loading stage with no action, so this refresh does nothing visible in
                        // those cases.
                        override fun responseIsFailForToken() {

                        }

                        override fun responseIsNull() {

                        }

                        override fun loadingBeforeResponse() {

                        }
                    }
                )
            }

            override fun onPreExecute() {

            }
        }.start()
    }

    private fun parsePrice(price: String?): Double? {
        return if (price != null && price.trim().isNotEmpty()) {
            price.toDouble()
        } else {
            null
        }
    }

    // A positive count shows its whole part, so 3.0 displays "3". Null, zero or a negative count
    // hides the badge. Nothing happens before the menu has set cartCountView.
    private fun updateCartBadge(value: Double?) {
        if (value != null && value > 0) {
            cartCountView?.apply {
                            this.text = value.toInt().toString()
                            this.visibility = View.VISIBLE
                        }
        } else {
            cartCountView?.visibility = View.GONE
        }
    }

    // OK-button handler for the login prompt. It only closes the dialog.
    class DismissListener : SugarDialogFragment.OnDialogButtonClickListener {
        override fun onClick(p0: View) {
            SugarDialogFragment.dismiss()
        }
    }


    // Tap, double tap and long press on a zoomable image all do the same thing: open that item's
    // product page.
    override fun onTap(view: View?) {
        click(view)
    }

    override fun onDoubleTap(view: View?) {
        click(view)
    }

    override fun onLongPress(view: View?) {
        click(view)
    }

    // A view with no item tag does nothing. Otherwise, the product page opens on the first
    // variant's id, or on a null variant when the item has no variants.
    fun click(view: View?) {
        val wishListResponseBody = view?.getTag(R.string.tag_wish_list_item) as GetWishListResponseBody?
        wishListResponseBody?.let {
            val productHandle = wishListResponseBody.handle
            val bundle = Bundle()
            bundle.putString(
                Constants.source_Screen_Name,
                "wishlist screen"
            )
            Navigator.openProductWithVariant(
                this,
                productHandle,
                wishListResponseBody.let {
                    if (it.variants != null) {
                        return@let it.variants!![0]?.id
                    } else {
                        return@let null
                    }
                },
                bundle
            )
        }
    }
}
