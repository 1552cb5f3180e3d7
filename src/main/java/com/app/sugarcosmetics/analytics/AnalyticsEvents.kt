/*
 * Turns app actions such as cart views, add-to-cart, wishlist, checkout, login, referral and
 * home-screen taps into Firebase Analytics events. Each method fetches the FirebaseAnalytics
 * instance from the given context, copies its arguments into a Bundle under fixed parameter keys,
 * and logs at most one event; no state is kept between calls and no call order is required.
 * Nullable arguments are usually added only when non-null, so an absent value drops its key rather
 * than sending an empty one. Only viewCart, addToCart, shareReferral and share catch exceptions;
 * the rest let any exception from the analytics library reach the caller.
 */
package com.app.sugarcosmetics.analytics

import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Stateless singleton; every member is called directly as AnalyticsEvents.method(...), and the
 * FirebaseAnalytics instance is fetched on each call rather than cached here.
 */
object AnalyticsEvents {

    /**
     * Sent as the currency parameter by beginCheckout, ecommercePurchase, addToWishlist and
     * beginCheckoutWithPrice.
     */
    private const val CURRENCY = "INR"
    /**
     * Sent under PLATFORM_KEY by viewCart, addToCart, trackHomeSection and homeStory, exactly as
     * written, including its leading space.
     */
    private const val APP_PLATFORM_NAME = " App-android"
    private const val PLATFORM_KEY = "platform"

    /**
     * Logs the library's standard view-cart event with source screen, login status, cart quantity
     * and cart value, all passed as strings; any null argument is left out of the bundle.
     */
    fun viewCart(
        context: Context,
        sourceScreenName: String?,
        loginStatus: String?,
        cartQuantity: String?,
        cartValue: String?
    ) {
        // Any exception from obtaining the instance or logging is caught and dropped silently, so
        // an analytics failure never reaches the caller.
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)

            val params = Bundle()

            sourceScreenName?.let { params.putString("source_screen_name", it) }
            loginStatus?.let { params.putString("login_status", it) }
            cartQuantity?.let { params.putString("cart_quantity", it) }
            cartValue?.let { params.putString("cart_value", it) }
            // APP_PLATFORM_NAME is a non-null constant, so the platform key is added on every
            // call.
            APP_PLATFORM_NAME?.let { params.putString(PLATFORM_KEY, it) }

