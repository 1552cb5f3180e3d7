/*
 * Hosts the app's five main tabs in a view pager driven by a bottom navigation bar, keeping the
 * pager, the bar and analytics in step. Every tab change, whether tapped or set by code from
 * onResume, onNewIntent, onActivityResult or onBackPressed, goes through onNavigationItemSelected,
 * which logs the page being left and then moves the pager. Remote config is fetched on every start
 * and resume: referral settings are stored for later reads, and a minimum version check can start
 * an in-app update or show a blocking update dialog. The cart count is fetched on each resume and
 * flows through cartCountLiveData to a badge on the cart tab, while the inbox unread count drives
 * a badge on the toolbar notification icon.
 */
package com.app.sugarcosmetics.homescreen.view

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.firebase.FirebaseReferralConfig
import com.app.sugarcosmetics.entity.firebase.FirebaseRemoteConfigObject
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.homescreen.view.adapter.HomePagerAdapter
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment
import com.app.sugarcosmetics.homescreen.view.fragments.CategoriesFragment
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2
import com.app.sugarcosmetics.homescreen.view.fragments.MoreFragment
import com.app.sugarcosmetics.homescreen.view.fragments.MyAccountFragment
import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel
import com.app.sugarcosmetics.referral.ReferralViewModel
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.CleverTapInitializer
import com.app.sugarcosmetics.helpers.InAppUpdateHelper
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.clevertap.android.sdk.CTInboxStyleConfig
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.displayunits.DisplayUnitListener
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_home_screen.*

import java.util.ArrayList

