/*
 * Builds named analytics events for screens and actions across the shopping app and sends them to
 * the CleverTap SDK. These cover navigation, login, search, products, cart, checkout, orders,
 * reviews and referrals. A typical sender gets the default CleverTapAPI for the given context,
 * puts only the non-null arguments into a fresh HashMap under fixed private key strings, then
 * calls pushEvent with a literal event name. Many senders first call addCustomerId, which adds a
 * SHA-256 hex digest of the current session token, so customer_id appears only if a token exists
 * at that moment. No writable state is kept between calls. Most senders catch and drop exceptions,
 * so a tracking failure does not interrupt the calling screen.
 */
package com.app.sugarcosmetics.analytics

import android.content.Context
import com.app.sugarcosmetics.controller.SessionManager
import com.clevertap.android.sdk.CleverTapAPI
import java.security.MessageDigest

/**
 * Declared as a Kotlin object, so one instance serves the whole process. All its fields are
 * immutable strings, so concurrent calls only share read-only keys and each builds its own
 * attribute map.
 */
object AnalyticsTracker2 {

        /**
         * The key strings below are passed unchanged to pushEvent as attribute names. Spelling and
         * case vary between events (Price and price, Product_name and product_name, Source_screen
         * and source_screen_name). Editing one renames that attribute in every event that uses the
         * constant.
         */
        private val referralScreenKey = "referral_screen"
        private val watsappButtonTapEvent = "Watsapp_buttontap"
        private val codeStatusKey = "code_status"
        private val bannerImageUrlKey = "banner_image_url"
        private val loginStateKey = "login_state"
        private val offerTitleKey = "Offer_title"
        private val offerCodeKey = "Offer_code"
        private val variantKey = "Variant"
        private val productCodeKey = "Product-code"
        private val priceKey = "Price"
        private val sourceScreenKey = "Source_screen"
        private val productNameCapKey = "Product_name"
        private val priceLowerKey = "price"
        private val variantTitleKey = "variant_title"
        private val categoryNameKey = "category_name"
        private val imageTitleKey = "image_title"
        private val productCountKey = "product_count"
        private val searchTermKey = "search_term"
        private val redirectionUrlKey = "redirection_url"
        /**
         * The trailing underscore is part of the key. Only sendHomeStory uses it.
         * sendHomesectionName writes its layout type under layoutTypeKey, so the two home events
         * carry layout type under different attribute names.
         */
        private val layoutTypeSuffixKey = "layout_type_"
        private val sourceKey = "source"
        /**
         * This key contains spaces. sendSearchDone writes the result count under it only when the
         * displayed count is above zero.
         */
        private val resultCountKey = "no of results"
        private val targetRemainingKey = "target_remaining"
        private val reviewAttachmentKey = "review_attachment"
        private val reviewDescriptionKey = "review_description"
        private val reviewTitleKey = "review_title"
        private val ratingKey = "rating"
        private val productPriceKey = "product_price"
        private val productUrlKey = "product_url"
        /**
         * This is a value, not a key: the platform tag written under platformKey. It is a non-null
         * constant, so every appPlatform != null test below passes and the platform attribute is
         * always added wherever that test appears.
         */
        private val appPlatform = "App-android"
        private val sourceScreenNameKey = "source_screen_name"
        private val platformKey = "platform"
        private val signUpTypeKey = "sign_up_type"
        private val layoutTypeKey = "layout_type"
        private val layoutViewKey = "layout_view"
        private val productTitleKey = "product_title"
        private val imageUrlKey = "image_url"
        private val indexKey = "index"
        private val sectionSequenceKey = "section_sequence"
        private val sectionNameKey = "section_name"
        private val keywordKey = "keyword"
        private val resultTypeKey = "result_type"
        private val loginStatusKey = "login_status"
        private val collectionNameKey = "collection_name"
        private val collectionUrlKey = "collection_url"
        private val productNameKey = "product_name"
        private val variantNameKey = "variant_name"
        private val productIdKey = "product_id"
        private val productCategoryKey = "product_category"
        private val sellingPriceKey = "selling_price"
        private val stockAvailabilityKey = "stock_availability"
        private val productTypeKey = "product_type"
        private val productOptionsKey = "product_options"
        private val slashedDownPriceKey = "slashed_down_price"
        private val quantityKey = "quantity"
        private val cartQuantityKey = "cart_quantity"
        private val cartValueKey = "cart_value"
        private val codeAppliedKey = "code_applied"
        private val cartDiscountKey = "cart_discount"
        private val addressTypeKey = "address_type"
        private val addressCountKey = "address_count"
        private val paymentTypeKey = "payment_type"
        private val paymentModeKey = "payment_mode"
        private val supportTypeKey = "support_type"
        private val collectionTypeKey = "collection_type"
        private val sortPreferenceKey = "sort_preference"
        /**
         * Each sender that sets this key writes the string produced by 61.toString(). The literal
         * is repeated inside each of those senders rather than held here, so changing it means
         * editing every occurrence.
         */
        private val appVersionKey = "app_version"
        private val referralStatusKey = "referral_status"
        private val orderNameKey = "order_name"
        private val orderStatusKey = "order_status"
        private val shippingStatusKey = "shipping_status"
        private val cancellationReasonKey = "cancellation_reason"
        private val paymentMethodKey = "payment_method"
        private val totalPriceKey = "total_price"
        /**
         * Numbered slot keys cover at most four line items. sendPurchase uses only the name and
         * category slots. sendCheckoutPayment also uses the price and quantity slots, and a fifth
         * item has no key to go under.
         */
        private val productName1Key = "product_name_1"
        private val productCategory1Key = "product_category_1"
        private val price1Key = "price_1"
        private val quantity1Key = "quantity_1"
        private val productName2Key = "product_name_2"
        private val productCategory2Key = "product_category_2"
        private val price2Key = "price_2"
        private val quantity2Key = "quantity_2"
        private val productName3Key = "product_name_3"
        private val productCategory3Key = "product_category_3"
        private val price3Key = "price_3"
        private val quantity3Key = "quantity_3"
        private val productName4Key = "product_name_4"
        private val productCategory4Key = "product_category_4"
        private val price4Key = "price_4"
        private val quantity4Key = "quantity_4"
        /**
         * Only addCustomerId writes this key, and it always stores the hex digest from
         * customerIdFor, never the raw session token.
         */
        private val customerIdKey = "customer_id"
        private val ratingAvgKey = "rating_avg"
        private val ratingCountKey = "rating_count"
        private val currentLevelKey = "current_level"
        private val totalShoppingKey = "total_shopping"
        private val targetAmountKey = "target_amount"
        private val actionKey = "action"
        private val selectedFacetKey = "selected_facet"
        private val typeKey = "type"
        private val featureKey = "feature"
        private val finishKey = "finish"
        private val availabilityKey = "availability"
        private val formulationKey = "formulation"
        /**
         * These two keys are camelCase, unlike the snake_case keys around them.
         * sendCollectionFilterApplied is the only sender that uses them.
         */
        private val productShadeKey = "productShade"
        private val productConcernKey = "productConcern"
        /**
         * sendImageSwiped uses index_no, while the home story and home section events use indexKey
         * ("index") for a similar position value.
         */
        private val indexNoKey = "index_no"
        private val sectionTitleKey = "section_title"

