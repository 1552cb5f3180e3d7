/*
 * Runs a product search screen. Text of three or more characters in the search box builds a query,
 * and the search view model pages through the results, which fill a two-column grid. The activity
 * keeps one mutable query object. Typing rebuilds it, while the sort dialog and the filter screen
 * edit it in place before the view model is asked to refresh. Taps on result cards all go through
 * onClick, which opens product pages, adds single-variant products to the cart, toggles wishlist
 * entries or requests stock notifications. When the session yields only a device id, it shows a
 * login prompt instead. A remote config value sets the stock threshold behind every stock label.
 * onCreate must set the layout before setupListeners and createDefaultQuery run, because both
 * touch views.
 */
package com.app.sugarcosmetics.searchscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import androidx.recyclerview.widget.GridLayoutManager

import com.ablanco.zoomy.DoubleTapListener
import com.ablanco.zoomy.LongPressListener
import com.ablanco.zoomy.TapListener
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsEvents
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.collections.SortDialogFragment
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.collection.TextFacets
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.search.Query
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.search.SearchResponse
import com.app.sugarcosmetics.entity.search.TextFacetFilters
import com.app.sugarcosmetics.entity.search.Variants
import com.app.sugarcosmetics.entity.sort.SortType
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.helpers.SimpleTextWatcher
import com.app.sugarcosmetics.wishlist.WishListViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.android.synthetic.main.activity_search_screen.*

