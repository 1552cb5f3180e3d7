/*
 * Every network call here is an anonymous SugarHttpHandler, started at once. Its execute observes
 * a view-model live data, and only the success branch acts. The landing views and wishlistAdapter
 * are redrawn whenever a load, a recorded search or a clear succeeds. Taps on the landing reach
 * onClick through view tags, which it tests in order; anything it does not match goes to the
 * superclass.
 */
package com.app.sugarcosmetics.searchscreen

import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.HotPicks
import com.app.sugarcosmetics.entity.updatesearch.PostSearchRequest
import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.Resbody
import com.app.sugarcosmetics.entity.updatesearch.TrendingSearches
import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponseBody
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.helpers.SimpleTextWatcher
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import kotlinx.android.synthetic.main.activity_search_screen.*

/**
 * The search screen opened from the toolbars (Navigator.openUpdateSearch). Until three letters are
 * typed it shows the landing from search/search: the user's recent searches (which can be
 * cleared), trending searches, hot picks and the wishlist. From three letters on, the paged
 * results of SearchScreenActivity take its place, drawn by a SearchResultsAdapter. A search sent
 * from the keyboard, or a recent search tapped, is recorded with search/postSearch.
 */
class UpdateSearchScreenActivity : SearchScreenActivity() {

    // Created in onCreate and fed on every landing load.
    private var wishlistAdapter: SearchWishlistAdapter? = null

    // Exposes the inherited searchViewModel to anyone holding this activity.
    fun getViewModel(): SearchViewModel = searchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The views used below are not inflated here, so the superclass call must come first.
        super.onCreate(savedInstanceState)

        recycler_view_hot_picks.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        wishlistAdapter = SearchWishlistAdapter(this)
        recycler_view_search_wishlist.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recycler_view_search_wishlist.adapter = wishlistAdapter
        // The activity is the listener; onClick recognises the clear button by its id.
        text_view_clear_history.setOnClickListener(this)

