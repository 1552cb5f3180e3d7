/*
 * Turns a deep-link URL into an Intent for one of the app's screens. resolveDeepLink picks a
 * branch from the first dot-separated label of the URL's authority, and the "in" and "m" labels go
 * on to resolveInternalLink, which picks a screen from the first path segment and, for some, the
 * second. Screens behind login go through SessionManager.loadSession, whose two callbacks choose
 * between the target screen and OTPActivity. Every intent except the splash fallback is built by
 * Navigator.createIntent, which attaches the URL as an extra and as the intent data and, when a
 * Bundle is passed, a Menu carrying the title. A null result means no screen was chosen or
 * building the intent failed.
 */
package com.app.sugarcosmetics.analytics

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.SplashActivity
import com.app.sugarcosmetics.SugarWebViewActivity
import com.app.sugarcosmetics.YouTubeActivity
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity
import com.app.sugarcosmetics.collections.CollectionActivityV2
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.entity.Menu
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsActivity
import com.app.sugarcosmetics.offers.OffersActivity
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.referral.ReferralActivity
import com.app.sugarcosmetics.searchscreen.SearchScreenActivity
import com.app.sugarcosmetics.wishlist.WishListActivity
import java.net.URL

object DeepLinkRouter {

    fun resolveDeepLink(navUrl: String?, context: Context, bundle: Bundle?): Intent? {
        return try {
            try {
                val host = URL(navUrl).authority
                val splitUrl = host.split(".")
                when {
                    splitUrl.isNotEmpty() -> {
                        return when (splitUrl[0]) {
                            "in" -> {
                                resolveInternalLink(navUrl, context)
                            }
                            "m" -> {
                                resolveInternalLink(navUrl, context)
                            }
                            "blog" -> {
                                // createIntent only stores the title through a Menu put into a
                                // bundle, so an empty bundle is made here to carry the Blogs
                                // title.
                                val blogBundle = Bundle()
                                Navigator.createIntent(navUrl, context, SugarWebViewActivity::class.java, blogBundle, "Blogs")
                            }
                            "webview" -> {
                                // For this host the page comes from the bundle's url entry rather
                                // than from navUrl, so navUrl only selects the branch.
                                val webUrl = bundle?.getString("url")
                                val toolbarTitle = bundle?.getString("toolbar_title")
                                Navigator.createIntent(webUrl, context, SugarWebViewActivity::class.java, bundle, toolbarTitle)
                            }
                            "video" -> {
                                val videoUrl = bundle?.getString("url")
                                val toolbarTitle = bundle?.getString("toolbar_title")
                                Navigator.createIntent(videoUrl, context, YouTubeActivity::class.java, bundle, toolbarTitle)
                            }
                            else -> {
                                var title = ""
                                if (bundle != null) {
                                    bundle.getParcelable<Menu>(Constants.Intent.menu)
                                }
                                // The title stays empty, so the Menu stored in the caller's bundle
                                // has no title. With a null bundle no Menu is sent at all.
                                Navigator.createIntent(navUrl, context, SugarWebViewActivity::class.java, bundle, title)
                            }
                        }
                    }
                    else -> {
                        return null
                    }
                }
            } catch (e: Exception) {
                // Any exception while parsing or resolving falls back to the home screen with the
                // same navUrl.
                Navigator.createIntent(navUrl, context, HomeScreenActivity::class.java)
            }
        } catch (e: Throwable) {
            // Building the fallback intent can fail as well
            null
        }
    }

