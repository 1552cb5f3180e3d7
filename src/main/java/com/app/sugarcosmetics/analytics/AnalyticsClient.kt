/*
 * Gives callers one Facebook-side entry point per event and forwards each call to
 * AnalyticsTracker3 with its arguments in the order they arrive. Nothing is stored between calls,
 * and apart from the null checks on event names and details in logNamedEvent and
 * logEventWithDetails, nothing is checked. Events made of a name alone all pass through
 * logNamedEvent. Every other member calls its AnalyticsTracker3 target directly, passing source,
 * action, order, filter or product fields by position. initialize is the only member that starts
 * the Facebook SDK.
 */
package com.app.sugarcosmetics.analytics

import android.content.Context
import com.facebook.FacebookSdk

/**
 * EventTracker's Facebook App Events sink. Each member hands its event to the AnalyticsTracker3
 * method of the same shape; events that carry only a name go out under that name unchanged.
 */
object AnalyticsClient {

    /**
     * This is the only call here to FacebookSdk.sdkInitialize. None of the log methods call it
     * themselves, so it has to run before they are used.
     */
    fun initialize(context: Context) {
        FacebookSdk.sdkInitialize(context)
    }

    /**
     * A null eventName sends nothing and reports no error. A null context is passed on unchanged.
     */
    fun logNamedEvent(context: Context?, eventName: String?) {
        eventName?.let { AnalyticsTracker3.logNamedEvent(context, it) }
    }

