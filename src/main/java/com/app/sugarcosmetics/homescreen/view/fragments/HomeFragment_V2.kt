/*
 * Builds the home screen: a strip of stories at the top and a list of home sections below, with
 * pull-to-refresh. onActivityCreated sets things up in a fixed order: the update check, the
 * stories view, the RecyclerView with HomeFragmentV2Adapter, the view model, the network load
 * through SugarHttpHandler, and an observer that passes each new sections list to the adapter. The
 * fragment is handed to the adapter as its View.OnClickListener, so onClick gets taps from every
 * card type. It tells them apart by view id, reads data from view tags, sends events to
 * EventTracker and AnalyticsTracker2, and then navigates. Three fields carry state between
 * callbacks: dataLoaded follows the load outcome, outOfStockQuantity comes from remote config and
 * sets the stock status, and lastStoryClickTime debounces taps on story actions.
 */
package com.app.sugarcosmetics.homescreen.view.fragments

import android.animation.LayoutTransition
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.ProductGroup
import com.app.sugarcosmetics.controller.ProductType
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.home.Product
import com.app.sugarcosmetics.entity.home.Variants
import com.app.sugarcosmetics.entity.homeV2.ContentData
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.getLastPathSegment
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.homescreen.view.adapter.HomeFragmentV2Adapter
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.cartviewmodel.HomeSectionViewModel
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.app.sugarcosmetics.sugar_customs.SugarNonBlockingUiNetworkObserver
import com.fentavio.storyly.Story
import com.fentavio.storyly.StoryComponent
import com.fentavio.storyly.StoryComponentType
import com.fentavio.storyly.StoryEmojiComponent
import com.fentavio.storyly.StoryGroup
import com.fentavio.storyly.StoryPollComponent
import com.fentavio.storyly.StoryQuizComponent
import com.fentavio.storyly.StorylyInit
import com.fentavio.storyly.StorylyListener
import com.fentavio.storyly.StorylyView
import com.fentavio.storyly.analytics.StorylyEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.android.synthetic.main.fragment_home_new.*

