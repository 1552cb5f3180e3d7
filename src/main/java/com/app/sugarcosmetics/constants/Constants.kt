/*
 * Holds the app's shared keys, codes and labels in one singleton, with nested objects used as
 * namespaces so that call sites read like Constants.Bundle.cart. Most members are fixed keys for
 * intents, bundles, preferences, remote config and product tags. A few are vars, such as
 * whatsappUpdateEnabled and PaymentType.paymentType, and so act as process-wide state that any
 * caller can change. The helpers in ReferralStatus, LoginType and SUGAR_TYPE turn a code into a
 * label by equality checks, and those mapping helpers return an empty string when nothing matches.
 * Each nested object is set up on first access, so the class-derived names in Activity are
 * resolved only when that object is first used.
 */
package com.app.sugarcosmetics.constants

import com.app.sugarcosmetics.analytics.AppUpdateChecker
import com.app.sugarcosmetics.controller.ProductType

object Constants {
    val collection_Name = "Collection_Name"
    val PRODUCT_SHARE_URL = "PRODUCT_SHARE_URL"
    val variant_ID = "Variant_ID"
    val source_Screen_Name = "source_screen_name"
    val search_Text = "search_text"
    val PRODUCT_ID = "PRODUCT_ID"

    /**
     * Enum form of a load lifecycle, distinct from the integer ResponseStatus codes below; the two
     * are not interchangeable in comparisons.
     */
    enum class Status {
        LOADING,
        SUCCESS,
        FAILED
    }


    /**
     * Mutable process-wide flag that starts at 0; whatever value a caller assigns is seen by every
     * other reader until the process ends.
     */
    var whatsappUpdateEnabled = 0

    /**
     * Integer tags for how an image is supplied, with 0 reserved for no image.
     */
    object ImageType {
        val NONE = 0
        val URL = 1
        val BITMAP = 2
    }


    /**
     * Integer counterpart to Status that adds OUT_OF_RANGE; values are compared by number, and
     * their order does not follow the enum's order.
     */
    object ResponseStatus {
        val FAILED = 0
        val SUCCESS = 1
        val OUT_OF_RANGE = 2
        val LOADING = 3
    }

    /**
     * These codes are vars, so getReferralInStringValue compares against their current values, and
     * reassigning one changes which label it returns.
     */
    object ReferralStatus {
        var Mob_not_verified = 0
        var Order_not_placed = 1
        var Active = 2
        var Hold = 3
        var Blocked = 4
        /**
         * Returns "enabled" for any non-null, non-empty string. For example, "AB12" gives enabled,
         * while null or "" gives disabled; a string of only spaces still counts as enabled.
         */
        fun codeStatus(left: String?): String {
            if (!left.isNullOrEmpty() && left.length > 0) {
                return "enabled"
            } else {
                return "disabled"
            }
        }
        /**
         * Checks the codes in declaration order and the first match wins, so 3 yields "Hold". A
         * null or unknown value such as 7 matches no branch and yields an empty string.
         */
        fun getReferralInStringValue(left: Int?): String {
            return if (left == Mob_not_verified) {
                "Mob_not_verified"
            } else if (left == Order_not_placed) {
                "Order_not_placed"
            } else if (left == Active) {
                "Active"
            } else if (left == Hold) {
                "Hold"
            } else if (left == Blocked) {
                "Blocked"
            } else {
                ""
            }
        }
    }

    /**
     * Standard HTTP status numbers, meant to be compared with a response's code.
     */
    object HTTP_STATUS {
        val RESULT_OK = 200
        val RESULT_UNAUTHORIZED = 401
        val TIME_OUT = 504
    }

    /**
     * Display text for tracking states; a comparison against these is exact and case-sensitive, so
     * "shipped" does not match SHIPPED.
     */
    object CurrentStatus {
        val SHIPPED = "Shipped"
        val DELIVERED = "Delivered"
        val CONFIRMED = "Confirmed"
        val ARRIVING_TODAY = "Arriving Today"
    }