    /**
     * Maps the path of an in or m link to a screen. Unknown first segments, and unknown second
     * segments under account and pages, go to HomeScreenActivity. But pages with no second
     * segment, and apps with anything other than store-locator, leave the result null.
     */
    private fun resolveInternalLink(navUrl: String?, context: Context): Intent? {
        var intent: Intent? = null

        if (navUrl != null && Uri.parse(navUrl).pathSegments.isNotEmpty()) {
            val path = Uri.parse(navUrl).pathSegments[0]
            when (path) {
                "search" -> intent = Navigator.createIntent(navUrl, context, SearchScreenActivity::class.java)
                "products" -> intent = Navigator.createIntent(navUrl, context, ProductScreenActivity::class.java)
                "cart" -> {
                    intent = Navigator.createIntent(navUrl, context, HomeScreenActivity::class.java)
                    // The currentItem extra picks the page shown by HomeScreenActivity: cart uses
                    // 2 and the account page uses 3.
                    intent?.putExtra(Constants.Viewpager.currentItem, 2)
                }
                "collections" -> intent = Navigator.createIntent(navUrl, context, CollectionActivityV2::class.java)
                "my-orders" -> intent = Navigator.createIntent(navUrl, context, OrderScreenActivity::class.java)
                "account" -> {
                    val accountInnerpath = navUrl.let { Uri.parse(it).pathSegments.size }
                    if (accountInnerpath > 1) {
                        // Both /account/login and /account/register go through openAccount, which
                        // on a session token opens the same home page 3 used for a bare /account
                        // link.
                        val accountInnerpathValues = navUrl.let { Uri.parse(it).pathSegments[1] }
                        when (accountInnerpathValues) {
                            "register" -> intent = openAccount(context, navUrl)
                            "login" -> intent = openAccount(context, navUrl)
                            "orders" -> intent = openOrders(context, navUrl)
                            "addresses" -> intent = openAddresses(context, navUrl)
                            else -> intent = Navigator.createIntent(navUrl, context, HomeScreenActivity::class.java)
                        }
                    } else {
                        intent = Navigator.createIntent(navUrl, context, HomeScreenActivity::class.java)
                        intent?.putExtra(Constants.Viewpager.currentItem, 3)
                    }
                }
                "pages" -> {
                    val innerPath = navUrl.let { it1 -> Uri.parse(it1).pathSegments.size }
                    if (innerPath > 1) {
                        val innerPathValues = navUrl.let { Uri.parse(it).pathSegments[1] }
                        when (innerPathValues) {
                            "addresses" -> {
                                intent = openAddresses(context, navUrl)
                            }
                            "offer" -> intent = Navigator.createIntent(navUrl, context, OffersActivity::class.java)
                            "faqs" -> {
                                val bundle = Bundle()
                                intent = Navigator.createIntent(navUrl, context, SugarWebViewActivity::class.java, bundle, "FAQs")
                            }
                            "terms-conditions" -> {
                                val bundle = Bundle()
                                intent = Navigator.createIntent(navUrl, context, SugarWebViewActivity::class.java, bundle, "Terms & Conditions")
                            }
                            "wishlist" -> {
                                intent = openWishlist(context, navUrl)
                            }
                            "returns-refunds" -> {
                                val bundle = Bundle()
                                intent = Navigator.createIntent(navUrl, context, SugarWebViewActivity::class.java, bundle, "Refund & Return policy")
                            }
                            "about-us" -> {
                                val bundle = Bundle()
                                intent = Navigator.createIntent(navUrl, context, SugarWebViewActivity::class.java, bundle, "About us")
                            }
                            "my-orders" -> {
                                intent = openOrders(context, navUrl)
                            }
                            else -> intent = Navigator.createIntent(navUrl, context, HomeScreenActivity::class.java)
                        }
                    }
                }
                "apps" -> {
                    val innerPath = navUrl.let { Uri.parse(it).pathSegments.size }
                    if (innerPath > 1) {
                        val accountInnerpathValues = navUrl.let { Uri.parse(it).pathSegments[1] }

                        when (accountInnerpathValues) {
                            "store-locator" -> {
                                val bundle = Bundle()
                                intent = Navigator.createIntent(navUrl, context, SugarWebViewActivity::class.java, bundle, "Store Locator")
                            }

                        }
                    }
                }
                "referral" -> {
                    // intent is assigned inside the callbacks, so the value returned below is
                    // non-null only if loadSession calls one of them before it returns. The same
                    // holds for rewards.
                    SessionManager.loadSession(
                        context,
                        object : SessionManager.SessionCallback {
                            override fun onSessionToken(token: String?) {
                                intent = Navigator.createIntent(navUrl, context, ReferralActivity::class.java)
                            }

                            override fun onAndroidId(androidId: String?) {
                                intent = Navigator.createIntent(navUrl, context, OTPActivity::class.java)
                            }
                        }
                    )
                }
                "rewards" -> {
                    SessionManager.loadSession(
                        context,
                        object : SessionManager.SessionCallback {
                            override fun onSessionToken(token: String?) {
                                intent = Navigator.createIntent(navUrl, context, LoyaltyRewardsActivity::class.java)
                            }

                            override fun onAndroidId(androidId: String?) {
                                intent = Navigator.createIntent(navUrl, context, OTPActivity::class.java)
                            }
                        }
                    )
                }
                else -> intent = Navigator.createIntent(navUrl, context, HomeScreenActivity::class.java)
            }
            return intent
        }
        // No path to route on: start from the splash screen
        intent = Intent(context, SplashActivity::class.java)
        return intent
    }

