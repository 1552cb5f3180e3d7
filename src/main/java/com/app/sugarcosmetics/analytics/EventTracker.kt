/*
 * Translates app-level happenings such as screens opened, logins, opt-ins, referrals, orders and
 * cart actions into calls on up to three sinks: AnalyticsClient, EventLogger and
 * EngagementTracker. Each method supplies a fixed event name string where the sink needs one and
 * forwards its arguments in order. The object keeps no state, so its methods can be called in any
 * order and do not affect each other. Methods that branch on a nullable Boolean treat null the
 * same as false, except trackAccountCreated. Some methods wrap their calls in try/catch and either
 * print or discard the exception, while the rest let it reach the caller.
 */
package com.app.sugarcosmetics.analytics

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/**
 * Being a Kotlin object, there is one shared instance, and callers reach it as
 * EventTracker.trackX(...). With no fields, no call here depends on an earlier one.
 */
object EventTracker {

    /**
     * The event name is a constant chosen here, so callers only choose which method to call.
     * Renaming "available_offers" changes the name that AnalyticsClient receives for every caller
     * at once.
     */
    fun trackAvailableOffersViewed(context: Context) {
        AnalyticsClient.logAvailableOffersViewed(context, "available_offers")
    }

    /**
     * The Context is nullable and is handed to AnalyticsClient without a null check here. The same
     * applies to the other Context? methods in this object.
     */
    fun trackTermsViewed(context: Context?) {
        AnalyticsClient.logTermsViewed(context, "more_tnc")
    }

    fun trackSupportViewed(context: Context?) {
        AnalyticsClient.logSupportViewed(context, "support")
    }

    fun trackFaqViewed(context: Context?) {
        AnalyticsClient.logFaqViewed(context, "more_faq")
    }

    fun trackStoreLocatorViewed(context: Context?) {
        AnalyticsClient.logStoreLocatorViewed(context, "more_store_locator")
    }

    fun trackAboutUsViewed(context: Context?) {
        AnalyticsClient.logAboutUsViewed(context, "more_about_us")
    }

    /**
     * All eight values are passed positionally after the fixed name, and every one is String?.
     * Swapping two arguments would still compile, so the order must be kept in step with
     * logCollectionFilterApplied. resultCount arrives already formatted as a String.
     */
    fun trackCollectionFilterApplied(
        context: Context,
        filterKey: String?,
        filterValue: String?,
        collectionId: String?,
        collectionName: String?,
        sortOption: String?,
        resultCount: String?,
        source: String?
    ) {
        AnalyticsClient.logCollectionFilterApplied(
            context,
            "collection_filter_applied",
            filterKey,
            filterValue,
            collectionId,
            collectionName,
            sortOption,
            resultCount,
            source
        )
    }

    fun trackCartLoginInitiated(context: Context) {
        AnalyticsClient.logCartLoginInitiated(context, "cart_login_initiated")
    }

    fun trackCartAddressAdded(context: Context) {
        AnalyticsClient.logCartAddressAdded(context, "cart_add_address")
    }

    fun trackAddressSelected(context: Context) {
        AnalyticsClient.logAddressSelected(context, "address_selected")
    }

    // ── Auth & Lifecycle ──────────────────────────────────────────────────────

    fun trackSignupViewed(context: Context) {
        AnalyticsClient.logSignupViewed(context, "signup_view")
    }

    /**
     * Unlike its neighbours, this method adds no fixed event name. The caller's login_status
     * string is the only value passed on.
     */
    fun trackLoginStatus(context: Context, login_status: String) {
        AnalyticsClient.logLoginStatus(context, login_status)
    }