    /**
     * Uppercase status strings held in vars, so any caller can reassign them for the whole
     * process.
     */
    object OrderStatus {
        var COMPLETED = "COMPLETE"
        var PROCESSING = "PROCESSING"
        var CANCEL = "CANCEL"
        var NOT_FOUND = "CANCEL"

    }

    /**
     * Vars as well; both values equal their own names.
     */
    object ShippingOrderStatus {
        var GIFT_CARD = "GIFT_CARD"
        var NOT_CREATED = "NOT_CREATED"

    }

    /**
     * Login codes are digit strings rather than integers, so they must be compared with string
     * equality.
     */
    object LoginType {
        const val NORMAL = "0"
        const val GOOGLE = "1"
        const val FACEBOOK = "2"
        const val TRUECALLER = "3"

        fun getNORMAL(): String {
            return NORMAL
        }

        fun getGOOGLE(): String {
            return GOOGLE
        }

        fun getFACEBOOK(): String {
            return FACEBOOK
        }

        fun getTRUECALLER(): String {
            return TRUECALLER
        }

        /**
         * Compares the input with each code string in turn. For example, "2" gives "facebook",
         * while null or "4" gives an empty string. Labels are returned exactly as written,
         * capitalization included.
         */
        fun getLoginInString(left: String?): String {
            if (left == NORMAL) {
                return "email"
            } else if (left == GOOGLE) {
                return "google"
            } else if (left == FACEBOOK) {
                return "facebook"
            } else if (left == TRUECALLER) {
                return "Truecaller"
            } else {
                return ""
            }
        }


    }

    /**
     * Integer outcomes that distinguish a pre-verified account, several matching accounts, and a
     * new account.
     */
    object UserLogin {
        val preverified = 1
        val multipleUser = 2
        val newUser = 3
    }

    object FinancialStatus {
        val PENDING = "pending"
        val PAID = "paid"
    }

    object BUILD_TYPE {
        val DEBUG = "debug"
        val RELEASE = "release"
    }

    object OS {
        val android = 1
    }

    /**
     * responseSuccess and paymentType are vars shared across the process; paymentType is null
     * until some caller assigns it.
     */
    object PaymentType {
        var responseSuccess = "01"
        var paymentType: String? = null
        val PREPAID = "0"
        val COD = "1"
        val FREE = "2"
        val paytm = "0"
        val paymentGateWay = "0"
    }

    object PaymentGateWay {
        val razorpay = "2"
    }

    /**
     * Key names for stored preferences; each value only names the entry and holds no data itself.
     */
    object Preferences {
        val Login_Screen_Skip_Button = "Login_Screen_Skip_Button"
        val PushNotificationTokenForOnce = "PushNotificationTokenForOnce"
        val UtmApiCallSuccess = "UtmApiCallSuccess"
        val GUID = "GUID"
        val IsUserNotAvailableInCleverTap = "IsUserNotAvailableInCleverTap"
        val AvailableKeyForRemoteConfig = "Available_Key_For_Remote_Config"
        val minVersion = "Min_Version_"
        val SKIP_BUTTON_PRESSED = "SKIP_BUTTON_PRESSED"
        val userSkipButtonCount = "UserSkipButtonCount"
        val freshChatToken = "FreshChatToken"
        val securityTokenObject = "SecurityTokenObject"
        val PushNotificationToken = "PushNotificationToken"
        val userObject = "UserObject"
        val LoginId = "LoginId"
        val PinCode = "PinCode"

    }