class HomeFragment_V2 : Fragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
    AppUpdateChecker.UpdateNeededListener {

    // Stays null until onActivityCreated assigns it, so earlier callers get nothing. Every use
    // goes through ?. and is skipped while the field is null. Only this class can assign it, but
    // other code can read it.
    var homeViewModel: HomeSectionViewModel? = null
        private set

    // Set true only by a successful home response. It is reset to false when a refresh starts,
    // when the server reports failure, and when the response is null. Other code can both read and
    // write it.
    var dataLoaded: Boolean = false

    // Scoped to this fragment and created on first access. That happens on the first notify-me tap
    // from a product card button, which calls submitNotifyProduct.
    val productScreenViewModel by lazy {
        ViewModelProviders.of(
            this
        )[ProductScreenViewModel::class.java]
    }

    // The elapsedRealtime value, in milliseconds, of the last story action tap that was accepted.
    // Starting at 0 lets the first tap through.
    private var lastStoryClickTime = 0L

    // The stock threshold used by isInStock: a variant counts as in stock only when its quantity
    // is strictly greater than this value. It stays 0 until onConfigFetched overrides it. Example:
    // with a threshold of 5, a quantity of 5 reports "oos" and a quantity of 6 reports "in stock".
    private var outOfStockQuantity: Long = 0


    // Inflates the layout without attaching it to the container. The synthetic view properties
    // used below (recyclerview_home, swipe_home, storyly_view) resolve against this view, so they
    // are only used from onActivityCreated on.
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return inflater.inflate(R.layout.fragment_home_new, container, false)
    }

    // The order of steps matters. The adapter must be installed before the sections observer runs,
    // because that observer casts recyclerview_home.adapter to HomeFragmentV2Adapter.
    // homeViewModel must be assigned before loadHomeData, whose execute reads it.
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The fragment registers itself as the UpdateNeededListener, so onConfigFetched and
        // onFailure below are its callbacks.
        val appUpdateChecker = AppUpdateChecker.builder(activity as AppCompatActivity)
        appUpdateChecker.setOnUpdateNeededListener(this)
        appUpdateChecker.buildAndCheck()

        // Without this call Android never invokes onCreateOptionsMenu for this fragment, and the
        // notification item would keep whatever visibility the host set.
        setHasOptionsMenu(true)

        // Set up before the list, so the stories view already has its token and listener when the
        // first load completes.
        setupStorylyView()

        // Must come before the observer below; a null adapter would make the cast in the observer
        // throw.
        setupRecyclerView()

        // Scoped to the fragment, so the sections and homeData LiveData survive configuration
        // changes for as long as the fragment's ViewModelStore does.
        homeViewModel = ViewModelProviders.of(this)[HomeSectionViewModel::class.java]

        loadHomeData()

        // Gives the view model a freshly constructed Customer with default values.
        homeViewModel?.setCustomer(Customer())

        // Observed with the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed. Each emitted list replaces the one the adapter shows via submitList.
        homeViewModel?.sections?.observe(this, Observer { sections ->
            val homeAdapter = recyclerview_home.adapter as HomeFragmentV2Adapter
            homeAdapter.submitList(sections)
        })

        // Runs last, after loadHomeData has already disabled swipe_home. The observer callbacks
        // re-enable it once a response arrives.
        setupSwipeRefreshLayout()

    }

    // Reads the out-of-stock threshold from Firebase Remote Config. A blank value keeps the
    // current threshold, so the default of 0 stays unless the key holds text. The new value
    // affects only stock statuses computed after this point; tracking events already sent are not
    // recomputed.
    override fun onConfigFetched(firebaseRemoteConfig: FirebaseRemoteConfig) {
        val quantity = firebaseRemoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_OUT_OF_STOCK)

        if (quantity.asString() != null) {
            if (quantity.asString().trim().isNotEmpty()) {
                outOfStockQuantity = quantity.asLong()
            }
        }

        println("Out Of Stock Quantity : $outOfStockQuantity")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    // Builds no menu of its own. The menu passed in must already contain navigation_notification,
    // because findItem returns null when the item is absent and isVisible is then set on that
    // result.
    override fun onCreateOptionsMenu(menu: android.view.Menu, inflater: MenuInflater) {

        val item = menu.findItem(R.id.navigation_notification)

        item.isVisible = true

        super.onCreateOptionsMenu(menu, inflater)
    }


    // Configures the stories view with an init token read from a string resource and with a
    // listener that handles navigation, tracking and visibility. Any exception thrown during setup
    // is caught, and the view is then left without init or listener.
    private fun setupStorylyView() {
        try {
            storyly_view.storylyInit =
                StorylyInit(
                    resources.getString(
                        R.string.YOUR_APP_INSTANCE_TOKEN_FROM_DASHBOARD
                    )
                )
            storyly_view.storylyListener =
                object : StorylyListener {
                    // Handles a tap on a story's action. After the debounce it wraps the story
                    // title and action URL in a Menu with id 0, navigates through
                    // Navigator.openFromUrl, and then calls showStoryDialog on the stories view.
                    override fun storylyActionClicked(
                        storylyView: StorylyView,
                        story: Story
                    ) {
                        Log.d("[Storyly]", "storylyActionClicked")

                        if ((SystemClock.elapsedRealtime() - lastStoryClickTime) < 1000) {
                            // Preventing multiple clicks, using threshold of 1 second
                            return
                        }

                        // The timestamp is updated only after a tap passes the check, so rejected
                        // taps do not extend the window. Example: taps at 10000 ms and 10600 ms;
                        // the second is dropped (600 < 1000). A tap at 11200 ms is accepted, since
                        // it is measured against 10000.
                        lastStoryClickTime = SystemClock.elapsedRealtime()

                        try {

                            // The Menu built from this URL and the story title is passed under
                            // Constants.Intent.menu, so whichever screen openFromUrl opens can
                            // read the title.
                            val url = story.media.actionUrl
                            println("Url : $url")

                            val bundle = Bundle()
                            val menu = Menu(
                                id = 0,
                                title = story.title,
                                url = url
                            )
                            bundle.putParcelable(Constants.Intent.menu, menu)
                            (activity as AppCompatActivity).let {
                                Navigator.openFromUrl(
                                    it,
                                    url,
                                    bundle
                                )
                            }
                            storylyView.showStoryDialog()

                        } catch (e: java.lang.Exception) {
                            Log.e("[Storyly]", "storylyActionClicked navigation failed", e)
                        }
                    }

                    // Reports every event the stories view emits, whatever its type, after first
                    // running the interface's default handling. The same fields go to both
                    // trackers, with the literal codes "6" and "0" passed as given.
                    override fun storylyEvent(
                        storylyView: StorylyView,
                        event: StorylyEvent,
                        storyGroup: StoryGroup?,
                        story: Story?,
                        storyComponent: StoryComponent?
                    ) {
                        try {
                            super.storylyEvent(
                                storylyView,
                                event,
                                storyGroup,
                                story,
                                storyComponent

                            )

                            Log.d("[Storyly]", "storylyEvent")

                            // When the fragment has no view, casting the null context throws and
                            // the catch skips both tracking calls.
                            val context = view?.context as AppCompatActivity

                            val storyUrl = story?.media?.url
                            // toString on a nullable value yields the text "null". So a null story
                            // still reaches EventTracker, but scroll.toInt() below then throws,
                            // and the catch skips the AnalyticsTracker2 call.
                            val scroll = story?.index.toString()
                            val title = story?.title.toString()
                            val type = "0"

                            EventTracker.trackDetailedEvent(
                                context,
                                "6",
                                storyUrl,
                                title,
                                scroll,
                                type
                            )

                            AnalyticsTracker2.sendHomeStory(
                                context,
                                "6".toInt(),
                                title,
                                storyUrl,
                                scroll.toInt(),
                                type.toInt()
                            )
                        } catch (e: Exception) {

                        }
                    }

                    // Only logs; the view keeps whatever visibility it had.
                    override fun storylyLoadFailed(storylyView: StorylyView, errorMessage: String) {
                        Log.d("[Storyly]", "storylyLoadFailed")
                    }

                    // Shows the strip only when at least one story group arrived. An empty list
                    // hides it with GONE, so it takes no space above the sections list.
                    override fun storylyLoaded(
                        storylyView: StorylyView,
                        storyGroupList: List<StoryGroup>
                    ) {
                        try {
                            Log.d("[Storyly]", "storylyLoaded")

                            if (storyGroupList.size == 0) {
                                storyly_view.visibility = View.GONE

                            } else {
                                storyly_view.visibility = View.VISIBLE

                                // Resumes playback only in the non-empty case, after the view has
                                // been made visible.
                                storyly_view.resumeStories()
                            }
                        } catch (e: Exception) {

                        }
                    }

                    override fun storylyStoryDismissed(storylyView: StorylyView) {
                        Log.d("[Storyly]", "storylyStoryDismissed")
                    }

                    // Sets the group label colour to R.color.gray each time a story is shown. The
                    // catch covers resource access when the fragment is detached.
                    override fun storylyStoryShown(storylyView: StorylyView) {
                        try {
                            Log.d("[Storyly]", "storylyStoryShown")

                            storylyView.setStoryGroupTextColor(
                                resources.getColor(R.color.gray)
                            )
                        } catch (e: java.lang.Exception) {

                        }
                    }

                    // Only logs quiz, poll and emoji interactions. Each cast matches the type
                    // checked in its branch, and every other component type is ignored.
                    override fun storylyUserInteracted(
                        storylyView: StorylyView,
                        storyGroup: StoryGroup,
                        story: Story,
                        storyComponent: StoryComponent
                    ) {
                        try {
                            when (storyComponent.type) {
                                StoryComponentType.Quiz -> {
                                    Log.d("[Storyly]", (storyComponent as StoryQuizComponent).toString())
                                }
                                StoryComponentType.Poll -> {
                                    Log.d("[Storyly]", (storyComponent as StoryPollComponent).toString())
                                }
                                StoryComponentType.Emoji -> {
                                    Log.d("[Storyly]", (storyComponent as StoryEmojiComponent).toString())
                                }
                                else -> {}
                            }
                        } catch (e: Exception) {

                        }
                    }
                }
        } catch (e: Exception) {

        }
    }

    // The fragment is passed to the adapter as its second argument. onClick below expects the
    // tapped views to carry the tags it reads, such as tag_layout_type, tag_index and the
    // tag_adapter_layout_* keys.
    private fun setupRecyclerView() {
        val shadeAdapter =
            HomeFragmentV2Adapter(requireActivity() as AppCompatActivity, this)
        recyclerview_home.adapter = shadeAdapter
        // A vertical list that is not reversed, so sections appear in the order of the submitted
        // list.
        recyclerview_home.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
    }

    // Registers recyclerview_home with the custom swipe layout, makes this fragment the refresh
    // listener and tints the spinner with colorAccent.
    private fun setupSwipeRefreshLayout() {
        swipe_home.addRecyclerView(recyclerview_home)
        swipe_home.setOnRefreshListener(this)
        swipe_home.setColorSchemeColors(resources.getColor(R.color.colorAccent))
    }

    // Starts a refresh. It clears dataLoaded, asks the host activity to notify its home pager and
    // reloads the stories. Nothing here reloads the sections directly. The host must be a
    // HomeScreenActivity, or the cast throws.
    override fun onRefresh() {
        val homeScreenActivity = activity as HomeScreenActivity
        dataLoaded = false
        homeScreenActivity.notifyDataSetChangedForHomeScreenPager()
        // Disabling the layout blocks a second pull while this one is pending. The spinner is
        // stopped and swiping re-enabled by the success, failure and null-response callbacks in
        // loadHomeData.
        swipe_home.isEnabled = false
        swipe_home.isRefreshing = true

        storyly_view.reloadStories()
    }

    // Swiping stays disabled from here until the first response callback re-enables it. The
    // handler is given the activity and the progressBar id.
    private fun loadHomeData() {
        swipe_home.isEnabled = false
        object : SugarHttpHandler(activity, R.id.progressBar) {
            override fun execute() {
                // A rerun (after a token refresh, or Retry after a failed load) reloads the feed;
                // the observer is attached once, since homeData still holds the last answer.
                homeViewModel?.sections?.value?.dataSource?.invalidate()
                // Together with the invalidate above, this means a rerun only triggers a new load.
                // Because homeData already has this observer, attaching a second one would deliver
                // every response twice.
                if (homeViewModel?.homeData?.hasObservers() == true) {
                    return
                }
                // The observer is bound to the fragment's lifecycle and receives this handler. It
                // uses the layout's progressBar for its loading state.
                homeViewModel?.homeData?.observe(
                    this@HomeFragment_V2,
                    object : SugarNonBlockingUiNetworkObserver<HomeMainResponseBodyV2, RefreshTokenMainRespone>(
                        progressBar,
                        activity as AppCompatActivity,
                        this
                    ) {
                        // Success path. The LayoutTransition is installed on fragment_home before
                        // super handles the response, so child additions, removals and visibility
                        // changes in that container animate from now on.
                        override fun responseIsOkWithSuccessFromSugarServer(response: HomeMainResponseBodyV2?) {

                            fragment_home.layoutTransition = LayoutTransition()

                            super.responseIsOkWithSuccessFromSugarServer(response)

                            // All three outcomes (success, server failure, null response) stop the
                            // spinner and re-enable swiping. Only success sets dataLoaded to true.
                            dataLoaded = true
                            swipe_home.isRefreshing = false
                            swipe_home.isEnabled = true
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: HomeMainResponseBodyV2?) {
                            super.responseIsOkWithFailFromSugarServer(response)
                            dataLoaded = false
                            swipe_home.isRefreshing = false
                            swipe_home.isEnabled = true
                        }

                        // During a pull-to-refresh the swipe spinner is already showing, so the
                        // default loading indicator is skipped to avoid showing two at once.
                        override fun loadingBeforeResponse() {
                            if (!swipe_home.isRefreshing)
                                super.loadingBeforeResponse()
                        }

                        override fun responseIsNull() {
                            super.responseIsNull()
                            dataLoaded = false
                            swipe_home.isRefreshing = false
                            swipe_home.isEnabled = true
                        }
                    })
            }

            /**
             * The host must be a SugarActivity for this cast. On a connectivity change the handler
             * asks it to notify the home pager.
             */
            override fun notifyInternetChange() {
                (activity as SugarActivity).notifyDataSetChangedForHomeScreenPager()
            }

        }.start()
    }

    // A single dispatcher for every clickable view the adapter binds, chosen by view id. Most
    // banner and tile branches follow the same pattern: read ContentData and position tags, derive
    // sugarType, send EventTracker.trackLargeEvent, send AnalyticsTracker2.sendHomesectionName,
    // then navigate.
    override fun onClick(view: View?) {
        if (view == null) {
            return
        }
        when (view.id) {
            // Product card buttons: add to cart, notify me or open the product
            R.id.button_add_to_cart_with_plus_button_layout_seven, R.id.button_add_to_cart_with_plus_button -> {
                // The tag_product_type tag selects one of three outcomes. SINGLE_PRODUCT adds the
                // product to the cart, NOTIFY_ME requests a back-in-stock notice, and any other
                // value (including a missing tag) opens the product page by handle.
                val tag = view.getTag(R.string.tag_adapter_layout_three) as ContentData?
                val product = tag?.product_json
                val productType = view.getTag(R.string.tag_product_type)
                val handle = view.getTag(R.string.tag_handle) as? String

                if (productType == Constants.Tags.SINGLE_PRODUCT) {
                    val productId = product?.id?.toLong()
                    // The first variant is the one added to the cart. The product id is converted
                    // to Long for SingleProduct.
                    val variantId = product?.variants?.get(0)?.id
                    val singleProduct = SingleProduct(productId, variantId, null, null)
                    // A card without product_json adds nothing, even though a SingleProduct was
                    // built.
                    if (product != null) {
                        addSingleProductToCart(singleProduct, product)
                    }
                } else if (productType == Constants.Tags.NOTIFY_ME) {
                    // A stored user object decides the path. Signed-in users have the notify
                    // request sent with their email; everyone else gets a login prompt instead.
                    val userObject = SugarPreferences.getUserObject(requireContext())
                    if (userObject != null) {
                        val notifyProduct = NotifyProduct(
                            product?.title,
                            product?.handle,
                            product?.id?.toLong(),
                            userObject.email,
                            null
                        )
                        // The observer is bound to the activity rather than the fragment, so it
                        // stays active as long as the activity does. Each tap starts a new request
                        // with its own observer.
                        object : SugarHttpHandler(requireActivity() as AppCompatActivity) {
                            override fun execute() {
                                productScreenViewModel.submitNotifyProduct(notifyProduct)
                                    ?.observe(
                                        requireActivity() as AppCompatActivity,
                                        object :
                                            SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
                                                requireActivity() as AppCompatActivity,
                                                this
                                            ) {
                                            // Both outcomes show the server's message in a toast.
                                            // Neither changes any state in this fragment.
                                            override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
                                                super.responseIsOkWithFailFromSugarServer()
                                                SugarToast(requireActivity() as AppCompatActivity)
                                                    .showMessage(response?.message.toString())
                                            }

                                            override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
                                                super.responseIsOkWithSuccessFromSugarServer()
                                                SugarToast(requireActivity() as AppCompatActivity)
                                                    .showMessage(response?.message.toString())
                                            }
                                        })
                            }
                        }.start()
                    } else {
                        // SugarDialogFragment is used through static calls. The prompt is shown
                        // first, then its buttons are set: OK opens the OTP screen for a result
                        // with the source label "cart screen" and dismisses, and Cancel only
                        // dismisses.
                        val appCompatActivity = requireActivity() as AppCompatActivity
                        SugarDialogFragment.show2(
                            appCompatActivity,
                            resources.getString(R.string.title_login_for_notify_me)
                        )
                        SugarDialogFragment.setOkButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(p0: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "cart screen")
                                Navigator.openOtpForResult(requireActivity() as AppCompatActivity, null, bundle)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(p0: View) {
                                SugarDialogFragment.dismiss()
                            }
                        })
                    }
                } else {
                    // The product page is opened by the handle tag with the source "home screen".
                    // A missing handle tag is passed on as null.
                    val bundle = Bundle()
                    bundle.putString(Constants.source_Screen_Name, "home screen")

                    Navigator.openProductFromUrl(
                        activity as AppCompatActivity,
                        handle,
                        bundle
                    )
                }
            }

            // Banner tap. The ContentData tag must be present, since the non-null cast throws
            // otherwise. contentType then decides between the in-app web view and URL routing.
            R.id.adapter_layout_one -> {

                val context = this.view?.context as AppCompatActivity

                // bannerName is what getLastPathSegment returns for the media URL; it is null when
                // there is no media URL.
                val bannerUrl = (view.getTag(R.string.tag_adapter_layout_one) as ContentData)
                val layoutType = view.getTag(R.string.tag_layout_type).toString()
                val bannerName = bannerUrl.mediaUrl?.getLastPathSegment()
                val mainIndex = view.getTag(R.string.tag_index).toString()
                val lineItem = view.getTag(R.string.tag_main_item_view_index).toString()
                val sectionName = view.getTag(R.string.tag_section_title) as? String

                // Maps the product's tags to a type code and then through ProductGroup.toTypeName.
                // A banner without product_json passes null here.
                val sugarType = ProductGroup.toTypeName(
                    bannerUrl.product_json?.tags.getProductTypeCode()
                )

                println("Sugar Type  : $sugarType")

                // The product name argument and the final stock argument are null for banners. The
                // page name is always "Home" for taps in this fragment.
                EventTracker.trackLargeEvent(
                    context,
                    layoutType,
                    bannerName,
                    null,
                    mainIndex,
                    "Home",
                    lineItem,
                    sectionName,
                    getBlockType(bannerUrl),
                    bannerUrl.mediaUrl,
                    sugarType,
                    null
                )

                // These values are sent again to AnalyticsTracker2. Its layout type, index and
                // line item must be integer strings: a missing tag becomes the text "null", toInt
                // throws, and the EventTracker call above will already have gone out.
                val analyticsLayoutType = layoutType
                val analyticsBannerName = bannerName
                val analyticsMainIndex = mainIndex
                val analyticsLineItem = lineItem
                val analyticsSectionName = sectionName
                val analyticsSugarType = sugarType


                // A blank or missing web view title becomes "Blogs". This assigns to the
                // ContentData object taken from the tag, so the default stays on that object for
                // later taps.
                if (bannerUrl.webViewTitle == null || bannerUrl.webViewTitle?.trim()?.isEmpty() == true) {
                    bannerUrl.webViewTitle = "Blogs"
                }

                val bundle = Bundle()
                // The Menu carries the title and redirect URL under Constants.Intent.menu. Only
                // the web view branch below depends on it; the other branch passes the same bundle
                // along with it.
                val menu = Menu(
                    id = 0,
                    title = bannerUrl.webViewTitle.toString(),
                    url = bannerUrl.redirectUrl

                )
                bundle.putParcelable(Constants.Intent.menu, menu)

                AnalyticsTracker2.sendHomesectionName(
                    context,
                    analyticsLayoutType.toInt(),
                    analyticsBannerName,
                    bannerUrl.mediaUrl,
                    analyticsMainIndex.toInt(),
                    analyticsLineItem.toInt(),
                    analyticsSectionName,
                    getBlockType(bannerUrl),
                    analyticsSugarType,
                    null
                )

                // contentType 4 opens the in-app web view from the Menu in the bundle. Any other
                // value, including null, routes redirectUrl through Navigator.openFromUrl, and
                // only that branch adds the "home screen" source name.
                when (bannerUrl.contentType) {

                    4 -> {
                        Navigator.openSugarWebView(context, bundle)

                    }

                    else -> {
                        bundle.putString(Constants.source_Screen_Name, "home screen")

                        Navigator.openFromUrl(
                            context,
                            bannerUrl.redirectUrl,
                            bundle
                        )

                    }
                }
            }

            // Same flow as layout one, except the tag is read with a safe cast. A missing tag
            // therefore makes the derived values null, and contentType null then takes the
            // openFromUrl branch with a null URL.
            R.id.adapter_layout_two -> {

                val tag = view.getTag(R.string.tag_adapter_layout_two) as? ContentData

                val context = this.view?.context as AppCompatActivity
                val layoutType = view.getTag(R.string.tag_layout_type).toString()
                val bannerName = tag?.mediaUrl?.getLastPathSegment()
                val mainIndex = view.getTag(R.string.tag_index).toString()
                val lineItem = view.getTag(R.string.tag_main_item_view_index).toString()
                val sectionName = view.getTag(R.string.tag_section_title) as? String

                val sugarType = ProductGroup.toTypeName(
                    tag?.product_json?.tags.getProductTypeCode()
                )

                println("Sugar Type  : $sugarType")

                EventTracker.trackLargeEvent(
                    context,
                    layoutType,
                    bannerName,
                    null,
                    mainIndex,
                    "Home",
                    lineItem,
                    sectionName,
                    getBlockType(tag),
                    tag?.mediaUrl,
                    sugarType,
                    null
                )

                val analyticsLayoutType = layoutType
                val analyticsBannerName = bannerName
                val analyticsMainIndex = mainIndex
                val analyticsLineItem = lineItem
                val analyticsSectionName = sectionName
                val analyticsSugarType = sugarType


                // When tag is null, the assignment through tag?. does nothing, and the Menu title
                // below becomes the text "null".
                if (tag?.webViewTitle == null || tag.webViewTitle?.trim()?.isEmpty() == true) {
                    tag?.webViewTitle = "Blogs"
                }

                val bundle = Bundle()
                val menu = Menu(
                    id = 0,
                    title = tag?.webViewTitle.toString(),
                    url = tag?.redirectUrl

                )
                bundle.putParcelable(Constants.Intent.menu, menu)

                AnalyticsTracker2.sendHomesectionName(
                    context,
                    analyticsLayoutType.toInt(),

                    analyticsBannerName,
                    tag?.mediaUrl,
                    analyticsMainIndex.toInt(),
                    analyticsLineItem.toInt(),
                    analyticsSectionName,
                    getBlockType(tag),
                    analyticsSugarType,
                    null
                )

                when (tag?.contentType) {

                    4 -> {
                        Navigator.openSugarWebView(context, bundle)

                    }

                    else -> {
                        bundle.putString(Constants.source_Screen_Name, "home screen")

                        Navigator.openFromUrl(
                            context,
                            tag?.redirectUrl,
                            bundle
                        )
                    }
                }
            }


            // Product tile. EventTracker gets the media file name as the banner name and the
            // product name separately. AnalyticsTracker2 is given the product name as its banner
            // name. The tap always opens the product page by handle, and contentType is not
            // checked.
            R.id.adapter_layout_three -> {

                val threeUrl = (view.getTag(R.string.tag_adapter_layout_three) as ContentData)

                val context = this.view?.context as AppCompatActivity
                val layoutType = view.getTag(R.string.tag_layout_type).toString()
                val threeName = threeUrl.mediaUrl?.getLastPathSegment()
                val sectionName = view.getTag(R.string.tag_section_title) as? String
                val productname = view.getTag(R.string.tag_product_name).toString()
                val mainIndex = view.getTag(R.string.tag_index).toString()
                val lineItem = view.getTag(R.string.tag_main_item_view_index).toString()
                val handle = view.getTag(R.string.tag_handle) as? String


                val sugarType = ProductGroup.toTypeName(
                    threeUrl.product_json?.tags.getProductTypeCode()
                )

                println("Sugar Type  : $sugarType")

                EventTracker.trackLargeEvent(
                    context,
                    layoutType,
                    threeName,
                    productname,
                    mainIndex,
                    "Home",
                    lineItem,
                    sectionName,
                    getBlockType(threeUrl),
                    threeUrl.mediaUrl,
                    sugarType,
                    null
                )

                val analyticsLayoutType = layoutType
                val analyticsSectionName = sectionName
                // Unlike the banner branches, the product name, not the media file name, is what
                // AnalyticsTracker2 receives as the banner name.
                val analyticsBannerName = productname
                val analyticsMainIndex = mainIndex
                val analyticsLineItem = lineItem
                val analyticsSugarType = sugarType

                AnalyticsTracker2.sendHomesectionName(
                    context,
                    analyticsLayoutType.toInt(),
                    analyticsBannerName,
                    threeUrl.mediaUrl,
                    analyticsMainIndex.toInt(),
                    analyticsLineItem.toInt(),
                    analyticsSectionName,
                    getBlockType(threeUrl),
                    analyticsSugarType,
                    null
                )

                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "home screen")

                // The product page is opened by the handle tag. The web view path is never taken
                // for this layout.
                Navigator.openProductFromUrl(
                    context,
                    handle,
                    bundle
                )
            }


            // Same flow as layout one, reading the tag_adapter_layout_four key. The tag must be
            // present because of the non-null cast.
            R.id.adapter_layout_four -> {
                val bannerUrl = (view.getTag(R.string.tag_adapter_layout_four) as ContentData)
                val context = this.view?.context as AppCompatActivity
                val layoutType = view.getTag(R.string.tag_layout_type).toString()
                val bannerName = bannerUrl.mediaUrl?.getLastPathSegment()
                val mainIndex = view.getTag(R.string.tag_index).toString()
                val lineItem = view.getTag(R.string.tag_main_item_view_index).toString()
                val sectionName = view.getTag(R.string.tag_section_title) as? String

                val sugarType = ProductGroup.toTypeName(
                    bannerUrl.product_json?.tags.getProductTypeCode()
                )

                println("Sugar Type  : $sugarType")

                EventTracker.trackLargeEvent(
                    context,
                    layoutType,
                    bannerName,
                    null,
                    mainIndex,
                    "Home",
                    lineItem,
                    sectionName,
                    getBlockType(bannerUrl),
                    bannerUrl.mediaUrl,
                    sugarType,
                    null
                )

                val analyticsLayoutType = layoutType
                val analyticsBannerName = bannerName
                val analyticsMainIndex = mainIndex
                val analyticsLineItem = lineItem
                val analyticsSectionName = sectionName
                val analyticsSugarType = sugarType


                if (bannerUrl.webViewTitle == null || bannerUrl.webViewTitle?.trim()?.isEmpty() == true) {
                    bannerUrl.webViewTitle = "Blogs"
                }

                val bundle = Bundle()
                val menu = Menu(
                    id = 0,
                    title = bannerUrl.webViewTitle.toString(),
                    url = bannerUrl.redirectUrl

                )
                bundle.putParcelable(Constants.Intent.menu, menu)

                AnalyticsTracker2.sendHomesectionName(
                    context,
                    analyticsLayoutType.toInt(),
                    analyticsBannerName,
                    bannerUrl.mediaUrl,
                    analyticsMainIndex.toInt(),
                    analyticsLineItem.toInt(),
                    analyticsSectionName,
                    getBlockType(bannerUrl),
                    analyticsSugarType,
                    null
                )

                when (bannerUrl.contentType) {

                    4 -> {
                        Navigator.openSugarWebView(context, bundle)

                    }

                    else -> {
                        bundle.putString(Constants.source_Screen_Name, "home screen")

                        Navigator.openFromUrl(
                            context,
                            bannerUrl.redirectUrl,
                            bundle
                        )

                    }
                }
            }


            // Same flow as layout one, reading the tag_adapter_layout_five key.
            R.id.adapter_layout_five -> {
                val bannerUrl = (view.getTag(R.string.tag_adapter_layout_five) as ContentData)
                val context = this.view?.context as AppCompatActivity
                val layoutType = view.getTag(R.string.tag_layout_type).toString()
                val bannerName = bannerUrl.mediaUrl?.getLastPathSegment()
                val mainIndex = view.getTag(R.string.tag_index).toString()
                val lineItem = view.getTag(R.string.tag_main_item_view_index).toString()
                val sectionName = view.getTag(R.string.tag_section_title) as? String

                val sugarType = ProductGroup.toTypeName(
                    bannerUrl.product_json?.tags.getProductTypeCode()
                )

                println("Sugar Type  : $sugarType")

                EventTracker.trackLargeEvent(
                    context,
                    layoutType,
                    bannerName,
                    null,
                    mainIndex,
                    "Home",
                    lineItem,
                    sectionName,
                    getBlockType(bannerUrl),
                    bannerUrl.mediaUrl,
                    sugarType,
                    null
                )

                val analyticsLayoutType = layoutType
                val analyticsBannerName = bannerName
                val analyticsMainIndex = mainIndex
                val analyticsLineItem = lineItem
                val analyticsSectionName = sectionName
                val analyticsSugarType = sugarType


                if (bannerUrl.webViewTitle == null || bannerUrl.webViewTitle?.trim()?.isEmpty() == true) {
                    bannerUrl.webViewTitle = "Blogs"
                }

                val bundle = Bundle()
                val menu = Menu(
                    id = 0,
                    title = bannerUrl.webViewTitle.toString(),
                    url = bannerUrl.redirectUrl

                )
                bundle.putParcelable(Constants.Intent.menu, menu)

                AnalyticsTracker2.sendHomesectionName(
                    context,
                    analyticsLayoutType.toInt(),
                    analyticsBannerName,
                    bannerUrl.mediaUrl,
                    analyticsMainIndex.toInt(),
                    analyticsLineItem.toInt(),
                    analyticsSectionName,
                    getBlockType(bannerUrl),
                    analyticsSugarType,
                    null
                )

                when (bannerUrl.contentType) {

                    4 -> {
                        Navigator.openSugarWebView(context, bundle)

                    }

                    else -> {
                        bundle.putString(Constants.source_Screen_Name, "home screen")

                        Navigator.openFromUrl(
                            context,
                            bannerUrl.redirectUrl,
                            bundle
                        )

                    }
                }
            }


            // Same flow as layout one, except the Menu title is always "Blogs" and webViewTitle is
            // neither read nor defaulted.
            R.id.adapter_layout_six -> {
                val bannerUrl = (view.getTag(R.string.tag_adapter_layout_six) as ContentData)
                val context = this.view?.context as AppCompatActivity
                val layoutType = view.getTag(R.string.tag_layout_type).toString()
                val bannerName = bannerUrl.mediaUrl?.getLastPathSegment()
                val mainIndex = view.getTag(R.string.tag_index).toString()
                val lineItem = view.getTag(R.string.tag_main_item_view_index).toString()
                val sectionName = view.getTag(R.string.tag_section_title) as? String

                val sugarType = ProductGroup.toTypeName(
                    bannerUrl.product_json?.tags.getProductTypeCode()
                )

                println("Sugar Type  : $sugarType")

                EventTracker.trackLargeEvent(
                    context,
                    layoutType,
                    bannerName,
                    null,
                    mainIndex,
                    "Home",
                    lineItem,
                    sectionName,
                    getBlockType(bannerUrl),
                    bannerUrl.mediaUrl,
                    sugarType,
                    null
                )

                val analyticsLayoutType = layoutType
                val analyticsBannerName = bannerName
                val analyticsMainIndex = mainIndex
                val analyticsLineItem = lineItem
                val analyticsSectionName = sectionName
                val analyticsSugarType = sugarType


                val bundle = Bundle()
                // The fixed title ignores any webViewTitle the content carries, so the web view
                // opened for content type 4 is always titled "Blogs".
                val menu = Menu(
                    id = 0,
                    title = "Blogs",
                    url = bannerUrl.redirectUrl

                )
                bundle.putParcelable(Constants.Intent.menu, menu)

                AnalyticsTracker2.sendHomesectionName(
                    context,
                    analyticsLayoutType.toInt(),
                    analyticsBannerName,
                    bannerUrl.mediaUrl,
                    analyticsMainIndex.toInt(),
                    analyticsLineItem.toInt(),
                    analyticsSectionName,
                    getBlockType(bannerUrl),
                    analyticsSugarType,
                    null
                )

                when (bannerUrl.contentType) {

                    4 -> {
                        Navigator.openSugarWebView(context, bundle)

                    }

                    else -> {
                        bundle.putString(Constants.source_Screen_Name, "home screen")

                        Navigator.openFromUrl(
                            context,
                            bannerUrl.redirectUrl,
                            bundle
                        )

                    }
                }
            }


            // Horizontal product-style tile. Its line item comes from tag_main_item_view_index_new
            // instead of tag_main_item_view_index. The product name goes to both trackers, and
            // navigation follows contentType like the banner branches.
            R.id.adapter_layout_google_play_seven_new -> {
                val bannerUrl =
                    (view.getTag(R.string.tag_adapter_layout_seven_like_google_play) as ContentData)

                val context = this.view?.context as AppCompatActivity
                val layoutType = view.getTag(R.string.tag_layout_type).toString()
                val bannerName = bannerUrl.mediaUrl?.getLastPathSegment()
                val mainIndex = view.getTag(R.string.tag_index).toString()
                val lineItem = view.getTag(R.string.tag_main_item_view_index_new).toString()
                val sectionName = view.getTag(R.string.tag_section_title) as? String
                val productname = view.getTag(R.string.tag_product_name).toString()
                val handle = view.getTag(R.string.tag_handle) as? String

                val productType = bannerUrl.product_json

                val sugarType =
                    ProductGroup.toTypeName(productType?.tags.getProductTypeCode())

                println("Sugar Type  : $sugarType")

                EventTracker.trackLargeEvent(
                    context,
                    layoutType,
                    bannerName,
                    productname,
                    mainIndex,
                    "Home",
                    lineItem,
                    sectionName,
                    getBlockType(bannerUrl),
                    bannerUrl.mediaUrl,
                    sugarType,
                    null
                )

                val analyticsLayoutType = layoutType
                // As with layout three, AnalyticsTracker2 receives the product name as the banner
                // name here.
                val analyticsBannerName = productname
                val analyticsMainIndex = mainIndex
                val analyticsLineItem = lineItem
                val analyticsSectionName = sectionName
                val analyticsSugarType = sugarType

                if (bannerUrl.webViewTitle == null || bannerUrl.webViewTitle?.trim()?.isEmpty() == true) {
                    bannerUrl.webViewTitle = "Blogs"
                }

                val bundle = Bundle()
                val menu = Menu(
                    id = 0,
                    title = bannerUrl.webViewTitle.toString(),
                    url = bannerUrl.redirectUrl

                )
                bundle.putParcelable(Constants.Intent.menu, menu)
                AnalyticsTracker2.sendHomesectionName(
                    context,
                    analyticsLayoutType.toInt(),
                    analyticsBannerName,
                    bannerUrl.mediaUrl,
                    analyticsMainIndex.toInt(),
                    analyticsLineItem.toInt(),
                    analyticsSectionName,
                    getBlockType(bannerUrl),
                    analyticsSugarType,
                    null
                )

                when (bannerUrl.contentType) {

                    4 -> {
                        Navigator.openSugarWebView(context, bundle)

                    }

                    else -> {
                        bundle.putString(Constants.source_Screen_Name, "home screen")

                        Navigator.openFromUrl(
                            context,
                            bannerUrl.redirectUrl,
                            bundle
                        )
                    }
                }

            }


            // Same flow as layout one, reading tag_adapter_layout_seven. The media file name is
            // sent to AnalyticsTracker2 directly as its banner name.
            R.id.adapter_layout_seven -> {
                val bannerUrl = (view.getTag(R.string.tag_adapter_layout_seven) as ContentData)

                val context = this.view?.context as AppCompatActivity
                val layoutType = view.getTag(R.string.tag_layout_type).toString()
                val bannerName = bannerUrl.mediaUrl?.getLastPathSegment()
                val mainIndex = view.getTag(R.string.tag_index).toString()
                val lineItem = view.getTag(R.string.tag_main_item_view_index).toString()
                val sectionName = view.getTag(R.string.tag_section_title) as? String

                val productType = bannerUrl.product_json
                val sugarType = ProductGroup.toTypeName(
                    productType?.tags.getProductTypeCode()
                )

                println("Sugar Type  : $sugarType")

                EventTracker.trackLargeEvent(
                    context,
                    layoutType,
                    bannerName,
                    null,
                    mainIndex,
                    "Home",
                    lineItem,
                    sectionName,
                    getBlockType(bannerUrl),
                    bannerUrl.mediaUrl,
                    sugarType,
                    null
                )

                val analyticsLayoutType = layoutType
                val analyticsMainIndex = mainIndex
                val analyticsLineItem = lineItem
                val analyticsSectionName = sectionName
                val analyticsSugarType = sugarType

                if (bannerUrl.webViewTitle == null || bannerUrl.webViewTitle?.trim()?.isEmpty() == true) {
                    bannerUrl.webViewTitle = "Blogs"
                }

                val bundle = Bundle()
                val menu = Menu(
                    id = 0,
                    title = bannerUrl.webViewTitle.toString(),
                    url = bannerUrl.redirectUrl

                )
                bundle.putParcelable(Constants.Intent.menu, menu)
                AnalyticsTracker2.sendHomesectionName(
                    context,
                    analyticsLayoutType.toInt(),
                    bannerName,
                    bannerUrl.mediaUrl,
                    analyticsMainIndex.toInt(),
                    analyticsLineItem.toInt(),
                    analyticsSectionName,
                    getBlockType(bannerUrl),
                    analyticsSugarType,
                    null
                )

                when (bannerUrl.contentType) {

                    4 -> {
                        Navigator.openSugarWebView(context, bundle)

                    }

                    else -> {
                        bundle.putString(Constants.source_Screen_Name, "home screen")

                        Navigator.openFromUrl(
                            context,
                            bannerUrl.redirectUrl,
                            bundle
                        )
                    }
                }

            }


            // Same flow as layout seven, reading tag_adapter_layout_eight. EventTracker gets null
            // for the product name.
            R.id.adapter_layout_eight -> {
                val bannerUrl = (view.getTag(R.string.tag_adapter_layout_eight) as ContentData)

                val context = this.view?.context as AppCompatActivity
                val layoutType = view.getTag(R.string.tag_layout_type).toString()
                val bannerName = bannerUrl.mediaUrl?.getLastPathSegment()
                val mainIndex = view.getTag(R.string.tag_index).toString()
                val lineItem = view.getTag(R.string.tag_main_item_view_index).toString()
                val productname = view.getTag(R.string.tag_product_name).toString()
                val sectionName = view.getTag(R.string.tag_section_title) as? String

                val productType = bannerUrl.product_json
                val sugarType = ProductGroup.toTypeName(
                    productType?.tags.getProductTypeCode()
                )

                EventTracker.trackLargeEvent(
                    context,
                    layoutType,
                    bannerName,
                    null,
                    mainIndex,
                    "Home",
                    lineItem,
                    sectionName,
                    getBlockType(bannerUrl),
                    bannerUrl.mediaUrl,
                    sugarType,
                    null
                )

                val analyticsLayoutType = layoutType
                val analyticsMainIndex = mainIndex
                val analyticsLineItem = lineItem
                val analyticsSectionName = sectionName
                val analyticsSugarType = sugarType

                if (bannerUrl.webViewTitle == null || bannerUrl.webViewTitle?.trim()?.isEmpty() == true) {
                    bannerUrl.webViewTitle = "Blogs"
                }

                val bundle = Bundle()
                val menu = Menu(
                    id = 0,
                    title = bannerUrl.webViewTitle.toString(),
                    url = bannerUrl.redirectUrl

                )
                bundle.putParcelable(Constants.Intent.menu, menu)
                AnalyticsTracker2.sendHomesectionName(
                    context,
                    analyticsLayoutType.toInt(),
                    bannerName,
                    bannerUrl.mediaUrl,
                    analyticsMainIndex.toInt(),
                    analyticsLineItem.toInt(),
                    analyticsSectionName,
                    getBlockType(bannerUrl),
                    analyticsSugarType,
                    null
                )

                when (bannerUrl.contentType) {

                    4 -> {
                        Navigator.openSugarWebView(context, bundle)

                    }

                    else -> {
                        bundle.putString(Constants.source_Screen_Name, "home screen")

                        Navigator.openFromUrl(
                            context,
                            bannerUrl.redirectUrl,
                            bundle
                        )
                    }
                }
            }


            // Product tile with stock tracking. The stock status of the first variant goes to both
            // trackers, and the tap always opens the product page by handle.
            R.id.adapter_layout_nine -> {

                val bannerUrl = (view.getTag(R.string.tag_adapter_layout_nine) as ContentData)

                val context = this.view?.context as AppCompatActivity
                val layoutType = view.getTag(R.string.tag_layout_type).toString()
                val bannerName = bannerUrl.mediaUrl?.getLastPathSegment()
                val productname = view.getTag(R.string.tag_product_name).toString()
                val mainIndex = view.getTag(R.string.tag_index).toString()
                val lineItem = view.getTag(R.string.tag_main_item_view_index).toString()
                val handle = view.getTag(R.string.tag_handle) as? String
                val sectionName = view.getTag(R.string.tag_section_title) as? String

                val productType = bannerUrl.product_json
                val sugarType = ProductGroup.toTypeName(
                    productType?.tags.getProductTypeCode()
                )
                // Uses the first variant only. No product or no variants gives a null variant,
                // which stockStatus reports as "oos". Example: threshold 0 and quantity 3 gives
                // "in stock".
                val stock = stockStatus(bannerUrl.product_json?.variants?.firstOrNull())
                EventTracker.trackLargeEvent(
                    context,
                    layoutType,
                    bannerName,
                    productname,
                    mainIndex,
                    "Home",
                    lineItem,
                    sectionName,
                    getBlockType(bannerUrl),
                    bannerUrl.mediaUrl,
                    sugarType,
                    stock
                )
                val analyticsLayoutType = layoutType
                val analyticsBannerName = bannerName
                val analyticsMainIndex = mainIndex
                val analyticsLineItem = lineItem
                val analyticsSectionName = sectionName
                val analyticsSugarType = sugarType

                AnalyticsTracker2.sendHomesectionName(
                    context,
                    analyticsLayoutType.toInt(),
                    analyticsBannerName,
                    bannerUrl.mediaUrl,
                    analyticsMainIndex.toInt(),
                    analyticsLineItem.toInt(),
                    analyticsSectionName,
                    getBlockType(bannerUrl),
                    analyticsSugarType,
                    stock
                )

                val bundle = Bundle()
                bundle.putString(Constants.source_Screen_Name, "home screen")

                Navigator.openProductFromUrl(
                    context,
                    handle,
                    bundle
                )

            }

            // Same flow as layout one, reading tag_adapter_layout_ten. The !! throws when the tag
            // is missing.
            R.id.adapter_layout_ten -> {

                val bannerUrl =
                    (view.getTag(R.string.tag_adapter_layout_ten) as ContentData?)!!

                val context = this.view?.context as AppCompatActivity
                val layoutType = view.getTag(R.string.tag_layout_type).toString()
                val bannerName = bannerUrl.mediaUrl?.getLastPathSegment()
                val mainIndex = view.getTag(R.string.tag_index).toString()
                val lineItem = view.getTag(R.string.tag_main_item_view_index).toString()
                val productname = view.getTag(R.string.tag_product_name).toString()
                val sectionName = view.getTag(R.string.tag_section_title) as? String

                val productType = bannerUrl.product_json
                val sugarType = ProductGroup.toTypeName(
                    productType?.tags.getProductTypeCode()
                )

                EventTracker.trackLargeEvent(
                    context,
                    layoutType,
                    bannerName,
                    null,
                    mainIndex,
                    "Home",
                    lineItem,
                    sectionName,
                    getBlockType(bannerUrl),
                    bannerUrl.mediaUrl,
                    sugarType,

                    null
                )
                val analyticsLayoutType = layoutType
                val analyticsBannerName = bannerName
                val analyticsMainIndex = mainIndex
                val analyticsLineItem = lineItem
                val analyticsSectionName = sectionName
                val analyticsSugarType = sugarType

                if (bannerUrl.webViewTitle == null || bannerUrl.webViewTitle?.trim()?.isEmpty() == true) {
                    bannerUrl.webViewTitle = "Blogs"
                }

                val bundle = Bundle()
                val menu = Menu(
                    id = 0,
                    title = bannerUrl.webViewTitle.toString(),
                    url = bannerUrl.redirectUrl

                )
                bundle.putParcelable(Constants.Intent.menu, menu)

                AnalyticsTracker2.sendHomesectionName(
                    context,
                    analyticsLayoutType.toInt(),
                    analyticsBannerName,
                    bannerUrl.mediaUrl,
                    analyticsMainIndex.toInt(),
                    analyticsLineItem.toInt(),
                    analyticsSectionName,
                    getBlockType(bannerUrl),
                    analyticsSugarType,
                    null
                )

                when (bannerUrl.contentType) {

                    4 -> {
                        Navigator.openSugarWebView(context, bundle)
                    }

                    else -> {
                        bundle.putString(Constants.source_Screen_Name, "home screen")

                        Navigator.openFromUrl(
                            context,
                            bannerUrl.redirectUrl,
                            bundle
                        )
                    }
                }
            }

            // Collection buttons share the id R.id.button, so the action is picked by comparing
            // the button text with string resources. The adapter's labels must match those
            // resources exactly, or the tap does nothing.
            R.id.button -> {
                val context = view.context as AppCompatActivity
                val button = view as Button
                val buttonName = button.text.toString()
                // Add to cart uses the Product from tag_collection and its first variant. It goes
                // through the overload that takes the activity, which starts AddToCartHandler.
                if (buttonName == button.resources?.getString(R.string.title_add_to_cart_collection)) {
                    val single = (view.getTag(R.string.tag_collection) as? Product)
                    val variantId = single?.variants?.get(0)?.id
                    val singleProduct = SingleProduct(
                        single?.id?.toLong(),
                        variantId,
                        null,
                        null
                    )
                    addSingleProductToCart(singleProduct, single, context)
                } else if (buttonName == button.resources?.getString(R.string.title_select_shade_collection)
                    || buttonName == button.resources?.getString(R.string.title_select_value_collection)
                    || buttonName == button.resources?.getString(R.string.title_choose_product_collection)
                    || buttonName == button.resources?.getString(R.string.title_shop_now_collection)
                ) {
                    // The select shade, select value, choose product and shop now labels all open
                    // the product screen for the tagged collection item.
                    openCollectionScreen(button, context)
                } else if (buttonName == button.resources?.getString(R.string.title_notify_me)) {
                    // Same notify-me flow as the product card button, but the request goes through
                    // homeViewModel.notifyMe. If homeViewModel is still null, nothing is sent.
                    val userObject = SugarPreferences.getUserObject(context)
                    if (userObject != null) {
                        val single = (view.getTag(R.string.tag_collection) as? Product)
                        val notifyProduct = NotifyProduct(
                            single?.title,
                            single?.handle,
                            single?.id?.toLong(),
                            userObject.email,
                            null
                        )

                        // The observer is bound to the activity, and both server outcomes show the
                        // returned message in a toast.
                        object : SugarHttpHandler(context) {
                            override fun execute() {
                                homeViewModel?.notifyMe(notifyProduct)
                                    ?.observe(
                                        context,
                                        object :
                                            SugarBlockingUiNetworkObserver<NotifyProductResponse, RefreshTokenMainRespone>(
                                                context,
                                                this
                                            ) {
                                            override fun responseIsOkWithSuccessFromSugarServer(response: NotifyProductResponse?) {
                                                super.responseIsOkWithSuccessFromSugarServer()
                                                SugarToast(context).showMessage(response?.message.toString())
                                            }

                                            override fun responseIsOkWithFailFromSugarServer(response: NotifyProductResponse?) {
                                                super.responseIsOkWithFailFromSugarServer()
                                                SugarToast(context).showMessage(response?.message.toString())
                                            }
                                        })
                            }
                        }.start()
                    } else {
                        // Same login prompt as the product card path: OK opens the OTP screen for
                        // a result with the source "cart screen", and Cancel only dismisses.
                        SugarDialogFragment.show2(
                            context,
                            resources.getString(R.string.title_login_for_notify_me)
                        )
                        SugarDialogFragment.setOkButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(p0: View) {
                                val bundle = Bundle()
                                bundle.putString(Constants.source_Screen_Name, "cart screen")
                                Navigator.openOtpForResult(context, null, bundle)
                                SugarDialogFragment.dismiss()
                            }
                        })
                        SugarDialogFragment.setCancelButton(object : SugarDialogFragment.OnDialogButtonClickListener {
                            override fun onClick(p0: View) {
                                SugarDialogFragment.dismiss()
                            }
                        })
                    }
                }
            }

        }
    }

    // Used by product card buttons. It starts BagCountAddToCartHandler with the fragment's
    // activity as a Context. A null SingleProduct does nothing.
    private fun addSingleProductToCart(product: SingleProduct?, single: Product?) {
        if (product != null) {
            val activity = activity as Context

            BagCountAddToCartHandler(this, product, single, activity).start()
        }
    }

    // Used by collection buttons. It starts AddToCartHandler, passing the given activity in two
    // argument positions. A null SingleProduct does nothing.
    private fun addSingleProductToCart(product: SingleProduct?, single: Product?, activity: AppCompatActivity) {
        if (product != null) {
            AddToCartHandler(this, product, activity, single, activity).start()
        }
    }


    // Opens the product screen for a result with Constants.RequestCode.collectionActivity. The
    // item's title is passed as the collection name, and the item's handle selects the product. It
    // does nothing when the view or its tag_collection Product is missing.
    fun openCollectionScreen(view: View?, activity: AppCompatActivity) {
        val collection = (view?.getTag(R.string.tag_collection) as? Product)
        if (collection != null) {
            val bundle = Bundle()
            bundle.putString(Constants.collection_Name, collection.title)
            bundle.putString(Constants.source_Screen_Name, "collection screen")
            Navigator.openProductForResult(
                activity,
                collection.handle,
                Constants.RequestCode.collectionActivity,
                bundle
            )
        }
    }

    // Returns "product" when the content has product_json and "banner" otherwise, which includes
    // null data. Every tracker call in onClick uses this value as its block type.
    private fun getBlockType(data: ContentData?): String {
        return if (data?.product_json == null) {
            "banner"
        } else {
            "product"
        }
    }

    // Returns "in stock" or "oos" for a variant by comparing it with outOfStockQuantity through
    // isInStock.
    fun stockStatus(i: Variants?) = if (i.isInStock()) "in stock" else "oos"

    // A null variant or a missing quantity counts as out of stock. A quantity counts as in stock
    // only when it is strictly above the remote threshold.
    private fun Variants?.isInStock(): Boolean {

        // The quantity is converted to Double, truncated to Int and widened to Long. Example: 7.9
        // becomes 7, which is in stock under a threshold of 5 and out of stock under a threshold
        // of 7.
        val inventoryQuantity = (this?.inventory_quantity?.toDouble())?.toInt()?.toLong()
        return if (this != null) {
            inventoryQuantity != null && inventoryQuantity > outOfStockQuantity
        } else {
            false
        }
    }

    // Null or whitespace-only text gives null instead of a number. Any other text goes to
    // Double.parseDouble, which throws NumberFormatException on text that is not a number.
    private fun String?.toDouble(): Double? {
        return if (this == null || this.trim().isEmpty()) {
            null
        } else {
            java.lang.Double.parseDouble(this)
        }
    }

    // Checks the tag string for each known tag as a substring, in a fixed order, and the first
    // match wins. Example: tags containing both SINGLE_PRODUCT and GIFT_CARD give
    // singleProductType. Null tags or no match give null, which every caller passes on to
    // ProductGroup.toTypeName.
    private fun String?.getProductTypeCode() = run {
        when {
            this?.contains(Constants.Tags.SINGLE_PRODUCT) ?: false -> ProductType.singleProductType
            this?.contains(Constants.Tags.PRODUCT_WITH_SWATCHES) ?: false -> ProductType.productWithSwatchesType
            this?.contains(Constants.Tags.PRODUCT_WITH_SELECTION) ?: false -> ProductType.productWithSelectionType
            this?.contains(Constants.Tags.GIFT_CARD) ?: false -> ProductType.giftCardType
            else -> null
        }
    }
    override fun onFailure() {

    }

}
