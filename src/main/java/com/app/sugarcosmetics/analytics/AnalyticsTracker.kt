/*
 * Sends app analytics events through the Branch SDK. Every method builds one BranchEvent, named
 * either by a Branch standard event or by a plain string, adds custom data properties only for the
 * arguments that are non-null, and then calls logEvent with the caller's context; nothing is
 * queued or kept between calls. The only shared state is the two private fields holding the
 * platform label and its key, which the detailed add-to-cart and view-cart methods read. Some
 * methods wrap their work in try/catch and drop any exception, while the rest let exceptions reach
 * the caller.
 */
package com.app.sugarcosmetics.analytics

import android.content.Context
import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent
import io.branch.referral.util.CurrencyType

object AnalyticsTracker {

    /**
     * Declared nullable but set to a non-null literal that is never reassigned, so the ?.let
     * checks that read it always run and the platform property is always attached.
     */
    private val appPlatformLabel : String? = " App-android"

    /**
     * Only trackAddToCartDetailed reads this key; trackViewCart writes the literal "platform", so
     * changing this value changes the key for one event but not the other.
     */
    private val platformKey = "platform"

    /**
     * Uses Branch's standard registration event, unlike trackSignupSuccess, which logs a custom
     * "signup_success" event with the same optional registrationMethod property.
     */
    fun trackCompleteRegistration(context: Context, registrationMethod: String?) {
        val eventBuilder = BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION)
        if (registrationMethod != null) {
            eventBuilder.addCustomDataProperty("registrationMethod", registrationMethod)
        }
        eventBuilder.logEvent(context)
    }

    /**
     * The duration arrives already formatted as a string and is attached as-is; no unit or
     * conversion is applied here.
     */
    fun trackEventDuration(eventName: String, duration: String, context: Context) {
        val rate = BranchEvent(eventName)
        rate.addCustomDataProperty("duration", duration)
        rate.logEvent(context)
    }

    /**
     * Each nullable argument becomes a property only when present, so a call with all nulls still
     * logs a bare VIEW_ITEM event; the context is passed straight to logEvent even when it is
     * null.
     */
    fun trackViewItem(
        context: Context?, productTitle: String?, productId: String?,
        price: String?, productType: String?, variantTitle: String?
    ) {
        val viewItem = BranchEvent(BRANCH_STANDARD_EVENT.VIEW_ITEM)
        if (productTitle!=null) {
            viewItem.addCustomDataProperty("product_title", productTitle)
        }
        if (variantTitle!=null) {
            viewItem.addCustomDataProperty("variant_title", variantTitle)
        }
        if (productId!=null) {
            viewItem.addCustomDataProperty("product_id", productId)
        }
        if (price!=null) {
            viewItem.addCustomDataProperty("price", price)
        }
        if (productType!=null) {
            viewItem.addCustomDataProperty("product_type", productType)
        }
        viewItem.logEvent(context)
    }

    /**
     * The name goes under the key "title" here but under "product_title" in trackViewItem and
     * trackAddToCartDetailed, so reports that join these events must map both keys.
     */
    fun trackAddToCart(
        context: Context?, title: String?, productId: String?,
        price: String?, productType: String?
    ) {
        val addToCart = BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_CART)
        if (title!=null) {
            addToCart.addCustomDataProperty("title", title)
        }
        if (productId!=null) {
            addToCart.addCustomDataProperty("product_id", productId)
        }
        if (price!=null) {
            addToCart.addCustomDataProperty("price", price)
        }
        if (productType!=null) {
            addToCart.addCustomDataProperty("product_type", productType)
        }
        addToCart.logEvent(context)
    }

    fun trackAddToCartDetailed(
        context: Context,
        productTitle: String?,
        variantTitle: String?,
        price: Double?,
        source: String,
        productId: Long?,
        productCategory: String?,
        stockAvailability: String?,
        slashedDownPrice: Double?
    ) {
        // Any exception from building or logging the event is caught and dropped, so an analytics
        // failure never interrupts the add-to-cart flow that calls this.
        try {
            // This uses the literal event name, not BRANCH_STANDARD_EVENT.ADD_TO_CART as trackAddToCart does, so
            // changing one does not change the other.
            val eventBuilder = BranchEvent("add_to_cart")
            productTitle?.let { eventBuilder.addCustomDataProperty("product_title", it) }
            variantTitle?.let { eventBuilder.addCustomDataProperty("variant_title", it) }
            // Doubles are turned into strings with Kotlin's toString, so 499.0 is sent as "499.0"
            // and 1250.5 as "1250.5".
            price?.let { eventBuilder.addCustomDataProperty("price", it.toString()) }
            // source is non-nullable, so it is always present on this event.
            eventBuilder.addCustomDataProperty("source", source)
            productId?.let { eventBuilder.addCustomDataProperty("product_id", it.toString()) }
            productCategory?.let { eventBuilder.addCustomDataProperty("product_category", it) }
            stockAvailability?.let { eventBuilder.addCustomDataProperty("stock_availability", it) }
            slashedDownPrice?.let { eventBuilder.addCustomDataProperty("slashed_down_price", slashedDownPrice.toString()) }
            appPlatformLabel?.let {
                eventBuilder.addCustomDataProperty(platformKey, appPlatformLabel)
            }
            eventBuilder.logEvent(context)
        } catch (e: Exception) {
        }
    }

    /**
     * Numbers are converted to strings before sending: productType 2 and productId 12345 become
     * "2" and "12345". source is always attached.
     */
    fun trackAddToWishlist(
        context: Context, productType: Int?, title: String?,
        price: Double?, source: String, productId: Long?
    ) {
        val rate = BranchEvent(BRANCH_STANDARD_EVENT.ADD_TO_WISHLIST)
        if (price!=null) {
            rate.addCustomDataProperty("price", price.toString())
        }
        if (productId!=null) {
            rate.addCustomDataProperty("product_id", productId.toString())
        }
        if (title!=null) {
            rate.addCustomDataProperty("title", title)
        }
        if (productType!=null) {
            rate.addCustomDataProperty("product_type", productType.toString())
        }
        rate.addCustomDataProperty("source", source)
        rate.logEvent(context)
    }

    /**
     * Behaves the same as trackNamedEvent and trackSourceEventNamed, but eventName comes last here
     * and second in those; both are Strings, so swapped positional arguments still compile and
     * send the source as the event name.
     */
    fun trackSourceEvent(context: Context, source: String, eventName: String) {
        val eventBuilder = BranchEvent(eventName)
        eventBuilder.addCustomDataProperty("source", source)
        eventBuilder.logEvent(context)
    }

    fun trackNamedEvent(context: Context, eventName: String, source: String) {
        val eventBuilder = BranchEvent(eventName)
        eventBuilder.addCustomDataProperty("source", source)
        eventBuilder.logEvent(context)
    }

    /**
     * Both source and action are non-null parameters and are always attached, along with the event
     * name the caller chooses.
     */
    fun trackActionEvent(context: Context, action: String, source: String, eventName: String) {
        val eventBuilder = BranchEvent(eventName)
        eventBuilder.addCustomDataProperty("source", source)
        eventBuilder.addCustomDataProperty("action", action)
        eventBuilder.logEvent(context)
    }

    /**
     * Gives the same result as trackEventNamed, trackRawEvent and trackPlainEvent, a bare event
     * with no properties; they differ only in whether context or eventName comes first.
     */
    fun trackEvent(eventName: String, context: Context) {
        BranchEvent(eventName).logEvent(context)
    }

    fun trackLoginInitiated(context: Context?) {
        BranchEvent("login_initiated").logEvent(context)
    }

    /**
     * Shares the "login_initiated" name with trackLoginInitiated, so both calls count as the same
     * event, one with the login_type property and one without it.
     */
    fun trackLoginInitiatedWithType(context: Context?, loginType: String?) {
        val eventBuilder = BranchEvent("login_initiated")
        if (loginType != null) {
            eventBuilder.addCustomDataProperty("login_type", loginType)
        }
        eventBuilder.logEvent(context)
    }

    fun trackLoginSuccess(context: Context) {
        BranchEvent("login_success").logEvent(context)
    }

    /**
     * eventName is nullable and is passed unchecked to the BranchEvent constructor; each of the
     * three properties is optional.
     */
    fun trackCustomEvent(
        context: Context?, source: String?,
        productTitle: String?, variantTitle: String?, eventName: String?
    ) {
        val eventBuilder = BranchEvent(eventName)
        if (source != null) {
            eventBuilder.addCustomDataProperty("source", source)
        }
        if (productTitle != null) {
            eventBuilder.addCustomDataProperty("product_title", productTitle)
        }
        if (variantTitle != null) {
            eventBuilder.addCustomDataProperty("variant_title", variantTitle)
        }
        eventBuilder.logEvent(context)
    }

    fun trackOptLoginInitiated(context: Context) {
        BranchEvent("opt_login_initiated").logEvent(context)
    }

    fun trackOptLoginInitiatedWithType(context: Context, loginType: String?) {
        val eventBuilder = BranchEvent("opt_login_initiated")
        if (loginType != null) {
            eventBuilder.addCustomDataProperty("login_type", loginType)
        }
        eventBuilder.logEvent(context)
    }

    fun trackOptLoginSuccess(context: Context) {
        BranchEvent("opt_login_success").logEvent(context)
    }

    fun trackEventNamed(eventName: String, context: Context) {
        BranchEvent(eventName).logEvent(context)
    }

    fun trackReferAndEarn(context: Context) {
        try {
            // The event name contains spaces and parentheses and is sent exactly as written; the
            // surrounding try drops any exception.
            val eventBuilder = BranchEvent("refer and earn (upto rs 250)")
            eventBuilder.logEvent(context)
        } catch (e: Exception) {
        }
    }

    fun trackReferralState(context: Context, eventName: String, referralState: String) {
        val eventBuilder = BranchEvent(eventName)
        eventBuilder.addCustomDataProperty("referral_state", referralState)
        eventBuilder.logEvent(context)
    }

    fun trackReferralShare(
        context: Context,
        referralScreen: String?,
        whatsappButtonTap: String?
    ) {
        try {
            val eventBuilder = BranchEvent("referral_share")
            referralScreen?.let { eventBuilder.addCustomDataProperty("referral_screen", it) }
            // The key is sent exactly as spelled here, so changing its spelling creates a
            // different property in reports.
            whatsappButtonTap?.let { eventBuilder.addCustomDataProperty("Watsapp_buttontap", it) }
            eventBuilder.logEvent(context)
        } catch (e: Exception) {
        }
    }

    fun trackReferralViewed(
        context: Context,
        referralStatus: String,
        codeStatus: String,
        bannerImageUrl: String?
    ) {
        // referralStatus and codeStatus are required and always sent; only the banner URL is
        // optional.
        val eventBuilder = BranchEvent("referral_viewed")
        eventBuilder.addCustomDataProperty("referral_status", referralStatus)
        eventBuilder.addCustomDataProperty("code_status", codeStatus)
        bannerImageUrl?.let { eventBuilder.addCustomDataProperty("banner_image_url", it) }
        eventBuilder.logEvent(context)
    }

    fun trackRawEvent(context: Context, eventName: String) {
        BranchEvent(eventName).logEvent(context)
    }

    fun trackSignupSuccess(context: Context, registrationMethod: String?) {
        val eventBuilder = BranchEvent("signup_success")
        if (registrationMethod != null) {
            eventBuilder.addCustomDataProperty("registrationMethod", registrationMethod)
        }
        eventBuilder.logEvent(context)
    }

    fun trackPlainEvent(context: Context, eventName: String) {
        BranchEvent(eventName).logEvent(context)
    }

    fun trackFamRewards(context: Context) {
        try {
            val eventBuilder = BranchEvent("Sugar_fam_rewards")
            eventBuilder.logEvent(context)
        } catch (e: Exception) {
        }
    }

    fun trackSourceEventNamed(context: Context, eventName: String, source: String) {
        val eventBuilder = BranchEvent(eventName)
        eventBuilder.addCustomDataProperty("source", source)
        eventBuilder.logEvent(context)
    }

    fun trackViewCart(
        context: Context,
        sourceScreenName: String?,
        loginStatus: String?,
        cartQuantity: String?,
        cartValue: String?
    ) {
        val eventBuilder = BranchEvent("view_cart")
        if (sourceScreenName != null) {
            eventBuilder.addCustomDataProperty("source_screen_name", sourceScreenName)
        }
        if (loginStatus != null) {
            eventBuilder.addCustomDataProperty("login_status", loginStatus)
        }
        if (cartQuantity != null) {
            eventBuilder.addCustomDataProperty("cart_quantity", cartQuantity)
        }
        if (cartValue != null) {
            eventBuilder.addCustomDataProperty("cart_value", cartValue)
        }
        // In practice this is always attached, because appPlatformLabel is never null.
        appPlatformLabel?.let { eventBuilder.addCustomDataProperty("platform", it) }
        eventBuilder.logEvent(context)
    }

    fun trackPurchase(
        context: Context?,
        totalTax: String?,
        orderNumber: String?,
        totalPrice: String?,
        totalProducts: String?
    ) {
        // Currency and revenue are set only when totalPrice is present, so a purchase without a
        // total is logged with neither.
        val purchaseEventBuilder = BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE)

        if (totalTax != null) {
            purchaseEventBuilder.addCustomDataProperty("total_tax", totalTax)
        }
        if (orderNumber != null) {
            purchaseEventBuilder.addCustomDataProperty("order_number", orderNumber)
        }
        if (totalPrice != null) {
            purchaseEventBuilder.setCurrency(CurrencyType.INR)
            purchaseEventBuilder.setRevenue(totalPrice.toDouble())
            purchaseEventBuilder.addCustomDataProperty("total_price", totalPrice)
        }
        if (totalProducts != null) {
            purchaseEventBuilder.addCustomDataProperty("total_products", totalProducts)
        }
        purchaseEventBuilder.logEvent(context)
    }

    // Called without a context, so there is nothing to send the event with.
    fun logSwatchesClick() {
    }
}