    /**
     * Lowercase snake_case tag names, so a matching tag must use the same case and underscores.
     */
    object TagsForUi {
        val TRENDING = "trending"
        val OFFER = "offer"
        val ONLY_FEW_LEFT = "only_few_left"
        val SELLING_LIKE_HOT_CAKES = "selling_like_hot_cakes"
        val SOLD_OUT = "sold_out"
        val BESTSELLER = "bestseller"
        val FEATURED = "featured"
        val NEW = "new"
        val VIEWERS_CHOICE = "viewers_choice"
        val MADE_IN_KOREA = "made_in_korea"
        val MADE_IN_INDIA = "made_in_india"
        val MADE_IN_ITALY = "made_in_italy"
        val MADE_IN_GERMANY = "made_in_germany"
    }

    /**
     * The first values follow a numbered pattern from 0 to 4, while NOTIFY_ME is a plain word
     * outside that pattern.
     */
    object Tags {
        val SINGLE_PRODUCT = "sugar_type_0"
        val PRODUCT_WITH_SWATCHES = "sugar_type_1"
        val PRODUCT_WITH_SELECTION = "sugar_type_2"
        val GIFT_CARD = "sugar_type_3"
        val NOTIFY_ME = "NOTIFY_ME"
        val GWP = "sugar_type_4"
    }

    /**
     * Store listing address for this app's own package id, with an English locale parameter.
     */
    object Google_Play {
        val uRL = "https://play.google.com/store/apps/details?id=com.app.sugarcosmetics&hl=en_US"
    }

    object SUGAR_TYPE {
        /**
         * Compares the input with the ProductType fields in a fixed order and returns the name of
         * the first match; null or an unmatched value gives an empty string.
         */
        fun getSugarTypeName(left: Int?): String {
            if (left == ProductType.productWithSelectionType) {
                return "PRODUCT_WITH_SELECTION"
            } else if (left == ProductType.giftCardType) {
                return "GIFT_CARD"
            } else if (left == ProductType.productWithSwatchesType) {
                return "PRODUCT_WITH_SWATCHES"
            } else if (left == ProductType.singleProductType) {
                return "SINGLE_PRODUCT"
            } else {
                return ""
            }

        }
    }

    /**
     * Extra keys for intents. Some share their string with a Bundle key, for example both
     * bag_Quantity values are "Bag_Quantity", so a value written under one key can be read back
     * with the other.
     */
    object Intent {
        val UPI = "UPI"
        val referralMappingRequest = "ReferralMappingRequest"
        val cart_Detail = "Cart_Detail_Response"
        val Discount_Price = "Discount_Price"
        val Coupon_Sequence = "Coupon_sequence"
        val Coupon_Type = "Coupon_type"
        val Coupon = "Coupon"
        val productType = "ProductType"
        val productPrice = "ProductPrice"
        val productName = "ProductName"
        val bag_Quantity = "Bag_Quantity"
        val menu = "menu"
        val URL = "url"
        val is_Address_Added_Successfully = "Is_Address_Added_Successfully"
        val NAV_URL = "NAV_URL"
        val address = "Address"
        val sugarOptionsIndex = "SugarOptionsIndexIntent"
        val Product = "ProductIntent"
        val clicked_Variant = "ClickedVariantIntent"
        val sugarOptions = "SugarOptionsIntent"
        val variant = "VariantIntent"
        val SwatchType = "SwatchTypeIntent"
        val sugarType = "SugarTypeIntent"
        val productID = "ProductIDIntent"
        val variantID = "VariantIDIntent"
    }

