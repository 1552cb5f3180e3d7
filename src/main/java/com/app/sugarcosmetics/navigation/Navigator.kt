/*
 * Builds explicit intents for the app's screens and starts them from an activity or a fragment; a
 * few methods also log analytics or save the login session first. Most methods follow one pattern:
 * create an intent for the target class, copy the caller's optional bundle into its extras, add
 * any method-specific extras, then start the screen plainly, for a result, or through the host
 * activity on behalf of a fragment. The object holds no fields, so calls are independent of one
 * another. Order matters only inside a method: extras put after the bundle replace its keys, and
 * extras put before it can be replaced by it.
 */
package com.app.sugarcosmetics.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.SugarWebViewActivity
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity
import com.app.sugarcosmetics.addresscreen.AddressActivity
import com.app.sugarcosmetics.addresscreen.UpdateAddrssActivity
import com.app.sugarcosmetics.analytics.AnalyticsEvents
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.DeepLinkRouter
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.collections.FiltersActivity
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.constants.Constants.Activity
import com.app.sugarcosmetics.constants.Constants.Controller
import com.app.sugarcosmetics.constants.Constants.PRODUCT_ID
import com.app.sugarcosmetics.constants.Constants.PRODUCT_SHARE_URL
import com.app.sugarcosmetics.constants.Constants.source_Screen_Name
import com.app.sugarcosmetics.constants.Constants.variant_ID
import com.app.sugarcosmetics.constants.Constants.Viewpager
import com.app.sugarcosmetics.controller.SessionManager
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity
import com.app.sugarcosmetics.local_storage.SecurityToken
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.login.RegistrationActivity
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity
import com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsActivity
import com.app.sugarcosmetics.offers.OffersActivity
import com.app.sugarcosmetics.orderscreen.OrderDetailActivity
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity
import com.app.sugarcosmetics.promotion.PromotionActivity
import com.app.sugarcosmetics.razorpay.NetBankingActivity
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew
import com.app.sugarcosmetics.razorpay.RazorPayWebViewActivity
import com.app.sugarcosmetics.razorpay.SavedPaymentModeActivity
import com.app.sugarcosmetics.referral.ReferralActivity
import com.app.sugarcosmetics.referral.RewardsActivity
import com.app.sugarcosmetics.referral.UPIReferralActivity
import com.app.sugarcosmetics.review.activity.AllReviewActivity
import com.app.sugarcosmetics.review.activity.PhotoSliderActivity
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity
import com.app.sugarcosmetics.wishlist.WishListActivity

/**
 * A Kotlin object, so there is one shared instance, and every member is a plain function that
 * takes the caller's activity or fragment as its context.
 */