            mFirebaseAnalytics?.logEvent(FirebaseAnalytics.Event.VIEW_CART, params)

        } catch (exception: Exception) {
        }
    }

    /**
     * Logs an event with no parameters; eventName is passed through unchanged, so it has to
     * satisfy Firebase's event-name rules already.
     */
    fun logEvent(context: Context, eventName: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mFirebaseAnalytics.logEvent(eventName, null)
    }

    /**
     * Logs the standard view-item event carrying only the item id.
     */
    fun viewItem(context: Context, item_id: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_ID, item_id)
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params)
    }

    /**
     * Logs the standard search event with the search term passed unchanged.
     */
    fun search(context: Context, search_term: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SEARCH_TERM, search_term)
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, params)
    }

    /**
     * Logs begin-checkout with the coupon code and the fixed INR currency; beginCheckoutWithPrice
     * logs the same event name with quantity and price instead of a coupon.
     */
    fun beginCheckout(context: Context, coupon: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.COUPON, coupon)
        params.putString(FirebaseAnalytics.Param.CURRENCY, CURRENCY)
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params)
    }

    /**
     * Logs a purchase under the literal event name ecommerce_purchase rather than a library
     * constant, with tax sent as a string alongside the transaction id and INR currency.
     */
    fun ecommercePurchase(context: Context, tax: String, transaction_id: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.CURRENCY, CURRENCY)
        params.putString(FirebaseAnalytics.Param.TAX, tax)
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transaction_id)
        mFirebaseAnalytics.logEvent("ecommerce_purchase", params)
    }

    /**
     * Logs eventName with a single source parameter; trackSourceEvent and sendSourceEvent take the
     * same arguments in the same order and build the same bundle, while trackEventFromSource takes
     * source before eventName.
     */
    fun trackEventWithSource(context: Context, eventName: String, source: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString("source", source)
        mFirebaseAnalytics.logEvent(eventName, params)
    }

    /**
     * Logs the standard add-to-cart event with product details; price and slashed-down price are
     * stored as doubles and the product id as a long, so they keep numeric types in the bundle,
     * and source is always present because it is non-null.
     */
    fun addToCart(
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
        // Exceptions are swallowed as in viewCart, so analytics failures never reach the caller.
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val params = Bundle()
            productTitle?.let { params.putString("product_title", it) }
            variantTitle?.let { params.putString("variant_title", it) }
            price?.let { params.putDouble("price", it) }
            params.putString("source", source)
            productId?.let { params.putLong("product_id", it) }
            productCategory?.let { params.putString("product_category", it) }
            stockAvailability?.let { params.putString("stock_availability", it) }
            slashedDownPrice?.let { params.putDouble("slashed_down_price", it) }
            APP_PLATFORM_NAME?.let { params.putString(PLATFORM_KEY, APP_PLATFORM_NAME) }

            mFirebaseAnalytics?.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, params)
        } catch (exception: Exception) {
        }
    }


    /**
     * Builds a nested payload: item name and category go into an inner bundle that becomes the
     * only element of an array under item_list, while variant, product id, price, quantity,
     * currency and source sit on the outer bundle that is logged. itemName is stored even when
     * null.
     */
    fun addToWishlist(context: Context,wishlistId: Int?,itemCategory: Int?,  itemName: String?,itemVariant: String?,  productId: Long?, productPrice: Double?, itemSource: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName)
        if (itemCategory != null) {
            params.putInt(FirebaseAnalytics.Param.ITEM_CATEGORY, itemCategory)
        }
        val wishListProduct = Bundle()
        // arrayOfNulls gives a Bundle? array of size one; it is filled on the next line, so the
        // logged array holds no null element.
        val productList = arrayOfNulls<Bundle>(1)
        productList[0] = params
        wishListProduct.putParcelableArray("item_list", productList)
        itemVariant?.let { wishListProduct.putString(FirebaseAnalytics.Param.ITEM_VARIANT, it) }
        if (productId != null) {
            wishListProduct.putLong("item_iD", productId)
        }
        if (productPrice != null) {
            wishListProduct.putDouble(FirebaseAnalytics.Param.PRICE, productPrice)
        }
        // Each call records exactly one unit, sent as the string "1" rather than a number.
        wishListProduct.putString(FirebaseAnalytics.Param.QUANTITY, 1.toString())
        wishListProduct.putString(FirebaseAnalytics.Param.CURRENCY, CURRENCY)
        wishListProduct.putString("source", itemSource)

        mFirebaseAnalytics.logEvent("add_to_wishlist", wishListProduct)
    }


    /**
     * Same bundle as trackEventWithSource, but the parameter order is (source, eventName);
     * swapping arguments at a call site would log the source text as the event name.
     */
    fun trackEventFromSource(context: Context, source: String, eventName: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString("source", source)
        mFirebaseAnalytics.logEvent(eventName, params)
    }

    /**
     * Same signature and bundle as trackEventWithSource.
     */
    fun trackSourceEvent(context: Context, eventName: String, source: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString("source", source)
        mFirebaseAnalytics.logEvent(eventName, params)
    }

    /**
     * Logs eventName with both source and action parameters; all three are required non-null
     * strings.
     */
    fun trackActionEvent(context: Context, action: String, source: String, eventName: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString("source", source)
        params.putString("action", action)
        mFirebaseAnalytics.logEvent(eventName, params)
    }

    /**
     * Records an order cancellation with whichever of order status, shipping status, reason,
     * payment type and gift-card flag are non-null; the gift-card flag is stored as a boolean, not
     * a string.
     */
    fun confirmOrderCancellation(
        context: Context,
        eventName: String,
        orderStatus: String?,
        shippingStatus: String?,
        cancellationReason: String?,
        paymentType: String?,
        containsGiftCard:  Boolean?
    ) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()

        // Add parameters to the bundle
        orderStatus?.let { params.putString("order_status", it) }
        shippingStatus?.let {  params.putString("shipping_status", it) }
        cancellationReason?.let {params.putString("cancellation_reason",  it) }
        paymentType?.let{ params.putString("payment_type",  it) }
        containsGiftCard?.let{ params.putBoolean("contains_gift_card", it) }

        // Always logged under a fixed event name
        mFirebaseAnalytics.logEvent("confirm_order_cancellation", params)
    }



    /**
     * Logs a home-section event under the name Homesection_name. A null context skips everything,
     * so nothing is logged; every other argument is optional and dropped when null, while the
     * platform key is always set.
     */
    fun trackHomeSection(
        context: Context?,
        layoutType: String?,
        sectionTitle: String?,
        productTitle: String?,
        index: String?,
        sectionCode: String?,
        sectionSequence: String?,
        sectionName: String?,
        layoutView: String?,
        imageUrl: String?,
        productType: String?,
        stockAvailability: String?
    ) {
        // Here it is the non-null context; each nested let shadows it with that argument's value,
        // which is why every put inside uses the inner it.
        context?.let {

            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(it)
            val params = Bundle()

            layoutType?.let { params.putString("layout_type", it) }
            layoutView?.let { params.putString("layout_view", it) }
            productTitle?.let { params.putString("product_title", it) }
            index?.let { params.putString("index", it) }
            sectionSequence?.let { params.putString("section_sequence", it) }
            params.putString(PLATFORM_KEY, APP_PLATFORM_NAME)

            sectionName?.let { params.putString("section_name", it) }
            imageUrl?.let { params.putString("image_url", it) }
            productType?.let { params.putString("product_type", it) }
            stockAvailability?.let { params.putString("stock_availability", it) }




            mFirebaseAnalytics.logEvent("Homesection_name", params)
        }
    }

    /**
     * Logs the same begin-checkout event as beginCheckout but with quantity and price instead of a
     * coupon. quantity goes through toString, so 2.0 becomes "2.0" and a null quantity becomes the
     * string "null"; a null price is stored as a null value under the price key.
     */
    fun beginCheckoutWithPrice(context: Context, quantity: Double?, price: String?) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.QUANTITY, quantity.toString())
        params.putString(FirebaseAnalytics.Param.PRICE, price)
        params.putString(FirebaseAnalytics.Param.CURRENCY, CURRENCY)
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params)
    }
    /**
     * Logs login_initiated, adding the login type only when one is given.
     */
    fun loginInitiated(context: Context, loginType: String?) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        loginType?.let { params.putString("login_type", it) }
        mFirebaseAnalytics.logEvent("login_initiated", params)
    }

    /**
     * Logs login_success with no parameters.
     */
    fun loginSuccess(context: Context) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mFirebaseAnalytics.logEvent("login_success", null)
    }


    /**
     * Logs a caller-named event with source, product title and variant title. Nothing is logged
     * when context or eventName is null; the bundle is still built before the eventName check and
     * then discarded.
     */
    fun trackCustomEvent(
        context: Context?,
        source: String?,
        productTitle: String?,
        variantTitle: String?,
        eventName: String?
    ) {
        if (context != null) {

            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val params = Bundle()

            source?.let {params.putString("source", it)}
            productTitle?.let { params.putString("product_title", it)}
            variantTitle?.let {params.putString("variant_title", it)}
            eventName?.let { mFirebaseAnalytics.logEvent(it, params) }



        }


    }
    /**
     * Takes an AppCompatActivity but uses it only as the Context for getInstance; otherwise
     * mirrors loginInitiated under the opt_login_initiated name.
     */
    fun optLoginInitiated(appCompatActivity: AppCompatActivity, loginType: String?) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(appCompatActivity)
        val params = Bundle()
        if (loginType != null) {
            params.putString("login_type", loginType)
        }
        mFirebaseAnalytics.logEvent("opt_login_initiated", params)
    }

    /**
     * Logs opt_login_success with no parameters.
     */
    fun optLoginSuccess(context: Context) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mFirebaseAnalytics.logEvent("opt_login_success", null)
    }

    /**
     * Logs opt_submit_email with no parameters, separate from submitEmail's submit_email.
     */
    fun optSubmitEmail(context: Context) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mFirebaseAnalytics.logEvent("opt_submit_email", null)
    }

    /**
     * Logs referral_share with the referral screen and the watsappButtonTap value under the key
     * Watsapp_buttontap, each only when non-null; exceptions are swallowed silently.
     */
    fun shareReferral(context: Context, referralScreen: String?, watsappButtonTap: String?) {
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val params = Bundle()
            if (referralScreen != null) {
                params.putString("referral_screen", referralScreen)
            }
            if (watsappButtonTap != null) {
                params.putString("Watsapp_buttontap", watsappButtonTap)
            }

            mFirebaseAnalytics.logEvent("referral_share", params)
        } catch (e: Exception) {
            
        }
    }
    /**
     * Referral status and code status are always sent; the banner URL is added only when non-null.
     */
    fun referralViewed(context: Context, referralStatus: String, codeStatus: String, bannerImageUrl: String?) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString("referral_status", referralStatus)
        params.putString("code_status", codeStatus)
        if (bannerImageUrl != null) {
            params.putString("banner_image_url", bannerImageUrl)
        }
        mFirebaseAnalytics.logEvent("referral_viewed", params)
    }



