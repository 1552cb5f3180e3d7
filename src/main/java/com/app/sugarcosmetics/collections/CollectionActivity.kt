/*
 * Shows one product collection as a paged grid, with a banner pager, a sticky note, an HTML
 * description and a cart badge, and lets the user sort, filter, wishlist, bulk-select, add to cart
 * or ask to be notified. onCreate sets up the views and calls loadCollection, which builds the
 * shared CollectionInput and observes the view model's paged list and response LiveData. Sort,
 * filter and login results later change that input and call refresh. Each network action wraps a
 * view model call in a SugarHttpHandler whose execute observes the returned LiveData with a
 * SugarBlockingUiNetworkObserver. Click handlers read the tapped item's Result and Product from
 * view tags, and the bulk-buy list and total are kept across these handlers.
 */
package com.app.sugarcosmetics.collections

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.MenuItemCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.LifecycleOwner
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
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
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
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.sort.SortType
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.items.ItemState
import com.app.sugarcosmetics.items.ItemType
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarInteractionTimerObserver
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.activity_collection_new.*

class CollectionActivity : SugarActivity(), View.OnClickListener,
        LifecycleOwner, Observer<Any?>,
        TapListener,
        DoubleTapListener,
        LongPressListener,
    AppUpdateChecker.UpdateNeededListener,
    CompoundButton.OnCheckedChangeListener
{
    // Badge text view inside the cart menu item's action view. It stays null until
    // onCreateOptionsMenu runs, so earlier badge updates do nothing because of the safe calls.
    private var cartCountView: TextView? = null
    var collectionAdapter: CollectionAdapterV2? = null
        private set
    var bannerAdapter: BannerPagerAdapter? = null
        private set
    // Latest collection response from the observer in loadCollection. The sort dialog reads the
    // collection title from it for analytics, and the filter screen reads the available and
    // selected facets from it.
    public var response: CollectionResponse? = null
    // Query for the current collection. It is null until loadCollection builds it, and every
    // refresh path checks for null before changing sort or filter on it.
    public var input: CollectionInput? = null
        private set
    // Stock threshold read from remote config in onConfigFetched. It is 0 until a non-blank value
    // arrives.
    private var maxQuantity: Long = 0
    // Last sort picked in the dialog, or Relevance after a clear. loadCollection applies it again,
    // so a reload after login keeps the user's sort.
    public var sortType: SortType? = null
    // Filter last applied from the filter screen. loadCollection copies it into the new input so
    // that a reload keeps the filter.
    private var selectedFilter: TextFacets? = null
    // The three view models are fetched lazily through ViewModelProviders scoped to this activity.
    // They are created on first use, which happens after onCreate has started, and they survive
    // configuration changes.
    val collectionViewModel: CollectionViewModel by lazy {
       ViewModelProviders.of(this).get(CollectionViewModel::class.java)
    }
    val productScreenViewModel: ProductScreenViewModel by lazy {
        ViewModelProviders.of(this).get(ProductScreenViewModel::class.java)
    }
    val wishListViewModel: WishListViewModel by lazy {
        ViewModelProviders.of(this).get(WishListViewModel::class.java)
    }

    // Products chosen for bulk add-to-cart, each holding the product id and its first variant id.
    // The button_add_bulk_buy click sends the whole list.
    val bulkBuyProducts: ArrayList<SingleBulkBuyProduct> = ArrayList()
    // Running price total shown on the bulk-buy button. onCreate, a filter change and a login
    // reload reset it to 0.0.
    var bulkBuyTotal: Double? = 0.0

    // Runs during construction, before onCreate. The update check reports back through
    // onConfigFetched or onFailure, because this activity is registered as the listener.
    init {
        val appUpdateChecker = AppUpdateChecker.builder(this)
        appUpdateChecker.setOnUpdateNeededListener(this)
        appUpdateChecker.buildAndCheck()
    }

    // Turns isInStock into the stock label sent with wishlist analytics. For example, inventory 5
    // with threshold 0 gives "in stock", and inventory 0 gives "oos".
    fun getStockLabel(variants: Variants?): String {
        return if (isInStock(variants)) "in stock" else "oos"
    }

    // A null singleProduct does nothing. On a successful add, the cart count is fetched again so
    // the badge shows the new total. The product and result arguments are not read here.
    private fun addSingleProductToCart(singleProduct: SingleProduct?, product: Product?, result: Result?) {
        singleProduct?.let {
            val sugarHttpHandler = object : SugarHttpHandler(this) {
                override fun execute() {
                    val addToCartLiveData = productScreenViewModel.addSingleProductToCart(it)
                    addToCartLiveData?.observe(this@CollectionActivity, object : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(this@CollectionActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            fetchCartQuantity(CartQuantity())
                        }
                    })
                }
            }
            sugarHttpHandler.start()
        }
    }

    // Finds the adapter item by id instead of by reference, because the Result taken from the view
    // tag is matched against the adapter's current list. If no item matches, nothing changes, but
    // the whole list is still rebound.
    fun markNotWishlisted(result: Result?) {
        val collectionAdapter = recycler_view_collections.adapter as CollectionAdapterV2
        val results = collectionAdapter.currentList
        val result1 = results?.firstOrNull { it.id == result?.id }
        result1?.isWishlisted = false
        collectionAdapter.notifyDataSetChanged()
    }

    // b is the product and variant to wishlist. c is the tapped view whose tags carry the Result
    // (tag_collection) and the Product (tag_wish_list).
    private fun addToWishlist(b: WishList, c: View) {
        val httpHandler = object : SugarHttpHandler(this) {
            override fun execute() {
                val addWishlistLiveData = wishListViewModel.addWishList(b)
                addWishlistLiveData?.observe(this@CollectionActivity, object : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(this@CollectionActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: WishListResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        // The server message is shown as it is. A null message turns into the text
                        // "null" through toString.
                        val message = response?.message.toString()
                        SugarToast(this@CollectionActivity).showMessage(message)
                        val result = c.getTag(R.string.tag_collection) as? Result
                        val collectionAdapter = recycler_view_collections.adapter as CollectionAdapterV2
                        // Sets the heart state locally once the server confirms, so the card
                        // updates without reloading the collection.
                        collectionAdapter.currentList?.firstOrNull { it.id == result?.id }?.isWishlisted = true
                        collectionAdapter.notifyDataSetChanged()
                        val product = c.getTag(R.string.tag_wish_list) as Product?
                        EventTracker.trackProductAdded(this@CollectionActivity, 1, product?.sugar_type, product?.title, product?.variants?.get(0)?.title, product?.variants?.get(0)?.id, product?.variants?.get(0)?.price, "product_collection_screen", product?.id?.toLong())
                        // Every analytics value comes from the first variant of the tagged
                        // Product. The product type name is derived from its tags through
                        // getProductTypeIcon.
                        val product1 = c.getTag(R.string.tag_wish_list) as Product?
                        val productVariant = product1?.variants?.get(0)
                        val productName = product1?.title
                        val productShade = productVariant?.title
                        val productPrice = productVariant?.price
                        val productStock = getStockLabel(productVariant)
                        val productType = ProductType.toTypeName(getProductTypeIcon(product1?.tags))
                        val productTags = product1?.product_type
                        AnalyticsTracker2.sendAddToWishlist(appCompatActivity, productTags, productName, productShade,  productStock, productType, "collection screen", product1?.image?.src, productPrice)
                    }
                })
            }
        }
        httpHandler.start()
    }

    // Shows the badge only for a positive count, and the count is truncated to an integer: 3.0
    // shows "3" and 2.7 shows "2". Null, zero or negative values hide the badge.
    fun updateCartBadge(cartQuantity: Double?) {
        if (cartQuantity != null && cartQuantity > 0) {
            cartCountView?.text = cartQuantity.toInt().toString()
            cartCountView?.visibility = View.VISIBLE
        } else
            cartCountView?.visibility = View.GONE
    }

    // Handles events delivered to this activity as an Observer. Only a done-button event whose
    // handler is a SortTypeHolder has an effect: it writes that sort key into the input and
    // reloads. Every other item type is ignored.
    private fun handleItemEvent(itemEvent: ItemState) {
        when (itemEvent.itemType) {
            ItemType.DoneButtonItemType -> {
                if (itemEvent.handler is SortTypeHolder) {
                    val sortClickItem = itemEvent.handler as SortTypeHolder
                    val result = sortClickItem.sortType
                    val sort = result?.key
                    if (input != null) {
                        input?.sort = sort
                        collectionViewModel.refresh(input)
                    }
                }
            }
            else -> {
            }
        }
    }

    fun parsePrice(str: String?): Double? {
        str?.let {
            if (str.trim().isNotEmpty()) {
                return it.toDouble()
            }
        }
        return null
    }

    // Checks the tag string against the known tag constants in a fixed order, and the first
    // substring match wins. If tags contain both the single-product tag and a later tag, the
    // result is the single-product type. Null or unmatched tags give null.
    private fun getProductTypeIcon(tag: String?): Int? {
        tag?.let {
            if (it.contains(Constants.Tags.SINGLE_PRODUCT))
                return ProductType.singleProductType
            else if (it.contains(Constants.Tags.PRODUCT_WITH_SWATCHES))
                return ProductType.productWithSwatchesType
            else if (it.contains(Constants.Tags.PRODUCT_WITH_SELECTION))
                return ProductType.productWithSelectionType
            else if (it.contains(Constants.Tags.GIFT_CARD))
                return ProductType.giftCardType
        }
        return null
    }

    // Asks the server for the current cart count and shows it on the badge. It is called when the
    // options menu is created and after a single product is added to the cart.
    fun fetchCartQuantity(cartQuantity: CartQuantity) {
        val httpHandler = object : SugarHttpHandler(this) {
            override fun execute() {
                val fetchCartQuantityLiveData = productScreenViewModel.updateCartQuantity(cartQuantity)
                fetchCartQuantityLiveData?.observe(this@CollectionActivity, object : SugarBlockingUiNetworkObserver<CartQuantityResponse, RefreshTokenMainRespone>(this@CollectionActivity, this) {
                    // These callbacks are overridden with empty bodies and do not call super. As a
                    // result, whatever the base observer does for a null response, a token failure
                    // or the loading state is not run for this background badge refresh.
                    override fun responseIsNull() {

                    }
                    override fun responseIsFailForToken() {

                    }

                    override fun loadingBeforeResponse() {

                    }

                    override fun responseIsOkWithSuccessFromSugarServer(response: CartQuantityResponse?) {
                        updateCartBadge(response?.cart_count?.toDouble())
                    }

                    // A fail status from the server still carries cart_count, so the badge is
                    // updated in this case as well.
                    override fun responseIsOkWithFailFromSugarServer(response: CartQuantityResponse?) {
                        updateCartBadge(response?.cart_count?.toDouble())
                    }
                })
            }

            // onPreExecute is emptied for the same reason, so the badge refresh shows nothing
            // before its request.
            override fun onPreExecute() {

            }
        }
        httpHandler.start()
    }

    // Sizes the banner to a 2:1 ratio of the screen width. For example, a width of 1080 px gives a
    // height of 540. The height is written into both the start and end constraint sets so that the
    // motion layout keeps it through its transition.
    private fun setupBanner() {
        val width = resources?.displayMetrics?.widthPixels
        val height = width?.let { it * 0.5f }?.toInt()
        height?.let { view_pager_banner.layoutParams.height = it }
        width?.let { view_pager_banner.layoutParams.width = it }
        height?.let { motion_layout.getConstraintSet(R.id.start).constrainHeight(R.id.view_pager_banner, it) }
        height?.let { motion_layout.getConstraintSet(R.id.end).constrainHeight(R.id.view_pager_banner, it) }
        val banners: ArrayList<Banner> = ArrayList()
        // The adapter starts empty. Banners are added later by the collection response observer,
        // so this must run before loadCollection.
        bannerAdapter = BannerPagerAdapter(banners, this)
        view_pager_banner.adapter = bannerAdapter
        // The page change listener has empty bodies and has no effect on behaviour.
        view_pager_banner?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }
        })
    }

    // Keeps the chosen sort in two places: as a tag on the sort button, so the dialog can
    // preselect it, and as the key in the current input. If input is still null, only the tag is
    // set.
    private fun applySort(sort: SortType?) {
        button_sort.setTag(R.string.tag_selected_sort, sort)
        input?.sort = sort?.key
    }

    // Builds a fresh query for the collection handle, then applies the remembered sort (Relevance
    // if none) and the remembered filter before asking the view model to load.
    private fun loadCollection(collection: String?) {
        input = CollectionInput(collection, null, null, null)
        if (sortType != null) {
            applySort(sortType)
        } else {
            applySort(SortType("Relevance", "relevance"))
        }

        if (selectedFilter != null) {
            input?.filter = selectedFilter
        }

        // The view model must load first, because its pagedList and collectionResponse LiveData
        // are read right after this call.
        collectionViewModel.loadCollection(input)
        val collectionLiveData = collectionViewModel.pagedList
        // Each new page list goes to the adapter held in collectionAdapter. It is a nullable
        // field, so nothing is submitted while that field is null.
        collectionLiveData?.observe(this, Observer<PagedList<Result>> { pagedList ->
            collectionAdapter?.submitList(pagedList)
        })

        val collectionResponseLiveData = collectionViewModel.collectionResponse
        // The response observer drives the whole header and status UI. A null response hides the
        // progress bar and the filter bar.
        collectionResponseLiveData?.observe(this, Observer<CollectionResponse> { collectionResponse ->
            response = collectionResponse
            if (collectionResponse != null) {
                collectionResponse.resbody?.collection?.title?.let {
                    toolbar.title = collectionResponse.resbody?.collection?.title
                }

                // The sticky text and the HTML description are shown only when they are non-blank.
                // Nothing here hides them again when a later response lacks them.
                if (collectionResponse.resbody?.stickyText != null && collectionResponse.resbody?.stickyText?.trim()?.isNotEmpty() == true) {
                    text_view_collections.text = collectionResponse.resbody?.stickyText
                    setViewVisibility(text_view_collections, View.VISIBLE)
                }

                if (collectionResponse.resbody?.collection?.body_html != null && collectionResponse.resbody?.collection?.body_html?.trim()?.isNotEmpty() == true) {
                    val webSettings = text_view_html.settings
                    // JavaScript is enabled on the web view before the collection's body HTML is
                    // loaded. The base URL is null and the MIME type is left null.
                    webSettings.javaScriptEnabled = true
                    text_view_html.loadDataWithBaseURL(null, collectionResponse.resbody?.collection?.body_html, null, "charset=UTF-8", null)
                    setViewVisibility(text_view_html, View.VISIBLE)
                }

                // Banners are appended to the adapter and not replaced, so each response that has
                // banner images adds its own.
                collectionResponse.resbody?.bannerImages?.let {
                    setViewVisibility(view_pager_banner, View.VISIBLE)
                    bannerAdapter?.addBanners(it)
                }

                when (collectionResponse.statusForUI) {
                    // While loading, the filter bar is slid down by its own height and then hidden
                    // through the constraint sets. SUCCESS slides it back to 0 for collections
                    // without bulk buy.
                    Constants.Status.LOADING -> {
                        setViewVisibility(progressBar, View.VISIBLE)
                        filter.animate().translationY(filter.height.toFloat())
                        setViewVisibility(filter, View.GONE)
                    }

                    Constants.Status.FAILED -> {
                        setViewVisibility(progressBar, View.GONE)
                    }

                    Constants.Status.SUCCESS -> {
                        setViewVisibility(progressBar, View.GONE)
                        val collectionAdapter = recycler_view_collections.adapter as CollectionAdapterV2
                        // The bulk_buy flag is compared to "YES" with case taken into account, so
                        // "yes" follows the normal path. For a bulk-buy collection, every result
                        // is preselected, the adapter switches to bulk mode, and every result is
                        // added to bulkBuyProducts.
                        if ((collectionResponse.resbody?.bulk_buy?.equals("YES", false) == true)) {
                            collectionResponse.resbody?.result?.forEach {
                                it.isSelected = true
                            }
                            collectionAdapter.setBulkBuyFlag(collectionResponse.resbody?.bulk_buy)
                            collectionAdapter.notifyDataSetChanged()
                            collectionResponse.resbody?.result?.forEach {
                                bulkBuyProducts.add(SingleBulkBuyProduct(it?.product_json?.id?.toLong(), it?.product_json?.variants?.get(0)?.id, null, null))
                            }

                            try {
                                // Sums the first-variant price of every result, skipping nulls.
                                // For example, prices [100, null, 50] reduce to 100, then 100,
                                // then 150, and with bulkBuyTotal at 0.0 the total becomes 150.0.
                                // reduce throws on an empty result list, and the catch then leaves
                                // the total and the button text unchanged.
                                bulkBuyTotal = collectionResponse.resbody?.result?.map { it?.product_json?.variants?.get(0)?.price }?.reduce { accumulator, element -> if (element != null && accumulator != null) accumulator + element else accumulator ?: element }
                                        ?.let { bulkBuyTotal?.plus(it) } ?: bulkBuyTotal
                                button_add_bulk_buy.text = "Add Selected to Cart($bulkBuyTotal)"
                                setViewVisibility(layout_bulk_buy, View.VISIBLE)
                            } catch (e: Exception) {}
                        } else {
                            filter.animate().translationY(0f)
                            setViewVisibility(filter, View.VISIBLE)
                        }

                    }

                    else -> { }
                }

            } else {
                setViewVisibility(progressBar, View.GONE)
                setViewVisibility(filter, View.GONE)
            }
        })
    }

    private fun setupViews() {
    }

    // Only these four buttons are wired here. The other ids handled in onClick reach it through
    // views that register this activity elsewhere.
    private fun setupClickListeners() {
        button_sort.setOnClickListener(this)
        button_filter.setOnClickListener(this)
        button_select_all.setOnClickListener(this)
        button_add_bulk_buy.setOnClickListener(this)
    }

    // In stock only while the inventory is above the remotely configured threshold
    private fun isInStock(variants: Variants?): Boolean {
        // Worked case with threshold 2: inventory 3 gives true, inventory 2 gives false, and a
        // null inventory gives false.
        val inventoryQuantity = variants?.inventory_quantity
        if (inventoryQuantity != null && inventoryQuantity.toInt() > maxQuantity)
            return true
        return false
    }

    // Keeps the previous threshold when the remote value is blank. Otherwise the value is read as
    // a long.
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val quantity = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (quantity.asString() != null && quantity.asString().trim().isNotEmpty())
            maxQuantity = quantity.asLong()
    }

    override fun onFailure() {
    }

    // Builds new text facets from the filter screen's result lists (product type, feature, finish,
    // formulation and shade). The fourth facet is always null. Nothing happens without extras or
    // before input exists.
    private fun applyFilterResult(data: Intent?) {
        if (data?.extras != null) {
            val extras = data.extras
            val productTypeList = extras?.getStringArrayList(Constants.Bundle.productTypeList)
            val featureList = extras?.getStringArrayList(Constants.Bundle.featureList)
            val finishList = extras?.getStringArrayList(Constants.Bundle.finishList)
            val formulationList = extras?.getStringArrayList(Constants.Bundle.formulationList)
            val productShadeList = extras?.getStringArrayList(Constants.Bundle.productShadeList)
            if (input != null) {
                val textFacets = TextFacets(productTypeList, featureList, finishList, null, formulationList, productShadeList )
                input?.filter = textFacets

                // The filter is remembered for later reloads. The list scrolls to the top, and the
                // bulk-buy state is reset before refreshing, because the result set is about to
                // change.
                selectedFilter = input?.filter
                recycler_view_collections.scrollToPosition(0)
                bulkBuyTotal = 0.0
                bulkBuyProducts.clear()
                collectionViewModel.refresh(input)
            }
        }
    }

    // A null WishList does nothing. On success, the card is marked as not wishlisted by id, the
    // server message is shown, and a price event is tracked from the tagged Product's first
    // variant.
    private fun removeFromWishlist(b: WishList?, c: View) {
        b?.let {
            val httpHandler = object : SugarHttpHandler(this) {
                override fun execute() {
                    val removeWishlistLiveData = wishListViewModel.removeWishList(b)
                    removeWishlistLiveData?.observe(this@CollectionActivity, object : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(this@CollectionActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            val result = c.getTag(R.string.tag_collection) as? Result
                            markNotWishlisted(result)
                            val message = response?.message.toString()
                            SugarToast(this@CollectionActivity).showMessage(message)
                            val product = c.getTag(R.string.tag_wish_list) as Product?
                            EventTracker.trackPriceEvent(this@CollectionActivity, product?.title, product?.variants?.get(0)?.title, product?.variants?.get(0)?.price, "product_collection_screen")
                        }
                    })
                }
            }
            httpHandler.start()
        }
    }

    // Visibility is set on both motion layout constraint sets rather than directly on the view, so
    // the view's visibility comes from the constraint set in either motion state.
    fun setViewVisibility(view: View, visibility: Int) {
        motion_layout.getConstraintSet(R.id.start).setVisibility(view.id, visibility)
        motion_layout.getConstraintSet(R.id.end).setVisibility(view.id, visibility)
    }

    // Handles two kinds of result, and only when the result is RESULT_OK: filter choices from the
    // filter screen, and returns from screens opened with the collectionActivity request code
    // (login, wishlist and product pages). The second kind reloads the collection from the same
    // intent URI used in onCreate.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The bulk-buy selection and total are cleared only when a filter or reload is applied.
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.RequestCode.filterRequestCode) {
                applyFilterResult(data)
            } else if (requestCode == Constants.RequestCode.collectionActivity) {
                bulkBuyTotal = 0.0
                bulkBuyProducts.clear()
                loadCollection(intent?.data?.lastPathSegment)
            }
        }
    }

    // Events delivered to this Observer<Any?> are filtered by type. Only ItemState reaches
    // handleItemEvent.
    override fun onChanged(event: Any?) {
        if (event is ItemState)
            handleItemEvent(event)
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // isPressed limits this to real user taps, so checkbox state set while binding or
        // recycling rows does not change the bulk-buy list or total.
        if (buttonView?.isPressed == true) {
            if (isChecked) {
                val collectionAdapter = recycler_view_collections.adapter as CollectionAdapterV2
                // The checkbox carries its Result in tag_bulk_buy. The adapter item is looked up
                // by id to set the selection, and indexOf is used to refresh just that row.
                val result = buttonView.getTag(R.string.tag_bulk_buy) as? Result
                val index = collectionAdapter.currentList?.indexOf(result)
                collectionAdapter.currentList?.firstOrNull { it.id == result?.id }?.isSelected = true
                if (index != null)
                    collectionAdapter.notifyItemChanged(index)

                val productJson = result?.product_json
                // Adds the item's price to the running total. For example, a total of 100.0 plus a
                // price of 250 gives 350.0, and the button then reads "Add Selected to
                // Cart(350.0)". The product is appended whether or not a price is present.
                val price = result?.product_price?.toDouble()
                if (price != null) {
                    bulkBuyTotal?.let {
                        val total = it + price
                        bulkBuyTotal = total
                        if (total > 0.0) {
                            button_add_bulk_buy.text = "Add Selected to Cart($bulkBuyTotal)"
                        }

                    }
                }

                bulkBuyProducts.add(SingleBulkBuyProduct(productJson?.id?.toLong(), productJson?.variants?.get(0)?.id, null, null))
            } else {
                if (!isChecked) {
                    val collectionAdapter = recycler_view_collections.adapter as CollectionAdapterV2
                    val result = buttonView.getTag(R.string.tag_bulk_buy) as? Result
                    val index = collectionAdapter.currentList?.indexOf(result)
                    collectionAdapter.currentList?.firstOrNull { it.id == result?.id }?.isSelected = false
                    if (index != null)
                        collectionAdapter.notifyItemChanged(index)

                    val productJson = result?.product_json
                    val productPrice = result?.product_price?.toDouble()
                    val currentTotal = bulkBuyTotal
                    // Subtracts only while the total is positive. For example, 350.0 minus 250
                    // leaves 100.0. A result of 0.0 still updates the label, because the check is
                    // total >= 0.
                    if (currentTotal != null && productPrice != null && currentTotal > 0) {
                        val total = currentTotal - productPrice
                        bulkBuyTotal = total
                        if (total >= 0) {
                            button_add_bulk_buy.text = "Add Selected to Cart($bulkBuyTotal)"
                        }
                    }

                    // Removes the entry matching the product id and first variant id. This relies
                    // on how SingleBulkBuyProduct defines equality, since a new instance is built
                    // for the lookup.
                    bulkBuyProducts.remove(SingleBulkBuyProduct(productJson?.id?.toLong(), productJson?.variants?.get(0)?.id, null, null))
                }
            }
        }
    }

    override fun onClick(b: View?) {
        when(b?.id) {
            // Rebuilds the bulk-buy list from every item in the adapter's current list and marks
            // all of them selected. bulkBuyTotal is not changed here.
            R.id.button_select_all -> {
                val collectionAdapter = recycler_view_collections.adapter as CollectionAdapterV2
                bulkBuyProducts.clear()
                collectionAdapter.currentList?.forEach {
                    bulkBuyProducts.add(SingleBulkBuyProduct(it.product_json?.id?.toLong(), it.product_json?.variants?.get(0)?.id, null, null))
                }

                collectionAdapter.currentList?.forEach {
                    it.isSelected = true
                }

                collectionAdapter.notifyDataSetChanged()
            }

            R.id.button_add_bulk_buy -> {
                // Sends the bulk-buy list only when it is non-empty. The success callback adds
                // nothing beyond the base observer's behaviour.
                if (bulkBuyProducts.isNotEmpty()) {
                    val httpHandler = object : SugarHttpHandler(this) {
                        override fun execute() {
                            val addBulkBuyLiveData = collectionViewModel.bulkBuyAddToCart(bulkBuyProducts)
                            addBulkBuyLiveData?.observe(this@CollectionActivity, object : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(this@CollectionActivity, this) {
                                override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
                                    super.responseIsOkWithSuccessFromSugarServer(response)

                                }
                            })
                        }
                    }
                    httpHandler.start()
                }
            }

            // A product card tap opens the product page through click.
            R.id.root_product -> {
                click(b)
            }

            R.id.root_static_page -> {
                val url = b?.getTag(R.string.tag_adapter_static_page) as String?
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "collection screen")
                Navigator.openFromUrl(this, url, bundle)
            }

            R.id.root_banner -> {
                // The banner view carries its Banner and its pager position as tags. The banner
                // handle is logged and then opened as a URL through Navigator.
                val banner = b?.getTag(R.string.tag_banner) as Banner?
                val position: Int? = b?.getTag(R.string.tag_position) as Int?
                AnalyticsTracker3.logBannerClicked(this@CollectionActivity, position.toString(), banner?.handle.toString())
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "collection screen")
                Navigator.openFromUrl(this, banner?.handle, bundle)
            }

            R.id.button_sort -> {
                // Builds the fixed list of five sort options and preselects the sort stored on the
                // button tag.
                val selectedSort = button_sort.getTag(R.string.tag_selected_sort) as SortType?
                val sorts = ArrayList<SortType>()
                sorts.add(SortType("Relevance", "relevance"))
                sorts.add(SortType("Price: Low to High", "price-low"))
                sorts.add(SortType("Price: High to Low", "price-high"))
                sorts.add(SortType("Highest Rated", "rating"))
                sorts.add(SortType("Newest First", "product-new"))
                val sortDialogFragment = SortDialogFragment.newInstance(sorts, selectedSort)
                sortDialogFragment.show(supportFragmentManager, SortDialogFragment::class.java.name)
                // When the user confirms, the sort is logged, applied to the input, remembered in
                // sortType, and the collection is refreshed. The one-shot data observer scrolls
                // the grid to the top on the first insertion after the refresh and then
                // unregisters itself, so later page loads do not jump back to the top.
                sortDialogFragment.setDoneListener(object : SortDialogFragment.DoneListener {
                    override fun onDone(sort: SortType?) {
                        sortDialogFragment.dismiss()
                        val collectionTitle = response?.resbody?.collection?.title
                        AnalyticsTracker2.sendSort(this@CollectionActivity, "predefined", collectionTitle, sort?.label)
                        applySort(sort)
                        sortType = sort
                        if (input != null) {
                            val gridLayoutManager = recycler_view_collections.layoutManager as GridLayoutManager
                            collectionAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                                    gridLayoutManager.scrollToPositionWithOffset(0, 0)
                                    collectionAdapter?.unregisterAdapterDataObserver(this)
                                }
                            })
                            collectionViewModel.refresh(input)
                        }
                    }
                })

                // Clearing resets the sort to Relevance and refreshes the same way, with the same
                // one-shot scroll to the top.
                sortDialogFragment.setClearListener(object : SortDialogFragment.ClearListener {
                    override fun onClear() {
                        sortDialogFragment.dismiss()
                        sortType = SortType("Relevance", "relevance")
                        applySort(sortType)
                        if (input != null) {
                            val gridLayoutManager = recycler_view_collections.layoutManager as GridLayoutManager
                            collectionAdapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                                    gridLayoutManager.scrollToPositionWithOffset(0, 0)
                                    collectionAdapter?.unregisterAdapterDataObserver(this)
                                }
                            })
                            collectionViewModel.refresh(input)
                        }
                    }
                })
            }

            R.id.button_filter -> {
                val extras = Bundle()
                // Passes both the available and the currently selected text facets to the filter
                // screen. Its result returns through onActivityResult with filterRequestCode.
                extras.putParcelable(Constants.Bundle.textFacets, response?.resbody?.textFacets)
                extras.putParcelable(Constants.Bundle.selectedTextFacets, response?.resbody?.selectedtextFacets)
                Navigator.openFiltersForResult(this@CollectionActivity, extras, Constants.RequestCode.filterRequestCode)
            }

            R.id.root_wish_list -> {
                // Wishlist toggling needs a logged-in session. With a session token, the current
                // isWishlisted flag of the tagged Result chooses between remove and add. If the
                // flag is null, nothing happens.
                SessionManager.loadSession(this, object : SessionManager.SessionCallback {
                    override fun onSessionToken(sessionToken: String?) {
                        val product = b?.getTag(R.string.tag_wish_list) as Product?
                        val productVariant = product?.variants?.get(0)
                        val result = b?.getTag(R.string.tag_collection) as Result?
                        val wishList = WishList(product?.id?.toLong(), productVariant?.id)
                        if (result?.isWishlisted == true) {
                            removeFromWishlist(wishList, b!!)
                        } else if (result?.isWishlisted == false) {
                            addToWishlist(wishList, b!!)
                        }
                    }

                    // Without a login, only an Android id is available, so a login prompt is
                    // shown. Its cancel button opens OTP login with the collectionActivity request
                    // code, whose RESULT_OK reloads the collection, and its ok button just closes
                    // the prompt.
                    override fun onAndroidId(androidId: String?) {
                        SugarDialogFragment.show2(this@CollectionActivity, resources.getString(R.string.title_login_for_wishlist))
                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "collection screen")
                                Navigator.openOtpForResult(this@CollectionActivity, Constants.RequestCode.collectionActivity, bundle)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setOkButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                            }
                        })
                    }
                })
            }

            // The cart menu action view uses this id. It tracks the navigation and opens the home
            // screen on its cart tab.
            R.id.navigation_add_to_cart -> {
                EventTracker.trackSourceEvent(this, "product_collection_screen", "cart_navigation")
                Navigator.openHomeWithAddToCart(this, Constants.Activity.collectionActivity)
            }

            R.id.button -> {
                // The card button's action is chosen by comparing its displayed text with string
                // resources, so the label the adapter sets decides what a tap does. "Add to cart"
                // sends the first variant of the tagged product.
                val button = b as AppCompatTextView?
                val text = button?.text.toString()
                if (text == button?.resources?.getString(R.string.title_add_to_cart_collection)) {
                    val result = button?.getTag(R.string.tag_collection) as? Result
                    val productJson = result?.product_json
                    addSingleProductToCart(SingleProduct(productJson?.id?.toLong(), productJson?.variants?.get(0)?.id, null, null), productJson, result)
                }  else if (text == button?.resources?.getString(R.string.title_select_shade_collection)) {
                        EventTracker.trackActionEvent(this, "select_shade", "product_collection_screen", "collection_card_button_tapped")
                        click(button)

                    } else if (text == button?.resources?.getString(R.string.title_select_value_collection)) {
                        EventTracker.trackActionEvent(this, "select_value", "product_collection_screen", "collection_card_button_tapped")
                        click(button)

                    } else if (text == button?.resources?.getString(R.string.title_choose_product_collection)) {
                        EventTracker.trackActionEvent(this, "choose_products", "product_collection_screen", "collection_card_button_tapped")
                        click(button)

                    } else if (text == button?.resources?.getString(R.string.title_shop_now_collection)) {
                        click(button)

                    } else if (text == button?.resources?.getString(R.string.title_notify_me)) {
                        // Notify-me needs a stored user profile, and the profile's email is sent
                        // with the product's title, handle and id. Without a profile, a login
                        // prompt opens OTP login with a null request code, so no collection reload
                        // follows.
                        val localProfile = SugarPreferences.getUserObject(this@CollectionActivity)
                        if (localProfile != null) {
                            val result = button?.getTag(R.string.tag_collection) as? Result
                            val productJson = result?.product_json
                            val notifyProduct = NotifyProduct(productJson?.title, productJson?.handle, productJson?.id?.toLong(), localProfile.email, null)
                            val httpHandler = object : SugarHttpHandler(this@CollectionActivity) {
                                override fun execute() {
                                    val notifyMeLiveData = productScreenViewModel.submitNotifyProduct(notifyProduct)
                                    notifyMeLiveData?.observe(this@CollectionActivity, object : SugarBlockingUiNetworkObserver<SugarResponse, RefreshTokenMainRespone>(this@CollectionActivity, this) {
                                        override fun responseIsOkWithSuccessFromSugarServer(response: SugarResponse?) {
                                            super.responseIsOkWithSuccessFromSugarServer(response)
                                        }
                                    })
                                }
                            }
                            httpHandler.start()
                        } else {
                            SugarDialogFragment.show2(this, resources.getString(R.string.title_login_for_notify_me))
                            SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                                        override fun onClick(view: View) {
                                            val bundle = Bundle()
                                            bundle.putString(Constants.source_Screen_Name, "collection screen")
                                            Navigator.openOtpForResult(this@CollectionActivity, null, bundle)
                                            SugarDialogFragment.dismiss()
                                        }
                                    })
                            SugarDialogFragment.setOkButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                                        override fun onClick(view: View) {
                                            SugarDialogFragment.dismiss()
                                        }
                                    })
                        }
                    }
            }

        }
    }

    // Setup order matters here. The layout must be inflated before any view is touched, and
    // setupBanner must create the banner adapter before loadCollection's observer adds banners.
    // The collection handle is the last path segment of the launching intent's URI.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_new)

        // Starts every new screen with an empty bulk-buy selection and a total of 0.0.
        bulkBuyTotal = 0.0
        bulkBuyProducts.clear()
        lifecycle.addObserver(SugarInteractionTimerObserver("Collection page view", this))
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        setupClickListeners()
        setupViews()
        setupBanner()
        val collection = intent?.data?.lastPathSegment
        val partner = intent.extras?.getString(Constants.source_Screen_Name)
        AnalyticsTracker2.sendViewCollection(this@CollectionActivity, partner, collection, intent.data.toString())
        loadCollection(collection)
    }

    // The badge view exists only after the menu is inflated, so the first cart count request is
    // made here and not in onCreate. The action view gets this activity as its click listener,
    // which reaches onClick with navigation_add_to_cart.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_collection_screen, menu)
        val actionView = MenuItemCompat.getActionView(menu.findItem(R.id.navigation_add_to_cart))
        cartCountView = actionView.findViewById<View>(R.id.text_view_badge_pdp) as TextView
        actionView.setOnClickListener(this)
        fetchCartQuantity(CartQuantity())
        return true
    }

    // Double tap, long press and tap on a product image all open the product page through click.
    override fun onDoubleTap(view: View?) {
        click(view)
    }

    override fun onLongPress(view: View?) {
        click(view)
    }

    // Home closes the screen, and search opens the search page. The wishlist item needs a session:
    // without one, it shows the same login prompt as the card heart, but with a different source
    // name.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            R.id.navigation_search -> {
                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "collection screen")
                Navigator.openUpdateSearch(this@CollectionActivity, bundle)
                return true
            }

            R.id.navigation_wishList -> {
                SessionManager.loadSession(this, object: SessionManager.SessionCallback{
                    override fun onSessionToken(sessionToken: String?) {
                        Navigator.openWishListForResult(this@CollectionActivity, Constants.RequestCode.collectionActivity)
                    }

                    override fun onAndroidId(androidId: String?) {
                        SugarDialogFragment.show2(this@CollectionActivity, resources.getString(R.string.title_login_for_wishlist))
                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "top naviagtion")
                                Navigator.openOtpForResult(this@CollectionActivity, Constants.RequestCode.collectionActivity, bundle)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setOkButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(view: View) {
                                SugarDialogFragment.dismiss()
                            }
                        })
                    }
                })


                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onTap(view: View?) {
        click(view)
    }

    // Views without a Result in tag_collection do nothing. Otherwise the product page opens by
    // handle with the collectionActivity request code, so a RESULT_OK on return reloads this
    // collection. The current toolbar title is passed as the collection name.
    fun click(view: View?) {
        val result = view?.getTag(R.string.tag_collection) as? Result
        result?.let {
            val productJson = result.product_json
            val bundle = Bundle()
            bundle.putString(Constants.collection_Name, toolbar.title as String?)
            bundle.putString(Constants.source_Screen_Name, "collection screen")
            Navigator.openProductForResult(this, productJson?.handle, Constants.RequestCode.collectionActivity, bundle)
        }
    }
}