    /**
     * This is the pattern shared by the four open helpers. Each starts loadSession and returns
     * whichever intent its callback assigned: the target screen for onSessionToken, or OTPActivity
     * for onAndroidId. The result is null if neither callback ran before loadSession returned.
     */
    private fun openWishlist(context: Context, url: String): Intent? {
        var intent: Intent? = null
        SessionManager.loadSession(
            context,
            object : SessionManager.SessionCallback {
                override fun onSessionToken(token: String?) {
                    intent = Navigator.createIntent(url, context, WishListActivity::class.java)
                }

                override fun onAndroidId(androidId: String?) {
                    intent = Navigator.createIntent(url, context, OTPActivity::class.java)
                }
            }
        )

        return intent
    }

    /**
     * Orders sit behind the session check when reached from /account/orders or /pages/my-orders. A
     * top-level /my-orders link skips the check and opens OrderScreenActivity directly.
     */
    private fun openOrders(context: Context, url: String): Intent? {
        var intent: Intent? = null
        SessionManager.loadSession(
            context,
            object : SessionManager.SessionCallback {
                override fun onSessionToken(token: String?) {
                    intent = Navigator.createIntent(url, context, OrderScreenActivity::class.java)
                }

                override fun onAndroidId(androidId: String?) {
                    intent = Navigator.createIntent(url, context, OTPActivity::class.java)
                }
            }
        )
        return intent
    }

    /**
     * Addresses sit behind the session check and are reached from both /account/addresses and
     * /pages/addresses.
     */
    private fun openAddresses(context: Context, url: String): Intent? {
        var intent: Intent? = null
        SessionManager.loadSession(
            context,
            object : SessionManager.SessionCallback {
                override fun onSessionToken(token: String?) {
                    intent = Navigator.createIntent(url, context, AddedAddreessActivity::class.java)
                }

                override fun onAndroidId(androidId: String?) {
                    intent = Navigator.createIntent(url, context, OTPActivity::class.java)
                }
            }
        )
        return intent
    }

    /**
     * With a session token the user lands on home page 3, the same page a bare /account link
     * opens.
     */
    private fun openAccount(context: Context, url: String): Intent? {
        var intent: Intent? = null
        SessionManager.loadSession(
            context,
            object : SessionManager.SessionCallback {
                override fun onSessionToken(token: String?) {
                    intent = Navigator.createIntent(url, context, HomeScreenActivity::class.java)
                    intent?.putExtra(Constants.Viewpager.currentItem, 3)
                }

                override fun onAndroidId(androidId: String?) {
                    intent = Navigator.createIntent(url, context, OTPActivity::class.java)
                }
            }
        )
        return intent
    }

    /**
     * Builds every routed intent except the splash fallback, and runs AnalyticsClient and
     * SessionManager setup on each call first.
     */
    private object Navigator {
        fun createIntent(
            url: String?,
            context: Context,
            cls: Class<out AppCompatActivity>,
            bundle: Bundle? = null,
            title: String? = null
        ): Intent {
            AnalyticsClient.initialize(context)

            // Called with no callback, so nothing here waits on or reads the session result.
            SessionManager.loadSession(context, null)

            val intent = Intent(context, cls)
            // The raw URL travels twice: as the PRODUCT_SHARE_URL extra and, below, as the intent
            // data.
            intent.putExtra(Constants.PRODUCT_SHARE_URL, url)

            val menu = Menu(null, title, url)
            // This writes into the caller's Bundle, so a bundle passed to resolveDeepLink comes
            // back holding the Menu under Constants.Intent.menu. The Menu is the only way the
            // title reaches the intent, so a null bundle drops the title.
            bundle?.putParcelable(Constants.Intent.menu, menu)
            println("Bundle : $bundle")
            // Extras are copied after the Menu is added, so the started screen sees the Menu
            // alongside any entries the caller put in the bundle.
            bundle?.let { intent.putExtras(it) }
            // url can be null on the webview and video paths when the bundle has no url entry.
            intent.data = Uri.parse(url)
            return intent
        }
    }
}