    /**
     * The check `== true` sends both false and null to the logout branch. For example, isLoggedIn
     * = null results in logLogout on AnalyticsClient and then on EventLogger. There is no
     * try/catch, so a throw from AnalyticsClient skips EventLogger and reaches the caller.
     */
    fun trackAuthStateChanged(appCompatActivity: AppCompatActivity, isLoggedIn: Boolean?) {
        if (isLoggedIn == true) {
            AnalyticsClient.logLogin(appCompatActivity)
            EventLogger.logLogin(appCompatActivity)
        } else {
            AnalyticsClient.logLogout(appCompatActivity)
            EventLogger.logLogout(appCompatActivity)
        }
    }

    fun trackBlogViewed(context: Context?) {
        AnalyticsClient.logBlogViewed(context, "more_blog")
    }

    fun trackReturnPolicyViewed(context: Context?) {
        AnalyticsClient.logReturnPolicyViewed(context, "more_return_policy")
    }

    fun trackSourceLogged(context: Context, source: String) {
        AnalyticsClient.logSourceLogged(context, source)
    }

    // ── Marketing & Opt-ins ───────────────────────────────────────────────────

    fun trackOtpRequested(context: Context) {
        // The same "request_otp" name goes to two sinks, AnalyticsClient first. Without a
        // try/catch, an exception from the first call means EventLogger is never called.
        AnalyticsClient.logOtpRequested(context, "request_otp")
        EventLogger.logOtpRequested(context, "request_otp")
    }

    fun trackLoginSupport(context: Context) {
        AnalyticsClient.logLoginSupport(context, "login_support")
    }

    /**
     * skipEnabled == true reports "enabled" to all three sinks. false or null reports "disabled"
     * to all three. loginType is forwarded as given, including null.
     */
    fun trackOptInChanged(appCompatActivity: AppCompatActivity, loginType: String?, skipEnabled: Boolean?) {
        if (skipEnabled == true) {
            AnalyticsClient.logOptInEnabled(appCompatActivity, loginType)
            EventLogger.logOptInEnabled(appCompatActivity, loginType)
            EngagementTracker.logOptInEnabled(appCompatActivity, loginType)
        } else {
            AnalyticsClient.logOptInDisabled(appCompatActivity, loginType)
            EventLogger.logOptInDisabled(appCompatActivity, loginType)
            EngagementTracker.logOptInDisabled(appCompatActivity, loginType)
        }
    }

    /**
     * Only AnalyticsClient is told, and null enabled counts as disabled.
     */
    fun trackSwitchChanged(appCompatActivity: AppCompatActivity, switchName: String?, enabled: Boolean?) {
        if (enabled == true) {
            AnalyticsClient.logSwitchEnabled(appCompatActivity, switchName)
        } else {
            AnalyticsClient.logSwitchDisabled(appCompatActivity, switchName)
        }
    }

    /**
     * The same settingName goes to all three sinks in the order AnalyticsClient, EventLogger,
     * EngagementTracker. Nothing here catches exceptions, so a throw from an earlier sink stops
     * the later ones.
     */
    fun trackSettingChanged(appCompatActivity: AppCompatActivity, settingName: String?, enabled: Boolean?) {
        AnalyticsClient.logSettingChanged(appCompatActivity, settingName)
        EventLogger.logSettingChanged(appCompatActivity, settingName)
        EngagementTracker.logSettingChanged(appCompatActivity, settingName)
    }

    /**
     * Despite its name, the first parameter is a plain Context, so any Context can call this. As
     * elsewhere, enabled = null takes the disabled branch on all three sinks.
     */
    fun trackPushOptIn(appCompatActivity: Context, enabled: Boolean?) {
        if (enabled == true) {
            AnalyticsClient.logPushEnabled(appCompatActivity)
            EventLogger.logPushEnabled(appCompatActivity)
            EngagementTracker.logPushEnabled(appCompatActivity)
        } else {
            AnalyticsClient.logPushDisabled(appCompatActivity)
            EventLogger.logPushDisabled(appCompatActivity)
            EngagementTracker.logPushDisabled(appCompatActivity)
        }
    }