class HomeScreenActivity : SugarActivity(),BottomNavigationView.OnNavigationItemSelectedListener,
    AppUpdateChecker.UpdateNeededListener, View.OnClickListener, DisplayUnitListener {

    /**
     * Inbox style used when opening the app inbox; set by CleverTapInitializer on resume or
     * through setStyleConfig, and passed as it is, possibly null, to showAppInbox.
     */
    private var styleConfig: CTInboxStyleConfig? = null

    fun setStyleConfig(styleConfig: CTInboxStyleConfig?) {
        this.styleConfig = styleConfig
    }

    /**
     * Created only by setupAppUpdate, on the non-forced update path; until then the calls through
     * it in onResume, checkForUpdate and onDestroy do nothing.
     */
    private var appUpdateManager: InAppUpdateHelper? = null
    private var fragmentAdapter: HomePagerAdapter?=null
    /**
     * Cart count as text, written by fetchCartQuantity and public so other code holding the
     * activity can post to it; observeCartCount turns each value into the cart tab badge.
     */
    val cartCountLiveData= MutableLiveData<String>()
    /**
     * Scoped to this activity, so every call to getProductScreenViewModel returns the same
     * instance and the cart count request shares its state.
     */
    private val productScreenViewModelLazy by lazy {
        ViewModelProviders.of(this).get(
            ProductScreenViewModel::class.java) }
    fun getProductScreenViewModel()=productScreenViewModelLazy
    /**
     * Referral settings parsed from remote config in onStart; null until the first fetch succeeds,
     * and read through getReferralConfig.
     */
    private var referralConfig : FirebaseReferralConfig?= null
    private val referralViewModelLazy by lazy {
        ViewModelProviders.of(this).get(ReferralViewModel::class.java)
    }
     /**
      * Filled in tab order by setupViewPager: 0 home, 1 categories, 2 cart, 3 account, 4 more.
      * Other methods here index pages and bar items by these positions.
      */
     lateinit var fragments: ArrayList<Fragment>
    /*
    This flag is used when active tab is changed by code
     */
    private var trackNavigation = true

    /**
     * Held so that a later config fetch can dismiss the dialog before it may show another.
     */
    private var updateDialog: AlertDialog?=null

    /**
     * Runs on each fetch started in onResume. Example: minimum_version 120 and installed version
     * code 118, with that version not yet marked seen in SugarPreferences: a false force flag
     * starts the in-app update helper, a true flag shows the dialog below, and a null flag does
     * neither. A null value anywhere, or an equal or newer install, skips it all.
     */
    override fun onConfigFetched(remoteConfig: FirebaseRemoteConfig) {
        //Checking Update
        val remoteConfigValue = remoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_REMOTE_CONFIG_OBJECT)
        val remoteConfigObject = Gson().fromJson(remoteConfigValue.asString(), FirebaseRemoteConfigObject::class.java)
        var minimumVersion = remoteConfigObject?.minimum_version
        var versionCode = getVersionCode(this)

        val updateForceRequired = remoteConfigObject?.force_update_required
        if(minimumVersion!=null && versionCode!=null && minimumVersion > versionCode
        && !SugarPreferences.isMinVersionSeen(this,minimumVersion)){
            // Done before either branch so a dialog from an earlier fetch is not left under a new
            // one.
            updateDialog?.dismiss()
            if(updateForceRequired==false) {
                setupAppUpdate()
            }
            else if(updateForceRequired==true){
                val dialogBuilder = AlertDialog.Builder(this)
                dialogBuilder.setMessage(resources.getString(R.string.error_message_for_app_update))
                    .setPositiveButton("Update Now",
                        DialogInterface.OnClickListener { dialog, id ->
                            EventTracker.trackToggleEvent(this,updateForceRequired,"Update Now")
                            openPlayStore()
                        })
                // With cancel off, back presses and outside taps cannot close it; the Update Now
                // button closes it and opens the store.
                dialogBuilder.setCancelable(false)
                dialogBuilder.create()
                updateDialog = dialogBuilder.show()
            }
        }
    }

    fun getReferralConfig():FirebaseReferralConfig?{
        return referralConfig
    }
    fun setReferralConfig(referralConfig: FirebaseReferralConfig?){
        this.referralConfig = referralConfig
    }

    /**
     * Setting trackNavigation to false tells the next cart selection in onNavigationItemSelected
     * to keep the arguments stored here instead of writing bottom navigation ones.
     */
    private fun sendScreenArguments(sourceScreenName: String,sourceAction : String?,trackNavigation : Boolean){
        // Passes the source screen and action on to the cart fragment
        this.trackNavigation = trackNavigation
        // Position 2 must hold a CartFragment, matching setupViewPager, or the cast fails; with no
        // adapter yet, nothing is updated.
        val currentFragment=fragmentAdapter?.fragments?.get(2) as CartFragment?
        val bundle = Bundle()
        bundle.putString(Constants.source_Screen_Name,sourceScreenName)
        bundle.putString("source_action",sourceAction)
        currentFragment?.arguments = bundle
    }

    /**
     * The layout must be set before the toolbar, pager and badge touch its views, and the pager
     * with its navigation listener must exist before openTabFromIntent selects a tab, since that
     * selection runs onNavigationItemSelected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CleverTapAPI.createNotificationChannel(this,"Sugar_Channel", "Example_Store", "", NotificationManager.IMPORTANCE_MAX, true)
        setContentView(R.layout.activity_home_screen)
        setupToolbar()
        setupViewPager()
        val intent = intent
        if (intent != null) {
            openTabFromIntent(intent)
        }
        // Built before observeCartCount so the first cart count already has a view to write to.
        cartBadge = createCartBadgeView()
        observeCartCount()
        // Only registers this activity for display unit callbacks; the instance is kept in a
        // local, so the cleverTapApi field is still set only by CleverTapInitializer or
        // setCleverTapApi.
        val cleverTapApi = CleverTapAPI.getDefaultInstance(this)
        cleverTapApi?.setDisplayUnitListener(this)
    }

    private var cleverTapApi: CleverTapAPI?=null

    private var cartBadge: TextView? = null

    /**
     * Fetches remote config on every start and stores the referral settings from it; on failure
     * the earlier settings are kept.
     */
    override fun onStart() {
        super.onStart()
        println("")
        val appUpdateChecker = AppUpdateChecker.Companion.builder(this)
        appUpdateChecker.setOnUpdateNeededListener(object : AppUpdateChecker.UpdateNeededListener {
            override fun onConfigFetched(remoteConfig: FirebaseRemoteConfig) {
                val remoteConfigValue = remoteConfig.getValue(Constants.FirebaseRemoteConfig.KEY_REMOTE_CONFIG_REFERRAL)
                val gson = Gson()
                setReferralConfig(gson.fromJson(remoteConfigValue.asString(), FirebaseReferralConfig::class.java))
            }

            override fun onFailure() {
            }
        })
        appUpdateChecker.buildAndCheck()
    }

    /**
     * Repeats the version check on each resume with this activity as listener, so onConfigFetched
     * above decides on updates.
     */
    override fun onResume() {
        super.onResume()
        appUpdateManager?.checkDownloadedState()
        val appUpdateChecker=
            AppUpdateChecker.Companion.builder(this)
        appUpdateChecker.setOnUpdateNeededListener(this)
        appUpdateChecker.buildAndCheck()
        // A guest left on the account page is moved to home, while a signed in user gets the
        // account tab selected again, which also resends its analytics.
        if(viewpager_home_screen.currentItem==3)
        {
            if(SessionManager.getSessionToken()!=null)
            {
                nav_view_home_screen.selectedItemId=R.id.navigation_my_account
            }
            else
            {
                nav_view_home_screen.selectedItemId=R.id.navigation_home
            }
        }
        // Requests the current cart count with a default CartQuantity; the reply reaches the badge
        // through cartCountLiveData.
        fetchCartQuantity(CartQuantity())
        // The badge is refreshed when the inbox initializes and when its messages update. On an
        // update cleverTapApi keeps its previous value, and the badge stays hidden while that value
        // is null.
        CleverTapInitializer.initialize(this, object : CleverTapInitializer.InitListener() {
                override fun onInitialized(cleverTapAPI: CleverTapAPI, styleConfig: CTInboxStyleConfig?) {
                    this@HomeScreenActivity.cleverTapApi = cleverTapAPI
                    this@HomeScreenActivity.styleConfig = styleConfig
                    updateCartBadge()
                }

                override fun onInboxUpdated(unreadCount: Int) {
                    updateCartBadge()
                }
            })
    }

    private var notificationBadge: TextView? = null

    /**
     * Relies on the bar's first child being its menu view and the cart being its third item. The
     * badge layout is inflated without attaching, added to the cart item, and only its count
     * TextView is returned.
     */
    private fun createCartBadgeView(): TextView {
        val menuView = nav_view_home_screen.getChildAt(0) as BottomNavigationMenuView
        val cartItemView = menuView.getChildAt(2) as BottomNavigationItemView
        val badge = LayoutInflater.from(this)
            .inflate(R.layout.content_badge_count, menuView, false)
        val cartCountText = badge.findViewById<TextView>(R.id.textview_notification)
        cartItemView.addView(badge)
        return cartCountText
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar_home_screen)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
    }

    /**
     * notificationBadge stays null until this menu exists, so updateCartBadge runs here to show
     * the unread count at once if the CleverTap instance is already known.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_home_screen, menu)
        val notificationItem = menu.findItem(R.id.navigation_notification)
        val actionView = notificationItem.actionView
        val itemView = actionView.findViewById<View>(R.id.textview_notification) as TextView
        notificationBadge = itemView
        updateCartBadge()
        // Clicks on the action view reach onClick, not onOptionsItemSelected.
        actionView.setOnClickListener(this)
        return true
    }
    /**
     * Search opens directly; the wish list needs a session, and guests get a login dialog instead.
     * The wish list branch returns false after starting the session lookup.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var id = item.itemId
        if(id== R.id.navigation_search){
            val bundle = Bundle()
            bundle.putString(Constants.source_Screen_Name,"home screen")
            Navigator.openUpdateSearch(this,bundle)
            return true
        }
        else if (id== R.id.navigation_wishList){
            // loadSession answers through onSessionToken for a signed in user and through
            // onAndroidId for a guest, as the two branches below handle them.
            SessionManager.loadSession(this,object : SessionManager.SessionCallback {
                override fun onSessionToken(token: String?) {
                    val selectedItem=viewpager_home_screen.currentItem
                    val bundle = Bundle()

                    bundle.putString(Constants.source_Screen_Name,"home screen")
                    Navigator.openWishList(this@HomeScreenActivity,bundle)
                }
                override fun onAndroidId(androidId: String?) {
                    SugarDialogFragment.show2(
                        this@HomeScreenActivity,
                        resources.getString(R.string.title_login_for_wishlist))
                    SugarDialogFragment.setOkButton(object :SugarDialogFragment.OnDialogButtonClickListener{
                        override fun onClick(view: View) {
                            val bundle = Bundle()
                            bundle.putString(Constants.source_Screen_Name,"home screen")
                            // Passes the current page index; onActivityResult selects the tab
                            // whose index equals the request code of an OK result.
                            Navigator.openOtpForResult(this@HomeScreenActivity,
                                viewpager_home_screen.currentItem,bundle)
                            SugarDialogFragment.dismiss()
                            }
                    })
                    SugarDialogFragment.setCancelButton(object :SugarDialogFragment.OnDialogButtonClickListener{
                        override fun onClick(view: View) {
                            SugarDialogFragment.dismiss()
                        }

                    })

                }

            })

        }
        return false
    }

    /**
     * Opens the inbox only once a CleverTap instance has been set; before that the tap does
     * nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.content_notification ->
                cleverTapApi?.showAppInbox(styleConfig)
        }
    }

    /**
     * Routes returns from other screens to a tab, and setIntent keeps getIntent pointing at this
     * newest intent. For cart routes, sendScreenArguments runs before selectCartTab, so
     * trackNavigation is already false when the cart handler runs. Example: the product screen
     * with the add to cart menu controller stores product screen and top navigation, then the cart
     * handler only resets the flag. An unknown or missing activity name changes nothing.
     */
    override fun onNewIntent(intent: Intent?) {
        println("Call : onNewIntent")
        super.onNewIntent(intent)
        setIntent(intent)
        println("Name : ${intent?.getStringExtra(Constants.Activity.activityName)}" +
                "\t\t${intent?.getStringExtra(Constants.Fragment.fragmentShouldBeSelected)}")
        if (intent != null) {
            val openFromActivityName = intent.getStringExtra(Constants.Activity.activityName)
            when {
                openFromActivityName ==Constants.Activity.productScreenActivity -> {
                    if (intent.getStringExtra(Constants.Controller.controllerName) ==
                        Constants.Controller.addToCartMenu) {
                        sendScreenArguments("product screen","top navigation",false)
                        selectCartTab()
                    }
                }
                openFromActivityName ==Constants.Activity.chooseProductActivity -> {
                    if (intent.getStringExtra(Constants.Controller.controllerName) ==
                        Constants.Controller.addToCartMenu) {
                        sendScreenArguments("swatch screen","top navigation",false)
                        selectCartTab()
                    }
                }
                openFromActivityName==Constants.Activity.orderPlacedActivity -> {
                    sendScreenArguments("order place screen","top navigation",false)
                    selectCartTab()
                }
                openFromActivityName==Constants.Activity.searchScreenActivity -> {
                    sendScreenArguments("search screen","top navigation",false)
                    selectCartTab()
                }
                openFromActivityName==Constants.Activity.collectionActivity -> {
                    sendScreenArguments("collection screen","top navigation",false)
                    selectCartTab()
                }
                // No arguments are stored, so trackNavigation stays true and the cart handler
                // writes the page left as source with bottom navigation as action.
                openFromActivityName==Constants.Activity.loyaltyRewardsActivity -> {
                    selectCartTab()
                }
                openFromActivityName==Constants.Activity.razorPayActivity -> {
                    sendScreenArguments("razor pay screen",null,false)
                    selectCartTab()
                }
                openFromActivityName==Constants.Activity.referralActivity -> {
                    nav_view_home_screen.selectedItemId = R.id.navigation_my_account
                }
                // Any fragment name other than the cart, or none, falls back to the home tab.
                openFromActivityName == Constants.Activity.homeScreenActivity ->{
                    if(intent.getStringExtra(Constants.Fragment.fragmentShouldBeSelected)==Constants.Fragment.cartFragment)
                    selectCartTab()
                    else nav_view_home_screen.selectedItemId = R.id.navigation_home
                }
                openFromActivityName == Constants.Activity.wishListActivity ->{
                    if(intent.getStringExtra(Constants.Controller.controllerName) ==
                        Constants.Controller.addToCartMenu){
                        sendScreenArguments("wishlist screen","top navigation",false)
                        selectCartTab()
                    }
                }
            }
        }
    }

    private fun selectCartTab() {
        nav_view_home_screen.selectedItemId=R.id.navigation_cart
    }

    /**
     * The navigation listener is set last, so tab selections made later in onCreate reach a pager
     * that already has all its pages.
     */
    private fun setupViewPager() {
        fragments= ArrayList()
        val homeFragment=HomeFragment_V2()
        homeFragment.dataLoaded = false
        fragments.add(homeFragment)
        val categoriesFragment=
            CategoriesFragment()
        categoriesFragment.dataLoaded = false
        fragments.add(categoriesFragment)
        fragments.add(CartFragment())
        fragments.add(MyAccountFragment())
        fragments.add(MoreFragment())
        val fragmentManager:FragmentManager = supportFragmentManager
        fragmentAdapter = HomePagerAdapter(fragmentManager,fragments,viewpager_home_screen)
        viewpager_home_screen.adapter = fragmentAdapter
        // keep every tab's page in memory
        viewpager_home_screen.offscreenPageLimit = fragments.size
        nav_view_home_screen.setOnNavigationItemSelectedListener(this)
    }

    /**
     * Lets code outside this activity refresh the pager; most navigation branches below also call
     * it after moving.
     */
    override fun notifyDataSetChangedForHomeScreenPager() {
        fragmentAdapter?.notifyDataSetChanged()
    }

    /**
     * Each branch first logs the page being left, read before the pager moves, then shows its own
     * page. Example: on the cart page (2), tapping Categories logs screen view and nav category
     * with cart, then shows page 1. Returning true marks the item selected; false leaves the bar
     * as it was.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        var sourceOfNavigation = ""
        when (item.itemId) {
            R.id.navigation_home -> {
                println("Current Screen : ${viewpager_home_screen.currentItem}")
                when(viewpager_home_screen.currentItem)
                {
                    0->{
                        EventTracker.trackActionSelected(this,"home")
                    }
                    1->{
                        EventTracker.trackActionSelected(this,"categories")
                    }
                    2->{
                        EventTracker.trackActionSelected(this,"cart")
                    }
                    3->{
                        EventTracker.trackActionSelected(this,"profile")
                    }
                    4->{
                        EventTracker.trackActionSelected(this,"more")
                    }
                }
                viewpager_home_screen.setCurrentItem(0)
                fragmentAdapter?.notifyDataSetChanged()
                return true
            }
            R.id.navigation_categories -> {
                when(viewpager_home_screen.currentItem)
                {
                    0->{
                        EventTracker.trackScreenView(this,"home")
                        AnalyticsTracker2.sendNavCategory(this,"home")
                    }
                    1->{
                        EventTracker.trackScreenView(this,"categories")
                        AnalyticsTracker2.sendNavCategory(this,"categories")
                    }
                    2->{
                        EventTracker.trackScreenView(this,"cart")
                        AnalyticsTracker2.sendNavCategory(this,"cart")
                    }
                    3->{
                        EventTracker.trackScreenView(this,"profile")
                        AnalyticsTracker2.sendNavCategory(this,"profile")
                    }
                    4->{
                        EventTracker.trackScreenView(this,"more")
                        AnalyticsTracker2.sendNavCategory(this,"more")
                    }
                }
                viewpager_home_screen.setCurrentItem(1)
                fragmentAdapter?.notifyDataSetChanged()
                return true
            }
            R.id.navigation_cart -> {
                when(viewpager_home_screen.currentItem)
                {
                    0->{
                        AnalyticsTracker2.sendNavCart(this,"home")
                        sourceOfNavigation = "home screen"
                    }
                    1->{
                        AnalyticsTracker2.sendNavCart(this,"categories")
                        sourceOfNavigation = "categories screen"
                    }
                    2->{
                        AnalyticsTracker2.sendNavCart(this,"cart")
                        sourceOfNavigation = "cart screen"
                    }
                    3->{
                        AnalyticsTracker2.sendNavCart(this,"profile")
                        sourceOfNavigation = "profile screen"
                    }
                    4->{
                        AnalyticsTracker2.sendNavCart(this,"more")
                        sourceOfNavigation = "more screen"
                    }
                }
                // A cart selection made by code right after sendScreenArguments with false keeps
                // those arguments and only resets the flag; a tap writes the page left, such as
                // home screen, with bottom navigation.
                if(trackNavigation){
                    sendScreenArguments(sourceOfNavigation,"bottom navigation",true)
                } else {
                    trackNavigation = true
                }
                viewpager_home_screen.setCurrentItem(2)
                fragmentAdapter?.notifyDataSetChanged()
                return true
            }
            R.id.navigation_my_account -> {
                // loginType is read right after loadSession returns, so the analytics below get
                // logged_in or guest only if a callback has already run; otherwise they get its
                // initial empty value.
                var loginType = ""
                SessionManager.loadSession(this,object: SessionManager.SessionCallback{
                    override fun onSessionToken(token: String?) {
                        loginType = "logged_in"
                    }
                    override fun onAndroidId(androidId: String?) {
                        loginType = "guest"
                    }
                })
                when(viewpager_home_screen.currentItem)
                {
                    0->{
                        AnalyticsTracker2.sendNavMyAccount(this,"home",loginType)
                        EventTracker.trackEventWithDetails(this,"home",loginType)

                    }
                    1->{
                        AnalyticsTracker2.sendNavMyAccount(this,"categories",loginType)
                        EventTracker.trackEventWithDetails(this,"categories",loginType)
                    }
                    2->{
                        AnalyticsTracker2.sendNavMyAccount(this,"cart",loginType)
                        EventTracker.trackEventWithDetails(this,"cart",loginType)
                    }
                    3->{
                        AnalyticsTracker2.sendNavMyAccount(this,"profile",loginType)
                        EventTracker.trackEventWithDetails(this,"profile",loginType)
                    }
                    4->{
                        AnalyticsTracker2.sendNavMyAccount(this,"more",loginType)
                        EventTracker.trackEventWithDetails(this,"more",loginType)
                    }
                }
                viewpager_home_screen.setCurrentItem(3)
                fragmentAdapter?.notifyDataSetChanged()
                return true
            }
            R.id.navigation_more -> {
                when(viewpager_home_screen.currentItem)
                {
                    0->{
                        AnalyticsTracker2.sendNavMoreOption(this,"home")
                        EventTracker.trackSourceSelected(this,"home")
                    }
                    1->{
                        AnalyticsTracker2.sendNavMoreOption(this,"categories")
                        EventTracker.trackSourceSelected(this,"categories")
                    }
                    2->{
                        AnalyticsTracker2.sendNavMoreOption(this,"cart")
                        EventTracker.trackSourceSelected(this,"cart")
                    }
                    3->{
                        AnalyticsTracker2.sendNavMoreOption(this,"profile")
                        EventTracker.trackSourceSelected(this,"profile")
                    }
                    4->{
                        AnalyticsTracker2.sendNavMoreOption(this,"more")
                        EventTracker.trackSourceSelected(this,"more")
                    }
                }
                viewpager_home_screen.setCurrentItem(4)
                return true
            }
        }
        return false
    }

    /**
     * Maps a page index to its bar item; setting the item runs onNavigationItemSelected, which
     * moves the pager. Indexes outside 0 to 4 are ignored.
     */
    private fun selectTab(tabPosition:Int){
        when(tabPosition){
            0->nav_view_home_screen.selectedItemId=R.id.navigation_home
            1->nav_view_home_screen.selectedItemId=R.id.navigation_categories
            2->nav_view_home_screen.selectedItemId=R.id.navigation_cart
            3->nav_view_home_screen.selectedItemId=R.id.navigation_my_account
            4->nav_view_home_screen.selectedItemId=R.id.navigation_more
            else->{}
        }
    }

    /**
     * A missing extra defaults to 0, which selects home.
     */
    private fun openTabFromIntent(intent: Intent) {
        val tabPosition = intent.getIntExtra(Constants.Viewpager.currentItem,0)
        selectTab(tabPosition)
    }

    /**
     * Only OK results act. The request code is then used as a tab index, so codes 0 to 4 select
     * that tab and any other code, such as the update code below, is ignored by selectTab.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    )
    {
        super.onActivityResult(requestCode, resultCode, data)
        println("ActivityResult")
        if (resultCode ==RESULT_OK) {
            when(requestCode){
                // request code of the in-app update flow
                17362->{
                    checkForUpdate()
                }
            }
            selectTab(requestCode)
        }
    }

    /**
     * From any other tab, back returns to home; only from home does it reach the default handling.
     */
    override fun onBackPressed() {
        if(viewpager_home_screen.currentItem!=0)
            nav_view_home_screen.selectedItemId = R.id.navigation_home
        else
            super.onBackPressed()
    }

    /**
     * Shows the inbox unread count on the toolbar badge: with 3 unread it shows 3, while a null
     * instance or zero count hides it. Exceptions from the CleverTap call are printed and the
     * badge keeps its last state.
     */
    private fun updateCartBadge(){
        try{
            val count: Int? = cleverTapApi?.inboxMessageUnreadCount
            println("Count : $count")
            if (count!=null && count > 0) {
                notificationBadge?.text = count.toString()
                notificationBadge?.visibility = View.VISIBLE
            } else {
                notificationBadge?.visibility = View.GONE
            }
        }
        catch (e : Exception){
            println("Error : ${e.localizedMessage}")
        }

    }

    /**
     * Created when a non-forced update is found; every state the helper reports goes to
     * onStateUpdateChange.
     */
    private fun setupAppUpdate() {
        appUpdateManager = InAppUpdateHelper(this) { state ->
            onStateUpdateChange(state)
        }
        appUpdateManager?.start()
    }
    private fun onStateUpdateChange(state: Int) {
        // completes the update once the helper reports state 11
        if (state == 11) {
            appUpdateManager?.completeUpdate()
        }
    }

    /**
     * Called after an OK result from the update flow; does nothing if no helper was created.
     */
    private fun checkForUpdate() {
        appUpdateManager?.checkUpdateAvailability()
    }

    /**
     * The new task flag lets the store open in its own task.
     */
    private fun openPlayStore() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(Constants.Google_Play.uRL))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    /**
     * Releases the update helper's listener; a null helper means no update was started.
     */
    override fun onDestroy() {
        super.onDestroy()
        appUpdateManager?.unregisterListener()
    }

    private fun observeCartCount(){
        cartCountLiveData.observe(this, Observer<String>{
            if(it!=null && it!="null"){
                val tempCount= it.toDouble().toInt()
                if(tempCount>0){
                    cartBadge?.text=tempCount.toString()
                    cartBadge?.visibility=View.VISIBLE
                } else{
                    cartBadge?.visibility=View.GONE
                }
            }
            else{
                cartBadge?.visibility=View.GONE
            }
        })
    }

    /**
     * Both the success and the failure replies publish the server's cart_count, or 0 when it is
     * absent, so a failed request still updates the badge; a null response leaves the last value.
     * Whatever text form the count takes, such as "2.0", the observer reduces it to a whole
     * number.
     */
    private fun fetchCartQuantity(cartQuantity:CartQuantity){
        object : SugarHttpHandler() {
            override fun execute() {
                getProductScreenViewModel().updateCartQuantity(cartQuantity)
                    ?.observe(this@HomeScreenActivity, object :SugarBlockingUiNetworkObserver<CartQuantityResponse, RefreshTokenMainRespone>(
                        this@HomeScreenActivity, this
                    ){
                        override fun loadingBeforeResponse() {
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(body: CartQuantityResponse?) {
                            if (body?.cart_count!=null) {
                                cartCountLiveData.value= body.cart_count.toString()
                            } else
                                cartCountLiveData.value=0.toString()
                        }

                        override fun responseIsOkWithFailFromSugarServer(body: CartQuantityResponse?) {
                            if (body?.cart_count!=null) {
                                cartCountLiveData.value= body.cart_count.toString()
                            } else
                                cartCountLiveData.value=0.toString()
                        }

                        override fun responseIsNull() {
                        }

                    })
            }
        }.start()
    }
    /**
     * Lets other code supply the instance used for the inbox and unread count without waiting for
     * CleverTapInitializer.
     */
    fun setCleverTapApi(cleverTapApi: CleverTapAPI){
        this.cleverTapApi = cleverTapApi
    }

    override fun onDisplayUnitsLoaded(arrayList: ArrayList<CleverTapDisplayUnit>?) {
    }

    /**
     * Failed config fetches from onResume are ignored, so the last update decision stands.
     */
    override fun onFailure() {
    }

    /**
     * Setting the bar item goes through onNavigationItemSelected, so the pager and analytics
     * follow just as for a tap.
     */
    override fun setHomeFragment() {
        nav_view_home_screen.selectedItemId=R.id.navigation_home
    }
}