        // The results take over from three letters on, as the search itself does. Coming back to
        // the landing reloads it, so searches and wishlist changes made meanwhile show.
        editext_search.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // Example: "li" has 2 letters and shows the landing, "lip" has 3 and shows the
                // results; a null editable counts as 0.
                val landing = (editable?.length ?: 0) < 3
                // Reloads only when switching back from the results, so typing inside the landing
                // does not refetch on every key.
                if (landing && layout_search_landing.visibility != View.VISIBLE) {
                    loadLanding()
                }
                showLanding(landing)
            }
        })
        // Only the keyboard's search action records the term; other actions are ignored.
        editext_search.setOnEditorActionListener { textView, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                recordSearch(textView.text.toString())
            }
            // Returning false leaves the action unconsumed, so its default handling still runs.
            false
        }

        // The box starts empty, so the landing is shown and loaded once here.
        showLanding(true)
        loadLanding()
    }

    // Hiding the landing reveals only the results list; the empty state and filter are left as the
    // superclass sets them.
    private fun showLanding(show: Boolean) {
        if (show) {
            layout_search_landing.visibility = View.VISIBLE
            recycler_view_search.visibility = View.GONE
            layout_empty_state.visibility = View.GONE
            layout_filter.visibility = View.GONE
        } else {
            layout_search_landing.visibility = View.GONE
            recycler_view_search.visibility = View.VISIBLE
        }
    }

    private fun loadLanding() {
        // start runs execute; the handler itself is handed to the observer as its last argument.
        object : SugarHttpHandler(this) {
            override fun execute() {
                searchViewModel.updateSearch().observe(this@UpdateSearchScreenActivity,
                    object : SugarNonBlockingUiNetworkObserver<UpdateSearchResponse, RefreshTokenMainRespone?>(
                        progressBar, this@UpdateSearchScreenActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: UpdateSearchResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            showLandingContent(response?.resbody)
                        }
                    })
            }
        }.start()
    }

    private fun showLandingContent(resbody: Resbody?) {
        // search_text is the list of the user's recent terms.
        showRecentSearches(resbody?.userSearch?.search_text)

        // Cleared first so that a reload does not append a second copy.
        layout_trending_searches.removeAllViews()
        // Each trending entry is its own tag, so onClick can open its link.
        resbody?.trendingSearches?.forEach { trending ->
            layout_trending_searches.addView(termView(trending.product_text, trending))
        }
        // == true turns a null list into false, so a missing list hides the title just as an empty
        // one does.
        val hasTrending = resbody?.trendingSearches?.isNotEmpty() == true
        text_view_trending_title.visibility = if (hasTrending) View.VISIBLE else View.GONE

        // A new adapter is made on each load, over a copy of the list; a missing list passes null.
        recycler_view_hot_picks.adapter = HotPicksAdapter(this, resbody?.hotPicks?.let { ArrayList(it) })
        val hasHotPicks = resbody?.hotPicks?.isNotEmpty() == true
        text_view_hot_picks_title.visibility = if (hasHotPicks) View.VISIBLE else View.GONE

        val wishlist = resbody?.wishlist?.resbody
        wishlistAdapter?.submitList(wishlist)
        text_view_search_wishlist_title.visibility = if (wishlist?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }

    private fun showRecentSearches(searches: List<String>?) {
        layout_recent_searches.removeAllViews()
        // Each term is both the text and the tag, so onClick sees a String and runs that search.
        searches?.forEach { layout_recent_searches.addView(termView(it, it)) }
        // A null or empty list hides the header; clearing relies on this.
        layout_recent_searches_header.visibility = if (searches?.isNotEmpty() == true) View.VISIBLE else View.GONE
    }

    /** One tappable line of the landing; the tag is the recent term or the trending entry. */
    private fun termView(text: String?, tag: Any?): TextView {
        val view = TextView(this)
        view.text = text
        view.setTextColor(resources.getColor(R.color.black))
        val padding = resources.getDimensionPixelSize(R.dimen.ten_dp)
        view.setPadding(padding, padding, padding, padding)
        // onClick reads this same key to find the term or the trending entry.
        view.setTag(R.string.tag_search_text, tag)
        view.setOnClickListener(this)
        return view
    }

    /** Puts the term in the search box, which starts the search, and records it. */
    private fun searchFor(term: String?) {
        // setText fires the watcher, so a term of three or more letters switches the screen to the
        // results.
        editext_search.setText(term)
        // Moves the cursor to the end of the inserted term.
        editext_search.setSelection(editext_search.text?.length ?: 0)
        recordSearch(term)
    }

    private fun recordSearch(term: String?) {
        // Length is counted after trimming, unlike the watcher. Example: " ab " trims to "ab", 2
        // letters, so nothing is sent; null is skipped too.
        if (term == null || term.trim().length < 3) {
            return
        }
        object : SugarHttpHandler(this) {
            override fun execute() {
                // The trimmed term is sent.
                searchViewModel.postSearch(PostSearchRequest(term.trim())).observe(this@UpdateSearchScreenActivity,
                    object : SugarNonBlockingUiNetworkObserver<PostSearchResponse, RefreshTokenMainRespone?>(
                        null, this@UpdateSearchScreenActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: PostSearchResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // The server's reply carries the updated recent list, which is redrawn
                            // only when present.
                            response?.resbody?.userSearch?.let { showRecentSearches(it.search_text) }
                        }
                    })
            }
        }.start()
    }

    private fun clearRecentSearches() {
        object : SugarHttpHandler(this) {
            override fun execute() {
                searchViewModel.deleteUserSearch().observe(this@UpdateSearchScreenActivity,
                    object : SugarBlockingUiNetworkObserver<DeleteSearchResponse, RefreshTokenMainRespone>(
                        this@UpdateSearchScreenActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: DeleteSearchResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // Passing null empties the recent list and hides its header without
                            // reloading the landing.
                            showRecentSearches(null)
                        }
                    })
            }
        }.start()
    }

    private fun removeFromWishlist(item: GetWishListResponseBody) {
        object : SugarHttpHandler(this) {
            override fun execute() {
                // Sends the product id with its first variant's id; null variants send null.
                wishListViewModel.removeWishList(WishList(item.id, item.variants?.get(0)?.id)).observe(this@UpdateSearchScreenActivity,
                    object : SugarBlockingUiNetworkObserver<RemoveWishListResponse, RefreshTokenMainRespone>(
                        this@UpdateSearchScreenActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: RemoveWishListResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            SugarToast(this@UpdateSearchScreenActivity).showMessage(response?.message.toString())
                            // Reloads the whole landing so the removed product leaves the wishlist
                            // row.
                            loadLanding()
                        }
                    })
            }
        }.start()
    }

    private fun openWishlistItem(item: GetWishListResponseBody?) {
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name, "search screen")
        // Opens the product at its first variant, tagging the source screen.
        Navigator.openProductWithVariant(this, item?.handle, item?.variants?.get(0)?.id, bundle)
    }

    // Branches are tried in order and the first match wins, so a view matching several tags gets
    // the earliest action.
    override fun onClick(view: View?) {
        val searchTag = view?.getTag(R.string.tag_search_text)
        // A wishlist product may be tagged under either key.
        val wishlistItem = view?.getTag(R.string.tag_wish_list_item) as? GetWishListResponseBody
            ?: view?.getTag(R.string.tag_collection) as? GetWishListResponseBody
        when {
            view?.id == R.id.text_view_clear_history -> clearRecentSearches()
            // A String tag comes from a recent term, and a TrendingSearches tag from a trending
            // entry, as termView sets them.
            searchTag is String -> {
                AnalyticsTracker2.sendSearchHistory(this, "search screen", searchTag, null)
                searchFor(searchTag)
            }
            searchTag is TrendingSearches -> {
                AnalyticsTracker2.sendFrequentlySearched(this, "search screen", searchTag.product_text, searchTag.link)
                // A trending entry with a link opens it; without one, its text is searched like a
                // recent term.
                if (searchTag.link != null) {
                    Navigator.openFromUrl(this, searchTag.link, Bundle().apply {
                        putString(Constants.source_Screen_Name, "search screen")
                    })
                } else {
                    searchFor(searchTag.product_text)
                }
            }
            view?.getTag(R.string.tag_hot_picks) is HotPicks -> {
                val hotPick = view.getTag(R.string.tag_hot_picks) as HotPicks
                AnalyticsTracker2.sendSearchHotpicks(this, "search screen", hotPick.product_text, hotPick.link)
                Navigator.openFromUrl(this, hotPick.link, Bundle().apply {
                    putString(Constants.source_Screen_Name, "search screen")
                })
            }
            // Comes before the open branch, so a tap on the heart icon removes the product instead
            // of opening it.
            view?.id == R.id.image_view_wish_list && view.getTag(R.string.tag_wish_list) is GetWishListResponseBody ->
                removeFromWishlist(view.getTag(R.string.tag_wish_list) as GetWishListResponseBody)
            // Any other view carrying a wishlist product opens it.
            wishlistItem != null -> openWishlistItem(wishlistItem)
            // Notify me on a result goes through LoginSessionCallback: guests get the login prompt.
            view?.id == R.id.button && (view as Button).text.toString() == resources.getString(R.string.title_notify_me) ->
                SessionManager.loadSession(this, LoginSessionCallback(this, view))
            else -> super.onClick(view)
        }
    }
}