    /**
     * Unlike the other toggle methods, the nullable enabled is passed through unchanged instead of
     * being collapsed into a branch. AnalyticsClient therefore sees true, false or null.
     */
    fun trackToggleEvent(context: Context, enabled: Boolean?, value: String?) {
        AnalyticsClient.logToggleEvent(context, enabled, value)
    }

    // ── Referrals ───────────────────────────────────────────────────────────

    fun trackReferralHelpTapped(context: Context) {
        // An Exception from AnalyticsClient is printed and then swallowed, so the caller's UI flow
        // continues. Errors that are not Exceptions still propagate. The other referral and VPA
        // methods below follow the same pattern.
        try {
            AnalyticsClient.logReferralHelpTapped(context, "referral_help_button_tapped")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackReferralTermsViewed(context: Context) {
        try {
            AnalyticsClient.logReferralTermsViewed(context, "referral_tnc_viewed")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackReferralViewed(context: Context) {
        try {
            AnalyticsClient.logReferralViewed(context, "referral_viewed")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackReferralShare(context: Context) {
        try {
            AnalyticsClient.logReferralShare(context, "referral_share")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackReferralShareWhatsApp(context: Context) {
        try {
            AnalyticsClient.logReferralShareWhatsApp(context, "referral_share_whatsapp")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackVpaInputTapped(context: Context) {
        try {
            AnalyticsClient.logVpaInputTapped(context, "vpa_input_tapped")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackReferralVpaAdded(context: Context) {
        try {
            AnalyticsClient.logReferralVpaAdded(context, "referral_vpa_added")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ── Orders ───────────────────────────────────────────────────────────────

    fun trackOrderTracked(context: Context, source: String) {
        // All three sinks share one try block. If AnalyticsClient throws, EngagementTracker and
        // EventLogger are not called for this event, and the failure is only printed.
        try {
            AnalyticsClient.logOrderTracked(context, "track_order", source)
            EngagementTracker.logOrderTracked(context, "track_order", source)
            EventLogger.logOrderTracked(context, "track_order", source)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackOrderCancellationConfirmed(
        context: Context,
        orderNumber: String?,
        orderId: String?,
        reason: String?,
        comment: String?,
        flag: Boolean?
    ) {
        // Two sinks receive identical arguments and there is no try/catch. An exception from
        // AnalyticsClient propagates to the caller, and EventLogger never sees the cancellation.
        AnalyticsClient.logOrderCancellationConfirmed(
            context,
            "confirm_order_cancellation",
            orderNumber,
            orderId,
            reason,
            comment,
            flag
        )
        EventLogger.logOrderCancellationConfirmed(
            context,
            "confirm_order_cancellation",
            orderNumber,
            orderId,
            reason,
            comment,
            flag
        )
    }

    fun trackEddChecked(context: Context, source: String) {
        try {
            // This works like trackOrderTracked but uses the name "check_EDD". The call order
            // inside the try decides which sinks are skipped after a failure.
            AnalyticsClient.logEddChecked(context, "check_EDD", source)
            EngagementTracker.logEddChecked(context, "check_EDD", source)
            EventLogger.logEddChecked(context, "check_EDD", source)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // ── Product & Cart ───────────────────────────────────────────────────────

    fun trackCheckoutStarted(context: Context, totalAmount: Double?, itemCount: Int?, paymentMethod: String?) {
        // AnalyticsClient gets the name "Initiated Checkout" along with amount, item count and
        // payment method. EventLogger gets only the amount and payment method and no name from
        // here.
        AnalyticsClient.logInitiatedCheckout(context, "Initiated Checkout", totalAmount, itemCount, paymentMethod)
        EventLogger.logInitiatedCheckout(context, totalAmount, paymentMethod)
    }

    fun trackProductAdded(
        context: Context,
        count: Int?,
        quantity: Int?,
        itemId: String?,
        itemName: String?,
        variantId: Long?,
        price: Double?,
        source: String,
        cartId: Long?
    ) {
        // The event logger always receives a count of 1; the count argument is not used
        EventLogger.logProductAdded(context, 1, quantity, itemId, itemName, variantId, price, source)
        // AnalyticsClient and EngagementTracker receive the same six values. itemName and
        // variantId reach only EventLogger, on the call above. A throw from EventLogger, which
        // runs first, skips both of these calls.
        AnalyticsClient.logProductAdded(context, quantity, itemId, price, source, cartId)
        EngagementTracker.logProductAdded(context, quantity, itemId, price, source, cartId)
    }

    /**
     * Both sinks sit in one try block, so an AnalyticsClient failure means EventLogger is not
     * called, and the error is only printed.
     */
    fun trackAddToCart(context: Context, source: String) {
        try {
            AnalyticsClient.logAddToCart(context, "add_to_cart", source)
            EventLogger.logAddToCart(context, "add_to_cart", source)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackProductEvent(
        context: Context,
        itemId: String?,
        itemName: String?,
        price: Double?,
        source: String,
        variantId: Long?,
        category: String?,
        brand: String?,
        discount: Double?
    ) {
        // The empty catch drops any failure without printing it. If EventLogger throws,
        // EngagementTracker is skipped with no trace.
        try {
            EventLogger.logProductEvent(context, itemId, itemName, price, source, variantId, category, brand, discount)
            EngagementTracker.logProductEvent(context, itemId, itemName, price, source, variantId, category, brand, discount)
        } catch (e: Exception) { }
    }

    fun trackScreenView(context: Context, screenName: String?) {
        AnalyticsClient.logScreenView(context, screenName)
    }

    fun trackActionSelected(context: Context, action: String?) {
        AnalyticsClient.logActionSelected(context, action)
    }

    fun trackSourceSelected(context: Context, source: String) {
        AnalyticsClient.logSourceSelected(context, source)
    }

    fun trackEventWithDetails(context: Context, eventName: String?, detail: String?) {
        AnalyticsClient.logEventWithDetails(context, eventName, detail)
    }

    /**
     * "Offers" is a separate event name from the "available_offers" sent by
     * trackAvailableOffersViewed, and the two are reported independently.
     */
    fun trackOffersViewed(context: Context) {
        AnalyticsClient.logOffersViewed(context, "Offers")
    }

    fun trackPurchaseDetails(
        context: Context?,
        category: String?,
        productId: String?,
        currency: String?,
        value: String?
    ) {
        // value and currency are strings passed through unchanged, so any numeric formatting is up
        // to the caller. The three sinks run in order inside one try block.
        try {
            AnalyticsClient.logPurchaseDetails(context, category, productId, currency, value)
            EngagementTracker.logPurchaseDetails(context, category, productId, currency, value)
            EventLogger.logPurchaseDetails(context, category, productId, currency, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackOtpSubmitted(context: Context) {
        try {
            // The name uses the capitalised "Submit_OTP" form, which is distinct from the
            // lowercase "request_otp" used by trackOtpRequested.
            AnalyticsClient.logOtpSubmitted(
                context,
                "Submit_OTP"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackOtpResent(context: Context) {
        try {
            // This method and trackOtpRequestSent call the same logOtpEvent and differ only in the
            // name string, "Resend_OTP" versus "Request_OTP".
            AnalyticsClient.logOtpEvent(
                context,
                "Resend_OTP"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackOtpRequestSent(context: Context) {
        try {
            AnalyticsClient.logOtpEvent(
                context,
                "Request_OTP"
            )
            EngagementTracker.logOtpRequestSent(
                context,
                "Request_OTP"
            )
            EventLogger.logOtpRequestSent(
                context,
                "Request_OTP"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackReferralToggle(context: Context, enabled: Boolean?) {
        try {
            // The state string is derived from the nullable flag. true gives "on", while false and
            // null both give "off". For example, enabled = null logs "refer_a_friend" with "off"
            // to both sinks.
            val state = if (enabled == true) "on" else "off"
            AnalyticsClient.logReferralToggle(
                context,
                "refer_a_friend",
                state
            )
            EngagementTracker.logReferralToggle(
                context,
                "refer_a_friend",
                state
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackReferralDetails(context: Context, code: String?, network: String?) {
        // There is no try/catch, so an exception from EventLogger skips EngagementTracker and
        // reaches the caller. code and network may be null.
        EventLogger.logReferralDetails(context, code, network)
        EngagementTracker.logReferralDetails(context, code, network)
    }

    /**
     * referralStatus and codeStatus are non-null by type, while code may be null. Both sinks get
     * the same four values.
     */
    fun trackReferralStatus(context: Context, referralStatus: String, codeStatus: String, code: String?) {
        EventLogger.logReferralStatus(context, referralStatus, codeStatus, code)
        EngagementTracker.logReferralStatus(context, referralStatus, codeStatus, code)
    }

    /**
     * The only sink is AnalyticsClient, and no try/catch surrounds the call.
     */
    fun trackPriceEvent(context: Context, productId: String?, productName: String?, price: Double?, source: String) {
        AnalyticsClient.logPriceEvent(context, productId, productName, price, source)
    }

    // ── Generic Tracking ──────────────────────────────────────────────────────

    fun trackNamedEvent(context: Context, eventName: String) {
        // EventLogger is called first here, whereas most multi-sink methods start with
        // AnalyticsClient. A failure in EventLogger therefore skips the other two.
        try {
            EventLogger.logNamedEvent(context, eventName)
            AnalyticsClient.logNamedEvent(context, eventName)
            EngagementTracker.logNamedEvent(context, eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The body matches trackNamedEvent exactly: the same three calls in the same order with the
     * same catch behaviour.
     */
    fun trackNamedEventOnly(context: Context, eventName: String) {
        try {
            EventLogger.logNamedEvent(context, eventName)
            AnalyticsClient.logNamedEvent(context, eventName)
            EngagementTracker.logNamedEvent(context, eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * eventName comes last in the parameter list and source first. Callers must keep that order
     * because both are Strings.
     */
    fun trackSourceEvent(context: Context, source: String, eventName: String) {
        try {
            AnalyticsClient.logSourceEvent(context, source, eventName)
            EngagementTracker.logSourceEvent(context, source, eventName)
            EventLogger.logSourceEvent(context, source, eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackActionEvent(context: Context, action: String, source: String, eventName: String) {
        try {
            AnalyticsClient.logActionEvent(context, action, source, eventName)
            EngagementTracker.logActionEvent(context, action, source, eventName)
            EventLogger.logActionEvent(context, action, source, eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only AnalyticsClient receives the extra value.
     */
    fun trackActionDetails(context: Context, action: String, source: String, eventName: String, extra: String?) {
        try {
            AnalyticsClient.logActionDetails(context, action, source, eventName, extra)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Any exception from EngagementTracker is discarded silently, with nothing printed.
     */
    fun trackSilentEvent(context: Context) {
        try {
            EngagementTracker.logSilentEvent(context)
        } catch (e: Exception) { }
    }

    /**
     * The three generic arguments are forwarded in position, so their meaning is set by the sinks.
     * An EventLogger failure skips EngagementTracker without any output.
     */
    fun trackSilentDetailedEvent(context: Context, eventName: String?, arg1: String?, arg2: String?, arg3: String?) {
        try {
            EventLogger.logSilentDetailedEvent(context, eventName, arg1, arg2, arg3)
            EngagementTracker.logSilentDetailedEvent(context, eventName, arg1, arg2, arg3)
        } catch (e: Exception) { }
    }

    /**
     * All twelve values go positionally to EventLogger only. The nullable context is forwarded
     * without a check.
     */
    fun trackLargeEvent(context: Context?, action: String?, val1: String?, val2: String?, val3: String?, val4: String?, val5: String?, val6: String?, val7: String?, val8: String?, val9: String?, val10: String?) {
        try {
            EventLogger.logLargeEvent(context, action, val1, val2, val3, val4, val5, val6, val7, val8, val9, val10)
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Both sinks get the same pageName, which may be null, inside one try block.
     */
    fun trackPageEvent(context: Context, pageName: String?) {
        try {
            AnalyticsClient.logPageEvent(context, pageName)
            EngagementTracker.logPageEvent(context, pageName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun trackCollectionSortChanged(context: Context?, selected_facet: String) {
        // Only the fixed name "collection_sort" and the context reach AnalyticsClient.
        AnalyticsClient.logCollectionSort(context, "collection_sort")
    }

    fun trackCollectionFilterCleared(context: Context) {
        AnalyticsClient.logCollectionFilterCleared(context, "collection_filter_cleared")
    }

    fun trackDetailedEvent(context: Context, param1: String?, param2: String?, param3: String?, param4: String?, param5: String?) {
        // No try/catch, so an exception from EventLogger reaches the caller.
        EventLogger.logDetailedEvent(context, param1, param2, param3, param4, param5)
    }

    fun trackSecondaryEvent(context: Context) {
        try {
            // The only sink is EngagementTracker, and failures are swallowed without output.
            EngagementTracker.logSecondaryEvent(context)
        } catch (e: Exception) { }
    }

    fun trackCancelOrderTapped(context: Context, orderId: String?, productId: String?, cancelReason: String?, flag: Boolean?) {
        // This call and trackCancelChatInitiated use the same AnalyticsClient method. They differ
        // only in the event name, "cancel_order_tapped" versus "cancel_order_chat_initiated".
        AnalyticsClient.logCancelOrderEvent(context, "cancel_order_tapped", orderId, productId, cancelReason, flag)
    }

    fun trackCancelChatInitiated(context: Context, orderId: String?, productId: String?, cancelReason: String?, flag: Boolean?) {
        AnalyticsClient.logCancelOrderEvent(context, "cancel_order_chat_initiated", orderId, productId, cancelReason, flag)
    }

    fun trackCancelOrderDismissed(context: Context, orderId: String?, productId: String?) {
        // Dismissal uses a separate method that carries only the two ids, with no reason or flag.
        AnalyticsClient.logCancelOrderDismissed(context, "dont_cancel_order_tapped", orderId, productId)
    }

    /**
     * All three cases are handled explicitly. true logs "opt_create_account", false logs
     * "create_account", and null logs nothing. Note that the EngagementTracker calls take the name
     * before the context.
     */
    fun trackAccountCreated(context: Context, isGuest: Boolean?) {
        try {
            if (isGuest == true) {
                EngagementTracker.logOptCreateAccount("opt_create_account", context)
            } else if (isGuest == false) {
                EngagementTracker.logCreateAccount("create_account", context)
            }
        } catch (e: Exception) { }
    }

    /**
     * The only sink here is EngagementTracker, and null counts as disabled. There is no try/catch.
     */
    fun trackMarketingOptIn(appCompatActivity: AppCompatActivity, enabled: Boolean?) {
        if (enabled == true) {
            EngagementTracker.logMarketingOptInEnabled(appCompatActivity)
        } else {
            EngagementTracker.logMarketingOptInDisabled(appCompatActivity)
        }
    }

    /**
     * Context is the last parameter, unlike every other method in this object, and price arrives
     * as a String. The empty catch drops any failure silently.
     */
    fun trackProductViewed(
        title: String,
        product_id: String,
        price: String,
        product_type: String,
        context: Context
    ) {
        try {
            EngagementTracker.logProductViewed(context, title, product_id, price, product_type)
        } catch (e: Exception) {
        }
    }
}