        /**
         * Sends nav_wishlist with source screen, login status, platform and a product count.
         * Unlike most senders here it attaches no customer_id or app version.
         */
        fun sendNavWishlist(
            context: Context,
            sourceScreenName: String?,
            loginStatus: String?,
            count: Int?,
            product: List<String?>,
            productAmount: List<Double?>,
            productSKU: List<String?>
        ) {
            // A failure anywhere in the try, including in the SDK, is caught with an empty
            // handler. The event is then lost without any log.
            try {
                // The instance is typed nullable. When getDefaultInstance yields null, the ?. on
                // pushEvent skips the send quietly instead of throwing.
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }
                if (loginStatus != null) {
                    eventAttr[loginStatusKey] = loginStatus
                }
                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }
                // product_count is taken from product.size, and this local count hides the count
                // parameter inside the try. For example, a list of three entries, some of them
                // null, sends 3, and an empty list sends 0.
                val count = product.size
                eventAttr[productCountKey] = count

                cleverTap?.pushEvent("nav_wishlist", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends nav_my_account with only source and login_state. Note the key is login_state here,
         * whereas the wishlist, search and cart events use login_status, so both names can appear
         * for the same user.
         */
        fun sendNavMyAccount(context: Context, source: String?, loginState: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (source != null) {
                    eventAttr[sourceKey] = source
                }

                if (loginState != null) {
                    eventAttr[loginStateKey] = loginState
                }

                cleverTap?.pushEvent("nav_my_account", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Pushes my_addresses with no attributes. The catch calls println() with no argument,
         * which writes only a blank line and not the exception.
         */
        fun sendMyAddresses(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("my_addresses")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes the attribute-free cart_add_address event. Failures go to the same blank-line
         * println as sendMyAddresses.
         */
        fun sendCartAddAddress(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("cart_add_address")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends nav_more_option with the hashed customer id when a session token exists, plus
         * source screen, platform and the fixed app version string.
         */
        fun sendNavMoreOption(context: Context, sourceScreenName: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()
                // Runs before the other fields are added, inside the try. If the session token
                // lookup or hashing throws, the empty catch discards the whole event, not just
                // customer_id.
                addCustomerId(eventAttr)
                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }
                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }
                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("nav_more_option", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Source_screen is non-nullable, so add_address always carries it. The key is
         * Source_screen with a capital S, a separate attribute from the source_screen_name used by
         * most senders.
         */
        fun sendAddAddress(context: Context, Source_screen: String) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                eventAttr[sourceScreenKey] = Source_screen

                cleverTap?.pushEvent("add_address", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends track_order with optional source, order id and order date. Order id and date use
         * literal keys containing a space ("Order id", "Order date"), not constants.
         * sendViewOrderDetail uses the same literals.
         */
        fun sendTrackOrder(context: Context, source: String?, orderId: Long?, orderDate: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (source != null) {
                    eventAttr[sourceKey] = source
                }

                // The id is stored as a Long, so an order id of 1001 reaches the SDK as the number
                // 1001, not the string "1001".
                if (orderId != null) {
                    eventAttr["Order id"] = orderId
                }

                if (orderDate != null) {
                    eventAttr["Order date"] = orderDate
                }

                cleverTap?.pushEvent("track_order", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes my_orders with no attributes or customer id.
         */
        fun sendMyOrders(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("my_orders")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * The Context parameter is nullable here and is passed to getDefaultInstance unchanged.
         * What happens with a null context depends on the SDK, and any exception it throws is
         * caught.
         */
        fun sendSupport(context: Context?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("support")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends loyalty_view with the customer id, current level, total shopping and target
         * amount. When both amounts are known and the target is higher, it also sends the
         * remaining gap.
         */
        fun sendLoyaltyView(context: Context, currentLevel: String?, totalShopping: Double?, targetAmount: Double?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (currentLevel != null) {
                    eventAttr[currentLevelKey] = currentLevel
                }

                if (totalShopping != null) {
                    eventAttr[totalShoppingKey] = totalShopping
                }

                if (targetAmount != null) {
                    eventAttr[targetAmountKey] = targetAmount
                }

                // target_remaining is added only when both amounts are present and the difference
                // is positive. For example, a target of 5000.0 with 3200.0 spent sends 1800.0. If
                // 6000.0 has been spent, or the amounts are equal, the difference is zero or
                // negative and the key is left out.
                if(targetAmount!=null && totalShopping!=null) {
                    val diff = targetAmount - totalShopping

                    if(diff>0){
                        eventAttr[targetRemainingKey] = diff
                    }
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("loyalty_view", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes more_about_us with no attributes. It accepts a nullable Context like the other
         * more_* senders that take Context?.
         */
        fun sendMoreAboutUs(context: Context?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("more_about_us")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes more_blog with no attributes.
         */
        fun sendMoreBlog(context: Context?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("more_blog")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes more_offers with no attributes. Unlike its neighbours, this one requires a
         * non-null Context.
         */
        fun sendMoreOffers(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("more_offers")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes more_tnc with no attributes.
         */
        fun sendMoreTnc(context: Context?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("more_tnc")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes more_faq with no attributes.
         */
        fun sendMoreFaq(context: Context?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("more_faq")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes more_store_locator with no attributes.
         */
        fun sendMoreStoreLocator(context: Context?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("more_store_locator")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes more_rate_app with no attributes.
         */
        fun sendMoreRateApp(context: Context?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("more_rate_app")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes more_return_policy with no attributes.
         */
        fun sendMoreReturnPolicy(context: Context?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("more_return_policy")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes payment_methods with no attributes and no customer id.
         */
        fun sendPaymentMethods(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("payment_methods")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends read_more with the section title when one is given. A null title still sends the
         * event with an empty attribute map.
         */
        fun sendReadMore(context: Context?, sectionTitle: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (sectionTitle != null) {
                    eventAttr[sectionTitleKey] = sectionTitle
                }

                cleverTap?.pushEvent("read_more", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes returned with no attributes.
         */
        fun sendReturned(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("returned")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * source is non-nullable, so support_chat_initiated always has exactly one attribute,
         * source.
         */
        fun sendSupportChatInitiated(context: Context, source: String) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                eventAttr[sourceKey] = source

                cleverTap?.pushEvent("support_chat_initiated", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends view_order_detail with the same "Order id" and "Order date" literal keys as
         * sendTrackOrder, but without source.
         */
        fun sendViewOrderDetail(context: Context, orderId: Long?, orderDate: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (orderId != null) {
                    eventAttr["Order id"] = orderId
                }

                if (orderDate != null) {
                    eventAttr["Order date"] = orderDate
                }

                cleverTap?.pushEvent("view_order_detail", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Mutates the caller's map in place, adding customer_id computed from the session token's
         * toString() form. If getSessionToken returns null the map is left unchanged. There is no
         * try block here, so an exception propagates to the calling sender; most senders catch it,
         * but sendRemoveProduct and sendAddToWishlist do not.
         */
        fun addCustomerId(eventAttr: HashMap<String, Any?>) {
            val sessionToken = SessionManager.getSessionToken()
            if (sessionToken != null) {
                eventAttr[customerIdKey] = customerIdFor(sessionToken.toString())
            }
        }

        /**
         * Hashes the UTF-8 bytes of token with SHA-256 and joins the 32 digest bytes as two
         * lowercase hex digits each, giving 64 characters. The formatter treats each byte as
         * unsigned, so a byte of 10 becomes "0a" and a byte of -1 becomes "ff". The same token
         * always yields the same id.
         */
        private fun customerIdFor(token: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(token.toByteArray(Charsets.UTF_8))
            return digest.joinToString("") { "%02x".format(it) }
        }

        /**
         * Pushes signup_view with no attributes. Failures are printed with a stack trace rather
         * than dropped.
         */
        fun sendSignupView(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("signup_view")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Pushes video_clicked with no attributes.
         */
        fun sendVideoClicked(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("video_clicked")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends view_collection with source screen, collection URL and name. It carries no
         * customer id, platform or app version; sendCollectionView is the separate collection_view
         * event that adds all three.
         */
        fun sendViewCollection(context: Context, sourceScreenName: String?, collectionName: String?, collectionUrl: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }

                if (collectionUrl != null) {
                    eventAttr[collectionUrlKey] = collectionUrl
                }

                if (collectionName != null) {
                    eventAttr[collectionNameKey] = collectionName
                }

                cleverTap?.pushEvent("view_collection", eventAttr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends cancel_success with customer id, order name, order status, shipping status,
         * cancellation reason, payment method, platform and app version. Each nullable argument is
         * added only when present.
         */
        fun sendCancelSuccess(context: Context, orderName:String?,orderStatus: String?, shippingStatus:String?, cancellationReason:String?, paymentMethod:String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()
                addCustomerId(eventAttr)

                if (orderName != null) {
                    eventAttr[orderNameKey] = orderName
                }

                if (orderStatus != null) {
                    eventAttr[orderStatusKey] = orderStatus
                }

                if (shippingStatus != null) {
                    eventAttr[shippingStatusKey] = shippingStatus
                }

                if (cancellationReason != null) {
                    eventAttr[cancellationReasonKey] = cancellationReason
                }

                if(paymentMethod!=null){
                    eventAttr[paymentMethodKey] = paymentMethod
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("cancel_success", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends order_tracking with customer id, source, order name, shipping status, platform and
         * app version. The source key is written as the literal "source", the same string that
         * sourceKey holds.
         */
        fun sendOrderTracking(context: Context, source:String?, orderName:String?, shippingStatus: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (source != null) {
                    eventAttr["source"] = source
                }

                if(orderName != null){
                    eventAttr[orderNameKey] = orderName
                }

                if (shippingStatus != null) {
                    eventAttr[shippingStatusKey] = shippingStatus
                }

                    if (appPlatform != null) {
                        eventAttr[platformKey] = appPlatform
                    }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("order_tracking", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends payment_intent with customer id, payment type, payment mode, platform and app
         * version. Payment type and mode are separate keys and are not derived from each other.
         */
        fun sendPaymentIntent(context: Context, paymentType:String?, paymentMode: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()
                addCustomerId(eventAttr)

                if (paymentType != null) {
                    eventAttr[paymentTypeKey] = paymentType
                }

                if (paymentMode != null) {
                    eventAttr[paymentModeKey] = paymentMode
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("payment_intent", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Pushes logout with no attributes, so no customer_id is attached even while a session
         * token still exists.
         */
        fun sendLogout(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("logout")
            } catch (e: Exception) {
            }
        }

        /**
         * Sends login_page_view with customer id if a token exists, plus source screen, platform
         * and app version.
         */
        fun sendLoginPageView(context: Context, sourceScreenName: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }
                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("login_page_view", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends nav_category with only the optional source. No customer id or platform is added.
         */
        fun sendNavCategory(context: Context, source: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (source != null) {
                    eventAttr[sourceKey] = source
                }

                cleverTap?.pushEvent("nav_category", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Pushes login_initiated with no attributes. Failures are printed with a stack trace.
         */
        fun sendLoginInitiated(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                cleverTap?.pushEvent("login_initiated")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends login_request_otp with customer id, source screen, platform and app version.
         * Before login completes, addCustomerId adds an id only if a session token is already
         * present.
         */
        fun sendLoginRequestOtp(context: Context, sourceScreenName: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()
                addCustomerId(eventAttr)

                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("login_request_otp", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Pushes login_resend_otp with no attributes.
         */
        fun sendLoginResendOtp(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("login_resend_otp")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends notify_me with customer id, source screen, product name, variant name, product id
         * (as a Long), category, platform and app version. Every product field is optional.
         */
        fun sendNotifyMe(
            context: Context,
            sourceScreenName: String?,
            productName: String?,
            variantName: String?,
            productId: Long?,
            productCategory: String?,
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }

                if (productName != null) {
                    eventAttr[productNameKey] = productName
                }

                if (variantName != null) {
                    eventAttr[variantNameKey] = variantName
                }

                if (productId != null) {
                    eventAttr[productIdKey] = productId
                }

                if (productCategory != null) {
                    eventAttr[productCategoryKey] = productCategory
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("notify_me", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends sort with customer id, collection type, collection name, sort preference, platform
         * and app version. A null sortPreference still sends the event without that key.
         */
        fun sendSort(context: Context, collectionType: String?, collectionName: String?, sortPreference: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (collectionType != null) {
                    eventAttr[collectionTypeKey] = collectionType
                }

                if (collectionName != null) {
                    eventAttr[collectionNameKey] = collectionName
                }

                if (sortPreference != null) {
                    eventAttr[sortPreferenceKey] = sortPreference
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("sort", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends login_submit_otp with only customer id, platform and app version. No OTP value or
         * phone data is included.
         */
        fun sendLoginSubmitOtp(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("login_submit_otp", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends login_success with customer id and platform but no app version. customer_id is
         * included only if the session token is already available when this runs, so calling it
         * before the token is stored yields an event without an id.
         */
        fun sendLoginSuccess(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()
                addCustomerId(eventAttr)

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                cleverTap?.pushEvent("login_success", eventAttr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Pushes create_account with no attributes.
         */
        fun sendCreateAccount(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("create_account")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Pushes signup_initiated with no attributes.
         */
        fun sendSignupInitiated(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("signup_initiated")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Pushes signup_success with no attributes and no customer id.
         */
        fun sendSignupSuccess(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("signup_success")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Pushes login_support with no attributes.
         */
        fun sendLoginSupport(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("login_support")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes view_all_shades with no attributes.
         */
        fun sendViewAllShades(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("view_all_shades")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes only an attribute-free purchase_completed event. This differs from sendPurchase,
         * which sends a detailed purchase event and a charged event.
         */
        fun sendPurchaseCompleted(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("purchase_completed")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends nav_cart with the optional source only.
         */
        fun sendNavCart(context: Context, source: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (source != null) {
                    eventAttr[sourceKey] = source
                }

                cleverTap?.pushEvent("nav_cart", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * All three string parameters are non-nullable, so each of the null checks below passes
         * and view_item always carries item_id, product_title and variant_title. item_id is a
         * literal key rather than a constant.
         */
        fun sendViewItem(context: Context, item_id:String,product_title:String, varaint_title: String) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()
                eventAttr["item_id"] = item_id

                if (product_title != null) {
                    eventAttr[productTitleKey] = product_title
                }

                if (varaint_title != null) {
                    eventAttr[variantTitleKey] = varaint_title
                }

                cleverTap?.pushEvent("view_item", eventAttr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends support_intent_new with customer id, support type, platform and app version.
         */
        fun sendSupportIntentNew(context: Context, supportType: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (supportType != null) {
                    eventAttr[supportTypeKey] = supportType
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("support_intent_new", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends add_review with customer id, product title, review title, description, rating (as
         * a Float), platform and numbered attachment keys. The event carries no app version.
         */
        fun sendAddReview(
            context: Context,
            productTitle: String?,
            rating: Float?,
            reviewTitle: String?,
            reviewDescription: String?,
            attachments: ArrayList<String>?,
            order_id: String?, ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (productTitle != null) {
                    eventAttr[productTitleKey] = productTitle
                }

                if (reviewTitle != null) {
                    eventAttr[reviewTitleKey] = reviewTitle
                }

                if (reviewDescription != null) {
                    eventAttr[reviewDescriptionKey] = reviewDescription
                }

                if (rating != null) {
                    eventAttr[ratingKey] = rating
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                // Each attachment gets its own key, numbered from 1 by appending i + 1. Three
                // attachments become review_attachment1, review_attachment2 and
                // review_attachment3. An empty list or null adds no attachment keys.
                if (attachments != null) {
                    for (i in attachments.indices) {
                        eventAttr[reviewAttachmentKey + (i + 1)] = attachments[i]
                    }
                }

                cleverTap?.pushEvent("add_review", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Builds the same fields as sendAddReview, including numbered review_attachment keys. It
         * adds source screen name and app version, and sends them as edit_review.
         */
        fun sendEditReview(
            context: Context,
            productTitle: String?,
            rating: Float?,
            reviewTitle: String?,
            reviewDescription: String?,
            attachments: ArrayList<String>?,
            sourceScreenName: String?,) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (productTitle != null) {
                    eventAttr[productTitleKey] = productTitle
                }

                if (reviewTitle != null) {
                    eventAttr[reviewTitleKey] = reviewTitle
                }

                if (reviewDescription != null) {
                    eventAttr[reviewDescriptionKey] = reviewDescription
                }

                if (rating != null) {
                    eventAttr[ratingKey] = rating
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                if (attachments != null) {
                    for (i in attachments.indices) {
                        eventAttr[reviewAttachmentKey + (i + 1)] = attachments[i]
                    }
                }

                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("edit_review", eventAttr)
            } catch (e: Exception) {
            }
        }
        /**
         * Sends frequently_searched with customer id, source screen, search term, redirection URL
         * and platform, with no app version.
         */
        fun sendFrequentlySearched(
            context: Context,
            source_screen_name: String?,
            search_term: String?,
            redirection_url: String?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (source_screen_name != null) {
                    eventAttr[sourceScreenNameKey] = source_screen_name
                }

                if (search_term != null) {
                    eventAttr[searchTermKey] = search_term
                }

                if (redirection_url != null) {
                    eventAttr[redirectionUrlKey] = redirection_url
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                cleverTap?.pushEvent("frequently_searched", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends search_initiate with login status, source screen and platform but no customer id,
         * even when logged in.
         */
        fun sendSearchInitiate(context: Context, loginStatus: String?, sourceScreenName: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (loginStatus != null) {
                    eventAttr[loginStatusKey] = loginStatus
                }

                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                cleverTap?.pushEvent("search_initiate", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends cart_available_offers with the cart value as a Double when present. A null value
         * still sends the event with no attributes.
         */
        fun sendCartAvailableOffers(context: Context, cartValue: Double?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (cartValue != null) {
                    eventAttr[cartValueKey] = cartValue
                }

                cleverTap?.pushEvent("cart_available_offers", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends search_hotpicks with customer id, source screen, image title, redirection URL and
         * platform.
         */
        fun sendSearchHotpicks(
            context: Context,
            sourceScreenName: String?,
            imageTitle: String?,
            redirectionUrl: String?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }

                if (imageTitle != null) {
                    eventAttr[imageTitleKey] = imageTitle
                }

                if (redirectionUrl != null) {
                    eventAttr[redirectionUrlKey] = redirectionUrl
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                cleverTap?.pushEvent("search_hotpicks", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * source is required, so check_EDD always carries it. The event name mixes case and must
         * be kept exactly as written for the event to match.
         */
        fun sendCheckEdd(context: Context, source: String) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                eventAttr[sourceKey] = source

                cleverTap?.pushEvent("check_EDD", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends image_swiped with the image URL and its position under index_no. A position of 0
         * is still sent, because only null is skipped.
         */
        fun sendImageSwiped(context: Context, imageUrl: String?, indexNo: Int?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (imageUrl != null) {
                    eventAttr[imageUrlKey] = imageUrl
                }

                if (indexNo != null) {
                    eventAttr[indexNoKey] = indexNo
                }

                cleverTap?.pushEvent("image_swiped", eventAttr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends cancel_order_tapped with literal keys matching orderStatusKey, shippingStatusKey
         * and paymentTypeKey, plus contains_gift_card as a Boolean. A false value is still sent,
         * since only null is filtered out.
         */
        fun sendCancelOrderTapped(
            context: Context, orderStatus:String?, shippingStatus:String?, paymentType:String?, containsGiftCard:Boolean?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if(orderStatus != null){
                    eventAttr["order_status"] = orderStatus
                }

                if(shippingStatus != null){
                    eventAttr["shipping_status"] = shippingStatus
                }

                if(paymentType != null){
                    eventAttr["payment_type"] = paymentType
                }
                if(containsGiftCard!= null){
                    eventAttr["contains_gift_card"] = containsGiftCard
                }

                cleverTap?.pushEvent("cancel_order_tapped", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * The event name is pushed exactly as written, spaces and parentheses included, with no
         * attributes.
         */
        fun sendReferAndEarn(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("refer and earn (upto rs 250)")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends Bonus_offer using the capitalised keys Product_name, Price, Product-code and
         * Variant. These differ from the snake_case product keys used by the cart and product
         * events.
         */
        fun sendBonusOffer(
            context: Context,
            productName: String?,
            price: Double?,
            productCode: String?,
            variant: String?,
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (productName != null) {
                    eventAttr[productNameCapKey] = productName
                }

                if (price != null) {
                    eventAttr[priceKey] = price
                }

                if (productCode != null) {
                    eventAttr[productCodeKey] = productCode
                }

                if (variant != null) {
                    eventAttr[variantKey] = variant
                }

                cleverTap?.pushEvent("Bonus_offer", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Pushes referral_help_button_tapped with no attributes; failures are dropped silently.
         */
        fun sendReferralHelpTapped(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("referral_help_button_tapped")
            } catch (e: Exception) {
            }
        }

        /**
         * Sends referral_viewed with referral status, code status and banner image URL, each only
         * when non-null.
         */
        fun sendReferralViewed(context: Context, referralStatus: String?, codeStatus: String?, bannerImageUrl: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (referralStatus != null) {
                    eventAttr[referralStatusKey] = referralStatus
                }

                if (codeStatus != null) {
                    eventAttr[codeStatusKey] = codeStatus
                }

                if (bannerImageUrl != null) {
                    eventAttr[bannerImageUrlKey] = bannerImageUrl
                }

                cleverTap?.pushEvent("referral_viewed", eventAttr)
            } catch (e: Exception) {
            }
        }

        fun sendReferralTncViewed(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("referral_tnc_viewed")
            } catch (e: Exception) {
            }
        }

        /**
         * Sends referral_share with the referral screen and the caller's string for the
         * Watsapp_buttontap key. That value is stored as an attribute, not pushed as a separate
         * event.
         */
        fun sendReferralShare(context: Context, referralScreen: String?, watsappButtonTap:String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if(referralScreen!=null){
                    eventAttr[referralScreenKey] = referralScreen
                }

                if(watsappButtonTap!=null){
                    eventAttr[watsappButtonTapEvent] = watsappButtonTap
                }

                cleverTap?.pushEvent("referral_share", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Pushes Sugar_fam_rewards, with that exact capitalisation, and no attributes.
         */
        fun sendSugarFamRewards(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("Sugar_fam_rewards")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends cancel_initiate with customer id, order name, order and shipping status, payment
         * method, platform and app version. It mirrors sendCancelSuccess without the cancellation
         * reason.
         */
        fun sendCancelInitiate(context: Context, orderName:String?, orderStatus:String?, shippingStatus:String?, paymentMethod:String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if(orderName != null){
                    eventAttr[orderNameKey] = orderName
                }

                if(orderStatus != null){
                    eventAttr[orderStatusKey] = orderStatus
                }

                if(shippingStatus != null){
                    eventAttr[shippingStatusKey] = shippingStatus
                }

                if(paymentMethod != null){
                    eventAttr[paymentMethodKey] = paymentMethod
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("cancel_initiate", eventAttr)
            } catch (e: Exception) {
            }
        }

    /**
     * Builds the same four optional fields as sendCancelOrderTapped under the same literal keys,
     * and sends them as cancel_order_chat_initiated.
     */
    fun sendCancelOrderChatInitiated(
        context: Context, orderStatus:String?, shippingStatus:String?, paymentType:String?, containsGiftCard:Boolean?
    ) {
        try {
            val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
            val eventAttr = HashMap<String, Any?>()

            if(orderStatus != null){
                eventAttr["order_status"] = orderStatus
            }

            if(shippingStatus != null){
                eventAttr["shipping_status"] = shippingStatus
            }

            if(paymentType != null){
                eventAttr["payment_type"] = paymentType
            }
            if(containsGiftCard!= null){
                eventAttr["contains_gift_card"] = containsGiftCard
            }

            cleverTap?.pushEvent("cancel_order_chat_initiated", eventAttr)
        } catch (e: Exception) {
            println()
        }
    }

        /**
         * Sends select_category with the category under category_name. The Context may be null and
         * goes to getDefaultInstance as given.
         */
        fun sendSelectCategory(context: Context?, category: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (category != null) {
                    eventAttr[categoryNameKey] = category
                }

                cleverTap?.pushEvent("select_category", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends collection_view with customer id, source screen, collection name and URL, platform
         * and app version. It is the fuller counterpart of view_collection from
         * sendViewCollection.
         */
        fun sendCollectionView(context: Context, sourceScreenName: String?, collectionName: String?, collectionUrl: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()
                addCustomerId(eventAttr)

                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }

                if (collectionName != null) {
                    eventAttr[collectionNameKey] = collectionName
                }

                if (collectionUrl != null) {
                    eventAttr[collectionUrlKey] = collectionUrl
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }
                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("collection_view", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Both facet and source are non-nullable, so collection_sort always has exactly the two
         * keys selected_facet and source.
         */
        fun sendCollectionSort(context: Context?, selected_facet: String, source: String) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                eventAttr[selectedFacetKey] = selected_facet
                eventAttr[sourceKey] = source

                cleverTap?.pushEvent("collection_sort", eventAttr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends collection_filter_applied with whichever of the eight filter values are non-null,
         * plus the required source. Each filter keeps its own key, so applying only finish and
         * availability sends those two keys and source.
         */
        fun sendCollectionFilterApplied(
            context: Context,
            collectionName: String?,
            type: String?,
            feature: String?,
            finish: String?,
            availability: String?,
            formulation: String?,
            productShade: String?,
            productConcern: String?,
            source: String
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (collectionName != null) {
                    eventAttr[collectionNameKey] = collectionName
                }

                if (type != null) {
                    eventAttr[typeKey] = type
                }

                if (feature != null) {
                    eventAttr[featureKey] = feature
                }

                if (finish != null) {
                    eventAttr[finishKey] = finish
                }

                if (availability != null) {
                    eventAttr[availabilityKey] = availability
                }

                if (formulation != null) {
                    eventAttr[formulationKey] = formulation
                }

                if (productShade != null) {
                    eventAttr[productShadeKey] = productShade
                }
                if (productConcern != null) {
                    eventAttr[productConcernKey] = productConcern
                }

                eventAttr[sourceKey] = source

                cleverTap?.pushEvent("collection_filter_applied", eventAttr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * source_screen_name is required and written unconditionally. Search term, redirection URL
         * and platform are added to search_history as usual.
         */
        fun sendSearchHistory(
            context: Context,
            source_screen_name: String,
            searchTerm: String?,
            redirectionUrl: String?,
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()
                eventAttr[sourceScreenNameKey] = source_screen_name

                if (searchTerm != null) {
                    eventAttr[searchTermKey] = searchTerm
                }

                if (redirectionUrl != null) {
                    eventAttr[redirectionUrlKey] = redirectionUrl
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                cleverTap?.pushEvent("search_history", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends share with item_id, product title, variant title and the price under the lowercase
         * price key. No customer id or platform is included.
         */
        fun sendShare(context: Context, itemId: String?, productTitle: String?, variantTitle: String?, priceLower: Double?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()
                if (itemId != null) {
                    eventAttr["item_id"] = itemId
                }

                if (productTitle != null) {
                    eventAttr[productTitleKey] = productTitle
                }

                if (variantTitle != null) {
                    eventAttr[variantTitleKey] = variantTitle
                }

                if (priceLower != null) {
                    eventAttr[priceLowerKey] = priceLower
                }

                cleverTap?.pushEvent("share", eventAttr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * The caller supplies the event name, so this one method can send any event built from
         * action, product_title and source. Every such event gets the same attribute shape, and
         * the name passed in decides where it is recorded.
         */
        fun sendActionEvent(context: Context, action: String?, productTitle: String?, source: String, eventName: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (action != null) {
                    eventAttr[actionKey] = action
                }

                if (productTitle != null) {
                    eventAttr[productTitleKey] = productTitle
                }

                eventAttr[sourceKey] = source

                cleverTap?.pushEvent(eventName, eventAttr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends two events for one order. First comes a purchase event with customer id, order and
         * cart totals, payment method, platform, up to four product names and categories, and app
         * version. Then comes a CleverTap charged event with the amount, payment mode, order name
         * as charge id, and one item per product slot that has both a name and a quantity.
         */
        fun sendPurchase(
            context: Context,
            orderName: String?,
            totalPrice: Double?,
            cartQuantity: Int?,
            cartValue: Double?,
            cartDiscount: Double?,
            paymentMethod: String?,
            productName1: String?,
            productCategory1: String?,
            quantity1: Long?,
            productName2: String?,
            productCategory2: String?,
            quantity2: Long?,
            productName3: String?,
            productCategory3: String?,
            quantity3: Long?,
            productName4: String?,
            productCategory4: String?,
            quantity4: Long?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (orderName != null) {
                    eventAttr[orderNameKey] = orderName
                }

                if (totalPrice != null) {
                    eventAttr[totalPriceKey] = totalPrice
                }

                if (cartQuantity != null) {
                    eventAttr[cartQuantityKey] = cartQuantity
                }

                if (cartValue != null) {
                    eventAttr[cartValueKey] = cartValue
                }

                if (cartDiscount != null) {
                    eventAttr[cartDiscountKey] = cartDiscount
                }

                if (paymentMethod != null) {
                    eventAttr[paymentMethodKey] = paymentMethod
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                if (productName1 != null) {
                    eventAttr[productName1Key] = productName1
                }

                if (productCategory1 != null) {
                    eventAttr[productCategory1Key] = productCategory1
                }

                if (productName2 != null) {
                    eventAttr[productName2Key] = productName2
                }

                if (productCategory2 != null) {
                    eventAttr[productCategory2Key] = productCategory2
                }

                if (productName3 != null) {
                    eventAttr[productName3Key] = productName3
                }

                if (productCategory3 != null) {
                    eventAttr[productCategory3Key] = productCategory3
                }

                if (productName4 != null) {
                    eventAttr[productName4Key] = productName4
                }

                if (productCategory4 != null) {
                    eventAttr[productCategory4Key] = productCategory4
                }

                if (totalPrice != null) {
                    eventAttr[totalPriceKey] = totalPrice
                }

                eventAttr[appVersionKey] = 61.toString()

                // The purchase event is pushed before the charged event is built. If building or
                // pushing the charged event throws, the purchase event has already gone out.
                cleverTap?.pushEvent("purchase", eventAttr)

                /*
                  Charged event call
                 */
                val attrs = HashMap<String, Any?>()
                // Amount and Charged ID are set even when null, unlike the filtered purchase
                // attributes above. A null total therefore reaches pushChargedEvent as a null
                // Amount.
                attrs["Amount"] = totalPrice
                // Only the exact string "wallet" is rewritten, to "wallets". Any other method,
                // including null, is passed through unchanged, so "Wallet" or "upi" stays as
                // given.
                if(paymentMethod == "wallet")
                    attrs["Payment Mode"] = "wallets"
                else
                    attrs["Payment Mode"] = paymentMethod
                attrs["Charged ID"] = orderName

                // The item list keeps slot order but skips incomplete slots. For example, with
                // slots 1 and 3 complete and slot 2 missing its quantity, the list has two
                // entries, for products 1 and 3.
                val items = ArrayList<HashMap<String?, Any?>>()

                // Both name and quantity must be non-null. A named product with a null quantity
                // still appears in the purchase event above but not among the charged items.
                if (productName1 != null && quantity1 != null) {
                    val item1 = HashMap<String?, Any?>()
                    item1["Product name"] = productName1
                    item1["Quantity"] = quantity1
                    items.add(item1)
                }

                if (productName2 != null && quantity2 != null) {
                    val item2 = HashMap<String?, Any?>()
                    item2["Product name"] = productName2
                    item2["Quantity"] = quantity2
                    items.add(item2)
                }

                if (productName3 != null && quantity3 != null) {
                    val item3 = HashMap<String?, Any?>()
                    item3["Product name"] = productName3
                    item3["Quantity"] = quantity3
                    items.add(item3)
                }

                if (productName4 != null && quantity4 != null) {
                    val item4 = HashMap<String?, Any?>()
                    item4["Product name"] = productName4
                    item4["Quantity"] = quantity4
                    items.add(item4)
                }
                // Sends the charged event with its item list. The list can be empty when no slot
                // has both a name and a quantity.
                cleverTap?.pushChargedEvent(attrs, items)
            } catch (e: Exception) {
            }
        }

        /**
         * Pushes cart_login_initiated with no attributes.
         */
        fun sendCartLoginInitiated(context: Context) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

                cleverTap?.pushEvent("cart_login_initiated")
            } catch (e: Exception) {
                println()
            }
        }

        /**
         * Sends checkout_initiated with customer id, login status, cart quantity (Int), cart value
         * and discount (Double), applied code, platform and app version.
         */
        fun sendCheckoutInitiated(
            context: Context,
            loginStatus: String?,
            cartQuantity: Int?,
            cartValue: Double?,
            codeApplied: String?,
            cartDiscount: Double?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (loginStatus != null) {
                    eventAttr[loginStatusKey] = loginStatus
                }

                if (cartQuantity != null) {
                    eventAttr[cartQuantityKey] = cartQuantity
                }

                if (cartValue != null) {
                    eventAttr[cartValueKey] = cartValue
                }

                if (codeApplied != null) {
                    eventAttr[codeAppliedKey] = codeApplied
                }

                if (cartDiscount != null) {
                    eventAttr[cartDiscountKey] = cartDiscount
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("checkout_initiated", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends add_to_cart with customer-independent product data: name, variant, id, category,
         * selling and slashed-down prices, stock, type, option count, quantity and image URL. It
         * also adds platform and app version but no customer id.
         */
        fun sendAddToCart(
            context: Context,
            sourceScreenName: String?,
            product_name:String?,
            productVariantTitle:String?,
            productId:Long?,
            productCategory:String?,
            sellingPrice:Double?,
            stockAvailability:String?,
            product_type:String?,
            productOption:Int?,
            slashedDownPrice:Double?,
            quantity:Int?,
            image_url:String?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (product_name != null) {
                    eventAttr[productNameKey] = product_name
                }

                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }

                if (productVariantTitle != null) {
                    eventAttr[variantNameKey] = productVariantTitle
                }

                if (productId != null) {
                    eventAttr[productIdKey] = productId
                }

                if (productCategory != null) {
                    eventAttr[productCategoryKey] = productCategory
                }

                if (sellingPrice != null) {
                    eventAttr[sellingPriceKey] = sellingPrice
                }

                if (stockAvailability != null) {
                    eventAttr[stockAvailabilityKey] = stockAvailability
                }

                if (product_type != null) {
                    eventAttr[productTypeKey] = product_type
                }

                if (productOption != null) {
                    eventAttr[productOptionsKey] = productOption
                }

                if (slashedDownPrice != null) {
                    eventAttr[slashedDownPriceKey] = slashedDownPrice
                }

                if (quantity != null) {
                    eventAttr[quantityKey] = quantity
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                if(image_url != null){
                    eventAttr[imageUrlKey] = image_url
                }

                eventAttr[appVersionKey] = 61.toString()
                cleverTap?.pushEvent("add_to_cart", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Also sends add_to_cart, but with a different key set: product_title, variant_title and
         * lowercase price, plus a required source. It has no app version, so events from this
         * method and sendAddToCart share a name but not their attribute names.
         */
        fun sendAddToCartSimple(
            context: Context,
            productTitle: String?,
            variantTitle: String?,
            priceLower: Double?,
            source: String,
            productId:Long?,
            productCategory:String?,
            stockAvailability:String?,
            slashedDownPrice:Double?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (productTitle != null) {
                    eventAttr[productTitleKey] = productTitle
                }

                if (variantTitle != null) {
                    eventAttr[variantTitleKey] = variantTitle
                }

                if (priceLower != null) {
                    eventAttr[priceLowerKey] = priceLower
                }

                eventAttr[sourceKey] = source

                if (productId != null) {
                    eventAttr[productIdKey] = productId
                }

                if (productCategory != null) {
                    eventAttr[productCategoryKey] = productCategory
                }

                if (stockAvailability != null) {
                    eventAttr[stockAvailabilityKey] = stockAvailability
                }

                if (slashedDownPrice != null) {
                    eventAttr[slashedDownPriceKey] = slashedDownPrice
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                cleverTap?.pushEvent("add_to_cart", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends remove_from_wishlist with product title, variant title, lowercase price and the
         * required source.
         */
        fun sendRemoveFromWishlist(
            context: Context,
            productTitle: String?,
            variantTitle: String?,
            priceLower: Double?,
            source: String
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (productTitle != null) {
                    eventAttr[productTitleKey] = productTitle
                }

                if (variantTitle != null) {
                    eventAttr[variantTitleKey] = variantTitle
                }

                if (priceLower != null) {
                    eventAttr[priceLowerKey] = priceLower
                }

                eventAttr[sourceKey] = source

                cleverTap?.pushEvent("remove_from_wishlist", eventAttr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    /**
     * Sends remove_product with customer id, login status, product name, variant, id, image URL,
     * platform, price under product_price, and app version. This method has no try block, so an
     * exception from getDefaultInstance, addCustomerId or pushEvent propagates to the caller.
     */
    fun sendRemoveProduct(
        context: Context,
        productName:String?,
        productVariantTitle:String?,
        product_id:Long?,
        product_price:Double?,
        loginStatus: String?,
        image_url:String?
    ) {
        val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
        val eventAttr = HashMap<String, Any?>()
        addCustomerId(eventAttr)

        if (loginStatus != null) {
            eventAttr[loginStatusKey] = loginStatus
        }

        if (productName != null) {
            eventAttr[productNameKey] = productName
        }

        if (productVariantTitle != null) {
            eventAttr[variantNameKey] = productVariantTitle
        }

        if (product_id != null) {
            eventAttr[productIdKey] = product_id
        }

        if(image_url != null){
            eventAttr[imageUrlKey] = image_url
        }

        if (appPlatform != null) {
            eventAttr[platformKey] = appPlatform
        }

        if (product_price != null) {
            eventAttr[productPriceKey] = product_price
        }

        eventAttr[appVersionKey] = 61.toString()

        cleverTap?.pushEvent("remove_product", eventAttr)
    }

    /**
     * Cart quantity and value arrive here as Strings and are sent as strings. The checkout and
     * purchase events send the same keys as numbers, so one key can hold both types.
     */
    fun sendViewCart(
        context: Context, sourceScreenName: String?, loginStatus: String?, cartQuantity: String?, cartValue: String?
    ) {
        try {
            val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
            val eventAttr = HashMap<String, Any?>()

            if (sourceScreenName != null) {
                eventAttr[sourceScreenNameKey] = sourceScreenName
            }
            if (loginStatus != null) {
                eventAttr[loginStatusKey] = loginStatus
            }

            if (cartQuantity != null) {
                eventAttr[cartQuantityKey] = cartQuantity
            }

            if (cartValue != null) {
                eventAttr[cartValueKey] = cartValue
            }

            if (appPlatform != null) {
                eventAttr[platformKey] = appPlatform
            }

            cleverTap?.pushEvent("view_cart", eventAttr)
        } catch (e: Exception) {
        }
    }

    /**
     * Pushes cart_edit_address with no attributes.
     */
    fun sendCartEditAddress(context: Context) {
        try {
            val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)

            cleverTap?.pushEvent("cart_edit_address")
        } catch (e: Exception) {
            println()
        }
    }

    /**
     * Sends registration with customer id, sign-up type, platform and app version.
     */
    fun sendRegistration(context: Context, signUpType: String?) {
        try {
            val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
            val eventAttr = HashMap<String, Any?>()
            addCustomerId(eventAttr)

            if (signUpType != null) {
                eventAttr[signUpTypeKey] = signUpType
            }

            if (appPlatform != null) {
                eventAttr[platformKey] = appPlatform
            }
            eventAttr[appVersionKey] = 61.toString()

            cleverTap?.pushEvent("registration", eventAttr)
        } catch (e: Exception) {
        }
    }

    /**
     * Sends remove_code with the offer code and title under the capitalised Offer_code and
     * Offer_title keys.
     */
    fun sendRemoveCode(context: Context, offerCode: String?, offerTitle: String?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (offerCode != null) {
                    eventAttr[offerCodeKey] = offerCode
                }

                if (offerTitle != null) {
                    eventAttr[offerTitleKey] = offerTitle
                }

                cleverTap?.pushEvent("remove_code", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends checkout_payment with up to four line-item slots, each with name, category, price
         * and quantity. It also adds the cart totals, applied code, discount, payment method and
         * type, customer id, platform and app version. Each slot field is added independently, so
         * a slot can carry a price without a name.
         */
        fun sendCheckoutPayment(
            context: Context,
            productName1: String?,
            productCategory1: String?,
            price1: Double?,
            quantity1: Int?,
            productName2: String?,
            productCategory2: String?,
            price2: Double?,
            quantity2: Int?,
            productName3: String?,
            productCategory3: String?,
            price3: Double?,
            quantity3: Int?,
            productName4: String?,
            productCategory4: String?,
            price4: Double?,
            quantity4: Int?,
            totalPrice: Double?,
            cartQuantity: Int?,
            cartValue: Double?,
            codeApplied: String?,
            cartDiscount: Double?,
            paymentMethod: String?,
            paymentType: String?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (productName1 != null) {
                    eventAttr[productName1Key] = productName1
                }

                if (productCategory1 != null) {
                    eventAttr[productCategory1Key] = productCategory1
                }

                if (price1 != null) {
                    eventAttr[price1Key] = price1
                }

                if (quantity1 != null) {
                    eventAttr[quantity1Key] = quantity1
                }

                if (productName2 != null) {
                    eventAttr[productName2Key] = productName2
                }

                if (productCategory2 != null) {
                    eventAttr[productCategory2Key] = productCategory2
                }

                if (price2 != null) {
                    eventAttr[price2Key] = price2
                }

                if (quantity2 != null) {
                    eventAttr[quantity2Key] = quantity2
                }

                if (productName3 != null) {
                    eventAttr[productName3Key] = productName3
                }

                if (productCategory3 != null) {
                    eventAttr[productCategory3Key] = productCategory3
                }

                if (price3 != null) {
                    eventAttr[price3Key] = price3
                }

                if (quantity3 != null) {
                    eventAttr[quantity3Key] = quantity3
                }

                if (productName4 != null) {
                    eventAttr[productName4Key] = productName4
                }

                if (productCategory4 != null) {
                    eventAttr[productCategory4Key] = productCategory4
                }

                if (price4 != null) {
                    eventAttr[price4Key] = price4
                }

                if (quantity4 != null) {
                    eventAttr[quantity4Key] = quantity4
                }

                if (totalPrice != null) {
                    eventAttr[totalPriceKey] = totalPrice
                }

                if (cartQuantity != null) {
                    eventAttr[cartQuantityKey] = cartQuantity
                }

                if (cartValue != null) {
                    eventAttr[cartValueKey] = cartValue
                }

                if (codeApplied != null) {
                    eventAttr[codeAppliedKey] = codeApplied
                }

                if (cartDiscount != null) {
                    eventAttr[cartDiscountKey] = cartDiscount
                }

                if (paymentMethod != null) {
                    eventAttr[paymentMethodKey] = paymentMethod
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                if (paymentType != null) {
                    eventAttr[paymentTypeKey] = paymentType
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("checkout_payment", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends search_done with the keyword, a result type, a result count when non-empty,
         * platform and login status. The product_count and product_entered_count arguments do not
         * feed any attribute.
         */
        fun sendSearchDone(
            context: Context,
            product_count: String?,
            keyword: String?,
            product_display_count: Int?,
            product_entered_count:Int?,
            loginStatus: String?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (keyword != null) {
                    eventAttr[keywordKey] = keyword
                }

                // A positive display count is treated as a full result. For example, 12 sends
                // result_type "full" and "no of results" 12, while 0, a negative count or null
                // sends result_type "blank" with no count key.
                if (product_display_count != null && product_display_count > 0) {
                    eventAttr[resultTypeKey] = "full"
                    eventAttr[resultCountKey] =product_display_count
                } else {
                    eventAttr[resultTypeKey] = "blank"
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                if (loginStatus != null) {
                    eventAttr[loginStatusKey] = loginStatus
                }

                cleverTap?.pushEvent("search_done", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends search_wishlisted with customer id, source screen, product title, redirection URL
         * and platform.
         */
        fun sendSearchWishlisted(
            context: Context,
            sourceScreenName: String?,
            productTitle: String?,
            redirectionUrl: String?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)

                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }

                if (productTitle != null) {
                    eventAttr[productTitleKey] = productTitle
                }

                if (redirectionUrl != null) {
                    eventAttr[redirectionUrlKey] = redirectionUrl
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                cleverTap?.pushEvent("search_wishlisted", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends home_story with layout type under the underscore-suffixed key, product title,
         * image URL, index, section sequence and platform. Index and sequence are sent as Ints.
         */
        fun sendHomeStory(
            context: Context,
            layoutType: Int?,
            productTitle: String?,
            imageUrl: String?,
            index: Int?,
            sectionSequence: Int?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (layoutType != null) {
                    eventAttr[layoutTypeSuffixKey] = layoutType
                }
                if (productTitle != null) {
                    eventAttr[productTitleKey] = productTitle
                }
                if (imageUrl != null) {
                    eventAttr[imageUrlKey] = imageUrl
                }
                if (index != null) {
                    eventAttr[indexKey] = index
                }
                if (sectionSequence != null) {
                    eventAttr[sectionSequenceKey] = sectionSequence
                }
                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }
                cleverTap?.pushEvent("home_story", eventAttr)
            } catch (e: Exception) {
                println()
            }
        }

    /**
     * Sends Homesection_name with layout type under layoutTypeKey, layout view, product title,
     * index, section sequence, platform, section name, image URL, product type, stock availability
     * and app version.
     */
    fun sendHomesectionName(
        context: Context,
        layoutType: Int?,
        productTitle: String?,
        imageUrl: String?,
        index: Int?,
        sectionSequence: Int?,
        sectionName:String?,
        layoutViewType:String?,
        product_type:String?,
        stockAvailability:String?
    ) {
        try {
            val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
            val eventAttr = HashMap<String, Any?>()

            if (layoutType != null) {
                eventAttr[layoutTypeKey] = layoutType
            }
            if (layoutViewType != null) {
                eventAttr[layoutViewKey] = layoutViewType
            }
            if (productTitle != null) {
                eventAttr[productTitleKey] = productTitle
            }

            if (index != null) {
                eventAttr[indexKey] = index
            }
            if (sectionSequence != null) {
                eventAttr[sectionSequenceKey] = sectionSequence
            }
            if (appPlatform != null) {
                eventAttr[platformKey] = appPlatform
            }
            if (sectionName != null) {
                eventAttr[sectionNameKey] = sectionName
            }
            if (imageUrl != null) {
                eventAttr[imageUrlKey] = imageUrl
            }
            if (product_type != null) {
                eventAttr[productTypeKey] = product_type
            }

            if (stockAvailability != null) {
                eventAttr[stockAvailabilityKey] = stockAvailability
            }

            eventAttr[appVersionKey] = 61.toString()

            cleverTap?.pushEvent("Homesection_name", eventAttr)
        } catch (e: Exception) {
            // This handler prints the exception message, prefixed with "Message : ", instead of
            // the blank line most senders print.
            val msg: String = "Message : " + e.message
            println(msg)
        }
    }

        /**
         * Sends oos_notification with source, product title and variant title. The Context may be
         * null and is passed to the SDK unchanged.
         */
        fun sendOosNotification(
            context: Context?,
            source: String?,
            productTitle: String?,
            variantTitle: String?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                if (source != null) {
                    eventAttr[sourceKey] = source
                }

                if (productTitle != null) {
                    eventAttr[productTitleKey] = productTitle
                }

                if (variantTitle != null) {
                    eventAttr[variantTitleKey] = variantTitle
                }

                cleverTap?.pushEvent("oos_notification", eventAttr)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Sends add_to_wishlist with customer id, source screen under source_screen_name,
         * category, name, variant, stock, type, platform, image URL, selling price and app
         * version. There is no try block, so failures here reach the caller.
         */
        fun sendAddToWishlist(
            context: Context,
            productCategory: String?,
            productName:String?,
            productVariantTitle:String?,
            stockAvailability:String?,
            product_type:String?,
            source_screen: String?,
            image_Url:String?,
            selling_price:Double?
        ) {
            val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
            val eventAttr = HashMap<String, Any?>()
            addCustomerId(eventAttr)

            if (source_screen != null) {
                eventAttr[sourceScreenNameKey] = source_screen
            }

            if (productCategory != null) {
                eventAttr[productCategoryKey] = productCategory
            }

            if (productName != null) {
                eventAttr[productNameKey] = productName
            }

            if (productVariantTitle != null) {
                eventAttr[variantNameKey] = productVariantTitle
            }

            if (stockAvailability != null) {
                eventAttr[stockAvailabilityKey] = stockAvailability
            }

            if (product_type != null) {
                eventAttr[productTypeKey] = product_type
            }

            if (appPlatform != null) {
                eventAttr[platformKey] = appPlatform
            }

            if (image_Url != null) {
                eventAttr[imageUrlKey] = image_Url
            }

            if (selling_price != null) {
                eventAttr[sellingPriceKey] = selling_price
            }
            eventAttr[appVersionKey] = 61.toString()

            cleverTap?.pushEvent("add_to_wishlist", eventAttr)
        }

        /**
         * Sends product_view with customer id and up to thirteen product details. The details
         * include a product URL built from the slug, average rating and rating count, plus
         * platform and app version.
         */
        fun sendProductView(
            context: Context,
            sourceScreenName: String?,
            productName: String?,
            productVariantTitle: String?,
            productId:Long?,
            productCategory:String?,
            sellingPrice:Double?,
            stockAvailability:String?,
            product_type:String?,
            productOption:Int?,
            collectionName:String?,
            image_url:String?,
            productSlug:String?,
            average_rating:Double?,
            rating_count:Int?
        ) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)
                if (sourceScreenName != null) {
                    eventAttr[sourceScreenNameKey] = sourceScreenName
                }

                if (productName != null) {
                    eventAttr[productNameKey] = productName
                }

                if (productVariantTitle != null) {
                    eventAttr[variantNameKey] = productVariantTitle
                }

                if (productId != null) {
                    eventAttr[productIdKey] = productId
                }

                if (productCategory != null) {
                    eventAttr[productCategoryKey] = productCategory
                }

                if (sellingPrice != null) {
                    eventAttr[sellingPriceKey] = sellingPrice
                }

                if (stockAvailability != null) {
                    eventAttr[stockAvailabilityKey] = stockAvailability
                }

                if (product_type != null) {
                    eventAttr[productTypeKey] = product_type
                }

                if (productOption != null) {
                    eventAttr[productOptionsKey] = productOption
                }
                if (collectionName != null) {
                    eventAttr[collectionNameKey] = collectionName
                }

                // The URL is built by appending the slug to a fixed store product prefix, with no
                // encoding. A null slug omits product_url, but an empty slug still sends the bare
                // prefix.
                if (productSlug != null) {
                    eventAttr[productUrlKey] = "https://shop.example/products/"+productSlug
                }
                if (image_url != null) {
                    eventAttr[imageUrlKey] = image_url
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                // Only null is skipped, so an average rating of 0.0 or a rating count of 0 is
                // still sent.
                if (average_rating != null) {
                    eventAttr[ratingAvgKey] = average_rating
                }

                if (rating_count != null) {
                    eventAttr[ratingCountKey] = rating_count
                }


                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("product_view", eventAttr)
            } catch (e: Exception) {
            }
        }

        /**
         * Sends checkout_proceed with customer id, address type, address count, platform and app
         * version. An address count of 0 is sent, and only null is skipped.
         */
        fun sendCheckoutProceed(context: Context, addressType: String?, addressCount: Int?) {
            try {
                val cleverTap: CleverTapAPI? = CleverTapAPI.getDefaultInstance(context)
                val eventAttr = HashMap<String, Any?>()

                addCustomerId(eventAttr)
                if (addressType != null) {
                    eventAttr[addressTypeKey] = addressType
                }

                if (addressCount != null) {
                    eventAttr[addressCountKey] = addressCount
                }

                if (appPlatform != null) {
                    eventAttr[platformKey] = appPlatform
                }

                eventAttr[appVersionKey] = 61.toString()

                cleverTap?.pushEvent("checkout_proceed", eventAttr)
            } catch (e: Exception) {
            }
        }

    }
