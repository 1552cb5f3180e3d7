/*
 * Routes events to AnalyticsEvents, one member per event, passing arguments on in the order
 * received with no checks and no stored state. Most members take a Context, but logOptInEnabled
 * needs an AppCompatActivity. Payloads range from the context alone to eleven positional strings.
 * Some members share a target method, and these record the same kind of event.
 */
package com.app.sugarcosmetics.analytics

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * EventTracker's Firebase Analytics sink. Each member hands its event to the AnalyticsEvents
 * method of the same shape.
 */
object EventLogger {

    fun logLogin(context: Context) = AnalyticsEvents.optSubmitEmail(context)
    fun logLogout(context: Context) = AnalyticsEvents.submitEmail(context)
    /**
     * This member needs an AppCompatActivity, so a caller that holds only a Context cannot use it.
     */
    fun logOptInEnabled(appCompatActivity: AppCompatActivity, loginType: String?) = AnalyticsEvents.optLoginInitiated(appCompatActivity, loginType)
    fun logOptInDisabled(context: Context, loginType: String?) = AnalyticsEvents.loginInitiated(context, loginType)
    /**
     * loginType may be null and is passed on unchanged.
     */
    fun logSettingChanged(context: Context, loginType: String?) = AnalyticsEvents.signupSuccess(context, loginType)
    fun logPushEnabled(context: Context) = AnalyticsEvents.optLoginSuccess(context)
    fun logPushDisabled(context: Context) = AnalyticsEvents.loginSuccess(context)

    /**
     * These three each send a name alone, but each reaches a different AnalyticsEvents method.
     */
    fun logNamedEvent(context: Context, eventName: String) = AnalyticsEvents.logNamedEvent(context, eventName)
    fun logOtpRequested(context: Context, eventName: String) = AnalyticsEvents.logEvent(context, eventName)
    fun logOtpRequestSent(context: Context, eventName: String) = AnalyticsEvents.logEventByName(context, eventName)
    fun logOrderTracked(context: Context, eventName: String, source: String) = AnalyticsEvents.trackEventWithSource(context, eventName, source)
    fun logEddChecked(context: Context, eventName: String, source: String) = AnalyticsEvents.trackSourceEvent(context, eventName, source)
    fun logAddToCart(context: Context, eventName: String, source: String) = AnalyticsEvents.sendSourceEvent(context, eventName, source)
    /**
     * The order here is source, then eventName, the reverse of the three members above it. Both
     * are Strings, so a swap still compiles.
     */
    fun logSourceEvent(context: Context, source: String, eventName: String) = AnalyticsEvents.trackEventFromSource(context, source, eventName)
    fun logActionEvent(context: Context, action: String, source: String, eventName: String) =
        AnalyticsEvents.trackActionEvent(context, action, source, eventName)

    /**
     * a to d and flag reach confirmOrderCancellation by position.
     */
    fun logOrderCancellationConfirmed(context: Context, eventName: String, a: String?, b: String?, c: String?, d: String?, flag: Boolean?) =
        AnalyticsEvents.confirmOrderCancellation(context, eventName, a, b, c, d, flag)
    /**
     * There is no eventName or status here, unlike AnalyticsClient's logInitiatedCheckout, so each
     * sink needs its own call.
     */
    fun logInitiatedCheckout(context: Context, amount: Double?, paymentMethod: String?) =
        AnalyticsEvents.beginCheckoutWithPrice(context, amount, paymentMethod)
    /**
     * count and productType are adjacent Int? values, so swapping them still compiles. productId
     * is a nullable Long.
     */
    fun logProductAdded(context: Context, count: Int?, productType: Int?, itemName: String?, itemVariant: String?, productId: Long?, price: Double?, source: String) =
        AnalyticsEvents.addToWishlist(context, count, productType, itemName, itemVariant, productId, price, source)
    /**
     * price and slashedPrice are both Double? and are separated by five other values, so their
     * positions must match addToCart exactly.
     */
    fun logProductEvent(context: Context, title: String?, variantTitle: String?, price: Double?, source: String, productId: Long?, category: String?, stock: String?, slashedPrice: Double?) =
        AnalyticsEvents.addToCart(context, title, variantTitle, price, source, productId, category, stock, slashedPrice)
    fun logPurchaseDetails(context: Context?, source: String?, productTitle: String?, variantTitle: String?, eventName: String?) =
        AnalyticsEvents.trackCustomEvent(context, source, productTitle, variantTitle, eventName)
    /**
     * This is the same call as logPurchaseDetails, so a to d land in the source, productTitle,
     * variantTitle and eventName positions.
     */
    fun logSilentDetailedEvent(context: Context, a: String?, b: String?, c: String?, d: String?) =
        AnalyticsEvents.trackCustomEvent(context, a, b, c, d)
    /**
     * Both referral values may be null.
     */
    fun logReferralDetails(context: Context, referralScreen: String?, whatsappButtonTap: String?) =
        AnalyticsEvents.shareReferral(context, referralScreen, whatsappButtonTap)
    fun logReferralStatus(context: Context, referralStatus: String, codeStatus: String, bannerImageUrl: String?) =
        AnalyticsEvents.referralViewed(context, referralStatus, codeStatus, bannerImageUrl)
    /**
     * a to e go to homeStory in order.
     */
    fun logDetailedEvent(context: Context, a: String?, b: String?, c: String?, d: String?, e: String?) =
        AnalyticsEvents.homeStory(context, a, b, c, d, e)
    /**
     * The context may be null, and the eleven nullable strings a to k reach trackHomeSection by
     * position.
     */
    fun logLargeEvent(context: Context?, a: String?, b: String?, c: String?, d: String?, e: String?, f: String?, g: String?, h: String?, i: String?, j: String?, k: String?) =
        AnalyticsEvents.trackHomeSection(context, a, b, c, d, e, f, g, h, i, j, k)
}
