/*
 * Sends app screen, account and shopping actions to the Facebook App Events SDK. Each call turns
 * its arguments into an event name, an optional Bundle of string, int or boolean parameters and,
 * for some commerce events, a numeric value. Callers pass an Android Context every time, and each
 * logging method builds a new AppEventsLogger from it for that call. The only shared value is the
 * currency code held in the object. Many methods forward a caller-chosen event name unchanged,
 * while others fix the event name and map their arguments onto fixed parameter keys. Null
 * arguments are skipped in some methods and stored in others, so similar events can carry
 * different parameter sets.
 */
package com.app.sugarcosmetics.analytics

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger
import java.math.BigDecimal
import java.util.Currency

/**
 * Holds one immutable value and no other state, so no call needs setup first and no call depends
 * on an earlier one.
 */
object AnalyticsTracker3 {
    /**
     * Currency code sent as fb_currency by the checkout, add-to-cart and content-view events, and
     * given to Currency.getInstance in logPurchase. logInitiatedCheckoutWithStatus and
     * logAddToWishlist write their own "INR" literal instead, so changing this field does not
     * change what they send.
     */
    private val currency = "INR"
    /**
     * Logs the given name with no parameters and no value. The same two-line body is repeated
     * under many other names in this object, such as trackEvent, sendEvent, recordEvent, emitEvent
     * and dispatchEvent. They all produce the same event, and editing one does not change the
     * others.
     */
    fun logEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * Fixed-name event with no parameters; the other single-literal methods below, such as
     * logSubmitEmail, logBackPressed and logLoginSuccess, follow the same pattern.
     */
    fun logSearchWishlisted(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("search_wishlisted")
    }

    /**
     * Wraps the caller's text in a one-key Bundle under category_name. The nullable context is
     * handed to newLogger as received.
     */
    fun logSelectItem(context: Context?, category_text: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("category_name", category_text)
        logger.logEvent("select_item", bundle)
    }