object Navigator {
    /**
     * Starts the OTP screen and replaces the default transition with the slide-up pair.
     * overridePendingTransition has to follow startActivity to change that transition.
     */
    fun openOtpWithSlide(context: AppCompatActivity, bundleValue: Bundle?) {
        val intent = Intent(context, OTPActivity::class.java)
        // A null bundle is skipped. putExtras merges the bundle's keys into the intent's extras,
        // and any later put with the same key overwrites them.
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        context.startActivity(intent)
        context.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    /**
     * Unlike openOtpWithSlide, this finishes the calling activity right after starting the OTP
     * screen, so going back from OTP does not return to it. It sets no custom animation.
     */
    fun replaceWithOtp(context: AppCompatActivity, bundleValue: Bundle?) {
        val intent = Intent(context, OTPActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        context.startActivity(intent)
        context.finish()
    }

    fun openLoyaltyRewards(context: AppCompatActivity) {
        context.startActivity(Intent(context, LoyaltyRewardsActivity::class.java))
    }

    fun openNetBanking(activity: AppCompatActivity, bundleValue: Bundle?) {
        val intent = Intent(activity, NetBankingActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        activity.startActivity(intent)
    }

    /**
     * The offers-viewed event is logged before the intent is built, so it is recorded even if the
     * start then throws. Setting the class after the extras does not affect them.
     */
    fun openOffers(context: AppCompatActivity, bundleValue: Bundle?) {
        EventTracker.trackOffersViewed(context)
        val intent = Intent()
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        intent.setClass(context, OffersActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * The order-detail view is logged outside the try, so it is sent even when the start fails.
     * Any exception from building or starting the intent is printed and swallowed, which leaves
     * the caller running with no screen opened. The result comes back to the caller's
     * onActivityResult under requestCode.
     */
    fun openOrderDetailForResult(context: AppCompatActivity, bundleValue: Bundle?, requestCode: Int) {
        AnalyticsTracker3.logViewOrderDetail(context)
        try {
            val intent = Intent(context, OrderDetailActivity::class.java)
            if (bundleValue != null) {
                intent.putExtras(bundleValue)
            }
            context.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * bundleValue is non-null here, so its extras are copied without the null check the other
     * methods use.
     */
    fun openOrderPlaced(context: AppCompatActivity, bundleValue: Bundle) {
        val intent = Intent()
        intent.putExtras(bundleValue)
        intent.setClass(context, OrderPlacedActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * bundleValue defaults to null, so callers may leave it out.
     */
    fun openOrderScreen(context: AppCompatActivity, bundleValue: Bundle? = null) {
        try {
            val intent = Intent(context, OrderScreenActivity::class.java)
            if (bundleValue != null) {
                intent.putExtras(bundleValue)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same shape as openOrderPlaced: a required bundle and no error handling, so a failure to
     * start reaches the caller.
     */
    fun openRazorPay(context: AppCompatActivity, bundleValue: Bundle) {
        val intent = Intent()
        intent.putExtras(bundleValue)
        intent.setClass(context, RazorPayActivityNew::class.java)
        context.startActivity(intent)
    }

    /**
     * The product URL travels twice, as the PRODUCT_SHARE_URL extra and as the intent data. The
     * bundle is copied afterwards, so a PRODUCT_SHARE_URL key in it replaces productUrl among the
     * extras, while the data still holds productUrl.
     */
    fun openProductFromUrl(appCompatActivity: AppCompatActivity, productUrl: String?, bundleValue: Bundle?) {
        try {
            val intent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            intent.putExtra(PRODUCT_SHARE_URL, productUrl )
            intent.data = android.net.Uri.parse(productUrl)
            if (bundleValue != null) {
                intent.putExtras(bundleValue)
            }
            appCompatActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Like openProductFromUrl, plus the variant id under variant_ID. Here the data is set after
     * the bundle; data is separate from extras, so this order changes nothing. A bundle key named
     * variant_ID would still replace variantId.
     */
    fun openProductWithVariant(appCompatActivity: AppCompatActivity, productUrl: String?, variantId: Long?, bundleValue: Bundle?) {
        try {
            val intent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            intent.putExtra(PRODUCT_SHARE_URL, productUrl )
            intent.putExtra(variant_ID, variantId )
            if (bundleValue != null) {
                intent.putExtras(bundleValue)
            }
            intent.data = Uri.parse(productUrl)
            appCompatActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fragment form of the product launch. The host activity starts the screen with
     * startActivityFromFragment, so the result is routed back to this fragment under requestCode.
     * If the fragment has no activity, the safe call skips the start.
     */
    fun openProductFromFragment(fragment: Fragment, productUrl: String?, variantId: Long?, requestCode: Int, bundleValue: Bundle?) {
        try {
            val intent = Intent(fragment.activity, ProductScreenActivity::class.java)
            intent.putExtra(PRODUCT_SHARE_URL, productUrl )
            intent.putExtra(variant_ID, variantId )
            intent.data = android.net.Uri.parse(productUrl)
            if (bundleValue != null) {
                intent.putExtras(bundleValue)
            }
            fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the product by id, with no intent data. Kotlin's toString on a null Long yields the
     * text "null", so a null productId is sent as that string. The variant key comes from
     * Constants.Bundle, not the top-level variant_ID the URL methods use, so the product screen
     * must read the matching key.
     */
    fun openProductById(appCompatActivity: AppCompatActivity, productId: Long?, variantId: Long?, bundleValue: Bundle?) {
        try {
            val intent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            intent.putExtra(Constants.Bundle.variant_ID, variantId )
            intent.putExtra(PRODUCT_ID, productId.toString() )
            if (bundleValue != null) {
                intent.putExtras(bundleValue)
            }
            appCompatActivity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The for-result form of openProductWithVariant without a variant. The product screen's result
     * returns to this activity under requestCode.
     */
    fun openProductForResult(appCompatActivity: AppCompatActivity, productUrl: String?, requestCode: Int, bundleValue: Bundle?) {
        try {
            val intent = Intent(appCompatActivity, ProductScreenActivity::class.java)
            intent.putExtra(PRODUCT_SHARE_URL, productUrl )
            if (bundleValue != null) {
                intent.putExtras(bundleValue)
            }
            intent.data = Uri.parse(productUrl)
            appCompatActivity.startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the saved payment modes screen with no error handling, so a start failure reaches the
     * caller.
     */
    fun openSavedPaymentMode(activity: AppCompatActivity, bundleValue: Bundle?) {
        val intent = Intent(activity, SavedPaymentModeActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        activity.startActivity(intent)
    }

    /**
     * Starts the promotion screen on the fragment's behalf with the slide-up transition. Both
     * calls go through a safe call, so a detached fragment leads to neither.
     */
    fun openPromotionFromFragment(bundleValue: Bundle?, fragment: Fragment, requestCode: Int) {
        val intent = Intent(fragment.activity, PromotionActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
        fragment.activity?.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    /**
     * The method value is always put, even when null, so the key is present in every intent this
     * method builds.
     */
    fun openRazorPayWebView(activity: AppCompatActivity, bundleValue: Bundle?, method: String?, requestCode: Int) {
        val intent = Intent(activity, RazorPayWebViewActivity::class.java)
        if (bundleValue != null) {
            // The "method" extra is added after the bundle, so it replaces any "method" key the
            // bundle holds.
            intent.putExtras(bundleValue)
        }
        intent.putExtra("method", method)
        activity.startActivityForResult(intent, requestCode)
    }

    fun openReferral(context: AppCompatActivity, bundleValue: Bundle?) {
        val intent = Intent(context, ReferralActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        context.startActivity(intent)
    }

    /**
     * The create-account event is logged before the registration screen opens, whether or not the
     * start succeeds.
     */
    fun openRegistration(activity: AppCompatActivity, bundleValue: Bundle?) {
        AnalyticsTracker3.logCreateAccount(activity)
        val intent = Intent(activity, RegistrationActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        activity.startActivity(intent)
    }

    /**
     * requireActivity throws IllegalStateException when the fragment is not attached. A detached
     * fragment therefore fails at setClass and never reaches the safe-call start below.
     */
    fun openRewardsFromFragment(fragment: Fragment, requestCode: Int, bundleValue: Bundle?) {
        val intent = Intent()
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        intent.setClass(fragment.requireActivity(), RewardsActivity::class.java)
        fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
    }

    /**
     * The source screen name is read from the bundle before the bundle is copied. A null bundle
     * gives a null sourceScreen, which is passed to analytics unchanged.
     */
    fun openUpdateSearch(appCompatActivity: AppCompatActivity, bundleValue: Bundle?) {
        // internetState is read right after loadSession returns, so it holds "yes" or "no" only if
        // a callback ran before then; otherwise it stays null.
        var internetState: String? = null
        val sourceScreen = bundleValue?.getString(source_Screen_Name)
        // The callback that fires decides the "yes"/"no" value sent with the search event
        SessionManager.loadSession(appCompatActivity, object : SessionManager.SessionCallback {
            override fun onSessionToken(token: String?) {
                internetState = "yes"
            }

            override fun onAndroidId(androidId: String?) {
                internetState = "no"
            }
        })
        // The search-initiate event is sent before the search screen is started.
        AnalyticsTracker2.sendSearchInitiate(appCompatActivity, internetState, sourceScreen)
        val intent = Intent(appCompatActivity, UpdateSearchScreenActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        appCompatActivity.startActivity(intent)
    }

    fun openPhotoSlider(context: AppCompatActivity, bundleValue: Bundle?) {
        val intent = Intent(context, PhotoSliderActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        context.startActivity(intent)
    }

    fun openSugarWebView(activity: AppCompatActivity, bundleValue: Bundle?) {
        val intent = Intent(activity, SugarWebViewActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        activity.startActivity(intent)
    }

    /**
     * Carries no extras. requireActivity throws if the fragment is detached, before the safe-call
     * start is reached.
     */
    fun openUpiReferralFromFragment(fragment: Fragment, requestCode: Int) {
        val intent = Intent()
        intent.setClass(fragment.requireActivity(), UPIReferralActivity::class.java)
        fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
    }

    /**
     * Reuses the caller's intent. setClass replaces any component it had but keeps its extras, and
     * the change is made to the same object the caller still holds.
     */
    fun openUpdateAddressForResult(context: AppCompatActivity, intent: Intent, requestCode: Int) {
        intent.setClass(context, UpdateAddrssActivity::class.java)
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * Saves the login data first, then does exactly what returnHomeAfterProduct does: sets result
     * -1 and starts home with its flags. This activity is not finished here.
     */
    fun storeSessionAndReturnHome(activity: AppCompatActivity, userObject: UserObject, securityToken: SecurityToken) {
        SessionManager.saveLoginData(activity, userObject, securityToken)
        returnHomeAfterProduct(activity)
    }

    /**
     * Like openUpdateAddressForResult, but started on the fragment's behalf so the result returns
     * to the fragment. requireActivity throws if the fragment is detached.
     */
    fun openUpdateAddressFromFragment(fragment: Fragment, intent: Intent, requestCode: Int) {
        intent.setClass(fragment.requireActivity(), UpdateAddrssActivity::class.java)
        fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
    }

    /**
     * Saves the session, then starts home tagged as coming from the home screen and asks it to
     * show pager item 2.
     */
    fun storeSessionAndOpenHomeCart(activity: AppCompatActivity, userObject: UserObject, securityToken: SecurityToken) {
        SessionManager.saveLoginData(activity, userObject, securityToken)
        val intent = Intent(activity, HomeScreenActivity::class.java)
        intent.putExtra(Activity.activityName, Activity.homeScreenActivity)
        intent.putExtra(Viewpager.currentItem, 2)
        // Records result -1 for whoever started this activity. The result is delivered only when
        // this activity finishes, and this method does not finish it.
        activity.setResult(-1)
        // Assigning flags discards any set before; addFlags then ORs a second value in, so the
        // intent carries both.
        intent.flags = 268435456
        intent.addFlags(32768)
        activity.startActivity(intent)
    }

    fun openWishList(context: AppCompatActivity, bundleValue: Bundle?) {
        val intent = Intent(context, WishListActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        context.startActivity(intent)
    }

    /**
     * setResult has to come before finish for the caller to receive the result. The bundle becomes
     * the result intent's extras, and a null bundle sends an intent with no extras.
     */
    fun returnFiltersResult(filtersActivity: FiltersActivity, bundleValue: Bundle?, resultCode: Int) {
        val intent = Intent()
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        filtersActivity.setResult(resultCode, intent)
        filtersActivity.finish()
    }

    fun openWishListForResult(context: AppCompatActivity, requestCode: Int) {
        context.startActivityForResult(Intent(context, WishListActivity::class.java), requestCode)
    }

    /**
     * Wraps the send intent in a chooser titled "Invite Friends", so the user always picks a
     * target. shareText starts the send intent directly and leaves the choice to the system.
     */
    fun shareTextChooser(text: String?, context: AppCompatActivity, subject: String?) {
        val intent = Intent("android.intent.action.SEND")
        intent.type = "text/plain"
        intent.putExtra("android.intent.extra.SUBJECT", subject)
        intent.putExtra("android.intent.extra.TEXT", text)
        context.startActivity(Intent.createChooser(intent, "Invite Friends"))
    }

    /**
     * For-result form of openWishList that also carries the caller's bundle.
     */
    fun openWishListForResultWithBundle(context: AppCompatActivity, requestCode: Int, bundleValue: Bundle?) {
        val intent = Intent(context, WishListActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * Unlike the other two session methods, this starts nothing: it saves the session, returns -1
     * to the caller, and finishes.
     */
    fun storeSessionAndFinish(activity: AppCompatActivity, userObject: UserObject, securityToken: SecurityToken) {
        SessionManager.saveLoginData(activity, userObject, securityToken)
        activity.setResult(-1)
        activity.finish()
    }

    /**
     * Plain-text send with subject and text. Any failure to start, such as no app that accepts the
     * intent, reaches the caller.
     */
    fun shareText(text: String?, context: AppCompatActivity, subject: String?) {
        val intent = Intent("android.intent.action.SEND")
        intent.type = "text/plain"
        intent.putExtra("android.intent.extra.SUBJECT", subject)
        intent.putExtra("android.intent.extra.TEXT", text)
        context.startActivity(intent)
    }

    /**
     * setPackage restricts the send intent to one app. If that app is missing, the start throws,
     * the catch drops the error, and nothing happens.
     */
    fun shareToWhatsApp(text: String?, context: AppCompatActivity) {
        try {
            val intent = Intent("android.intent.action.SEND")
            intent.type = "text/plain"
            intent.setPackage("com.whatsapp")
            intent.putExtra("android.intent.extra.TEXT", text)
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * The subject comes from a string resource; the text is passed through unchanged.
     */
    fun shareAccountEmail(text: String?, appCompatActivity: AppCompatActivity) {
        shareText(text, appCompatActivity, appCompatActivity.getString(R.string.title_subject_my_account_email))
    }

    /**
     * Sends three analytics events before sharing. contentType goes only to AnalyticsEvents, and
     * price only to AnalyticsTracker2.
     */
    fun shareShade(text: String?, productId: String, context: AppCompatActivity, shadeName: String?, shadeCode: String?, contentType: String, price: Double?) {
        AnalyticsEvents.share(contentType, productId, context)
        AnalyticsTracker3.logShare(context, productId, shadeName, shadeCode)
        AnalyticsTracker2.sendShare(context, productId, shadeName, shadeCode, price)
        shareText(text, context, context.resources.getString(R.string.title_subject_share_shade))
    }

    fun openAddress(appCompatActivity: AppCompatActivity, bundleValue: Bundle?) {
        val intent = Intent(appCompatActivity, AddressActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        appCompatActivity.startActivity(intent)
    }

    /**
     * Logs the add-address event, then starts the address screen for a result with no extras.
     */
    fun openAddressForResult(context: AppCompatActivity, requestCode: Int) {
        AnalyticsTracker3.logAddAddressInitiate(context)
        context.startActivityForResult(Intent(context, AddressActivity::class.java), requestCode)
    }

    /**
     * Same as openAddressForResult, but it also copies the caller's bundle into the intent.
     */
    fun openAddressForResultWithBundle(context: AppCompatActivity, requestCode: Int, bundleValue: Bundle?) {
        AnalyticsTracker3.logAddAddressInitiate(context)
        val intent = Intent(context, AddressActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * The cast throws if the fragment has no activity, so this precondition fails before any
     * intent is built.
     */
    fun openAddressFromFragment(fragment: Fragment, requestCode: Int) {
        AnalyticsTracker3.logAddAddressInitiate(fragment.activity as Context)
        val intent = Intent(fragment.activity, AddressActivity::class.java)
        fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
    }

    fun openAddedAddress(context: AppCompatActivity) {
        context.startActivity(Intent(context, AddedAddreessActivity::class.java))
    }

    /**
     * Both calls use requireActivity, so a detached fragment throws instead of skipping the start.
     */
    fun openAllReviews(fragment: Fragment, bundleValue: Bundle?, requestCode: Int) {
        val intent = Intent(fragment.requireActivity(), AllReviewActivity::class.java)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        fragment.requireActivity().startActivityFromFragment(fragment, intent, requestCode)
    }

    /**
     * Kotlin's toString turns a null url into "null" before routing. DeepLinkRouter chooses the
     * intent, and anything it or startActivity throws is printed and swallowed.
     */
    fun openFromUrl(context: AppCompatActivity, url: String?, extras: Bundle?) {
        try {
            context.startActivity(DeepLinkRouter.resolveDeepLink(url.toString(), context, extras))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pairs with returnFiltersResult, which finishes the filters screen and returns its bundle to
     * this activity's onActivityResult under requestCode.
     */
    fun openFiltersForResult(context: AppCompatActivity, bundleValue: Bundle?, requestCode: Int) {
        val intent = Intent()
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        intent.setClass(context, FiltersActivity::class.java)
        context.startActivityForResult(intent, requestCode)
    }

    /**
     * Tags home with the product-screen name and sets result -1 on this activity without finishing
     * it. The same assign-then-add flag steps as storeSessionAndOpenHomeCart follow.
     */
    fun returnHomeAfterProduct(activity: AppCompatActivity) {
        val intent = Intent(activity, HomeScreenActivity::class.java)
        intent.putExtra(Activity.activityName, Activity.productScreenActivity)
        activity.setResult(-1)
        intent.flags = 268435456
        intent.addFlags(32768)
        activity.startActivity(intent)
    }

    /**
     * Adds one combined flag value in a single call. The extras tell home which activity called
     * and that the add-to-cart controller is wanted.
     */
    fun openHomeWithAddToCart(activity: AppCompatActivity, activityName: String) {
        val intent = Intent(activity, HomeScreenActivity::class.java)
        intent.addFlags(603979776)
        intent.putExtra(Activity.activityName, activityName)
        intent.putExtra(Controller.controllerName, Controller.addToCartMenu)
        activity.startActivity(intent)
    }

    /**
     * Adds two flag values and uses the slide-down pair, the reverse of the OTP slide-up. The
     * override has to follow startActivity.
     */
    fun openHomeClearTop(appCompatActivity: AppCompatActivity) {
        val intent = Intent(appCompatActivity, HomeScreenActivity::class.java)
        intent.addFlags(67108864)
        intent.addFlags(268435456)
        appCompatActivity.startActivity(intent)
        appCompatActivity.overridePendingTransition(R.anim.slide_exist_down_activity, R.anim.slide_down)
    }

    /**
     * Same as openHomeClearTop, plus the activityName extra for home to read.
     */
    fun openHomeWithActivityName(appCompatActivity: AppCompatActivity, activityName: String) {
        val intent = Intent(appCompatActivity, HomeScreenActivity::class.java)
        intent.addFlags(67108864)
        intent.addFlags(268435456)
        intent.putExtra(Activity.activityName, activityName)
        appCompatActivity.startActivity(intent)
        appCompatActivity.overridePendingTransition(R.anim.slide_exist_down_activity, R.anim.slide_down)
    }

    /**
     * Same flag steps as returnHomeAfterProduct, but with no extras and no result set.
     */
    fun openHomeNewTask(appCompatActivity: AppCompatActivity) {
        val intent = Intent(appCompatActivity, HomeScreenActivity::class.java)
        intent.flags = 268435456
        intent.addFlags(32768)
        appCompatActivity.startActivity(intent)
    }

    /**
     * Home is started before this activity finishes, so the caller is removed from the back stack
     * once home is launched.
     */
    fun openHomeAndFinish(context: AppCompatActivity) {
        context.startActivity(Intent(context, HomeScreenActivity::class.java))
        context.finish()
    }

    /**
     * println writes the uri to standard output. A null uri leaves the intent's data unset, and
     * the caller is finished either way.
     */
    fun openHomeWithUri(context: AppCompatActivity, uri: Uri?) {
        println("Uri : $uri")
        val intent = Intent(context, HomeScreenActivity::class.java)
        if (uri != null) {
            intent.data = uri
        }
        context.startActivity(intent)
        context.finish()
    }

    /**
     * The marker extra is put before the bundle, so a bundle key with the same name replaces it.
     * With requestCode 5 the screen starts for a result under 5; with null it is a plain start and
     * no result returns.
     */
    fun openOtpForResult(context: AppCompatActivity, requestCode: Int?, bundleValue: Bundle?) {
        val intent = Intent(context, OTPActivity::class.java)
        intent.putExtra(Activity.proceedToPreviousScreenAfterLogin, Activity.proceedToPreviousScreenAfterLogin)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        if (requestCode != null) {
            context.startActivityForResult(intent, requestCode)
        } else {
            context.startActivity(intent)
        }
        context.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }

    /**
     * Fragment form of openOtpForResult. The result returns to the fragment, and if the fragment
     * is detached both safe calls do nothing.
     */
    fun openOtpFromFragment(fragment: Fragment, requestCode: Int, bundleValue: Bundle?) {
        val intent = Intent(fragment.activity, OTPActivity::class.java)
        intent.putExtra(Activity.proceedToPreviousScreenAfterLogin, Activity.proceedToPreviousScreenAfterLogin)
        if (bundleValue != null) {
            intent.putExtras(bundleValue)
        }
        fragment.activity?.startActivityFromFragment(fragment, intent, requestCode)
        fragment.activity?.overridePendingTransition(R.anim.slide_up, R.anim.slide_exist_up_activity)
    }
}