/**
 * Despite its outer indentation this function is still a member of the object, whose closing brace
 * comes later; it behaves exactly like logEvent and logNamedEvent.
 */
fun logEventByName(context: Context, eventName: String) {
    val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    mFirebaseAnalytics.logEvent(eventName, null)
}

    fun logNamedEvent(context: Context, eventName: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mFirebaseAnalytics.logEvent(eventName, null)
    }
    /**
     * Argument order is (content_type, productId, context), unlike the context-first methods; the
     * id goes under the plain key id, and failures are printed with printStackTrace rather than
     * dropped silently as in viewCart.
     */
    fun share(content_type: String, productId: String, context: Context) {
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val params = Bundle()
            params.putString("content_type", content_type)
            params.putString("id", productId)
            mFirebaseAnalytics.logEvent("Share", params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs signup_success, with the login type only when one is given.
     */
    fun signupSuccess(context: Context, loginType: String?) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        if (loginType != null) {
            params.putString("login_type", loginType)
        }
        mFirebaseAnalytics.logEvent("signup_success", params)
    }



    /**
     * Logs home_story with the same optional fields as trackHomeSection, except that layout type
     * goes under the key layout_type_ with a trailing underscore; the platform key is always set.
     */
    fun homeStory(context: Context, layoutType: String?, imageUrl: String?, productTitle: String?, index: String?, sectionSequence: String?) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        layoutType?.let { params.putString("layout_type_", it) }
        productTitle?.let { params.putString("product_title", it) }
        imageUrl?.let { params.putString("image_url", it) }
        index?.let { params.putString("index", it) }
        sectionSequence?.let { params.putString("section_sequence", it) }
        params.putString(PLATFORM_KEY, APP_PLATFORM_NAME)
        mFirebaseAnalytics.logEvent("home_story", params)
    }

    /**
     * Logs submit_email with no parameters.
     */
    fun submitEmail(context: Context) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mFirebaseAnalytics.logEvent("submit_email", null)
    }


    /**
     * Same arguments and bundle as trackEventWithSource and trackSourceEvent.
     */
    fun sendSourceEvent(context: Context, eventName: String, source: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val params = Bundle()
        params.putString("source", source)
        mFirebaseAnalytics.logEvent(eventName, params)
    }

}
