/*
 * Routes app events to AnalyticsTracker's track methods, one member per event, passing arguments
 * on in the order received. Nothing is stored or checked, and names arrive as non-null Strings
 * where they are required. Payloads range from the context alone, through a name with a source,
 * action or referral state, to product fields such as price, stock and slashed price. Several
 * members call the same target, so their events are recorded identically.
 */
package com.app.sugarcosmetics.analytics

import android.content.Context

/**
 * EventTracker's Branch sink. Each member hands its event to the AnalyticsTracker method of the
 * same shape.
 */
object EngagementTracker {

    /**
     * loginType may be null and is passed on unchanged.
     */
    fun logOptInEnabled(context: Context, loginType: String?) = AnalyticsTracker.trackOptLoginInitiatedWithType(context, loginType)
    fun logOptInDisabled(context: Context, loginType: String?) = AnalyticsTracker.trackLoginInitiatedWithType(context, loginType)
    fun logMarketingOptInEnabled(context: Context) = AnalyticsTracker.trackOptLoginInitiated(context)
    fun logMarketingOptInDisabled(context: Context) = AnalyticsTracker.trackLoginInitiated(context)
    /**
     * registrationMethod may be null and is passed on unchanged.
     */
    fun logSettingChanged(context: Context, registrationMethod: String?) = AnalyticsTracker.trackSignupSuccess(context, registrationMethod)
    fun logPageEvent(context: Context, registrationMethod: String?) = AnalyticsTracker.trackCompleteRegistration(context, registrationMethod)
    fun logPushEnabled(context: Context) = AnalyticsTracker.trackOptLoginSuccess(context)
    fun logPushDisabled(context: Context) = AnalyticsTracker.trackLoginSuccess(context)
    /**
     * The parameter order here is eventName, then context, the reverse of the rest of this object.
     * The same holds for logOptCreateAccount.
     */
    fun logCreateAccount(eventName: String, context: Context) = AnalyticsTracker.trackEvent(eventName, context)
    fun logOptCreateAccount(eventName: String, context: Context) = AnalyticsTracker.trackEventNamed(eventName, context)
    /**
     * These carry only the context, so the event is fixed by the AnalyticsTracker method called.
     */
    fun logSilentEvent(context: Context) = AnalyticsTracker.trackFamRewards(context)
    fun logSecondaryEvent(context: Context) = AnalyticsTracker.trackReferAndEarn(context)

    /**
     * Both of these send a name alone but reach different AnalyticsTracker methods, so one cannot
     * stand in for the other.
     */
    fun logNamedEvent(context: Context, eventName: String) = AnalyticsTracker.trackRawEvent(context, eventName)
    fun logOtpRequestSent(context: Context, eventName: String) = AnalyticsTracker.trackPlainEvent(context, eventName)
    fun logOrderTracked(context: Context, eventName: String, source: String) = AnalyticsTracker.trackNamedEvent(context, eventName, source)
    fun logEddChecked(context: Context, eventName: String, source: String) = AnalyticsTracker.trackSourceEventNamed(context, eventName, source)
    /**
     * The order here is source, then eventName, while logOrderTracked and logEddChecked take
     * eventName first. All are Strings, so a swap still compiles.
     */
    fun logSourceEvent(context: Context, source: String, eventName: String) = AnalyticsTracker.trackSourceEvent(context, source, eventName)
    fun logActionEvent(context: Context, action: String, source: String, eventName: String) =
        AnalyticsTracker.trackActionEvent(context, action, source, eventName)
    fun logReferralToggle(context: Context, eventName: String, state: String) = AnalyticsTracker.trackReferralState(context, eventName, state)
    /**
     * Both referral values may be null and are passed on in the order shown.
     */
    fun logReferralDetails(context: Context, referralScreen: String?, whatsappButtonTap: String?) =
        AnalyticsTracker.trackReferralShare(context, referralScreen, whatsappButtonTap)
    /**
     * bannerImageUrl may be null, but the two status strings may not.
     */
    fun logReferralStatus(context: Context, referralStatus: String, codeStatus: String, bannerImageUrl: String?) =
        AnalyticsTracker.trackReferralViewed(context, referralStatus, codeStatus, bannerImageUrl)

    /**
     * productType is an Int and productId a nullable Long. This is a different shape from the
     * other sinks' logProductAdded, so each sink is called with its own arguments.
     */
    fun logProductAdded(context: Context, productType: Int?, title: String?, price: Double?, source: String, productId: Long?) =
        AnalyticsTracker.trackAddToWishlist(context, productType, title, price, source, productId)
    /**
     * The nine values go to trackAddToCartDetailed by position. price and slashedPrice are both
     * Double?, so swapping them would compile.
     */
    fun logProductEvent(context: Context, title: String?, variantTitle: String?, price: Double?, source: String, productId: Long?, category: String?, stock: String?, slashedPrice: Double?) =
        AnalyticsTracker.trackAddToCartDetailed(context, title, variantTitle, price, source, productId, category, stock, slashedPrice)
    /**
     * Here productId and price are Strings, unlike the numeric types in logProductAdded.
     */
    fun logProductViewed(context: Context, title: String?, productId: String?, price: String?, productType: String?) =
        AnalyticsTracker.trackAddToCart(context, title, productId, price, productType)
    fun logPurchaseDetails(context: Context?, source: String?, productTitle: String?, variantTitle: String?, eventName: String?) =
        AnalyticsTracker.trackCustomEvent(context, source, productTitle, variantTitle, eventName)
    /**
     * This is the same call as logPurchaseDetails, so a to d fill the source, productTitle,
     * variantTitle and eventName positions of trackCustomEvent.
     */
    fun logSilentDetailedEvent(context: Context, a: String?, b: String?, c: String?, d: String?) =
        AnalyticsTracker.trackCustomEvent(context, a, b, c, d)
}