    /**
     * Every one-liner from here down to logCollectionFilterCleared goes through logNamedEvent, so
     * changing that method changes all of them. The members typed with Context? also accept a null
     * context.
     */
    fun logAvailableOffersViewed(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logTermsViewed(context: Context?, eventName: String) = logNamedEvent(context, eventName)
    fun logSupportViewed(context: Context?, eventName: String) = logNamedEvent(context, eventName)
    fun logFaqViewed(context: Context?, eventName: String) = logNamedEvent(context, eventName)
    fun logStoreLocatorViewed(context: Context?, eventName: String) = logNamedEvent(context, eventName)
    fun logAboutUsViewed(context: Context?, eventName: String) = logNamedEvent(context, eventName)
    fun logBlogViewed(context: Context?, eventName: String) = logNamedEvent(context, eventName)
    fun logReturnPolicyViewed(context: Context?, eventName: String) = logNamedEvent(context, eventName)
    fun logCartLoginInitiated(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logCartAddressAdded(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logAddressSelected(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logSignupViewed(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logOtpRequested(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logOtpSubmitted(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logOtpEvent(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logLoginSupport(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logReferralHelpTapped(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logReferralTermsViewed(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logReferralViewed(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logReferralShare(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logReferralShareWhatsApp(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logVpaInputTapped(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logReferralVpaAdded(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logOffersViewed(context: Context, eventName: String) = logNamedEvent(context, eventName)
    fun logCollectionSort(context: Context?, eventName: String) = logNamedEvent(context, eventName)
    fun logCollectionFilterCleared(context: Context, eventName: String) = logNamedEvent(context, eventName)

    /**
     * The argument passed here is the only payload. What gets recorded is decided by the
     * AnalyticsTracker3 method named on the right, not by the name of this member.
     */
    fun logLoginStatus(context: Context, loginStatus: String) = AnalyticsTracker3.logCartRemoveProduct(context, loginStatus)
    fun logSourceLogged(context: Context, source: String) = AnalyticsTracker3.logWishlist(context, source)
    fun logSourceSelected(context: Context, source: String) = AnalyticsTracker3.logNavMore(context, source)
    fun logActionSelected(context: Context, source: String?) = AnalyticsTracker3.logNavHome(context, source)
    fun logScreenView(context: Context, source: String?) = AnalyticsTracker3.logNavCategories(context, source)
    /**
     * Both values present: AnalyticsTracker3.logEventWithSource is called. Example: eventName
     * "offer_tapped" with detail null falls back to sending "offer_tapped" alone, while a null
     * eventName is dropped by logNamedEvent even when detail is set.
     */
    fun logEventWithDetails(context: Context, eventName: String?, detail: String?) {
        if (eventName != null && detail != null) AnalyticsTracker3.logEventWithSource(context, eventName, detail)
        else logNamedEvent(context, eventName)
    }
    /**
     * enabled and value may both be null and are passed on without checks.
     */
    fun logToggleEvent(context: Context, enabled: Boolean?, value: String?) = AnalyticsTracker3.logForceUpdate(context, enabled, value)

    /**
     * These members carry only the context, so the event itself is fixed entirely by the target
     * method.
     */
    fun logLogin(context: Context) = AnalyticsTracker3.logOptSubmitEmail(context)
    fun logLogout(context: Context) = AnalyticsTracker3.logSubmitEmail(context)
    /**
     * loginType may be null and is passed on unchanged.
     */
    fun logOptInEnabled(context: Context, loginType: String?) = AnalyticsTracker3.logOptLoginEvent(context, loginType)
    fun logOptInDisabled(context: Context, loginType: String?) = AnalyticsTracker3.logLoginEvent(context, loginType)
    fun logSwitchEnabled(context: Context, loginType: String?) = AnalyticsTracker3.logSignupInitiated(context, loginType)
    fun logSwitchDisabled(context: Context, loginType: String?) = AnalyticsTracker3.logSignupStarted(context, loginType)
    fun logSettingChanged(context: Context, signupMethod: String?) = AnalyticsTracker3.logSignupSuccess(context, signupMethod)
    fun logPageEvent(context: Context, registrationMethod: String?) = AnalyticsTracker3.logCompleteRegistration(context, registrationMethod)
    fun logPushEnabled(context: Context) = AnalyticsTracker3.logOptLoginSuccess(context)
    fun logPushDisabled(context: Context) = AnalyticsTracker3.logLoginSuccess(context)

    /**
     * The two strings go out in the order eventName, then state.
     */
    fun logReferralToggle(context: Context, eventName: String, state: String) = AnalyticsTracker3.logReferralState(context, eventName, state)
    fun logOrderTracked(context: Context, eventName: String, source: String) = AnalyticsTracker3.logEventWithSource(context, eventName, source)
    fun logEddChecked(context: Context, eventName: String, source: String) = AnalyticsTracker3.logEventFromSource(context, eventName, source)
    fun logAddToCart(context: Context, eventName: String, source: String) = AnalyticsTracker3.logLoginSourceEvent(context, eventName, source)
    /**
     * The parameter order is source, then eventName, the reverse of logOrderTracked and its
     * neighbours. Both are Strings, so swapped arguments at a call site still compile.
     */
    fun logSourceEvent(context: Context, source: String, eventName: String) = AnalyticsTracker3.logSourceEvent(context, source, eventName)
    fun logActionEvent(context: Context, action: String, source: String, eventName: String) =
        AnalyticsTracker3.logActionEvent(context, action, source, eventName)
    fun logActionDetails(context: Context, action: String, source: String, eventName: String, productTitle: String?) =
        AnalyticsTracker3.logProductActionEvent(context, action, source, eventName, productTitle)

    /**
     * a to d and flag are positional. Their meaning is set by AnalyticsTracker3.logCheckoutEvent,
     * so callers must match its order.
     */
    fun logOrderCancellationConfirmed(context: Context, eventName: String, a: String?, b: String?, c: String?, d: String?, flag: Boolean?) =
        AnalyticsTracker3.logCheckoutEvent(context, eventName, a, b, c, d, flag)
    /**
     * a to c and flag go to logOrderPayment in the same order. Only eventName is non-null.
     */
    fun logCancelOrderEvent(context: Context, eventName: String, a: String?, b: String?, c: String?, flag: Boolean?) =
        AnalyticsTracker3.logOrderPayment(context, eventName, a, b, c, flag)
    /**
     * orderStatus and shippingStatus may be null and are passed on in that order.
     */
    fun logCancelOrderDismissed(context: Context, eventName: String, orderStatus: String?, shippingStatus: String?) =
        AnalyticsTracker3.logOrderStatus(context, eventName, orderStatus, shippingStatus)
    /**
     * The seven nullable strings a to g reach logFilterEvent in position order, so adding or
     * removing a filter field shifts every later field.
     */
    fun logCollectionFilterApplied(context: Context, eventName: String, a: String?, b: String?, c: String?, d: String?, e: String?, f: String?, g: String?) =
        AnalyticsTracker3.logFilterEvent(context, eventName, a, b, c, d, e, f, g)
    /**
     * amount, status and method may all be null. status is an Int here, not a String.
     */
    fun logInitiatedCheckout(context: Context, eventName: String, amount: Double?, status: Int?, method: String?) =
        AnalyticsTracker3.logInitiatedCheckoutWithStatus(context, eventName, amount, status, method)
    /**
     * quantity comes before itemId, and cartId is a nullable Long. Only source must be non-null.
     */
    fun logProductAdded(context: Context, quantity: Int?, itemId: String?, price: Double?, source: String, cartId: Long?) =
        AnalyticsTracker3.logAddToWishlist(context, quantity, itemId, price, source, cartId)
    /**
     * The context and every string may be null. eventName comes last, unlike most members here.
     */
    fun logPurchaseDetails(context: Context?, source: String?, productTitle: String?, variantTitle: String?, eventName: String?) =
        AnalyticsTracker3.logProductSourceEvent(context, source, productTitle, variantTitle, eventName)
    /**
     * price may be null but source may not. The order is productTitle, variantTitle, price, then
     * source.
     */
    fun logPriceEvent(context: Context, productTitle: String?, variantTitle: String?, price: Double?, source: String) =
        AnalyticsTracker3.logRemoveFromWishlist(context, productTitle, variantTitle, price, source)
}