open class SearchScreenActivity : SugarActivity(),
    View.OnClickListener, LifecycleOwner,
    Observer<Any?>, View.OnTouchListener,
    TapListener, DoubleTapListener, LongPressListener, AppUpdateChecker.UpdateNeededListener {

    // Each of the three view models is created on first access through ViewModelProviders, scoped
    // to this activity, so later accesses return the same instance.
    val searchViewModel: SearchViewModel by lazy { ViewModelProviders.of(this).get(SearchViewModel::class.java) }

    val productScreenViewModel by lazy { ViewModelProviders.of(this).get(ProductScreenViewModel::class.java) }
    val wishListViewModel by lazy { ViewModelProviders.of(this).get(WishListViewModel::class.java) }

    // The one query shared by typing, sorting and filtering. createDefaultQuery both assigns this
    // field and returns it, so the field is replaced on each rebuild.
    var query:Query? = null
    private var searchView: SearchView? = null
    var adapter: SearchResultsAdapter? = null
    // Holds the latest response from the response observer. It stays null until the first search
    // answers, and while it is null the filter button does nothing.
    var searchResponse: SearchResponse? = null
    // Set to "search" only when the first search is started. The SUCCESS branch clears it, so its
    // delayed block runs once per start and not on later refreshes.
    private var lastAction = ""

    // Stock threshold. A variant counts as in stock only when its inventory is strictly greater
    // than this value. With 0, an inventory of 1 is "in stock" and 0 is "oos". With 2, an
    // inventory of 2 is "oos". It stays 0 until remote config supplies a non-blank value.
    var outOfStockQuantity: Long = 0

    // Sent to the filter screen and overwritten from its result, so the out-of-stock choice
    // carries from one filter visit to the next. A result without the key resets it to false.
    private var includeOutOfStock: Boolean = false

    // Hides the keyboard and reports RESULT_OK to the caller before the activity closes. The back
    // button also goes through here.
    override fun finish() {

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.editext_search?.getWindowToken(), 0)

        setResult(Activity.RESULT_OK)
        super.finish()

    }

    // Reads the search text extra from the launching intent into a local value. A missing bundle
    // or key gives null, and nothing else is changed.
    private fun readIntentSearchText() {

        if (this.intent != null) {

            val bundle = this.intent.extras
            val searchText = bundle?.getString(Constants.search_Text)

        }

    }

    // The activity itself handles clicks for sort, filter, back, clear, cart and wishlist. A touch
    // on the result grid goes to onTouch, which hides the keyboard.
    private fun setupListeners() {

        button_sort.setOnClickListener(this)
        button_filter.setOnClickListener(this)

        recycler_view_search.setOnTouchListener(this)

        image_view_back_button.setOnClickListener (this)
        image_view_close.setOnClickListener (this)

        // Text shorter than three characters is ignored, so the previous results stay on screen.
        // For example, "li" does nothing and "lip" searches. The first qualifying text starts the
        // search and attaches the observers. Later text only refreshes, so the observers are
        // attached only on the branch where the view model reports that no search has started.
        editext_search.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {

                val searchText = editable.toString()
                if (searchText.length >= 3) {
                    if (!searchViewModel.isSearchStarted) {
                        lastAction = "search"
                        // The query is rebuilt from defaults on each qualifying keystroke. Any
                        // earlier sort or filter choice is replaced: sort goes back to relevance,
                        // and the sort button's tag is reset with it.
                        this@SearchScreenActivity.query = null
                        this@SearchScreenActivity.query = createDefaultQuery()
                        applySearchText(searchText)
                        searchViewModel.startSearch(query)
                        observeSearchResults()
                    }else{
                        this@SearchScreenActivity.query = null
                        this@SearchScreenActivity.query = createDefaultQuery()
                        applySearchText(searchText)
                        searchViewModel.refreshSearch(query)
                    }
                }

            }
        })

        content_add_to_cart.setOnClickListener (this)
        image_view_wishlist.setOnClickListener (this)

    }

    // Attaches two observers. The paged list feeds the adapter and toggles the empty state. The
    // response observer stores the latest response and drives the progress bar, the filter bar and
    // search analytics.
    private fun observeSearchResults() {

        searchViewModel.searchResults?.observe(this, object : Observer<PagedList<Results>> {
            override fun onChanged(results: PagedList<Results>?) {
                adapter?.submitList(results)
                // A null list makes isEmpty() null, so a null list and an empty list both show the
                // empty state. The filter bar slides down by its own height and is then hidden.
                if (results?.isEmpty() == null){

                    layout_empty_state.visibility = View.VISIBLE
                    layout_filter.animate().translationY(layout_filter.height.toFloat())
                    layout_filter.visibility = View.GONE

                }else if(results?.isEmpty() == true){

                    layout_empty_state.visibility = View.VISIBLE
                    layout_filter.animate().translationY(layout_filter.height.toFloat())
                    layout_filter.visibility = View.GONE

                }else{

                    // With at least one result, only the empty state is hidden. The filter bar is
                    // shown again by the SUCCESS branch of the response observer.
                    layout_empty_state.visibility = View.GONE

                }
            }
        })

        searchViewModel.getSearchResponse()?.observe(this, object : Observer<SearchResponse> {
            override fun onChanged(searchResponse2: SearchResponse?) {

                // Stored for the filter button, which builds its facet lists from this response.
                this@SearchScreenActivity.searchResponse = searchResponse2

                val sourceScreen = intent.extras?.getString(Constants.source_Screen_Name)

                // A response without a status only hides the progress bar. It leaves the filter
                // bar as it was.
                if (searchResponse2?.statusForUI != null){

                    when (searchResponse2.statusForUI) {

                        // While loading, the spinner shows and the filter bar slides out and
                        // hides, so filtering is not available mid-request.
                        Constants.Status.LOADING -> {
                            progressBar.visibility = View.VISIBLE
                            layout_filter.animate().translationY(layout_filter.height.toFloat())
                            layout_filter.visibility = View.GONE
                        }

                        Constants.Status.SUCCESS -> {

                            if (lastAction == "search"){

                                lastAction = ""

                                // Runs on the main looper 3000 ms after the first successful
                                // search. It reads the response captured by this lambda, not any
                                // response that arrives later.
                                Handler(Looper.getMainLooper()).postDelayed({

                                    // keeps results whose single variant is at or below the out of stock quantity
                                    val lowStockResults = searchResponse2?.results?.filter { results ->
                                        val quantity = if (results.variants?.size == 1) results.variants?.get(0)?.inventory_quantity!!.toInt() else 0
                                        // A result with more than one variant gets quantity 0, so
                                        // it passes whenever the threshold is 0 or more. With
                                        // threshold 0, a single variant with 5 units is dropped
                                        // and one with 0 units is kept.
                                        quantity <= outOfStockQuantity
                                    }

                                },3000)

                            }

                            // Success brings the filter bar back and slides it to its resting
                            // position at translation 0.
                            progressBar.visibility = View.GONE
                            layout_filter.visibility = View.VISIBLE
                            layout_filter?.animate()?.translationY(0f)

                            // Logged on every SUCCESS emission, including refreshes from sort and
                            // filter. A null query text is sent as the string "null", because
                            // Kotlin's toString on a null value returns that text.
                            AnalyticsTracker3.logSearchEvent(
                                this@SearchScreenActivity,
                                query?.query.toString(), true
                            )
                            AnalyticsEvents.search(
                                this@SearchScreenActivity,
                                query?.query.toString()
                            )

                        }

                        Constants.Status.FAILED -> {

                            AnalyticsTracker3.logSearchEvent(
                                this@SearchScreenActivity,
                                query?.query.toString(), false
                            )
                            // AnalyticsEvents gets the same call on success and on failure; only
                            // AnalyticsTracker3 records the outcome flag.
                            AnalyticsEvents.search(
                                this@SearchScreenActivity,
                                query?.query.toString()
                            )

                            // After logging a failure, only the spinner is hidden. The filter bar
                            // stays in whatever state LOADING left it.
                            progressBar.visibility = View.GONE

                        }

                        else -> {
                        }
                    }

                }else{
                    progressBar.visibility = View.GONE
                }

            }
        })

    }

    // Implements the activity's Observer<Any?> contract with an empty body. The search data is
    // handled by the anonymous observers instead.
    override fun onChanged(any: Any?) {

    }

    // Only a non-blank config value replaces the threshold. A missing or blank value keeps the
    // current one, which is 0 unless set earlier.
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {

        val configValue = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)
        if (configValue.asString() != null &&
            configValue.asString().trim().isNotEmpty()) {
            outOfStockQuantity = configValue.asLong()
        }

        println("Out Of Stock Quantity : $outOfStockQuantity")

    }

    // A config failure leaves outOfStockQuantity unchanged.
    override fun onFailure() {

    }

    // Builds the base query and writes it straight into the query field, so the applySortType call
    // below can edit it through that field. It returns all fields, three text facets and eight
    // search fields, and it filters to active, searchable items. It asks for 20 results from
    // offset 0.
    private fun createDefaultQuery(): Query? {

        query = Query()

        val fields = ArrayList<String>()
        fields.add("*")
        query?.fields = fields

        val facets = ArrayList<String>()

        facets.add("product_type")
        facets.add("feature")
        facets.add("finish")

        query?.textFacets = facets

        val searchField = ArrayList<String>()
        searchField.add("title")
        searchField.add("product_type")
        searchField.add("tags")
        searchField.add("color")
        searchField.add("vendor")
        searchField.add("variants.sku")
        searchField.add("feature")
        searchField.add("finish")

        query?.searchFields = searchField
        query?.filter = "isActive = 1 AND isSearchable = 1"
        // The sort list starts empty here. applySortType then replaces it with the single
        // "relevance" key and also tags the sort button, so the sort dialog opens with Relevance
        // selected.
        query?.sort = ArrayList()
        applySortType(SortType("Relevance", "relevance"))
        query?.skip = 0
        query?.count = 20
        query?.collection = "YOUR_SEARCH_COLLECTION_ID"
        query?.facetCount = 99
        query?.groupCount = -1
        query?.typoTolerance = 1
        // Every query starts with an empty finish filter list. A filter result later replaces the
        // whole object.
        query?.textFacetFilters = TextFacetFilters().apply {
            finish = ArrayList()
        }

        return query

    }

    // The sort button's tag is always overwritten, even with null. The query's sort list is
    // replaced only when a key exists, and then it holds exactly one key. For example, choosing
    // high-to-low gives ["-discounted_price"].
    private fun applySortType(sortType: SortType?) {

        button_sort.setTag(R.string.tag_selected_sort, sortType)
        if (sortType?.key != null){
            query?.sort = ArrayList()
            query?.sort?.add(sortType.key)
        }

    }

    // Writes into the current query object. A null query means the text is dropped.
    private fun applySearchText(searchText: String?) {

        query?.query = searchText

    }

    // Dispatches on view id. Besides the screen's own buttons, root, button and
    // image_view_wish_list come from inside result cards, which carry their Results object as a
    // view tag.
    override fun onClick(view: View?) {

        when(view?.id){

            R.id.button_sort -> {

                // The current choice comes from the button's tag, which applySortType keeps up to
                // date, so the dialog can mark it.
                val selectedSort = button_sort.getTag(R.string.tag_selected_sort) as? SortType

                // These are the only three sort options. The key with a leading minus is the one
                // paired with the high-to-low label.
                val availableSorts = ArrayList<SortType>()
                availableSorts.add(SortType("Relevance", "relevance"))
                availableSorts.add(SortType("Price - high to low", "-discounted_price"))
                availableSorts.add(SortType("Price - low to high", "discounted_price"))

                val sortDialogFragment = SortDialogFragment.newInstance(availableSorts, selectedSort)
                sortDialogFragment.show(supportFragmentManager, SortDialogFragment::class.java.name)

                // The done listener is attached after show. The dialog fires it when the user
                // confirms, and the listener dismisses the dialog itself.
                sortDialogFragment.setDoneListener(object :
                    SortDialogFragment.DoneListener {
                    override fun onDone(sortType: SortType?) {

                        sortDialogFragment.dismiss()

                        AnalyticsTracker2.sendSort(this@SearchScreenActivity,
                            "predefined", "", sortType?.label)

                        // A choice without a key leaves the query's sort list as it was and
                        // triggers no refresh. The sort button's tag is still updated.
                        applySortType(sortType)
                        if (sortType?.key != null){

                            searchView?.clearFocus()
                            searchViewModel.refreshSearch(query)

                        }

                    }
                })

            }

            // Clearing sets empty text. The text watcher then sees fewer than three characters, so
            // no search runs and the old results stay.
            R.id.image_view_close -> {

                editext_search?.setText("")

            }

            R.id.button_filter -> {

                // Works only after a response with text facets has arrived. Each facet is reduced
                // to its labels, and a missing facet type is passed as null.
                if (searchResponse?.textFacets != null){

                    val bundle = Bundle()
                    bundle.putParcelable(Constants.Bundle.textFacets,
                        TextFacets(
                            if (searchResponse?.textFacets?.product_type != null) ArrayList(searchResponse?.textFacets?.product_type?.map { it.label }!!) else null,
                            if (searchResponse?.textFacets?.feature != null) ArrayList(searchResponse?.textFacets?.feature?.map { it.label }!!) else null,
                            if (searchResponse?.textFacets?.finish != null) ArrayList(searchResponse?.textFacets?.finish?.map { it.label }!!) else null,
                            ArrayList<String?>().apply {
                                // The availability list always holds this one option, whatever the
                                // response contains.
                                add("Include Out Of Stock")
                            }
                        )
                    )
                    bundle.putBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK, includeOutOfStock)
                    // The filter screen answers through onActivityResult with filterRequestCode,
                    // where onFilterResult applies the choices.
                    Navigator.openFiltersForResult(
                        this,
                        bundle,
                        Constants.RequestCode.filterRequestCode
                    )

                }

            }

            R.id.content_add_to_cart -> {

                // Records the cart navigation with this screen as its source, then opens the home
                // screen on the cart with this activity named as the origin.
                EventTracker.trackSourceEvent(this, "search_screen", "cart_navigation")
                Navigator.openHomeWithAddToCart(this, Constants.Activity.searchScreenActivity)

            }

            // a view inside a search result item
            R.id.root -> {

                click(
                    view
                )

            }

            // The action is chosen by matching the button's visible text against string resources.
            // A button whose text matches none of them does nothing.
            R.id.button -> {

                val button = view as Button?

                when (button?.text.toString()) {

                    button?.resources?.getString(R.string.title_add_to_cart_collection) -> {

                        val result = button?.getTag(R.string.tag_result) as? Results

                        // Only a product with exactly one variant is added directly. The request
                        // carries the product id and that variant's id, with the other two fields
                        // null.
                        if (result?.variants != null && result.variants?.size == 1){

                            val variant = result.variants?.get(0)
                            addSingleProductToCart(
                                    SingleProduct(
                                            result.id,
                                            variant?.id,
                                            null,
                                            null
                                    ), result)

                        }

                    }

                    // The shade, value, choose-product and shop-now buttons all open the product
                    // page of the tagged result, because each needs a choice made there.
                    button?.resources?.getString(R.string.title_select_shade_collection) -> {

                        click(
                            button
                        )

                    }

                    button?.resources?.getString(R.string.title_select_value_collection) -> {

                        click(
                            button
                        )

                    }

                    button?.resources?.getString(R.string.title_choose_product_collection) -> {

                        click(
                            button
                        )

                    }

                    button?.resources?.getString(R.string.title_shop_now_collection) -> {

                        click(
                            button
                        )

                    }

                    button?.resources?.getString(R.string.title_notify_me) -> {

                        // loadSession answers through one of two callbacks. The device-id callback
                        // shows the login prompt, and the session-token callback sends the notify
                        // request.
                        SessionManager.loadSession(this@SearchScreenActivity, object : SessionManager.SessionCallback {
                            override fun onAndroidId(androidId: String?) {

                                SugarDialogFragment.show2(
                                    this@SearchScreenActivity,
                                    this@SearchScreenActivity.resources.getString(
                                        R.string.title_login_for_notify_me
                                    )
                                )
                                SugarDialogFragment.setOkButton(
                                    object : SugarDialogFragment.OnDialogButtonClickListener {
                                        override fun onClick(v: View) {
                                            val bundle = Bundle()
                                            bundle.putString(
                                                Constants.source_Screen_Name,
                                                "search screen"
                                            )
                                            // Opens the OTP login screen for a result, with
                                            // "search screen" recorded as the source.
                                            Navigator.openOtpForResult(
                                                this@SearchScreenActivity,
                                                null,
                                                bundle
                                            )
                                            SugarDialogFragment.dismiss()
                                        }
                                    }
                                )
                                SugarDialogFragment.setCancelButton(
                                    object : SugarDialogFragment.OnDialogButtonClickListener {
                                        override fun onClick(v: View) {
                                            SugarDialogFragment.dismiss()
                                        }
                                    }
                                )

                            }

                            override fun onSessionToken(sessionToken: String?) {

                                // The notify request takes the stored user's email rather than the
                                // token passed to this callback.
                                val user = SugarPreferences.getUserObject(this@SearchScreenActivity)
                                val result = button?.getTag(R.string.tag_result) as? Results
                                // Built from the result tagged on the button and the stored user's
                                // email. A missing tag or user leaves those fields null and still
                                // sends the request.
                                val notifyProduct = NotifyProduct(
                                        result?.title,
                                        result?.handle,
                                        result?.id,
                                    user?.email,
                                    null
                                )

                                // start runs execute, which observes the notify request. The
                                // blocking network observer handles loading and token refresh
                                // through its base class.
                                object : SugarHttpHandler(this@SearchScreenActivity) {

                                    override fun execute() {

                                        searchViewModel.notifyProduct(notifyProduct)?.observe(this@SearchScreenActivity, object : SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
                                            this@SearchScreenActivity,
                                            this
                                        ) {

                                            // A request that reaches the server but fails there
                                            // only shows the server's message.
                                            override fun responseIsOkWithFailFromSugarServer(sugarResponse: NotifyProductResponse?) {

                                                super.responseIsOkWithFailFromSugarServer()

                                                SugarToast(this@SearchScreenActivity).showMessage(sugarResponse?.message.toString())

                                            }

                                            // On success the server message is shown, and the
                                            // stock notification is recorded in both trackers with
                                            // the product title and no variant.
                                            override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: NotifyProductResponse?) {
                                                super.responseIsOkWithSuccessFromSugarServer()

                                                SugarToast(this@SearchScreenActivity).showMessage(sugarResponse?.message.toString())
                                                EventTracker.trackPurchaseDetails(
                                                    this@SearchScreenActivity,
                                                    "search_screen",
                                                    result?.title,
                                                    null,
                                                    "oos_notification"
                                                )
                                                AnalyticsTracker2.sendOosNotification(
                                                    this@SearchScreenActivity,
                                                    "search_screen",
                                                    result?.title,
                                                    null
                                                )

                                            }

                                        })

                                    }

                                }.start()

                            }

                        })

                    }

                }

            }

            R.id.image_view_wishlist -> {

                // The header wishlist icon opens the wishlist only for a logged-in session.
                // Otherwise the same login prompt is shown, with a different source name passed to
                // the OTP screen.
                SessionManager.loadSession(this@SearchScreenActivity, object : SessionManager.SessionCallback {
                    override fun onSessionToken(sessionToken: String?) {

                        Navigator.openWishList(
                            this@SearchScreenActivity,
                            Bundle().apply {
                                putString(Constants.source_Screen_Name, "search screen")
                            })

                    }

                    override fun onAndroidId(androidId: String?) {

                        SugarDialogFragment.show2(
                            this@SearchScreenActivity,
                            this@SearchScreenActivity.resources.getString(
                                R.string.title_login_for_wishlist
                            )
                        )
                        SugarDialogFragment.setOkButton(
                            object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(v: View) {
                                    val bundle = Bundle()
                                    bundle.putString(
                                        Constants.source_Screen_Name,
                                        "top navigation"
                                    )
                                    Navigator.openOtpForResult(
                                        this@SearchScreenActivity,
                                        null,
                                        bundle
                                    )
                                    SugarDialogFragment.dismiss()
                                }
                            }
                        )
                        SugarDialogFragment.setCancelButton(
                            object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(v: View) {
                                    SugarDialogFragment.dismiss()
                                }
                            }
                        )

                    }
                })


            }

            R.id.image_view_back_button -> {

                finish()

            }

            // isWishlisted is a nullable Boolean and this when's null branch is empty. A result
            // whose flag is null, or a view with no tag_wish_list tag, sends no request at all.
            R.id.image_view_wish_list -> {

                SessionManager.loadSession(this@SearchScreenActivity, object : SessionManager.SessionCallback {
                    override fun onAndroidId(androidId: String?) {

                        SugarDialogFragment.show2(
                            this@SearchScreenActivity,
                            this@SearchScreenActivity.resources.getString(
                                R.string.title_login_for_wishlist
                            )
                        )
                        SugarDialogFragment.setOkButton(
                            object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(v: View) {
                                    val bundle = Bundle()
                                    bundle.putString(
                                        Constants.source_Screen_Name,
                                        "search screen"
                                    )
                                    Navigator.openOtpForResult(
                                        this@SearchScreenActivity,
                                        null,
                                        bundle
                                    )
                                    SugarDialogFragment.dismiss()
                                }
                            }
                        )
                        SugarDialogFragment.setCancelButton(
                            object : SugarDialogFragment.OnDialogButtonClickListener {
                                override fun onClick(v: View) {
                                    SugarDialogFragment.dismiss()
                                }
                            }
                        )

                    }

                    override fun onSessionToken(sessionToken: String?) {

                        // The card's wishlist icon carries its Results object under tag_wish_list.
                        // The entry is built from the product id and the first variant's id.
                        val result = view?.getTag(R.string.tag_wish_list) as? Results

                        val wishList = WishList(
                                result?.id,
                                result?.variants?.get(0)?.id
                        )

                        when (result?.isWishlisted) {

                            true -> {

                                // The view itself is passed on so that removeFromWishList can read
                                // the result back from its tag once the response arrives.
                                removeFromWishList(wishList,
                                    view
                                )

                            }

                            false -> {

                                addToWishList(wishList,
                                    result
                                )

                            }

                            null -> {
                            }

                        }

                    }

                })


            }

        }

    }

    // A null product sends nothing. Otherwise one add-to-cart request is made, and every outcome
    // goes to the blocking observer below.
    private fun addSingleProductToCart(singleProduct: SingleProduct?,
                                       collectionResult: Results?) {

        if (singleProduct != null)
        object : SugarHttpHandler(this@SearchScreenActivity) {

            override fun execute() {

                productScreenViewModel.addSingleProductToCart(
                    singleProduct
                )?.observe(this@SearchScreenActivity, object : SugarBlockingUiNetworkObserver<ProductAddToCartResponse, RefreshTokenMainRespone>(
                    this@SearchScreenActivity,
                    this
                ) {

                    // A server-side failure only shows the server's message. The cart count is not
                    // refreshed.
                    override fun responseIsOkWithFailFromSugarServer(sugarResponse: ProductAddToCartResponse?) {

                        super.responseIsOkWithFailFromSugarServer()
                        val message = sugarResponse?.message.toString()
                        SugarToast(this@SearchScreenActivity).showMessage(
                            message
                        )

                    }

                    override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: ProductAddToCartResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(
                            sugarResponse
                        )
                        AnalyticsTracker3.logAddToCart(
                            appCompatActivity
                        )
                        EventTracker.trackAddToCart(
                            appCompatActivity,
                            "search_screen"
                        )

                        val message = sugarResponse?.message.toString()
                        SugarToast(this@SearchScreenActivity).showMessage(
                            message
                        )

                        // After a successful add, the badge count is fetched again so the cart
                        // icon matches the server.
                        refreshCartCount(
                            CartQuantity()
                        )

                        EventTracker.trackActionEvent(this@SearchScreenActivity,
                            "add_to_cart",
                            "search_screen",
                            "collection_card_button_tapped"
                        )
                        EventTracker.trackAddToCart(
                            this@SearchScreenActivity,
                            "search_screen"
                        )

                        // Describes the first variant: its title, its price, its stock label
                        // against outOfStockQuantity and its compare-at price parsed to a Double.
                        // The quantity is fixed at 1.
                        AnalyticsTracker2.sendAddToCart(
                            appCompatActivity,
                            "search screen",
                            collectionResult?.title,
                            collectionResult?.variants?.get(0)?.title,
                            collectionResult?.id,
                            collectionResult?.product_type,
                            collectionResult?.variants?.get(0)?.price,
                            getStockLabel(
                                collectionResult?.variants?.get(0)
                            ),
                            ProductType.toTypeName(ProductType.singleProductType),
                            collectionResult?.variants?.size,
                            parsePrice(
                                collectionResult?.variants?.get(0)?.compare_at_price
                            ),
                            1,
                            collectionResult?.image?.src
                        )

                    }

                })

            }

        }.start()

    }

    // Sends the add request. On success it marks the matching row as wishlisted and records
    // analytics from the first variant.
    private fun addToWishList(wishList: WishList?, collectionResult: Results?) {

        object : SugarHttpHandler(this@SearchScreenActivity) {

            override fun execute() {

                wishListViewModel.addWishList(
                    wishList
                )?.observe(this@SearchScreenActivity, object : SugarBlockingUiNetworkObserver<WishListResponse, RefreshTokenMainRespone>(
                    this@SearchScreenActivity,
                    this
                ) {

                    override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: WishListResponse?) {
                        super.responseIsOkWithSuccessFromSugarServer(
                            sugarResponse
                        )
                        val message = sugarResponse?.message.toString()
                        SugarToast(this@SearchScreenActivity).showMessage(
                            message
                        )

                        // onCreate installs a SearchResultsAdapter, so this cast holds. The item
                        // is changed in place, so notifyDataSetChanged is what makes the card
                        // redraw its icon.
                        val adapter = recycler_view_search.adapter as SearchResultsAdapter
                        adapter.currentList?.firstOrNull { it.id == collectionResult?.id }?.isWishlisted = true
                        adapter.notifyDataSetChanged()

                        // The product type comes from the tag string through getTagType, and is
                        // null when no known tag is present.
                        val productType = getTagType(collectionResult?.tags)
                        EventTracker.trackProductAdded(this@SearchScreenActivity, 1,
                                productType,
                                collectionResult?.title,
                                collectionResult?.variants?.get(0)?.title,
                                collectionResult?.variants?.get(0)?.id,
                                collectionResult?.variants?.get(0)?.price,
                                "search_result_screen", collectionResult?.id)
                        val variant = collectionResult?.variants?.get(0)
                        AnalyticsTracker2.sendAddToWishlist(appCompatActivity,
                            collectionResult?.product_type,
                            collectionResult?.title,
                            variant?.title,
                            getStockLabel(variant),
                            ProductType.toTypeName(getTagType(collectionResult?.tags)),
                            "search screen",
                            collectionResult?.image?.src,
                            variant?.price)

                    }

                })

            }

        }.start()

    }

    // A null wish list entry sends nothing. On success the row matching the tagged result is
    // marked as not wishlisted.
    private fun removeFromWishList(wishList: WishList?, view: View?) {

        if (wishList != null)
        object : SugarHttpHandler(this@SearchScreenActivity) {

            override fun execute() {

                wishListViewModel.removeWishList(
                    wishList
                )?.observe(this@SearchScreenActivity, object : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(
                    this@SearchScreenActivity,
                    this
                ) {

                    override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: RemoveWishListResponse?) {

                        super.responseIsOkWithSuccessFromSugarServer(
                            sugarResponse
                        )

                        val message = sugarResponse?.message.toString()
                        SugarToast(this@SearchScreenActivity).showMessage(
                            message
                        )
                        // The result is read from the view's tag at response time, not when the
                        // request was sent.
                        val result = view?.getTag(R.string.tag_wish_list) as? Results

                        val adapter = recycler_view_search.adapter as SearchResultsAdapter
                        adapter.currentList?.firstOrNull { it.id == result?.id }?.isWishlisted = false
                        adapter.notifyDataSetChanged()

                        EventTracker.trackPriceEvent(this@SearchScreenActivity,
                            result?.title,
                            result?.variants?.get(0)?.title,
                            result?.variants?.get(0)?.price,
                            "product_collection_screen")
                        AnalyticsTracker2.sendRemoveFromWishlist(this@SearchScreenActivity,
                            result?.title,
                            result?.variants?.get(0)?.title,
                            result?.variants?.get(0)?.price,
                            "product_collection_screen")

                    }

                })

            }

        }.start()

    }

    // A null or blank price gives null. "12.50" gives 12.5. Any other text reaches parseDouble,
    // which throws NumberFormatException.
    private fun parsePrice(price: String?): Double? {

        return if (price != null && price.trim().isNotEmpty()) {

            java.lang.Double.parseDouble(price)

        }else{

            null

        }

    }

    // Produces "in stock" or "oos" from isInStock. A null variant is labelled "oos".
    private fun getStockLabel(variants: Variants?): String {
        return if (isInStock(variants)) "in stock" else "oos"
    }

    // Uses a strict greater-than against the threshold. With threshold 3, an inventory of 3 counts
    // as out of stock and 4 counts as in stock.
    private fun isInStock(variants: Variants?): Boolean {
        return if (variants != null)
            variants.inventory_quantity.toInt() > outOfStockQuantity
        else false
    }

    // Checks tags by substring in a fixed order, and the first match wins. Tags holding both the
    // single-product and swatches markers give singleProductType. No match, or null tags, gives
    // null.
    private fun getTagType(tags: String?): Int? {

        return when {
            tags?.contains(Constants.Tags.SINGLE_PRODUCT) == true -> {
                ProductType.singleProductType
            }
            tags?.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) == true -> {
                ProductType.productWithSwatchesType
            }
            tags?.contains(Constants.Tags.PRODUCT_WITH_SELECTION) == true -> {
                ProductType.productWithSelectionType
            }
            tags?.contains(Constants.Tags.GIFT_CARD) == true -> {
                ProductType.giftCardType
            }
            else -> {
                null
            }
        }

    }

    // Only RESULT_OK results reach the filter handling. A cancelled filter screen leaves the query
    // unchanged.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK){
            onFilterResult(requestCode, data)
        }

    }

    // Applies the filter screen's choices to the existing query. With no query, or no data or
    // extras, nothing changes apart from includeOutOfStock when extras exist.
    private fun onFilterResult(requestCode: Int, data: Intent?) {

        when (requestCode) {

            Constants.RequestCode.filterRequestCode -> {

                if (data != null) {

                    val extras = data.extras

                    if (extras != null){

                        val productTypes = extras.getStringArrayList(Constants.Bundle.productTypeList)
                        val features = extras.getStringArrayList(Constants.Bundle.featureList)
                        val finishes = extras.getStringArrayList(Constants.Bundle.finishList)
                        val availability = extras.getStringArrayList(Constants.Bundle.availabilityList)
                        includeOutOfStock = extras.getBoolean(Constants.Bundle.INCLUDE_OUT_OF_STOCK)

                        if (query != null) {

                            // Replaces all three facet filter lists at once. A list missing from
                            // the result becomes null here.
                            query?.textFacetFilters = TextFacetFilters(productTypes, features, finishes)

                            // The first availability entry replaces the whole filter expression,
                            // including the default active-and-searchable condition. An empty or
                            // missing list keeps the current expression.
                            if (availability != null && availability.size > 0)
                                query?.filter = availability[0]

                            // Scrolls to the top before the refresh so the new first page is in
                            // view.
                            recycler_view_search.scrollToPosition(0)
                            searchViewModel.refreshSearch(query)

                        }

                    }

                }
            }

        }

    }

    // Tap, double tap and long press on a card image all open the product page, the same as a card
    // click.
    override fun onTap(view: View?) {

        click(
            view
        )

    }

    override fun onDoubleTap(view: View?) {

        click(
            view
        )

    }

    override fun onLongPress(view: View?) {

        click(
            view
        )

    }

    // Opens the product by the handle of the result tagged on the view. A missing tag passes a
    // null handle to the navigator, with "search screen" as the source.
    private fun click(view: View?) {

        val result = view?.getTag(R.string.tag_result) as? Results
        val productHandle = result?.handle
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "search screen")
        Navigator.openProductFromUrl(this, productHandle, bundle)

    }

    // Asks the server for the cart count with an empty CartQuantity. The empty overrides stop the
    // base observer's loading, null and token handling, so the badge updates quietly.
    private fun refreshCartCount(cartQuantity: CartQuantity) {

        object : SugarHttpHandler(this@SearchScreenActivity) {
            override fun onPreExecute() {

            }

            override fun execute() {

                productScreenViewModel.updateCartQuantity(
                    cartQuantity
                )?.observe(this@SearchScreenActivity, object : SugarBlockingUiNetworkObserver<CartQuantityResponse, RefreshTokenMainRespone>(
                    this@SearchScreenActivity,
                    this
                ) {

                    override fun responseIsNull() {

                    }

                    override fun loadingBeforeResponse() {

                    }

                    override fun responseIsFailForToken() {

                    }

                    // The count is read from both server outcomes, so a server-side failure still
                    // updates or hides the badge.
                    override fun responseIsOkWithFailFromSugarServer(sugarResponse: CartQuantityResponse?) {
                        showCartQuantity(sugarResponse?.cart_count?.toDouble())
                    }

                    override fun responseIsOkWithSuccessFromSugarServer(sugarResponse: CartQuantityResponse?) {
                        showCartQuantity(sugarResponse?.cart_count?.toDouble())
                    }

                })

            }

        }.start()

    }

    // A positive count is truncated to an integer for display. For example, 3.0 shows "3" and 2.7
    // shows "2". Zero, negative or null hides the badge.
    private fun showCartQuantity(cartCount: Double?) {

        if (cartCount != null && cartCount > 0){

            textview_quantity?.text = cartCount.toInt().toString()
            textview_quantity?.visibility = View.VISIBLE

        }else{

            textview_quantity?.visibility = View.GONE

        }

    }

    // Returning false leaves the touch unconsumed, so the grid still scrolls after the keyboard is
    // hidden.
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
        return false

    }

    // The order matters. Remote config is requested first, the layout is set before any view is
    // touched, and listeners and the default query come next. The cart badge is then fetched.
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        val remoteConfig = AppUpdateChecker.builder(this)
        // The listener is set before the check so that a fast result still reaches onConfigFetched.
        remoteConfig.setOnUpdateNeededListener(this)
        remoteConfig.buildAndCheck()

        setContentView(R.layout.activity_search_screen)
        // The adapter receives this activity, which is how card clicks and image taps reach
        // onClick and the tap listeners.
        adapter = SearchResultsAdapter(this)
        recycler_view_search.layoutManager = GridLayoutManager(this, 2)
        recycler_view_search.adapter = adapter

        readIntentSearchText()
        setupListeners()
        // Builds the query before any typing, so the sort dialog has a query and a selected sort
        // to work with.
        query = createDefaultQuery()
        refreshCartCount(CartQuantity())

    }

    // Hides the keyboard whenever the screen leaves the foreground, not only on finish.
    override fun onPause() {

        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.editext_search?.getWindowToken(), 0)
        super.onPause()

    }

}