    /**
     * Keys for bundle arguments; names in code do not always match their strings, for example
     * product maps to "BundleBundle".
     */
    object Bundle {
        val allImageReview = "AllImageReview"
        val selectedImageReview = "SelectedImageReview"
        val sugarType = "SugarType"
        val VariantPrice = "variantPrice"
        val AWB = "AWB"
        val quantity = "Quantity"
        val variant_ID = "Variant_ID"
        val customer_Id = "Customer_Id"
        val customerEmails = "CustomerEmails"
        val sendOTP = "SendOTP"
        val transactionId = "TransactionId"
        val phone_Number = "Phone_Number"
        val bankList = "BankList"
        val PaymentProcedure = "PaymentProcedure"
        val payload = "Payload"
        val SKIP_BUTTON = "SKIP_BUTTON"
        val terms_Conditions = "Terms_Conditions"
        val variantList = "VariantList"
        val imags = "Images"
        val variant = "Variant"
        val discount_Price = "Discount_Price"
        val productDataList = "ProductDataList"
        val product_Id = "Product_Id"
        val GWP_Product = "GWP_Product"
        val user = "User"
        val PIN_CODE = "PIN_CODE"
        val proceed_To_Payment = "Proceed_To_Payment"
        val PIN_CODE_RESPONSE = "PIN_CODE_RESPONSE"
        val help = "Help"
        val track_Order_Number = "Track_Order_Number"
        val INCLUDE_OUT_OF_STOCK = "INCLUDE_OUT_OF_STOCK"
        val sortList = "SortList"
        val selectedSort = "SelectedSort"
        val Resbody = "Resbody"
        val s_status = "S_status"
        val order_Detail = "Order_Detail"
        val textFacets = "TextFacets"
        val selectedTextFacets = "SelectedTextFacets"
        val Banner = "BannerBundle"
        val featureList = "FeatureList"
        val finishList = "FinishList"
        val formulationList = "FormulationList"
        val productShadeList = "ProductShadeList"
        val productConcernList = "ProductConcernList"
        val availabilityList = "AvailabilityList"
        val productTypeList = "ProductTypeList"
        val collectionResponse = "CollectionResponse"
        val Rows = "rows"
        val imageSrc = "imageSrc"
        val VariantTitle = "variantTitle"
        val title = "title"
        val SHARE_NAV_URL = "Share_Nav_Url"
        val Product_Response = "Product_Response"
        val review = "Review"
        val referralCodeResponseBody = "ReferralCodeResponseBody"
        val placedOrder = "PlacedOrder"
        val firstName = "FirstName"
        val lastName = "LastName"
        val email = "Email"
        val signature = "Signature"
        val otp = "Otp"
        val selectAddress = "SelectAddress"
        val cart = "Cart"
        val bag_Quantity = "Bag_Quantity"
        val product = "BundleBundle"
        val handle = "Handle"
        val ClickItem = "ClickItem"
        val INVOICE = "INVOICE"
        val addressList = "AddressList"
        val Variants = "Variants"
        val GIFT_CARD_PRICE = "GIFT_CARD_PRICE"
    }

    /**
     * Codes passed when starting activities for a result, so that a returning result can be
     * matched back to the screen or action that asked for it.
     */
    object RequestCode {
        val requestCode = 500
        val editButtonRequestCode = 501
        val applyCouponRequestCode = 502
        val filterRequestCode = 503
        val LoginScreenRequestCode = 504
        val UPIRequestCode = 505
        val collectionActivity = 507
        val loyalty = 513
        val review = 512
        val allReviewActivity = 511
        val productScreenActivity = 506
        val wishListFragment = 508
        val refresh = 509
        val ReferralActivity = 510
        val UpdateSearchRequestCode = 513
        val AddressScreenRequestCode = 514
    }

    object FirebaseRemoteConfig {
        /**
         * Derived from the class name, so renaming AppUpdateChecker changes the log tag.
         */
        val TAG = AppUpdateChecker::class.java.simpleName
        /**
         * Each value is a parameter name looked up in the remote configuration.
         */
        val KEY_REMOTE_CONFIG_OBJECT = "android_update"
        val KEY_OUT_OF_STOCK = "out_of_stock_threshold"
        val LOGIN_SCREEN_VISIBILITY = "login_screen_visibility"
        val KEY_REMOTE_CONFIG_REFERRAL = "referral_config"
        val IS_REFERRAL_PROGRAM_CONTINUE = "is_referral_program_continue"
        val COD_DIALOG_VISIBILITY = "cod_dialog_visibility"
        val COD_MSG = "cod_message"
    }