    /**
     * Same body as logEvent, except that the Context parameter is nullable and goes to newLogger
     * unchanged.
     */
    fun logNamedEvent(context: Context?, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun trackEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun logSimpleEvent(context: Context?, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun trackNamedEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun logDirectEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun logEventWithName(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * Uses the SDK's standard search event name and parameter keys. The Boolean is sent as an int,
     * so isSuccess true gives fb_success=1 and false gives fb_success=0.
     */
    fun logSearchEvent(context: Context, searchString: String, isSuccess: Boolean) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("fb_search_string", searchString)
        bundle.putInt("fb_success", if (isSuccess) 1 else 0)
        logger.logEvent("fb_mobile_search", bundle)
    }

    fun logSubmitEmail(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("submit_email")
    }

    fun logDeleteAddress(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("delete_address")
    }

    fun sendEvent(context: Context?, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun logBackPressed(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("back_pressed")
    }

    fun logRemoveCode(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("remove code")
    }

    /**
     * Each argument is added only when it is non-null. A call with both arguments null still logs
     * nav_home, but with an empty Bundle.
     */
    fun logNavHomeLogin(context: Context, source: String?, loginState: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (source != null) {
            bundle.putString("source", source)
        }
        if (loginState != null) {
            bundle.putString("login_state", loginState)
        }
        logger.logEvent("nav_home", bundle)
    }

    /**
     * Always sends the literal value address_selected under the key address_selected.
     * logAddressSelected uses the same event name and key but takes the value from its caller.
     */
    fun logAddressSelectedSignup(context: Context?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("address_selected", "address_selected")
        logger.logEvent("sign_singup_", bundle)
    }

    fun logEditAddress(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("edit_address")
    }

    fun sendNamedEvent(context: Context?, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun logSignupView(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("signup_view")
    }

    fun logAddAddressInitiate(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("add_address_initiate")
    }

    /**
     * One more forwarder with a nullable Context, with the same body as logNamedEvent.
     */
    fun recordEvent(context: Context?, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun logLoginSuccess(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("login_success")
    }

    fun recordNamedEvent(context: Context?, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun logFallbackEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * The total goes to logEvent as the event's value to sum, not as a parameter. For example, 3
     * items with total 1299.0 logs fb_num_items=3, fb_currency from the currency field, and value
     * 1299.0.
     */
    fun logInitiatedCheckout(context: Context, numberOfItems: Int, total: Double) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putInt("fb_num_items", numberOfItems)
        bundle.putString("fb_currency", currency)
        logger.logEvent("fb_mobile_initiated_checkout", total, bundle)
    }

    fun logChooseProduct(context: Context?) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("choose product")
    }

    /**
     * Writes the same position string under both index and select_shade.
     */
    fun logViewAllShades(context: Context, position: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("index", position)
        bundle.putString("select_shade", position)
        logger.logEvent("view_all_shades", bundle)
    }

    fun logGenericEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * Uses the same event name as logViewAllShades. The two are told apart only by whether the
     * Bundle holds select_shade or shade_changed.
     */
    fun logShadeChanged(context: Context, position: String, shade_name: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("index", position)
        bundle.putString("shade_changed", shade_name)
        logger.logEvent("view_all_shades", bundle)
    }

    /**
     * All three coupon values are put even when null. Bundle.putString stores a null entry under
     * the key, unlike the null-skipping methods in this object.
     */
    fun logApplyCode(context: Context, couponCode: String?, couponType: String?, couponSequence: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("Coupon_Code", couponCode)
        bundle.putString("Coupon_type", couponType)
        bundle.putString("Coupon_sequence", couponSequence)
        logger.logEvent("apply_code", bundle)
    }

    /**
     * Parameter names differ from the keys they fill: checkoutStatus becomes order_status,
     * completionStatus becomes shipping_status, errorMessage becomes cancellation_reason and
     * paymentMethod becomes payment_type. Null arguments are left out of the Bundle.
     */
    fun logCheckoutEvent(context: Context, eventName: String, checkoutStatus: String?, completionStatus: String?, errorMessage: String?, paymentMethod: String?, isEligible: Boolean?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (checkoutStatus != null) {
            bundle.putString("order_status", checkoutStatus)
        }
        if (completionStatus != null) {
            bundle.putString("shipping_status", completionStatus)
        }
        if (errorMessage != null) {
            bundle.putString("cancellation_reason", errorMessage)
        }
        if (paymentMethod != null) {
            bundle.putString("payment_type", paymentMethod)
        }
        if (isEligible != null) {
            // This key literal ends with a space, so it is a different key from the
            // contains_gift_card written by logOrderPayment.
            bundle.putBoolean("contains_gift_card ", isEligible)
        }
        logger.logEvent(eventName, bundle)
    }

    fun reportEvent(context: Context?, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * shareType fills item_id, subCategory fills product_title and subCategory1 fills
     * variant_title. Each is added only when it is non-null.
     */
    fun logShare(context: Context, shareType: String?, subCategory: String?, subCategory1: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (shareType != null) {
            bundle.putString("item_id", shareType)
        }
        if (subCategory != null) {
            bundle.putString("product_title", subCategory)
        }
        if (subCategory1 != null) {
            bundle.putString("variant_title", subCategory1)
        }
        logger.logEvent("share", bundle)
    }

    fun logAddToCart(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("add_to_cart")
    }

    fun logViewOrderDetail(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("view_order_detail")
    }

    /**
     * Sends the same nav_home event as logNavHomeLogin, but never adds login_state.
     */
    fun logNavHome(context: Context, source: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (source != null) {
            bundle.putString("source", source)
        }
        logger.logEvent("nav_home", bundle)
    }

    fun logTrackedEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * Same body as logSignupInitiated, with the same event name and the same null-skipping of
     * login_type.
     */
    fun logSignupStarted(context: Context, loginType: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (loginType != null) {
            bundle.putString("login_type", loginType)
        }
        logger.logEvent("signup_initiated", bundle)
    }

    fun logAnyEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * Builds the same order keys as logCheckoutEvent without a cancellation reason. Here the gift
     * card key has no trailing space.
     */
    fun logOrderPayment(context: Context, eventName: String, orderStatus: String?, shippingStatus: String?, paymentType: String?, eligible: Boolean?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (orderStatus != null) {
            bundle.putString("order_status", orderStatus)
        }
        if (shippingStatus != null) {
            bundle.putString("shipping_status", shippingStatus)
        }
        if (paymentType != null) {
            bundle.putString("payment_type", paymentType)
        }
        if (eligible != null) {
            bundle.putBoolean("contains_gift_card", eligible)
        }
        logger.logEvent(eventName, bundle)
    }

    /**
     * The method name is stored under the key registrationMethod, which is not the
     * fb_registration_method key used by logCompleteRegistration.
     */
    fun logSignupSuccess(context: Context, signupMethod: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (signupMethod != null) {
            bundle.putString("registrationMethod", signupMethod)
        }
        logger.logEvent("signup_success", bundle)
    }

    fun logPnOpened(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("pn_opened")
    }

    fun logImageSwiped(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("image_swiped")
    }

    /**
     * The nullable price becomes text through Kotlin's toString, so 499.0 is sent as "499.0" and
     * null as the text "null". The product and variant titles are put even when null.
     */
    fun logRemoveFromWishlist(context: Context, productTitle: String?, variantTitle: String?, price: Double?, source: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("product_title", productTitle)
        bundle.putString("variant_title", variantTitle)
        bundle.putString("price", price.toString())
        bundle.putString("source", source)
        logger.logEvent("remove_from_wishlist", bundle)
    }

    fun logCreateAccount(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("create_account")
    }

    fun logSearchHotpicks(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("search_hotpicks")
    }

    fun logEditAddressSuccess(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("edit_address_success")
    }

    fun logSearchHistory(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("search_history")
    }

    /**
     * All three values are non-null Strings and are always sent. The variant key here is
     * varaint_title, not the variant_title key used by logShare and logProductSourceEvent.
     */
    fun logViewItem(context: Context, item_id: String, product_title: String, varaint_title: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("item_id", item_id)
        bundle.putString("product_title", product_title)
        bundle.putString("varaint_title", varaint_title)
        logger.logEvent("view_item", bundle)
    }

    fun logInitiatedCheckoutWithStatus(context: Context, eventName: String, itemCount: Double?, paymentStatus: Int?, paymentAmount: String?) {
        if (paymentAmount != null) {
            val logger = AppEventsLogger.newLogger(context)
            val bundle = Bundle()
            if (itemCount != null) {
                bundle.putInt("fb_num_items", itemCount.toInt())
            }
            if (paymentStatus != null) {
                bundle.putInt("fb_payment_info_available", paymentStatus)
            }
            // Writes the currency as a literal rather than reading the currency field.
            bundle.putString("fb_currency", "INR")
            logger.logEvent("fb_mobile_initiated_checkout", paymentAmount.toDouble(), bundle)
        }
    }

    /**
     * Standard SDK registration event; the method is added only when it is non-null.
     */
    fun logCompleteRegistration(context: Context, registrationMethod: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (registrationMethod != null) {
            bundle.putString("fb_registration_method", registrationMethod)
        }
        logger.logEvent("fb_mobile_complete_registration", bundle)
    }

    /**
     * The value is passed as the event's value to sum. The three content strings fill the SDK's
     * standard fb_content keys, and the currency comes from the field.
     */
    fun logAddToCartContent(context: Context, contentData: String, contentId: String, value: Double, contentType: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("fb_content", contentData)
        bundle.putString("fb_content_id", contentId)
        bundle.putString("fb_content_type", contentType)
        bundle.putString("fb_currency", currency)
        logger.logEvent("fb_mobile_add_to_cart", value, bundle)
    }

    /**
     * login_type is put even when loginType is null, so the key is present with a null value.
     */
    fun logLoginEvent(context: Context, loginType: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("login_type", loginType)
        logger.logEvent("login_initiated", bundle)
    }

    // No-op
    fun doNothing() {
    }

    /**
     * The price is sent as the event's value, not as a parameter. variant_title is sent as an
     * extra key next to the standard content keys.
     */
    fun logViewedContent(context: Context, contentData: String, contentId: String, price: Double, contentType: String, varaint_title: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("fb_content_type", contentType)
        bundle.putString("fb_content", contentData)
        bundle.putString("fb_content_id", contentId)
        bundle.putString("fb_currency", currency)
        bundle.putString("variant_title", varaint_title)
        logger.logEvent("fb_mobile_content_view", price, bundle)
    }

    /**
     * The image name is stored under a key that contains a space ("image name").
     */
    fun logBannerClicked(context: Context, index: String, imageName: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("index", index)
        bundle.putString("image name", imageName)
        logger.logEvent("banner", bundle)
    }

    fun logBeginCheckout(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("begin_checkout")
    }

    fun logViewTrackOrder(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("view_track_order")
    }

    fun logLoginPageView(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("login_page_view")
    }

    fun reportNamedEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * Sends the same event name as logHomeCheckout.
     */
    fun logHomeCartCheckout(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("home_cart_checkout")
    }

    fun logReadMore(context: Context?) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("read_more")
    }

    fun logCart(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("cart")
    }

    /**
     * Same event name and key as logAddressSelectedSignup, with the caller's value instead of a
     * literal.
     */
    fun logAddressSelected(context: Context, addedAddressSelected: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("address_selected", addedAddressSelected)
        logger.logEvent("sign_singup_", bundle)
    }

    fun logNavMore(context: Context, source: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("source", source)
        logger.logEvent("nav_more", bundle)
    }

    fun logSignupInitiated(context: Context, loginType: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (loginType != null) {
            bundle.putString("login_type", loginType)
        }
        logger.logEvent("signup_initiated", bundle)
    }

    /**
     * Arguments fill keys by position, not by meaning: mrp goes under fb_content, the text of
     * discount under fb_content_id and the text of currentPrice under fb_content_type. A null Int
     * or Long is sent as the text "null". The Bundle is always built, but the event is logged only
     * when price is non-null, and price then becomes the event's value.
     */
    fun logAddToWishlist(context: Context, currentPrice: Int?, mrp: String?, price: Double?, source: String, discount: Long?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("fb_content", mrp)
        bundle.putString("fb_content_id", discount.toString())
        bundle.putString("fb_content_type", currentPrice.toString())
        bundle.putString("fb_currency", "INR")
        bundle.putString("source", source)
        if (price != null) {
            logger.logEvent("fb_mobile_add_to_wishlist", price, bundle)
        }
    }

    fun logNavUserProfile(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("nav_user_profile")
    }

    /**
     * source is added only when it is non-null, so nav_categories may be logged with an empty
     * Bundle.
     */
    fun logNavCategories(context: Context, source: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (source != null) {
            bundle.putString("source", source)
        }
        logger.logEvent("nav_categories", bundle)
    }

    /**
     * Another forwarder with the same body as logEvent.
     */
    fun emitEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun emitNamedEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun postEvent(context: Context?, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * Same body as logLoginSourceEvent and logEventFromSource: one source key plus a caller-chosen
     * event name.
     */
    fun logEventWithSource(context: Context, eventName: String, source: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("source", source)
        logger.logEvent(eventName, bundle)
    }

    fun postNamedEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun fireEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * Caller-named event with a single referral_state parameter, which is always put.
     */
    fun logReferralState(context: Context, eventName: String, referralState: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("referral_state", referralState)
        logger.logEvent(eventName, bundle)
    }

    fun logLoginSourceEvent(context: Context, eventName: String, source: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("source", source)
        logger.logEvent(eventName, bundle)
    }

    /**
     * Fixed cart_remove_product event carrying the caller's login status text.
     */
    fun logCartRemoveProduct(context: Context, login_status: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("login_status", login_status)
        logger.logEvent("cart_remove_product", bundle)
    }

    fun fireNamedEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * Like logLoginEvent but under opt_login_initiated; login_type is put even when null.
     */
    fun logOptLoginEvent(context: Context, loginType: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("login_type", loginType)
        logger.logEvent("opt_login_initiated", bundle)
    }

    fun publishEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun publishNamedEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun dispatchEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * The flag is added only when it is non-null, and source is stored under click_button rather
     * than source.
     */
    fun logForceUpdate(context: Context, isForceUpdate: Boolean?, source: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (isForceUpdate != null) {
            bundle.putBoolean("is_force_update", isForceUpdate)
        }
        if (source != null) {
            bundle.putString("click_button", source)
        }
        logger.logEvent("force_update", bundle)
    }

    fun dispatchNamedEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    fun submitEvent(context: Context, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent(eventName)
    }

    /**
     * Same result as logEventWithSource, but the two String parameters are in the order source,
     * eventName. Swapped arguments still compile and would log the source text as the event name.
     */
    fun logSourceEvent(context: Context, source: String, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("source", source)
        logger.logEvent(eventName, bundle)
    }

    fun logEventFromSource(context: Context, eventName: String, source: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("source", source)
        logger.logEvent(eventName, bundle)
    }

    fun logHomeCheckout(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("home_cart_checkout")
    }

    /**
     * action and source are always put; the event name comes from the caller.
     */
    fun logActionEvent(context: Context, action: String, source: String, eventName: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("action", action)
        bundle.putString("source", source)
        logger.logEvent(eventName, bundle)
    }

    /**
     * productTitle is put even when null, unlike logProductSourceEvent, which skips null titles.
     */
    fun logProductActionEvent(context: Context, action: String, source: String, eventName: String, productTitle: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("product_title", productTitle)
        bundle.putString("source", source)
        bundle.putString("action", action)
        logger.logEvent(eventName, bundle)
    }

    /**
     * Each of the seven filter values is added only when it is non-null. For example, type
     * "lipstick" and finish "matte" with the rest null gives a Bundle with just those two keys.
     */
    fun logFilterEvent(context: Context, eventName: String, type: String?, feature: String?, finish: String?, availability: String?, formulation: String?, productShade: String?, productConcern: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (type != null) {
            bundle.putString("type", type)
        }
        if (feature != null) {
            bundle.putString("feature", feature)
        }
        if (finish != null) {
            bundle.putString("finish", finish)
        }
        if (availability != null) {
            bundle.putString("availability", availability)
        }
        if (formulation != null) {
            bundle.putString("formulation", formulation)
        }
        if (productShade != null) {
            bundle.putString("productShade", productShade)
        }
        if (productConcern != null) {
            bundle.putString("productConcern", productConcern)
        }
        logger.logEvent(eventName, bundle)
    }

    /**
     * Writes only the order and shipping status keys that logOrderPayment also writes, each only
     * when non-null.
     */
    fun logOrderStatus(context: Context, eventName: String, orderStatus: String?, shippingStatus: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (orderStatus != null) {
            bundle.putString("order_status", orderStatus)
        }
        if (shippingStatus != null) {
            bundle.putString("shipping_status", shippingStatus)
        }
        logger.logEvent(eventName, bundle)
    }

    fun logGwpPopup(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("gwp_popup")
    }

    fun logGwpSelected(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("gwp_selected")
    }

    fun logNavMoreOption(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("nav_more_option")
    }

    /**
     * Every argument is nullable, including the event name and the context, which go to the logger
     * as received. Null titles and source are skipped.
     */
    fun logProductSourceEvent(context: Context?, source: String?, productTitle: String?, variantTitle: String?, eventName: String?) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        if (source != null) {
            bundle.putString("source", source)
        }
        if (productTitle != null) {
            bundle.putString("product_title", productTitle)
        }
        if (variantTitle != null) {
            bundle.putString("variant_title", variantTitle)
        }
        logger.logEvent(eventName, bundle)
    }

    fun logOptLoginSuccess(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("opt_login_success")
    }

    fun logOptSubmitEmail(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("opt_submit_email")
    }

    /**
     * The gateway name is always sent under payment_gateway.
     */
    fun logBeginPayment(context: Context, payment_gateway: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("payment_gateway", payment_gateway)
        logger.logEvent("begin_payment", bundle)
    }

    fun logPurchaseCompleted(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("purchase_completed")
    }

    /**
     * Building the BigDecimal from the double's text keeps a value like 499.99 as written, rather
     * than the long binary expansion that BigDecimal(double) would give. Currency.getInstance
     * throws IllegalArgumentException for a code that is not ISO 4217. The SDK's purchase call is
     * given an empty Bundle.
     */
    fun logPurchase(context: Context, amount: Double) {
        val decimal = BigDecimal(amount.toString())
        val instance = Currency.getInstance(currency)
        AppEventsLogger.newLogger(context).logPurchase(decimal, instance, Bundle())
    }

    fun logCartLoginPrompt(context: Context) {
        val logger = AppEventsLogger.newLogger(context)
        logger.logEvent("cart_login_promt")
    }

    /**
     * Fixed wishlist event with the caller's source; the source is always put.
     */
    fun logWishlist(context: Context, source: String) {
        val logger = AppEventsLogger.newLogger(context)
        val bundle = Bundle()
        bundle.putString("source", source)
        logger.logEvent("wishlist", bundle)
    }
}
