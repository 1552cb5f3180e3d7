package com.app.sugarcosmetics.analytics

import android.content.Context
import io.branch.referral.q0.a
import io.branch.referral.q0.c
import io.branch.referral.q0.e_2

/**
 * Each method builds one event, attaches only the values that are not null, and sends it with the
 * given context. Keys go out exactly as written, so renaming one changes the reported field name.
 */
object AnalyticsTracker {

    private val appPlatformLabel : String? = " App-android"

    private val platformKey = "platform"

    fun trackCompleteRegistration(context: Context, registrationMethod: String?) {
        val eventBuilder = c(a.COMPLETE_REGISTRATION)
        if (registrationMethod != null) {
            eventBuilder.f("registrationMethod", registrationMethod)
        }
        eventBuilder.h(context)
    }

    fun trackEventDuration(eventName: String, duration: String, context: Context) {
        val rate = c(eventName)
        rate.f("duration", duration)
        rate.h(context)
    }

    fun trackViewItem(
        context: Context?, productTitle: String?, productId: String?,
        price: String?, productType: String?, variantTitle: String?
    ) {
        val viewItem = c(a.VIEW_ITEM)
        if (productTitle!=null) {
            viewItem.f("product_title", productTitle)
        }
        if (variantTitle!=null) {
            viewItem.f("variant_title", variantTitle)
        }
        if (productId!=null) {
            viewItem.f("product_id", productId)
        }
        if (price!=null) {
            viewItem.f("price", price)
        }
        if (productType!=null) {
            viewItem.f("product_type", productType)
        }
        viewItem.h(context)
    }

    fun trackAddToCart(
        context: Context?, title: String?, productId: String?,
        price: String?, productType: String?
    ) {
        val addToCart = c(a.ADD_TO_CART)
        if (title!=null) {
            addToCart.f("title", title)
        }
        if (productId!=null) {
            addToCart.f("product_id", productId)
        }
        if (price!=null) {
            addToCart.f("price", price)
        }
        if (productType!=null) {
            addToCart.f("product_type", productType)
        }
        addToCart.h(context)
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
        // Any exception while building or sending is discarded, so this method never throws to its
        // caller. trackAddToCart has no such guard.
        try {
            // This uses the literal event name, not a.ADD_TO_CART as trackAddToCart does, so
            // changing one does not change the other.
            val eventBuilder = c("add_to_cart")
            productTitle?.let { eventBuilder.f("product_title", it) }
            variantTitle?.let { eventBuilder.f("variant_title", it) }
            // Numbers are sent in their Kotlin string form: price 499.0 becomes "499.0" and
            // productId 12345 becomes "12345".
            price?.let { eventBuilder.f("price", it.toString()) }
            // source is not nullable, so it is always attached, unlike the optional fields around
            // it.
            eventBuilder.f("source", source)
            productId?.let { eventBuilder.f("product_id", it.toString()) }
            productCategory?.let { eventBuilder.f("product_category", it) }
            stockAvailability?.let { eventBuilder.f("stock_availability", it) }
            slashedDownPrice?.let { eventBuilder.f("slashed_down_price", slashedDownPrice.toString()) }
            // appPlatformLabel is a non-null constant, so the platform field is always attached.
            appPlatformLabel?.let {
                eventBuilder.f(platformKey, appPlatformLabel)
            }
            eventBuilder.h(context)
        } catch (e: Exception) {
        }
    }

    fun trackAddToWishlist(
        context: Context, productType: Int?, title: String?,
        price: Double?, source: String, productId: Long?
    ) {
        val rate = c(a.ADD_TO_WISHLIST)
        if (price!=null) {
            rate.f("price", price.toString())
        }
        if (productId!=null) {
            rate.f("product_id", productId.toString())
        }
        if (title!=null) {
            rate.f("title", title)
        }
        // The Int is sent as text, so productType 2 becomes "2".
        if (productType!=null) {
            rate.f("product_type", productType.toString())
        }
        // source is always attached, even when every optional field is null.
        rate.f("source", source)
        rate.h(context)
    }

    fun trackSourceEvent(context: Context, source: String, eventName: String) {
        val eventBuilder = c(eventName)
        eventBuilder.f("source", source)
        eventBuilder.h(context)
    }

    fun trackNamedEvent(context: Context, eventName: String, source: String) {
        val eventBuilder = c(eventName)
        eventBuilder.f("source", source)
        eventBuilder.h(context)
    }

    fun trackActionEvent(context: Context, action: String, source: String, eventName: String) {
        val eventBuilder = c(eventName)
        eventBuilder.f("source", source)
        eventBuilder.f("action", action)
        eventBuilder.h(context)
    }

    fun trackEvent(eventName: String, context: Context) {
        c(eventName).h(context)
    }

    fun trackLoginInitiated(context: Context?) {
        c("login_initiated").h(context)
    }

    /**
     * Only login_type varies here. Passing null sends the same event as trackLoginInitiated.
     */
    fun trackLoginInitiatedWithType(context: Context?, loginType: String?) {
        val eventBuilder = c("login_initiated")
        if (loginType != null) {
            eventBuilder.f("login_type", loginType)
        }
        eventBuilder.h(context)
    }

    fun trackLoginSuccess(context: Context) {
        c("login_success").h(context)
    }

