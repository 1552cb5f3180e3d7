/*
 * Shows the category list in a pull-to-refresh RecyclerView, and loads it over the network only
 * while the home pager sits on item index 1. onActivityCreated calls fetchIfTabSelected, which
 * runs fetchCategories. That starts an HTTP handler whose observer reports success, server failure
 * or a null response, and every one of these outcomes re-enables the swipe gesture and clears
 * reloadPending. A pull-to-refresh makes no request itself: it clears the adapter, sets
 * reloadPending and asks the activity to refresh the home pager. Taps on list rows come back
 * through onClick.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarManualScrollingAvoidViewPager
import com.app.sugarcosmetics.entity.category.Category
import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.CategoriesAdapter
import com.app.sugarcosmetics.homescreen.view.decoration.BottomSpacingDecoration
import com.app.sugarcosmetics.cartviewmodel.CategoryViewModel
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver

import kotlinx.android.synthetic.main.fragment_categories.*

class CategoriesFragment : Fragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    // Scoped to this fragment, so repeated fetches reuse the same view model instance while the
    // fragment lives.
    val categoryViewModel by lazy {
        ViewModelProviders.of(this).get(CategoryViewModel::class.java)
    }

    // Stays null until the first successful response. onRefresh resets it to null, so the next
    // successful response builds the list again.
    private var adapter: CategoriesAdapter? = null
    // Set true only after a successful load, and false on refresh, on server failure or on a null
    // response.
    var dataLoaded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_categories, container, false)
    }

    // Does nothing once an adapter exists, so later responses leave the shown list in place until
    // onRefresh clears the adapter.
    private fun setupRecyclerView(categoryResponse: CategoryResponse?) {
        if (adapter == null) {
            recycler_view_categories.layoutManager =
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            adapter = CategoriesAdapter(this, categoryResponse?.resbody)
            recycler_view_categories.adapter = adapter
            // The decoration receives the last item index, so 5 categories give 4. A null response
            // or a null body gives null.
            recycler_view_categories.addItemDecoration(
                BottomSpacingDecoration(
                    categoryResponse?.resbody?.size?.minus(
                        1
                    )
                )
            )
        }
    }

    private fun fetchCategories() {
        // Disabled while the request runs, so a second pull cannot start another reload; every
        // observer outcome enables it again.
        swipe_categories.isEnabled = false
        object : SugarHttpHandler(activity as Context, R.id.fragment_categories) {
            override fun execute() {
                categoryViewModel.category()?.observe(
                    this@CategoriesFragment,
                    object : SugarNonBlockingUiNetworkObserver<CategoryResponse, RefreshTokenMainRespone>(
                        progressBar,
                        this@CategoriesFragment.activity as AppCompatActivity,
                        this
                    ) {
                        override fun responseIsOkWithFailFromSugarServer(response: CategoryResponse?) {
                            super.responseIsOkWithFailFromSugarServer(response)
                            dataLoaded = false
                            swipe_categories.isRefreshing = false
                            swipe_categories.isEnabled = true
                            reloadPending = false
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(response: CategoryResponse?) {
                            // Assigned before the superclass handler runs, so layout changes made
                            // from this point on are animated.
                            fragment_categories_holder.layoutTransition = LayoutTransition()
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            recycler_view_categories.visibility = View.VISIBLE
                            setupRecyclerView(response)
                            dataLoaded = true
                            swipe_categories.isRefreshing = false
                            swipe_categories.isEnabled = true
                            reloadPending = false
                        }

                        // During a pull-to-refresh the swipe spinner already shows progress, so
                        // the observer's own loading indicator is skipped.
                        override fun loadingBeforeResponse() {
                            if (!reloadPending) {
                                super.loadingBeforeResponse()
                            }
                        }

                        override fun responseIsNull() {
                            super.responseIsNull()
                            dataLoaded = false
                            swipe_categories.isRefreshing = false
                            swipe_categories.isEnabled = true
                            reloadPending = false
                        }
                    })
            }

            /**
             * Delegates to the activity's home pager refresh, the same call that onRefresh makes.
             */
            override fun notifyInternetChange() {
                (this@CategoriesFragment.activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
            }
        }.start()
    }

    private fun setupSwipeRefresh() {

        swipe_categories.setOnRefreshListener(this)
        swipe_categories.setColorSchemeColors(resources.getColor(R.color.colorAccent))
    }

    // Resets the load state and the adapter, then asks the activity to refresh the home pager,
    // while the swipe spinner stays on.
    override fun onRefresh() {

        val homeScreenActivity = activity as HomeScreenActivity
        dataLoaded = false
        // This flag lives in the companion object, so every observer in this class sees it until a
        // response clears it.
        reloadPending = true
        homeScreenActivity.notifyDataSetChangedForHomeScreenPager()
        // With the adapter cleared, setupRecyclerView builds a fresh list from the next successful
        // response.
        adapter = null
        swipe_categories.isEnabled = false
        swipe_categories.isRefreshing = true
    }


    // Fetches only when the pager's current item is index 1. If there is no activity or no pager
    // view, nothing happens.
    fun fetchIfTabSelected() {
        activity?.findViewById<SugarManualScrollingAvoidViewPager>(R.id.viewpager_home_screen)
            ?.let { viewPager ->

                if (viewPager.currentItem == 1) {
                    fetchCategories()
                }
            }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called, and the notification item would not be
        // hidden.
        setHasOptionsMenu(true)
        fetchIfTabSelected()
        setupSwipeRefresh()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Only views with id root_main are handled. Their tag under tag_clicked_category must
            // hold a Category, or the cast throws.
            R.id.root_main -> {
                (v.getTag(R.string.tag_clicked_category) as Category).apply {
                    // If text is null, the string template passes the word null to both analytics
                    // calls.
                    AnalyticsTracker3.logSelectItem(context, "$text")
                    AnalyticsTracker2.sendSelectCategory(context, "$text")
                    // Opens the category's url and puts the source screen name into the extras
                    // bundle.
                    Navigator.openFromUrl(activity as AppCompatActivity, url, Bundle().apply {
                        putString(
                            Constants.source_Screen_Name,
                            "categories screen"
                        )
                    })
                }
            }
        }
    }

    // Hides the notification action while this fragment contributes to the menu.
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val item = menu.findItem(R.id.navigation_notification)
        item.isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {

        // True while a pull-to-refresh reload runs; the observer then skips its loading indicator.
        var reloadPending = false
    }
}