    object Fragment {
        val cartFragment = "CartFragment"
        val fragmentShouldBeSelected = "FragmentShouldBeSelected"
    }



    /**
     * requestCode and razorPayOfferError are ints, while method and error are string keys.
     */
    object RazorPay {
        val requestCode = 0
        val method = "Method"
        val error = "RazorPayError"
        val razorPayOfferError = 1

    }

    /**
     * The first entries are fixed literals that stay the same if a class is renamed, while the
     * class-derived entries follow the current class names.
     */
    object Activity {
        val activityName = "ActivityNameActivity"
        val homeScreenActivity = "HomeScreenActivity"
        val referralActivity = "ReferralActivity"
        val razorPayActivity = "RazorPayActivity"
        val proceedToPreviousScreenAfterLogin = "ProceedToPreviousScreenAfterLogin"
        val orderPlacedActivity = "OrderPlacedActivity"
        val searchScreenActivity = "SearchScreenActivity"
        // Fully qualified: the property names shadow the activity classes
        val chooseProductActivity = com.app.sugarcosmetics.productscreen.activity.ChooseProductActivity::class.java.simpleName
        val swatchesShadeActivity = com.app.sugarcosmetics.productscreen.activity.SwatchesShadeActivity::class.java.simpleName
        val productScreenActivity = com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity::class.java.simpleName
        val collectionActivity = com.app.sugarcosmetics.collections.CollectionActivity::class.java.simpleName
        val wishListActivity = com.app.sugarcosmetics.wishlist.WishListActivity::class.java.simpleName
        val loyaltyRewardsActivity = com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsActivity::class.java.simpleName
    }

    /**
     * String keys naming which control or menu started an action, plus a key for whether a bottom
     * sheet should open.
     */
    object Controller {
        val controllerName = "ControllerName"
        val AddToCartButton = "AddToCartButton"
        val addToCartMenu = "AddToCartMenu"
        val BottomSheetShouldOpen = "BottomSheetShouldOpen"
    }

    /**
     * Lowercase screen labels, some containing spaces, such as "my orders".
     */
    object ScreenName {
        val rewards = "rewards"
        val myOrders = "my orders"
        val more = "more"
        val orderDetails = "order details"
    }

    /**
     * Uses the same numbers as the first four ReferralStatus codes, but these are vals, so they
     * stay fixed even if ReferralStatus is reassigned.
     */
    object Referral {
        val MobileNotVerified = 0
        val OrderNotPlaced = 1
        val UserActive = 2
        val Hold = 3
    }


    /**
     * Human-readable labels, compared and shown exactly as written.
     */
    object Help {
        val CALL_US = "Call us"
        val WRITE_TO_US = "Write to us"
        val CHAT_WITH_US = "Chat with us"
    }

    object FreshChatAPI {
        /**
         * Identifiers read by the chat integration at setup time.
         */
        val APP_ID = "YOUR_FRESHCHAT_APP_ID"
        val APP_KEY = "YOUR_FRESHCHAT_APP_KEY"
    }

    object WebViewConstant {
        /**
         * Each value holds several space-separated CSS class names, in the same form as an HTML
         * class attribute.
         */
        val TOPBAR_WRAPP_COLOR_SCHEME_DARK = "topbar-wrapp color-scheme-dark"
        val HEADER_BANNER_COLOR_SCHEME_LIGHT = "header-banner color-scheme-light"
        val FOOTER_CONTAINER_COLOR_SCHEME_LIGHT = "footer-container color-scheme-light"
        val MAIN_HEADER_HEADER_HAS_NO_BG_HEADER_BASE_ICONS_DESIGN_LINE_COLOR_SCHEME_DARK_COLOR_STICKY_DARK =
            "main-header header-has-no-bg header-base icons-design-line color-scheme-dark color_sticky_dark"
    }

    object Viewpager {
        /**
         * Key name only; the value stored under it is supplied by the caller.
         */
        val currentItem = "CurrentItem"
    }

}
