/*
 * Shows one product collection as a paged two-column grid, with a banner pager, sort and filter
 * controls, a cart badge, wishlist toggles and a bulk-buy selection mode. onCreate takes the slug
 * from the launching intent's data path, and loadCollection passes a CollectionInput to
 * CollectionViewModel, whose paged list and response LiveData drive the grid, title, banners and
 * bulk-buy bar. The sort, filter, clear and return-from-screen paths change the shared
 * collectionInput and call refresh on the view model. Each network action runs inside a
 * SugarHttpHandler whose observer is bound to this activity's lifecycle. The bulk-buy list and its
 * running total are changed by the checkbox listener, the select-all button and the bulk-buy
 * response, and they are cleared on create, on filter and on reload.
 */
package com.app.sugarcosmetics.collections

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ablanco.zoomy.DoubleTapListener
import com.ablanco.zoomy.LongPressListener
import com.ablanco.zoomy.TapListener
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.collection.Banner
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.collection.TextFacets
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.sort.SortType
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.helpers.toLongOrZero
import com.app.sugarcosmetics.items.ItemState
import com.app.sugarcosmetics.items.ItemType
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarInteractionTimerObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.activity_collection_new_v2.*

@Suppress("AndroidUnresolvedRoutingId", "LocalVariableName", "MemberVisibilityCanBePrivate")
class CollectionActivityV2: SugarActivity(), View.OnClickListener,
        LifecycleOwner, Observer<Any?> , TapListener, DoubleTapListener, LongPressListener, AppUpdateChecker.UpdateNeededListener, CompoundButton.OnCheckedChangeListener {

    // Badge text view taken from the cart menu item's action view. It is null until
    // onCreateOptionsMenu runs, so updateCartBadge has no visible effect before the menu exists.
    private var cartCountView: TextView? = null

    override fun onFailure() {
    }

    // Reads the out-of-stock threshold from remote config into stockLimit, which isInStock
    // compares inventory against. A null or blank string keeps the current limit, 0 by default.
    // For example, a value of "5" means only variants with more than 5 units count as in stock.
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val outOfStockValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (outOfStockValue.asString() != null) {
            val text = outOfStockValue.asString()
            if (text != null && text.trim().isNotEmpty()) {
                stockLimit = outOfStockValue.asLong()
            }
        }
    }

    // Starts the app update check while the activity is being constructed, before onCreate runs.
    // The activity is registered as the update-needed listener before buildAndCheck starts the
    // check.
    init {
        AppUpdateChecker.builder(this)
                .run {
                    // Inside run, this refers to the builder, so the qualified
                    // this@CollectionActivityV2 is needed to pass the activity as the listener.
                    setOnUpdateNeededListener(this@CollectionActivityV2)
                    buildAndCheck()
                }
    }

    var collectionAdapter: CollectionAdapterV2? = null
    var bannerAdapter: BannerPagerAdapter? = null
    // Latest response from the view model. The filter button reads its collection and facets to
    // seed the filter screen, so they are null until the first response arrives.
    var collectionResponse: CollectionResponse? = null
    // Current query, built by loadCollection. The sort, clear, filter-result and sort-event
    // handlers act only inside collectionInput?.run, so all of them are skipped while it is null.
    var collectionInput: CollectionInput? = null
    // Inventory threshold set by onConfigFetched. A variant is in stock only when its quantity is
    // strictly greater than this value, so with the default of 0 one unit is enough.
    private var stockLimit = 0L
    // Sort kept across reloads. loadCollection falls back to Relevance when this is null.
    var sortType: SortType? = null
    // Last applied filter. loadCollection copies it into each new input, so a rebuilt query keeps
    // the filter.
    var textFacets: TextFacets? = null
    // Set when the filter screen opens and cleared by clear_filter. The empty-state layout is
    // shown only while this is true and the page list is empty.
    var isFilterOpened = false
    private var sourceScreenName: String? = null
    // Only one scroll-to-top observer is registered at a time, because both sort handlers
    // unregister the previous observer before registering a new one.
    private var scrollToTopObserver: RecyclerView.AdapterDataObserver? = null

    // Each view model is created on first access through ViewModelProviders, which scopes it to
    // this activity so it survives configuration changes.
    val collectionViewModel by lazy { ViewModelProviders.of(this).get(CollectionViewModel::class.java) }
    val productScreenViewModel by lazy { ViewModelProviders.of(this).get(ProductScreenViewModel::class.java) }
    val wishListViewModel by lazy { ViewModelProviders.of(this).get(WishListViewModel::class.java) }

    // Products picked for bulk buy, sent as they are by the add-bulk-buy button. Unchecking
    // removes an entry by passing a newly built object, so a match is found only if
    // SingleBulkBuyProduct compares by value.
    val bulkBuyProducts = ArrayList<SingleBulkBuyProduct>()
    // Running price total shown on the bulk-buy button. It is nullable, but create, filter-result
    // and reload all set it back to 0.0.
    var bulkTotal: Double? = 0.0

    // The layout must be set before any synthetic view is used. setupRecycler and setupBanner must
    // create their adapters before loadCollection starts observing the data that fills them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_new_v2)
        // Starts a fresh screen with no bulk-buy selection and a zero total.
        bulkTotal = 0.0
        bulkBuyProducts.clear()

        // Attaches an interaction timer, under the given page label, that follows this activity's
        // lifecycle.
        lifecycle.addObserver(SugarInteractionTimerObserver("Collection page view", this))

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar?.setHomeButtonEnabled(false)
        }
        if (supportActionBar != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        if (supportActionBar != null) {
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }

        setupClickListeners()
        setupRecycler()
        setupBanner()

        // Last segment of the launching intent's data path, so a path ending in .../c gives "c".
        // It is null when the intent carries no data, and then the collection is requested with a
        // null slug.
        val slug = intent?.data?.lastPathSegment

        sourceScreenName = intent.extras?.getString(Constants.source_Screen_Name)

        // With no intent data, intent.data.toString() yields the text "null" rather than throwing,
        // because Kotlin's toString on a null receiver returns that string.
        AnalyticsTracker2.sendViewCollection(this, sourceScreenName, intent?.data?.lastPathSegment, intent.data.toString())

        loadCollection(slug)
    }

    // The cart item uses a custom action view, so taps on it reach this activity's onClick rather
    // than onOptionsItemSelected. The badge count is fetched each time the menu is created.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_collection_screen, menu)
        val cartMenuItem = menu.findItem(R.id.navigation_add_to_cart)
        val actionView = cartMenuItem.actionView
        cartCountView = actionView.findViewById(R.id.cart_badge)

        actionView.setOnClickListener(this)

        // Passes a default CartQuantity. The reply's cart_count then sets the badge.
        loadCartQuantity(CartQuantity())
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.navigation_search -> {
                val extras = Bundle()
                extras.putString(Constants.source_Screen_Name, "collection screen")
                Navigator.openUpdateSearch(this, extras)
                true
            }
            R.id.navigation_wishList -> {
                // The wishlist opens from onSessionToken. onAndroidId instead shows a login
                // prompt.
                SessionManager.loadSession(this, object : SessionManager.SessionCallback {
                    override fun onSessionToken(sessionToken: String?) {
                        Navigator.openWishListForResult(this@CollectionActivityV2, Constants.RequestCode.collectionActivity)
                    }

                    override fun onAndroidId(androidId: String?) {
                        SugarDialogFragment.show2(this@CollectionActivityV2, resources.getString(R.string.title_login_for_wishlist))
                        // The cancel button starts OTP login with the collection request code, so
                        // a successful login reloads the collection in onActivityResult. The OK
                        // button only dismisses the dialog.
                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(v: View) {
                                val extras = Bundle()
                                extras.putString(Constants.source_Screen_Name, "top naviagtion")
                                Navigator.openOtpForResult(this@CollectionActivityV2, Constants.RequestCode.collectionActivity, extras)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setOkButton(RetryActionListener())
                    }
                })
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Shows the count cut to a whole number, so 2.0 shows "2" and 2.7 shows "2". Zero, negative
    // and null values hide the badge.
    private fun updateCartBadge(quantity: Double?) {
        if (quantity != null && quantity > 0.0) {
            cartCountView?.text = quantity.toInt().toString()
            cartCountView?.visibility = View.VISIBLE
        } else {
            cartCountView?.visibility = View.GONE
        }
    }

    // Wraps the cart-count request in a SugarHttpHandler. The returned cart_count updates the
    // badge on success and also on a server-side failure. Token failures and null responses leave
    // the badge unchanged.
    private fun loadCartQuantity(cartQuantity: CartQuantity) {
        object : SugarHttpHandler(this) {
            override fun onPreExecute() {
            }

            override fun execute() {
                val liveData = productScreenViewModel.updateCartQuantity(cartQuantity)
                // The observer is bound to this activity's lifecycle, so LiveData stops delivering
                // to it once the activity is destroyed.
                liveData?.observe(this@CollectionActivityV2, object : SugarBlockingUiNetworkObserver<CartQuantityResponse, RefreshTokenMainRespone>(this@CollectionActivityV2, this) {
                    override fun loadingBeforeResponse() {
                    }

                    override fun responseIsOkWithSuccessFromSugarServer(response: CartQuantityResponse?) {
                        updateCartBadge(response?.cart_count?.toDouble())
                    }

                    override fun responseIsOkWithFailFromSugarServer(response: CartQuantityResponse?) {
                        updateCartBadge(response?.cart_count?.toDouble())
                    }

                    override fun responseIsFailForToken() {
                    }

                    override fun responseIsNull() {
                    }
                })
            }
        }.start()
    }

    // Sizes the banner pager to the full screen width at a 2:1 ratio, so a 1080-pixel-wide screen
    // gives a 540-pixel height. The same height is fixed in both the start and end constraint
    // sets, so the motion layout's collapse does not resize the banner.
    private fun setupBanner() {

        val dm1 = resources
        val dm = dm1?.displayMetrics
        val width = dm?.widthPixels
        val height = width?.let { it * 0.5 }
        height?.toInt()?.let {
            view_pager_banner.layoutParams.height = it
        }
        width?.let {
            view_pager_banner.layoutParams.width = it
        }
        height?.toInt()?.let {
            motion_layout.getConstraintSet(R.id.start).constrainHeight(R.id.view_pager_banner, it)
            motion_layout.getConstraintSet(R.id.end).constrainHeight(R.id.view_pager_banner, it)
        }

        // The adapter starts with no banners. They are handed to it when the collection response
        // arrives.
        bannerAdapter = BannerPagerAdapter(ArrayList(), this).apply {
            view_pager_banner?.adapter = this
        }
        view_pager_banner?.addOnPageChangeListener(PageChangeListener())
    }

    // Two-column vertical grid with spacing between cells, backed by a paged adapter that receives
    // the view model's page lists.
    private fun setupRecycler() {
        recycler_view_collections.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
        collectionAdapter = CollectionAdapterV2(this@CollectionActivityV2)
        recycler_view_collections.adapter = collectionAdapter
        recycler_view_collections.addItemDecoration(GridSpacingDecoration())
    }

    // Builds a new CollectionInput for the slug, applies the remembered or default sort and any
    // saved filter, then starts loading. It subscribes to the page list, which fills the grid, and
    // to the response, which fills the header, banners and status views.
    private fun loadCollection(slug: String?) {
        collectionInput = CollectionInput(slug, null, null, null)
        // On the first load sortType is null, so Relevance is applied. applySort also tags the
        // sort button, so the sort dialog opens with Relevance preselected.
        sortType?.let { applySort(it) } ?: run {
            applySort(SortType("Relevance", "relevance"))
        }
        textFacets?.let {
            collectionInput?.filter = it
        }
        collectionViewModel.loadCollection(collectionInput)
        // Each new page list is passed to the adapter. The empty state appears only after the
        // filter screen was opened, so an empty collection with no filter shows a blank grid
        // instead.
        collectionViewModel.pagedList?.observe(this, object : Observer<PagedList<Result>> {
            override fun onChanged(collections: PagedList<Result>?) {

                val isCollectionListEmpty = collections?.isEmpty()
                if (isFilterOpened && isCollectionListEmpty == true) {
                    setViewVisibility(layout_empty_state, View.VISIBLE)
                } else {
                    setViewVisibility(layout_empty_state, View.GONE)
                }
                collectionAdapter?.submitList(collections)
            }
        })

        collectionViewModel.collectionResponse?.observe(this, object : Observer<CollectionResponse?> {
            override fun onChanged(response: CollectionResponse?) {
                collectionResponse = response
                if (response != null) {
                    response.resbody?.collection?.title?.let { text ->
                        toolbar.setTitle(text)
                    }
                    // Sticky text is shown only when it is not blank. Nothing here hides it again,
                    // so once shown it stays visible through later responses.
                    if (response.resbody?.stickyText?.let { it1 -> it1.trim().isNotEmpty() } == true) {
                        text_view_collections.setText(response.resbody?.stickyText)
                        setViewVisibility(text_view_collections, View.VISIBLE)
                    }
                    if (response.resbody?.collection?.body_html?.let { it1 -> it1.trim().isNotEmpty() } == true) {
                        // JavaScript is turned on so that scripts in the collection's HTML body
                        // can run inside this web view.
                        text_view_html.settings.javaScriptEnabled = true /* enable javascript */
                        text_view_html.loadDataWithBaseURL(null, response.resbody?.collection?.body_html, null, "charset=UTF-8", null)
                        setViewVisibility(text_view_html, View.VISIBLE)
                    }
                    // A banner list that is present shows the pager and goes to the adapter. A
                    // null list hides the pager.
                    response.resbody?.bannerImages?.let {
                        setViewVisibility(view_pager_banner, View.VISIBLE)
                        bannerAdapter?.run {
                            addBanners(it)
                        }
                    } ?: run {
                        setViewVisibility(view_pager_banner, View.GONE)
                    }
                    // LOADING shows the spinner and slides the filter bar down by its own height.
                    // SUCCESS hides the spinner and shows either the bulk-buy bar or the filter
                    // bar. FAILED only hides the spinner.
                    response.statusForUI?.let { status ->
                        when (status) {
                            Constants.Status.LOADING -> {
                                setViewVisibility(progressBar, View.VISIBLE)
                                filter.animate().translationY(filter.height.toFloat())
                                setViewVisibility(filter, View.GONE)
                            }
                            Constants.Status.SUCCESS -> {
                                setViewVisibility(progressBar, View.GONE)

                                val adapter = recycler_view_collections.adapter as CollectionAdapterV2
                                // Bulk-buy mode is on only for an exact, case-sensitive "YES". A
                                // value of "yes" or null leaves the normal filter bar.
                                val isBulkBuy = response.resbody?.bulk_buy?.equals("YES", ignoreCase = false)

                                if (isBulkBuy == true) {
                                    // Every result starts selected, and the list and total built
                                    // below match that selection.
                                    response.resbody?.result?.forEach { it.isSelected = true }

                                    adapter.setBulkBuyFlag(response.resbody?.bulk_buy)
                                    adapter.notifyDataSetChanged()

                                    // Builds one entry per result from its product id and the id
                                    // of its first variant.
                                    var products = response.resbody?.result?.map { SingleBulkBuyProduct(it.product_json?.id?.toLong(), it.product_json?.variants?.get(0)?.id, null, null) }

                                    // Appended to what the list already holds. The list is cleared
                                    // only on create, on filter result and on reload.
                                    products?.let { bulkBuyProducts.addAll(it) }
                                    try {
                                        // Sums the first-variant prices and skips nulls, so
                                        // [100.0, null, 50.0] gives 150.0. reduce throws on an
                                        // empty result list, and the catch below swallows it,
                                        // which leaves the total and the bulk-buy bar unchanged.
                                        val bbProductsPrices = response.resbody?.result?.map { it.product_json?.variants?.get(0)?.price }
                                        val totalPrice = bbProductsPrices?.reduce { acc, value ->
                                            if (acc != null && value != null) (acc + value) else acc ?: value
                                        }
                                        // Adds the sum to the current total, so 0.0 plus 150.0
                                        // gives 150.0. A null sum keeps the old total.
                                        bulkTotal = totalPrice?.let { bulkTotal?.plus(it) } ?: bulkTotal
                                        // The raw Double is concatenated, so a total of 150.0
                                        // appears as "Add Selected to Cart(150.0)".
                                        button_add_bulk_buy.text = "Add Selected to Cart(" + bulkTotal + ")"
                                        setViewVisibility(layout_bulk_buy, View.VISIBLE)
                                    } catch (ex: Exception) {

                                    }
                                } else {
                                    // Collections without bulk buy bring the filter bar back to
                                    // its resting position and show it.
                                    filter.animate().translationY(0.0F)
                                    setViewVisibility(filter, View.VISIBLE)
                                }
                            }
                            Constants.Status.FAILED -> {
                                setViewVisibility(progressBar, View.GONE)
                            }
                            else -> {
                            }
                        }
                    }
                } else {
                    // A null response hides both the spinner and the filter bar.
                    setViewVisibility(progressBar, View.GONE)
                    setViewVisibility(filter, View.GONE)
                }
            }
        })
    }

    // Sends taps on the sort, filter, select-all, add-bulk-buy and clear-filter views to onClick.
    private fun setupClickListeners() {
        findViewById<View>(R.id.button_sort).setOnClickListener(this)
        findViewById<View>(R.id.button_filter).setOnClickListener(this)
        findViewById<View>(R.id.button_select_all).setOnClickListener(this)
        findViewById<View>(R.id.button_add_bulk_buy).setOnClickListener(this)
        findViewById<View>(R.id.clear_filter).setOnClickListener(this)
    }

    // Stores the chosen sort on the sort button's tag, where the sort dialog reads it as the
    // preselected option, and copies its key into collectionInput when one exists. loadCollection
    // creates the input before calling this, so the key is not lost on first load.
    private fun applySort(sortType: SortType?) {
        findViewById<View>(R.id.button_sort).setTag(R.string.tag_selected_sort, sortType)
        collectionInput?.run {
            sort = sortType?.key
        }
    }

    // Chooses a branch by view id. All card buttons share one id and are told apart by their
    // displayed text, so changing those string resources changes which branch runs.
    override fun onClick(view: View) {
        when (view.getId()) {
            R.id.root_banner -> {
                // Banner and position come from tags set on the banner view. The position is
                // logged as text, so 2 becomes "2" and a missing tag becomes "null".
                val banner = view.getTag(R.string.tag_banner) as Banner?
                val position = view.getTag(R.string.tag_position) as Int?
                val text = banner?.handle.toString()
                AnalyticsTracker3.logBannerClicked(this, "" + position, text)

                val extras = Bundle()
                extras.putString(Constants.source_Screen_Name, "collection screen")
                Navigator.openFromUrl(this, banner?.handle, extras)
            }
            R.id.button -> {
                val clicked = view as AppCompatTextView
                if (clicked.text.toString() == clicked.resources.getString(R.string.title_add_to_cart_collection)) {
                    val result = clicked.getTag(R.string.tag_collection) as? Result
                    val product = result?.product_json
                    // Adds the product's first variant. The SingleProduct is built right here and
                    // so is never null, which means addSingleProductToCart always starts a
                    // request.
                    addSingleProductToCart(SingleProduct(product?.id?.toLong(), product?.variants?.get(0)?.id, null, null), product, result)
                } else if (clicked.text.toString() == clicked.resources.getString(R.string.title_select_shade_collection)) {
                    val result = clicked.getTag(R.string.tag_collection) as? Result
                    val product = result?.product_json
                    EventTracker.trackActionEvent(this, "select_shade", "product_collection_screen", "collection_card_button_tapped")
                    AnalyticsTracker2.sendActionEvent(this, "select_shade", product?.title, "product_collection_screen", "collection_card_button_tapped")
                    click(view)
                } else if (clicked.text.toString() == clicked.resources.getString(R.string.title_select_value_collection)) {
                    val result = clicked.getTag(R.string.tag_collection) as? Result
                    val product = result?.product_json
                    EventTracker.trackActionEvent(this, "select_value", "product_collection_screen", "collection_card_button_tapped")
                    AnalyticsTracker2.sendActionEvent(this, "select_value", product?.title, "product_collection_screen", "collection_card_button_tapped")
                    click(view)
                } else if (clicked.text.toString() == clicked.resources.getString(R.string.title_choose_product_collection)) {
                    val result = clicked.getTag(R.string.tag_collection) as? Result
                    val product = result?.product_json
                    EventTracker.trackActionEvent(this, "choose_products", "product_collection_screen", "collection_card_button_tapped")
                    AnalyticsTracker2.sendActionEvent(this, "choose_products", product?.title, "product_collection_screen", "collection_card_button_tapped")
                    click(view)
                } else if (clicked.text.toString() == clicked.resources.getString(R.string.title_shop_now_collection)) {
                    click(view)
                } else if (clicked.text.toString() == clicked.resources.getString(R.string.title_notify_me)) {
                    // A stored user is required because the request carries that user's email.
                    // Without one, a login prompt is shown instead.
                    val user = SugarPreferences.getUserObject(this)
                    if (user != null) {
                        val result = clicked.getTag(R.string.tag_collection) as? Result
                        val product = result?.product_json
                        val notifyProduct = NotifyProduct(product?.title, product?.handle, product?.id?.toLong(), user.email, null)
                        NotifyProductHandler(this, notifyProduct, product, this).start()
                    } else {
                        SugarDialogFragment.show2(this, resources.getString(R.string.title_login_for_notify_me))
                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(v: View) {
                                val extras = Bundle()
                                extras.putString(Constants.source_Screen_Name, "collection screen")
                                Navigator.openOtpForResult(this@CollectionActivityV2, null, extras)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setOkButton(DismissActionListener())
                    }
                }
            }
            R.id.image_view_wish_list -> {
                // With a session, the Result tag decides the action: a wishlisted item is removed
                // and a not-wishlisted item is added. A missing Result tag, or a null
                // isWishlisted, does nothing.
                SessionManager.loadSession(this, object : SessionManager.SessionCallback {
                    override fun onSessionToken(sessionToken: String?) {
                        var product: Product? = view.getTag(R.string.tag_wish_list) as Product?
                        val variant = product?.variants?.get(0)

                        // The Result and the Product come from two separate tags on the same icon
                        // view.
                        val result = view.getTag(R.string.tag_collection) as Result?

                        var wishList = WishList(product?.id?.toLong(), variant?.id)

                        if (result?.isWishlisted == true) {
                            removeFromWishlist(wishList, view)
                        } else if (result?.isWishlisted == false) {
                            addToWishlist(wishList, view)
                        }
                    }

                    override fun onAndroidId(androidId: String?) {
                        SugarDialogFragment.show2(this@CollectionActivityV2, this@CollectionActivityV2.resources.getString(R.string.title_login_for_wishlist))
                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(v: View) {
                                val extras = Bundle()
                                extras.putString(Constants.source_Screen_Name, "collection screen")
                                Navigator.openOtpForResult(this@CollectionActivityV2, Constants.RequestCode.collectionActivity, extras)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setOkButton(ReloadActionListener())
                    }
                })
            }
            // Opens the sort dialog with five fixed options, preselecting whatever applySort last
            // stored on the button tag.
            R.id.button_sort -> {
                val selectedSort: SortType? = view.getTag(R.string.tag_selected_sort) as SortType?
                val sort = ArrayList<SortType>()
                sort.add(SortType("Relevance", "relevance"))
                sort.add(SortType("Price: Low to High", "price-low"))
                sort.add(SortType("Price: High to Low", "price-high"))
                sort.add(SortType("Highest Rated", "rating"))
                sort.add(SortType("Newest First", "product-new"))
                val sortDFrag = SortDialogFragment.newInstance(sort, selectedSort)
                sortDFrag.show(supportFragmentManager, SortDialogFragment::class.java.name)
                // Remembers the choice and puts its key into the input. It then registers a new
                // scroll-to-top observer, so the refreshed first page scrolls the grid back to the
                // top, and refreshes.
                sortDFrag.setDoneListener(object : SortDialogFragment.DoneListener {
                    override fun onDone(sortType: SortType?) {
                        sortDFrag.dismiss()
                        collectionResponse?.resbody?.collection?.title

                        applySort(sortType)
                        this@CollectionActivityV2.sortType = sortType
                        collectionInput?.run {
                            val layoutManager = recycler_view_collections.layoutManager as GridLayoutManager
                            scrollToTopObserver?.let { collectionAdapter?.unregisterAdapterDataObserver(it) }
                            scrollToTopObserver = GridScrollToTopObserver(layoutManager).also { collectionAdapter?.registerAdapterDataObserver(it) }
                            // Inside run, this is the CollectionInput, so refresh receives the
                            // current input with the new sort key.
                            collectionViewModel.refresh(this)
                        }
                    }
                })
                // Resets the sort to Relevance and reloads, swapping the scroll-to-top observer
                // the same way Done does.
                sortDFrag.setClearListener(object : SortDialogFragment.ClearListener {
                    override fun onClear() {
                        sortDFrag.dismiss()
                        this@CollectionActivityV2.sortType = SortType("Relevance", "relevance")
                        applySort(this@CollectionActivityV2.sortType)
                        collectionInput?.run {
                            val layoutManager = recycler_view_collections.layoutManager as GridLayoutManager
                            scrollToTopObserver?.let { collectionAdapter?.unregisterAdapterDataObserver(it) }
                            scrollToTopObserver = ListScrollToTopObserver(layoutManager).also { collectionAdapter?.registerAdapterDataObserver(it) }
                            collectionViewModel.refresh(collectionInput)
                        }
                    }
                })
            }
            // Passes the collection, its facets and the currently selected facets to the filter
            // screen. Its result comes back through onActivityResult under filterRequestCode.
            R.id.button_filter -> {
                isFilterOpened = true
                val bundle = Bundle().apply {
                    putParcelable(Constants.Bundle.collectionResponse, collectionResponse?.resbody?.collection)
                    putParcelable(Constants.Bundle.textFacets, collectionResponse?.resbody?.textFacets)
                    putParcelable(Constants.Bundle.selectedTextFacets, collectionResponse?.resbody?.selectedtextFacets)
                }

                Navigator.openFiltersForResult(this, bundle, Constants.RequestCode.filterRequestCode)
            }
            // An all-null TextFacets replaces the filter in both the input and textFacets, so
            // later loads stay unfiltered. The bulk-buy list and total are not reset on this path.
            R.id.clear_filter -> {
                collectionInput?.run {
                    filter = TextFacets(null, null, null, null, null, null, null)
                    textFacets = filter
                    isFilterOpened = false
                    textview_filter.text = "Filter"
                    recycler_view_collections.scrollToPosition(0)
                    collectionViewModel.refresh(collectionInput)
                }
            }
            R.id.root -> {
                click(view)
            }
            R.id.navigation_add_to_cart -> {
                EventTracker.trackSourceEvent(this, "product_collection_screen" , "cart_navigation")
                Navigator.openHomeWithAddToCart(this, Constants.Activity.collectionActivity)
            }
            // Rebuilds the bulk-buy list from the adapter's current items and marks each of them
            // selected. bulkTotal is not recalculated, so the button keeps showing its previous
            // total.
            R.id.button_select_all -> {
                val adapter = recycler_view_collections.adapter as CollectionAdapterV2
                bulkBuyProducts.clear()
                adapter.currentList?.map { SingleBulkBuyProduct(it.product_json?.id?.toLong(), it.product_json?.variants?.get(0)?.id, null, null) }?.let { bulkBuyProducts.addAll(it) }
                adapter.currentList?.map { it.isSelected = true }
                adapter.notifyDataSetChanged()
            }
            // Sends the whole list only when it is not empty. On success only the base observer
            // handling runs, and the selection is kept.
            R.id.button_add_bulk_buy -> {
                if (bulkBuyProducts.isNotEmpty()) {
                    object : SugarHttpHandler(this@CollectionActivityV2) {
                        override fun execute() {
                            val data = collectionViewModel.bulkBuyAddToCart(bulkBuyProducts)
                            data?.observe(this@CollectionActivityV2, object : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(this@CollectionActivityV2, this) {
                                override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)

                                }
                            })
                        }
                    }.start()
                }
            }
            // Opens the URL stored on the static-page view's tag, tagging the collection screen as
            // the source.
            R.id.root_static_page -> {
                val url = view.getTag(R.string.tag_adapter_static_page) as String?
                val extras = Bundle()
                extras.putString(Constants.source_Screen_Name, "collection screen")
                Navigator.openFromUrl(this, url, extras)
            }
        }
    }

    // Reads six string lists from the filter screen's result and counts their combined entries for
    // the label, so 2 product types plus 1 shade show "Filters (3)". It builds a TextFacets with
    // the fourth slot null. The input is updated and the bulk-buy state reset only when
    // collectionInput exists; the label is updated either way.
    private fun applyFilterResult(intent: Intent?) {
        intent?.extras?.let {
            val productTypes = it.getStringArrayList(Constants.Bundle.productTypeList)
            val features = it.getStringArrayList(Constants.Bundle.featureList)
            val finishes = it.getStringArrayList(Constants.Bundle.finishList)
            val formulations = it.getStringArrayList(Constants.Bundle.formulationList)
            val shades = it.getStringArrayList(Constants.Bundle.productShadeList)
            val conditions = it.getStringArrayList(Constants.Bundle.productConcernList)
            var filtersCount = 0
            val isFilterApplied = ArrayList<String>().apply {
                productTypes?.let { list ->
                    addAll(list)
                }
                features?.let { list ->
                    addAll(list)
                }
                finishes?.let { list ->
                    addAll(list)
                }
                formulations?.let { list ->
                    addAll(list)
                }
                shades?.let { list ->
                    addAll(list)
                }
                conditions?.let { list ->
                    addAll(list)
                }
            }
            if (isFilterApplied.size > 0) {
                filtersCount = isFilterApplied.size
                findViewById<TextView>(R.id.textview_filter).text = "Filters (" + filtersCount + ")"
            } else {
                findViewById<TextView>(R.id.textview_filter).text = "Filter"
            }
            val filter = TextFacets(productTypes, features, finishes, null, formulations, shades, conditions)
            collectionInput?.run {
                collectionInput?.filter = filter
                textFacets = collectionInput?.filter

                // Scrolls to the top before refreshing so the new results start in view.
                recycler_view_collections.scrollToPosition(0)
                bulkTotal = 0.0
                bulkBuyProducts.clear()
                collectionViewModel.refresh(collectionInput)
            }
        }
    }

    // Does nothing for a null product. Otherwise the handler both sends the request and handles
    // its reply.
    private fun addSingleProductToCart(singleProduct: SingleProduct?, product: Product?, result: Result?) {
        if (singleProduct != null) {
            AddSingleProductHandler(this@CollectionActivityV2, singleProduct, result, product, this).start()
        }
    }

    // On success, clears the wishlisted flag on the matching adapter item, shows the server
    // message and logs the removal with the first variant's title and price.
    private fun removeFromWishlist(wishList: WishList?, view: View) {
        if (wishList != null) {
            object : SugarHttpHandler(this) {
                override fun execute() {
                    val data = wishListViewModel.removeWishList(wishList)
                    data?.observe(this@CollectionActivityV2, object : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(this@CollectionActivityV2, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            val result = view.getTag(R.string.tag_collection) as? Result
                            markUnwishlisted(result)
                            val message = response?.message.toString()
                            SugarToast(this@CollectionActivityV2).showMessage(message)

                            val product = view.getTag(R.string.tag_wish_list) as Product?

                            var title = product?.title
                            var variantTitle = product?.variants?.get(0)?.title
                            var price = product?.variants?.get(0)?.price
                            var sourcePageName = "product_collection_screen"
                            EventTracker.trackPriceEvent(this@CollectionActivityV2, title, variantTitle, price, sourcePageName)
                            AnalyticsTracker2.sendRemoveFromWishlist(this@CollectionActivityV2, title, variantTitle, price, sourcePageName)
                        }
                    })
                }
            }.start()
        }
    }

    // On success, sets isWishlisted on the adapter item with the same id, redraws the list and
    // sends two tracking events. The stock label in the second event depends on stockLimit.
    private fun addToWishlist(wishList: WishList, view: View) {
        object : SugarHttpHandler(this) {
            override fun execute() {
                val data = wishListViewModel.addWishList(wishList)
                data?.observe(this@CollectionActivityV2, object : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(this@CollectionActivityV2, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        val message = response?.message.toString()
                        SugarToast(this@CollectionActivityV2).showMessage(message)
                        val result = view.getTag(R.string.tag_collection) as? Result
                        val adapter = recycler_view_collections.adapter as CollectionAdapterV2
                        adapter.currentList?.find { it.id == result?.id }?.isWishlisted = true
                        adapter.notifyDataSetChanged()
                        val product = view.getTag(R.string.tag_wish_list) as Product?
                        var sugar_type = product?.sugar_type

                        var title = product?.title
                        var variantTitle = product?.variants?.get(0)?.title
                        var variantId = product?.variants?.get(0)?.id
                        var price = product?.variants?.get(0)?.price
                        var sourcePageName = "product_collection_screen"
                        var productId = product?.id?.toLong()
                        var quantity = 1
                        EventTracker.trackProductAdded(this@CollectionActivityV2, quantity, sugar_type, title, variantTitle, variantId, price, sourcePageName, productId)
                        val currentProduct = view.getTag(R.string.tag_wish_list) as Product?

                        val variant = currentProduct?.variants?.get(0)
                        // productTypeToViewType matches against the product's tags string. When no
                        // tag matches, toTypeName receives null.
                        AnalyticsTracker2.sendAddToWishlist(appCompatActivity, currentProduct?.product_type, currentProduct?.title, variant?.title, stockLabel(variant), ProductType.toTypeName(productTypeToViewType(currentProduct?.tags)), "collection screen", currentProduct?.image?.src, variant?.price)
                    }
                })
            }
        }.start()
    }

    // Finds the item by id rather than by reference and then redraws every row. It is also called
    // after a successful add to cart.
    private fun markUnwishlisted(result: Result?) {
        val collectionAdapter = recycler_view_collections.adapter as CollectionAdapterV2
        collectionAdapter.currentList?.find { it.id == result?.id }?.isWishlisted = false
        collectionAdapter.notifyDataSetChanged()
    }

    // Returns null for a missing or blank value instead of failing to parse it.
    private fun parseDouble(value: String?): Double? {
        if (value != null && value.trim().isNotEmpty()) {
            // Text that is not blank but not numeric, such as "abc", still throws
            // NumberFormatException.
            return value.toDouble()
        }
        return null
    }

    // Checks substrings in a fixed order and returns the first match, so a string holding both the
    // single-product and the swatches tag maps to single product. It returns null when the input
    // is null or nothing matches.
    private fun productTypeToViewType(productType: String?): Int? {
        if (productType != null) {
            when {
                productType.contains(Constants.Tags.SINGLE_PRODUCT) -> {
                    return ProductType.singleProductType
                }
                productType.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) -> {
                    return ProductType.productWithSwatchesType
                }
                productType.contains(Constants.Tags.PRODUCT_WITH_SELECTION) -> {
                    return ProductType.productWithSelectionType
                }
                productType.contains(Constants.Tags.GIFT_CARD) -> {
                    return ProductType.giftCardType
                }
            }
        }
        return null
    }

    private fun stockLabel(variant: Variants?): String {
        var label = if (isInStock(variant)) {
            "in stock"
        } else {
            "oos"
        }
        return label
    }

    // A null variant or null inventory counts as out of stock. Otherwise the quantity must exceed
    // stockLimit, so with a limit of 5 a quantity of 5 is "oos" and 6 is "in stock".
    private fun isInStock(variant: Variants?): Boolean {
        if (variant != null) {
            return variant.inventory_quantity != null && variant.inventory_quantity!!.toInt() > stockLimit
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // The bulk-buy selection and total are cleared only when a filter or reload is applied.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                Constants.RequestCode.filterRequestCode -> {
                    applyFilterResult(intent)
                }
                // An OK result from the product, wishlist or login screens opened with this code
                // clears the bulk-buy state and reloads the current input.
                Constants.RequestCode.collectionActivity -> {
                    bulkTotal = 0.0
                    bulkBuyProducts.clear()
                    collectionViewModel.refresh(collectionInput)
                }
            }
        }
    }

    // Opens the product page for the Result tagged on the view and passes the toolbar title as the
    // collection name. A view without that tag does nothing.
    fun click(aView: View?) {
        val result = aView?.getTag(R.string.tag_collection) as? Result
        if (result != null) {
            val product = result.product_json
            val extras = Bundle()
            extras.putString(Constants.collection_Name, findViewById<Toolbar>(R.id.toolbar).title as String?)
            extras.putString(Constants.source_Screen_Name, "collection screen")
            Navigator.openProductForResult(this@CollectionActivityV2, product?.handle, Constants.RequestCode.collectionActivity, extras)
        }
    }

    // Acts only on presses by the user, so checkbox states set while rows are bound do not change
    // the selection. Checking marks the item selected, adds its product_price to the total and
    // appends the product. Unchecking reverses each of those steps.
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

        if (buttonView?.isPressed == true) {
            if (isChecked) {
                val adapter = recycler_view_collections.adapter as CollectionAdapterV2
                val result = buttonView?.getTag(R.string.tag_bulk_buy) as? Result
                val index = adapter.currentList?.indexOf(result)
                adapter.currentList?.find { it.id == result?.id }?.isSelected = true
                if (index != null) {
                    adapter.notifyItemChanged(index)
                }

                val product = result?.product_json
                val price = result?.product_price?.toDouble()
                // For example, a total of 150.0 plus a price of 49.0 gives 199.0. The label is
                // updated only while the total is above zero.
                if (price != null && bulkTotal != null) {
                    bulkTotal = bulkTotal?.plus(price)
                    if (bulkTotal!! > 0) {
                        button_add_bulk_buy.text = "Add Selected to Cart(" + bulkTotal + ")"
                    }
                }

                val singleBulkProduct = SingleBulkBuyProduct(product?.id?.toLong(), product?.variants?.get(0)?.id, null, null)
                bulkBuyProducts.add(singleBulkProduct)
            } else {
                if (!isChecked) {
                    val adapter = recycler_view_collections.adapter as CollectionAdapterV2
                    val result = buttonView?.getTag(R.string.tag_bulk_buy) as? Result
                    val index = adapter.currentList?.indexOf(result)
                    adapter.currentList?.find { it.id == result?.id }?.isSelected = false
                    if (index != null) {
                        adapter.notifyItemChanged(index)
                    }

                    val product = result?.product_json
                    val price =  result?.product_price?.toDouble()

                    // Subtracts only while the total is above zero, so 199.0 minus 49.0 gives
                    // 150.0. The label is updated when the result is not negative.
                    if (bulkTotal != null && price != null && bulkTotal!! > 0.0) {
                        bulkTotal = bulkTotal?.minus(price)
                        if (bulkTotal!! >= 0.0) {
                            button_add_bulk_buy.text = "Add Selected to Cart(" + bulkTotal + ")"
                        }
                    }
                    val singleBulkProduct = SingleBulkBuyProduct(product?.id?.toLong(), product?.variants?.get(0)?.id, null, null)
                    // Removes the first equal entry, if there is one, and leaves the list
                    // unchanged otherwise.
                    bulkBuyProducts.remove(singleBulkProduct)
                }
            }
        }
    }

    // Sets the visibility in both the start and end constraint sets of the motion layout rather
    // than on the view itself, so it holds at either end of the collapse. Every branch does the
    // same thing, so any view id gives the same result.
    fun setViewVisibility(view: View, visibility: Int) = when (view.id) {
        R.id.view_pager_banner -> {
            motion_layout.run {
                getConstraintSet(R.id.start).setVisibility(view.id, visibility)
                getConstraintSet(R.id.end).setVisibility(view.id, visibility)
            }
        }
        R.id.filter -> {
            motion_layout.run {
                getConstraintSet(R.id.start).setVisibility(view.id, visibility)
                getConstraintSet(R.id.end).setVisibility(view.id, visibility)
            }
        }
        R.id.text_view_html -> {
            motion_layout.run {
                getConstraintSet(R.id.start).setVisibility(view.id, visibility)
                getConstraintSet(R.id.end).setVisibility(view.id, visibility)
            }
        }
        R.id.text_view_collections -> {
            motion_layout.run {
                getConstraintSet(R.id.start).setVisibility(view.id, visibility)
                getConstraintSet(R.id.end).setVisibility(view.id, visibility)
            }
        }
        else -> {
            motion_layout.run {
                getConstraintSet(R.id.start).setVisibility(view.id, visibility)
                getConstraintSet(R.id.end).setVisibility(view.id, visibility)
            }
        }
    }

    // Tap, double tap and long press all open the product page for the tapped view.
    override fun onTap(aView: View?) {
        click(aView)
    }

    override fun onDoubleTap(aView: View?) {
        click(aView)
    }

    override fun onLongPress(aView: View?) {
        click(aView)
    }

    // Handles only ItemState events and ignores everything else.
    override fun onChanged(event: Any?) {
        if (event is ItemState) {
            handleSortEvent(event)
        }
    }

    // A Done event from a SortTypeHolder writes its key into the input and refreshes. It does not
    // update sortType or the sort button's tag.
    private fun handleSortEvent(itemState: ItemState) {
        when (itemState.itemType) {
            ItemType.DoneButtonItemType -> {

                if (itemState.handler is SortTypeHolder) {
                    val sortTypeHolder = itemState.handler as SortTypeHolder
                    val sortKey = sortTypeHolder.sortType?.key
                    collectionInput?.run {
                        sort = sortKey
                        collectionViewModel.refresh(collectionInput)
                    }
                }
            }
            else -> {
            }
        }
    }

    // Sends the add-to-cart request for one product. On success it reloads the badge count, clears
    // the wishlist flag on the result and sends tracking events. On a server failure it only shows
    // the message.
    private class AddSingleProductHandler(
            private val activity: CollectionActivityV2,
            private val singleProduct: SingleProduct?,
            private val result: Result?,
            private val product: Product?,
            context: Context
    ) : SugarHttpHandler(context) {

        override fun execute() {
                // Without a single product nothing is observed, so no toast and no tracking
                // fire. The callbacks are tied to the activity's lifecycle.
                singleProduct?.let { activity.productScreenViewModel.addSingleProductToCart(it) }?.observe(
                        activity,
                        object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, this@AddSingleProductHandler) {
                            override fun responseIsOkWithSuccessFromSugarServer(addProductResponse: ProductAddToCartResponse?) {

                                super.responseIsOkWithSuccessFromSugarServer(addProductResponse)
                                AnalyticsTracker3.logAddToCart(appCompatActivity)

                                val message = addProductResponse?.message.toString()
                                SugarToast(activity).showMessage(message)
                                // Fetches the count again instead of reading it from this
                                // response.
                                activity.loadCartQuantity(CartQuantity())
                                activity.markUnwishlisted(result)
                                /*Sugar tracking */

                                EventTracker.trackActionEvent(activity, "add_to_cart", "product_collection_screen", "collection_card_button_tapped")

                                /////////////////////////Analytics of Add To Cart///////////////////
                                AnalyticsTracker2.sendActionEvent(activity, "add_to_cart", product?.title, "product_collection_screen", "collection_card_button_tapped")
                                ////////////////////////Viewing Events///////////////////////////////
                                if (product?.variants != null && (product.variants?.size ?: 0) > 0) {
                                    val variant = product.variants?.get(0)
                                    EventTracker
                                            .trackProductViewed(
                                                    variant?.title.toString(),
                                                    variant?.product_id.toString(),
                                                    variant?.price.toString(),
                                                    product.product_type.toString(),
                                                    activity
                                            )
                                }
                                ///////////////////////Add to Cart Event/////////////////////////////////////
                                EventTracker.trackAddToCart(activity, "product_collection_screen")


                                println("Add To Cart")
                                AnalyticsTracker2.sendAddToCart(
                                        appCompatActivity, "collection screen",
                                        product?.title,
                                        product?.variants?.get(0)?.title,
                                        singleProduct?.product_id,
                                        product?.product_type,
                                        product?.variants?.get(0)?.price,
                                        activity.stockLabel(product?.variants?.get(0)),
                                        ProductType.toTypeName(product?.sugar_type),
                                        product?.variants?.size,
                                        activity.parseDouble(product?.variants?.get(0)?.compare_at_price),
                                        1,
                                        product?.image?.src

                                )
                            }

                            override fun responseIsOkWithFailFromSugarServer(addProductResponse: ProductAddToCartResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                val message = addProductResponse?.message.toString()
                                SugarToast(activity).showMessage(message)

                            }
                        })


        }
    }

    // Each of the three dialog listeners here only dismisses the shared dialog.
    private class DismissActionListener : SugarDialogFragment.OnDialogButtonClickListener {
        override fun onClick(p0: View) {
            SugarDialogFragment.dismiss()
        }


    }

    private class RetryActionListener : SugarDialogFragment.OnDialogButtonClickListener {
        override fun onClick(p0: View) {
            SugarDialogFragment.dismiss()
        }
    }

    private class ReloadActionListener : SugarDialogFragment.OnDialogButtonClickListener {
        override fun onClick(p0: View) {
            SugarDialogFragment.dismiss()
        }
    }

    // Adds a swatch product to the cart and sets the badge from bag_quantity. Both lateinit fields
    // must be set before start, or execute throws UninitializedPropertyAccessException.
    private class AddProductWithSwatchesHandler : SugarHttpHandler() {

        lateinit var activity: CollectionActivityV2
        lateinit var productWithSwatches: ProductWithSwatches

        override fun execute() {
            activity.productScreenViewModel.addProductWithSwatchesToCart(productWithSwatches).observe(
                    activity,
                    object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(activity, this@AddProductWithSwatchesHandler) {
                        override fun responseIsOkWithSuccessFromSugarServer(addProductResponse: ProductAddToCartResponse?) {

                            super.responseIsOkWithSuccessFromSugarServer(addProductResponse)
                            AnalyticsTracker3.logAddToCart(appCompatActivity)
                            val message = addProductResponse?.message.toString()
                            SugarToast(activity).showMessage(message)
                            // A null bag_quantity reaches updateCartBadge as null. Otherwise the
                            // value is widened to Double, so 3 becomes 3.0.
                            activity.updateCartBadge(addProductResponse?.bag_quantity?.toDouble())
                        }

                        override fun responseIsOkWithFailFromSugarServer(addProductResponse: ProductAddToCartResponse?) {

                            super.responseIsOkWithFailFromSugarServer()
                            val message = addProductResponse?.message.toString()
                            SugarToast(activity).showMessage(message)
                        }
                    })
        }
    }

    // Scrolls the grid to the top when items are inserted at position 0, which is where the first
    // page of a refreshed list lands.
    private class ListScrollToTopObserver(private val manager: GridLayoutManager) : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0) {
                manager.scrollToPosition(0)
            }
        }
    }

    // Behaves the same as ListScrollToTopObserver and is the observer registered by the sort Done
    // handler.
    private class GridScrollToTopObserver(private val manager: GridLayoutManager) : RecyclerView.AdapterDataObserver() {

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0) {
                manager.scrollToPosition(0)
            }
        }
    }


    // Registered on the banner pager but does nothing on any page event.
    class PageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        }

        override fun onPageScrollStateChanged(i: Int) {

        }

        override fun onPageSelected(i: Int) {
        }
    }


    // Sends the notify-me request for the product with the user's email. Success shows the message
    // and logs four tracking events; a server failure only shows the message.
    private class NotifyProductHandler(
            private val activity: CollectionActivityV2,
            private val notifyProduct: NotifyProduct?,
            private val product: Product?,
            context: Context?
    ) : SugarHttpHandler(context) {
        override fun execute() {
            // A null NotifyProduct skips both the request and the observer.
            notifyProduct?.let { activity.collectionViewModel.notifyProduct(it) }?.observe(
                    activity,
                    object : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(activity, this@NotifyProductHandler) {
                        override fun responseIsOkWithSuccessFromSugarServer(addProductResponse: NotifyProductResponse?) {

                            super.responseIsOkWithSuccessFromSugarServer()

                            SugarToast(activity).showMessage(addProductResponse?.message.toString())


                            EventTracker.trackPurchaseDetails(activity, "product_collection_screen", product?.title, null, "oos_notification")
                            AnalyticsTracker2.sendOosNotification(activity, "product_collection_screen", product?.title, product?.variants?.get(0)?.title)

                            /////////////////////////Analytics/////////////////
                            AnalyticsTracker2.sendActionEvent(activity, "notify_me", product?.title, "product_collection_screen", "collection_card_button_tapped")
                            AnalyticsTracker2.sendNotifyMe(
                                    appCompatActivity, "collection screen",
                                    product?.title,
                                    product?.variants?.get(0)?.title,
                                    product?.id?.toLongOrZero(),
                                    product?.product_type ?: null

                            )
                        }

                        override fun responseIsOkWithFailFromSugarServer(addProductResponse: NotifyProductResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            SugarToast(activity).showMessage(addProductResponse?.message.toString())
                        }
                    })
        }
    }
}