    fun trackCustomEvent(
        context: Context?, source: String?,
        productTitle: String?, variantTitle: String?, eventName: String?
    ) {
        val eventBuilder = c(eventName)
        if (source != null) {
            eventBuilder.f("source", source)
        }
        if (productTitle != null) {
            eventBuilder.f("product_title", productTitle)
        }
        if (variantTitle != null) {
            eventBuilder.f("variant_title", variantTitle)
        }
        eventBuilder.h(context)
    }

    fun trackOptLoginInitiated(context: Context) {
        c("opt_login_initiated").h(context)
    }

    /**
     * Passing null for loginType sends the same event as trackOptLoginInitiated.
     */
    fun trackOptLoginInitiatedWithType(context: Context, loginType: String?) {
        val eventBuilder = c("opt_login_initiated")
        if (loginType != null) {
            eventBuilder.f("login_type", loginType)
        }
        eventBuilder.h(context)
    }

    fun trackOptLoginSuccess(context: Context) {
        c("opt_login_success").h(context)
    }

    fun trackEventNamed(eventName: String, context: Context) {
        c(eventName).h(context)
    }

    fun trackReferAndEarn(context: Context) {
        // Failures are swallowed. The event name is sent verbatim, with its spaces and
        // parentheses.
        try {
            val eventBuilder = c("refer and earn (upto rs 250)")
            eventBuilder.h(context)
        } catch (e: Exception) {
        }
    }

    fun trackReferralState(context: Context, eventName: String, referralState: String) {
        val eventBuilder = c(eventName)
        eventBuilder.f("referral_state", referralState)
        eventBuilder.h(context)
    }

    fun trackReferralShare(
        context: Context,
        referralScreen: String?,
        whatsappButtonTap: String?
    ) {
        // Any exception is swallowed, so a share action never fails because of tracking.
        try {
            val eventBuilder = c("referral_share")
            referralScreen?.let { eventBuilder.f("referral_screen", it) }
            whatsappButtonTap?.let { eventBuilder.f("Watsapp_buttontap", it) }
            eventBuilder.h(context)
        } catch (e: Exception) {
        }
    }

    fun trackReferralViewed(
        context: Context,
        referralStatus: String,
        codeStatus: String,
        bannerImageUrl: String?
    ) {
        // Status and code status are required and always sent. Only the banner URL is optional.
        val eventBuilder = c("referral_viewed")
        eventBuilder.f("referral_status", referralStatus)
        eventBuilder.f("code_status", codeStatus)
        bannerImageUrl?.let { eventBuilder.f("banner_image_url", it) }
        eventBuilder.h(context)
    }

    fun trackRawEvent(context: Context, eventName: String) {
        c(eventName).h(context)
    }

    fun trackSignupSuccess(context: Context, registrationMethod: String?) {
        val eventBuilder = c("signup_success")
        if (registrationMethod != null) {
            eventBuilder.f("registrationMethod", registrationMethod)
        }
        eventBuilder.h(context)
    }

    fun trackPlainEvent(context: Context, eventName: String) {
        c(eventName).h(context)
    }

    fun trackFamRewards(context: Context) {
        // Any exception is swallowed, so the caller is never interrupted.
        try {
            val eventBuilder = c("Sugar_fam_rewards")
            eventBuilder.h(context)
        } catch (e: Exception) {
        }
    }

    fun trackSourceEventNamed(context: Context, eventName: String, source: String) {
        val eventBuilder = c(eventName)
        eventBuilder.f("source", source)
        eventBuilder.h(context)
    }

    fun trackViewCart(
        context: Context,
        sourceScreenName: String?,
        loginStatus: String?,
        cartQuantity: String?,
        cartValue: String?
    ) {
        // Cart quantity and value are passed on as strings, unchanged.
        val eventBuilder = c("view_cart")
        if (sourceScreenName != null) {
            eventBuilder.f("source_screen_name", sourceScreenName)
        }
        if (loginStatus != null) {
            eventBuilder.f("login_status", loginStatus)
        }
        if (cartQuantity != null) {
            eventBuilder.f("cart_quantity", cartQuantity)
        }
        if (cartValue != null) {
            eventBuilder.f("cart_value", cartValue)
        }
        // This is the same platform field as in trackAddToCartDetailed, but it uses the literal
        // key rather than platformKey. A rename must update both.
        appPlatformLabel?.let { eventBuilder.f("platform", it) }
        eventBuilder.h(context)
    }

    fun trackPurchase(
        context: Context?,
        totalTax: String?,
        orderNumber: String?,
        totalPrice: String?,
        totalProducts: String?
    ) {
        // Every field is optional. A purchase with all values null still sends the bare event.
        val purchaseEventBuilder = c(a.PURCHASE)

        if (totalTax != null) {
            purchaseEventBuilder.f("total_tax", totalTax)
        }
        if (orderNumber != null) {
            purchaseEventBuilder.f("order_number", orderNumber)
        }
        if (totalPrice != null) {
            // These two extra calls run only when totalPrice is present, and always come before
            // total_price is attached.
            purchaseEventBuilder.i(e_2.INR)
            purchaseEventBuilder.j(totalPrice.toDouble())
            purchaseEventBuilder.f("total_price", totalPrice)
        }
        if (totalProducts != null) {
            purchaseEventBuilder.f("total_products", totalProducts)
        }
        purchaseEventBuilder.h(context)
    }

    // Called without a context, so there is nothing to send the event with.
    fun logSwatchesClick() {
    }
}
