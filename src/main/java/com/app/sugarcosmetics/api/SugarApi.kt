/*
 * Declares the backend HTTP calls as a Retrofit service interface: each method names a verb and a
 * relative path, and Retrofit's generated implementation turns the arguments into headers, query
 * strings or a converted JSON body and parses the reply into the declared response type. The
 * caller supplies the Authorization token as an ordinary argument on each call, so a header is
 * sent only when that argument is non-null. Several paths (addItemToCartV2, updateItemInCartV2,
 * removeItemFromCartV2, draftOrderV2, addWishlist) are shared by more than one method, which
 * differ only in the body type sent or the type the reply is parsed into. Two methods take an
 * absolute URL built from ApiClient.baseUrlSetting instead of a path under the base URL.
 */
package com.app.sugarcosmetics.api

import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.HomeResponseMainBody
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.addtocart.GiftWithProducts
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithKit
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.RemoveGWPProduct
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.branch_api.BranchRequest
import com.app.sugarcosmetics.entity.branch_api.BranchResponse
import com.app.sugarcosmetics.entity.category.CategoryResponse
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.entity.firebase.FirebaseToken
import com.app.sugarcosmetics.entity.firebase.FirebaseTokenResponse
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordInput
import com.app.sugarcosmetics.entity.forgetpassword.ForgetPasswordResponse
import com.app.sugarcosmetics.entity.freshchat.FreshChatGetRestoreIdResponse
import com.app.sugarcosmetics.entity.freshchat.FreshChatRequest
import com.app.sugarcosmetics.entity.freshchat.FreshchatRespone
import com.app.sugarcosmetics.entity.login.OtpUserRegister
import com.app.sugarcosmetics.entity.login.OtpUserRegisterV2
import com.app.sugarcosmetics.entity.logout.LogOutRequest
import com.app.sugarcosmetics.entity.logout.LogOutResponse
import com.app.sugarcosmetics.entity.loyality.RewardResponseBody
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.offers.Offers
import com.app.sugarcosmetics.entity.orders.CancelReasonsResponse
import com.app.sugarcosmetics.entity.orders.CustRatingResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.orders.OrderCancelRequest
import com.app.sugarcosmetics.entity.orders.OrderDetailResponse
import com.app.sugarcosmetics.entity.orders.OrderStatusRequest
import com.app.sugarcosmetics.entity.orders.OrderStatusResponse
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNo
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoResponseBody
import com.app.sugarcosmetics.entity.otp.MapUserWithPhoneNoV2
import com.app.sugarcosmetics.entity.otp.SendOtp
import com.app.sugarcosmetics.entity.otp.SendOtpResponseBody
import com.app.sugarcosmetics.entity.otp.VerifyOTPResponse
import com.app.sugarcosmetics.entity.otp.VerifyOtpRequest
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.placedorder.CheckSumResponse
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.PlacedOrderDetailResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayDraftOrderResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayVerifySignatureResbody
import com.app.sugarcosmetics.entity.product.DeliveryCheckRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.promotion.PromotionRequestBody
import com.app.sugarcosmetics.entity.promotion.PromotionResponse
import com.app.sugarcosmetics.entity.razorpay.DeleteCardResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardMainResponse
import com.app.sugarcosmetics.entity.razorpay.FetchCardRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralRequest
import com.app.sugarcosmetics.entity.referral.FetchReferralResponse
import com.app.sugarcosmetics.entity.referral.ReferralCodeRequest
import com.app.sugarcosmetics.entity.referral.ReferralCodeResponse
import com.app.sugarcosmetics.entity.referral.ReferralMappingRequest
import com.app.sugarcosmetics.entity.referral.ReferralMappingResponse
import com.app.sugarcosmetics.entity.referral.UpdateUpiRequest
import com.app.sugarcosmetics.entity.referral.UpdateUpiResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRequest
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.entity.search.Query
import com.app.sugarcosmetics.entity.search.SearchResponse
import com.app.sugarcosmetics.entity.truecaller.VerifyTruecallerUserRequest
import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.PostSearchRequest
import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

import java.util.ArrayList

interface SugarApi {

    /**
     * Sends both the caller's token and a LogOutRequest body, so the token must still be in hand
     * when logging out.
     */
    @POST("logout")
    fun logout(
        @Header("Authorization") authorization: String?,
        @Body logOutRequest: LogOutRequest
    ): Call<LogOutResponse>

    /**
     * Same body and response types as resendOtp below; the two differ only in path.
     */
    @POST("sendOtp")
    fun sendOtp(@Body sendOtp: SendOtp): Call<SendOtpResponseBody>

    @POST("resendOtp")
    fun resendOtp(@Body sendOtp: SendOtp): Call<SendOtpResponseBody>

    /**
     * Sends no Authorization header; the reply type VerifyOTPResponse is also what
     * verifyTruecaller returns, so both sign-in routes can share handling of the result.
     */
    @POST("verifyOtp")
    fun verifyOtp(@Body verifyOtpRequest: VerifyOtpRequest): Call<VerifyOTPResponse>

    /**
     * This call and mapUserWithPhoneNoV2, otpUserRegister and otpUserRegisterV2 all parse into
     * MapUserWithPhoneNoResponseBody; only the body type and path change, and none of the four
     * sends an Authorization header.
     */
    @POST("mapUserWithPhoneNo")
    fun mapUserWithPhoneNo(@Body mapUserWithPhoneNo: MapUserWithPhoneNo): Call<MapUserWithPhoneNoResponseBody>

    @POST("mapUserWithPhoneNoV2")
    fun mapUserWithPhoneNoV2(@Body mapUserWithPhoneNo: MapUserWithPhoneNoV2): Call<MapUserWithPhoneNoResponseBody>

    @POST("otpUserRegister")
    fun otpUserRegister(@Body otpUserRegister: OtpUserRegister
    ): Call<MapUserWithPhoneNoResponseBody>

    /**
     * Sent with the caller's token; the body is converted to JSON by whatever converter the
     * Retrofit instance was built with.
     */
    @POST("updateUPI")
    fun updateUpi(
        @Header("Authorization") authorization: String?,
        @Body updateUpiRequest: UpdateUpiRequest
    ): Call<UpdateUpiResponse>

    @POST("otpUserRegisterV2")
    fun otpUserRegisterV2(@Body otpUserRegisterV2: OtpUserRegisterV2): Call<MapUserWithPhoneNoResponseBody>

    /**
     * Unlike the other account-setup calls above, this one takes an Authorization argument.
     */
    @POST("forgotpassword")
    fun forgotPassword(
        @Header("Authorization") authorization: String?,
        @Body forgetPasswordInput: ForgetPasswordInput
    ): Call<ForgetPasswordResponse>

    /**
     * Older home screen call; homepageV2 posts the same Customer body but adds a query map and
     * parses into a different response type.
     */
    @POST("homepage")
    fun getHomepage(@Header("Authorization") authorization: String?,
                    @Body csutomer: Customer): Call<HomeResponseMainBody>

    /**
     * Takes the same CartQuantity body type as cartCount, but this path returns the full
     * CartDetailResponse rather than a CartQuantityResponse.
     */
    @POST("getCartV2")
    fun getCartV2(@Header("Authorization") authorization: String?,@Body cutomerRequest: CartQuantity):Call<CartDetailResponse>

    /**
     * Every update and remove call on the cart paths returns CartDetailResponse, while the add
     * calls return ProductAddToCartResponse, so callers must handle the two reply shapes
     * separately.
     */
    @POST("updateItemInCartV2")
    fun updateToCartV2(@Header("Authorization") authorization: String?,@Body productAddToCart: SingleProduct):Call<CartDetailResponse>

    /**
     * The four add methods post to the one path addItemToCartV2; which product shape is sent
     * (swatches, gift card, single product, kit) is decided only by the body type the caller
     * picks.
     */
    @POST("addItemToCartV2")
    fun addSwatchesToCart(@Header("Authorization") authorization: String? ,@Body productWithSwatches: ProductWithSwatches):Call<ProductAddToCartResponse>

    @POST("addItemToCartV2")
    fun addGiftCardToCart(@Header("Authorization") authorization: String? ,@Body productWithSwatches: ProductWithGiftCard):Call<ProductAddToCartResponse>

    /**
     * Update calls share updateItemInCartV2 for single products, gift cards, swatches and kits,
     * each with its own body type.
     */
    @POST("updateItemInCartV2")
    fun updateGiftCardInCart(@Header("Authorization") authorization: String? ,@Body productWithSwatches: ProductWithGiftCard):Call<CartDetailResponse>

    @POST("updateItemInCartV2")
    fun updateSwatchesInCart(@Header("Authorization") authorization: String? ,@Body productWithSwatches: ProductWithSwatches):Call<CartDetailResponse>

    @POST("updateItemInCartV2")
    fun updateKitInCart(@Header("Authorization") authorization: String? ,@Body productWithSwatches: ProductWithKit):Call<CartDetailResponse>

    /**
     * Remove calls share removeItemFromCartV2 for kits, single products, swatches, gift cards and
     * GWP products, each with its own body type.
     */
    @POST("removeItemFromCartV2")
    fun removeKitFromCart(@Header("Authorization") authorization: String? ,@Body productWithSwatches: ProductWithKit):Call<CartDetailResponse>

    @POST("removeItemFromCartV2")
    fun removeSingleProductFromCart(@Header("Authorization") authorization: String? ,@Body productWithSwatches: SingleProduct):Call<CartDetailResponse>

    @POST("removeItemFromCartV2")
    fun removeSwatchesFromCart(@Header("Authorization") authorization: String? ,@Body productWithSwatches: ProductWithSwatches):Call<CartDetailResponse>

    @POST("removeItemFromCartV2")
    fun removeGiftCardFromCart(@Header("Authorization") authorization: String? ,@Body productWithSwatches: ProductWithGiftCard):Call<CartDetailResponse>

    /**
     * Every entry of options is appended as a query parameter, in the map's iteration order; an
     * empty map sends the bare path.
     */
    @GET("getProductsv2")
    fun getProductsV2(@Header("Authorization") authorization: String?, @QueryMap options: Map<String,String>):Call<ProductScreenResponse>

    @POST("addItemToCartV2")
    fun addSingleProductToCart(@Header("Authorization") authorization: String?, @Body productAddToCart: SingleProduct):Call<ProductAddToCartResponse>

    /**
     * Removal of a gift-with-purchase item uses its own RemoveGWPProduct body on the common remove
     * path.
     */
    @POST("removeItemFromCartV2")
    fun removeGwpProductFromCart(@Header("Authorization") authorization: String?, @Body removeGWPProduct: RemoveGWPProduct):Call<CartDetailResponse>

    @POST("addItemToCartV2")
    fun addKitToCart(@Header("Authorization") authorization: String?, @Body productAddToCart: ProductWithKit):Call<ProductAddToCartResponse>

    /**
     * createDraftOrder, createRazorpayDraftOrder and createPlacedDraftOrder send the same
     * DraftOrder to draftOrderV2; the method chosen only decides whether the reply is read as
     * CheckSumResponse, RazorpayDraftOrderResponse or PlacedOrderDetailResponse.
     */
    @POST("draftOrderV2")
    fun createDraftOrder(@Header("Authorization") authorization: String?, @Body draftOrder: DraftOrder): Call<CheckSumResponse>

    @POST("draftOrderV2")
    fun createRazorpayDraftOrder(@Header("Authorization") authorization: String?, @Body draftOrder: DraftOrder): Call<RazorpayDraftOrderResponse>

    /**
     * Both payment verification calls, this one and verifyRazorpaySignature, parse into
     * PlacedOrderDetailResponse, the same type createPlacedDraftOrder returns.
     */
    @POST("verifyChecksumPaytmv2")
    fun verifyChecksumPaytmV2(@Header("Authorization") authorization: String?, @Body paytmResponse: PaytmResponse): Call<PlacedOrderDetailResponse>

    @POST("verifyRazorpaySignature")
    fun verifyRazorpaySignature(@Header("Authorization") authorization: String?, @Body razorpayVerifySignatureResbody: RazorpayVerifySignatureResbody): Call<PlacedOrderDetailResponse>

    /**
     * Discount is also the body of removePromotionCode; both calls return CartDetailResponse.
     */
    @POST("applyPromotionCodeV2")
    fun applyPromotionCodeV2(@Header("Authorization") authorization: String?, @Body discount: Discount): Call<CartDetailResponse>

    /**
     * Retrofit's Query annotation is written with its full package here because the imported
     * entity class Query would otherwise take that name. A null customer_id omits the parameter
     * instead of sending an empty value.
     */
    @GET("getcustomersaddress")
    fun getCustomersAddress(@Header("Authorization") authorization: String?,
                            @retrofit2.http.Query("customer_id") customer_id:String?)
            : Call<GetAddresses>

    @GET("getoffers")
    fun getOffers(@Header("Authorization") authorization: String?,
                  @retrofit2.http.Query("customer_id") customer_id:String?)
            : Call<Offers>

    /**
     * createAddress (POST) and updateAddress (PUT) send the same Address body and both parse into
     * CreateAddressReponse, the type deleteAddress returns as well.
     */
    @POST("createaddress")
    fun createAddress(@Header("Authorization") authorization: String?, @Body addressRequest: Address): Call<CreateAddressReponse>

    @PUT("updateaddress")
    fun updateAddress(@Header("Authorization") authorization: String?, @Body addressRequest: Address): Call<CreateAddressReponse>

    /**
     * The pincode is a Long, so it is sent as its decimal text, for example 560001 becomes
     * pincode=560001; getPincodeDetails takes the same query name as a String instead.
     */
    @GET("pincode_check")
    fun checkPincode(@Header("Authorization") authorization: String?,
                     @retrofit2.http.Query("pincode")pincode:Long)
            : Call<PincodeVerifyResponse>

    /**
     * Query entries come from a MutableMap here while getProductsV2 takes a read-only Map;
     * Retrofit only reads either one.
     */
    @GET("getOrderV3")
    fun getOrderV3(@Header("Authorization") authorization: String?,@QueryMap options: MutableMap<String,String>):Call<OrdersResponse>

    @POST("getPromotionOffers")
    fun getPromotionOffers(@Header("Authorization") authorization: String?,@Body promotionRequestBody: PromotionRequestBody): Call<PromotionResponse>

    /**
     * The body parameter is named collectionId, but it is a full CollectionInput object that is
     * converted to JSON.
     */
    @POST("getCollectionv2")
    fun getCollectionV2(@Header("Authorization") authorization: String?,@Body collectionId: CollectionInput): Call<CollectionResponse>

    /**
     * The same Url rule applies here. Called with no argument, it fetches the default absolute URL
     * instead of a path under the base URL, and it sends no Authorization header. The JVM property
     * api.base.url, when set, puts it at <base>/storage/ instead.
     */
    @GET
    fun getOrdersDetail(@Url url:String=ApiClient.baseUrlSetting?.let { "$it/storage/development/3757807829075v4.json" } ?: "https://storage.example/development/3757807829075v4.json"
                    ): Call<OrderDetailResponse>

    /**
     * The body is nullable in Kotlin, but Retrofit still needs a non-null CartQuantity to build
     * the request.
     */
    @POST("cartCount")
    fun cartCount(@Header("Authorization") authorization: String?,@Body cutomerRequest: CartQuantity?):Call<CartQuantityResponse>

    /**
     * Posts a SugarRequest to search and returns UpdateSearchResponse; searchV2 further down sends
     * the Query entity to v2 and returns SearchResponse.
     */
    @POST("search")
    fun search(@Header("Authorization") authorizationToken: String?,@Body searchRequest: SugarRequest):Call<UpdateSearchResponse>

    /**
     * Takes no arguments at all, so no Authorization header is ever sent.
     */
    @GET("getOrderCancelReasons")
    fun getOrderCancelReasons():Call<CancelReasonsResponse>

    @POST("cancelOrder")
    fun cancelOrder(@Header("Authorization") authorizationToken: String?,@Body cancelRequestItem: OrderCancelRequest):Call<SugarResponse>

    /**
     * Five methods post to addWishlist; only this one, with a WishList body, parses into
     * WishListResponse, and the others parse into SugarResponse.
     */
    @POST("addWishlist")
    fun addWishlist(@Header("Authorization") authorizationToken: String?, @Body productAddToCart: WishList?):Call<WishListResponse>

    @POST("addWishlist")
    fun addWishlistWithSwatches(@Header("Authorization") authorizationToken: String?,
                                @Body wishListProductWithSwatches: WishListProductWithSwatches?):Call<SugarResponse>

    @POST("addWishlist")
    fun addWishlistGiftCard(@Header("Authorization") authorizationToken: String?,
                            @Body wishListGiftCard: WishListGiftCard?):Call<SugarResponse>

    /**
     * The only addWishlist variant whose body is declared non-null.
     */
    @POST("addWishlist")
    fun addSingleProductWishlist(@Header("Authorization") authorizationToken: String?,
                                 @Body wishListProductWithSwatches: WishListSingleProduct):Call<SugarResponse>

    @POST("addWishlist")
    fun addWishlistWithKit(@Header("Authorization") authorizationToken: String?,
                                 @Body wishListProductWithKit: WishListProductWithKit?):Call<SugarResponse>

    /**
     * Returns GetWishListResponse for a SugarRequest body; removeWishlist below reuses the
     * WishList body type that addWishlist sends.
     */
    @POST("getWishlist")
    fun getWishlist(@Header("Authorization") authorizationToken: String?, @Body cutomerRequest: SugarRequest?):Call<GetWishListResponse>

    @POST("removeWishlist")
    fun removeWishlist(@Header("Authorization") authorizationToken: String?, @Body removewishlistRequest: WishList):Call<RemoveWishListResponse>
    /**
     * getCustRating and deleteReviewByCust send the same CustomerOrderRatingRequest type;
     * deleteReviewByCust goes out as a PUT, not a DELETE.
     */
    @POST("getCustRating")
    fun getCustRating(@Header("Authorization") authorizationToken: String?,@Body custRatingRequestBody: CustomerOrderRatingRequest):Call<CustRatingResponse>
    /**
     * Parses into CustomerOrderRatingResponse, while postRating parses into ReviewResponse.
     */
    @PUT("updateCustRating")
    fun updateCustRating(@Header("Authorization") authorizationToken: String?,@Body updateReviewRequest: UpdateReviewRequest):Call<CustomerOrderRatingResponse>
    @PUT("deleteReviewByCust")
    fun deleteReviewByCust(@Header("Authorization") authorizationToken: String?, @Body customerOrderRatingRequest: CustomerOrderRatingRequest):Call<DeleteReviewResponse>
    @POST("postRating")
    fun postRating(@Header("Authorization") authorizationToken: String?,@Body updateReviewRequest: ReviewRequest?):Call<ReviewResponse>
    /**
     * Sends no Authorization header; every options entry becomes a query parameter.
     */
    @GET("getApproveRating")
    fun getApproveRating(@QueryMap options: Map<String, String>): Call<ApprovedReviewResponse>

    @POST("applygwpoffer")
    fun applyGwpOffer(@Header("Authorization") authorizationToken: String?,@Body gwpOffers: GiftWithProducts?):Call<CartDetailResponse>

    /**
     * This call and deleteCustomerPaymentTokens send the same FetchCardRequest body and differ
     * only in path and response type.
     */
    @POST("fetchCustomerPaymentTokens")
    fun fetchCustomerPaymentTokens(@Header("Authorization") authorizationToken: String?, @Body fetchCardRequest: FetchCardRequest?): Call<FetchCardMainResponse>
    @POST("deleteCustomerPaymentTokens")
    fun deleteCustomerPaymentTokens(@Header("Authorization") authorizationToken: String?, @Body fetchCardRequest: FetchCardRequest?): Call<DeleteCardResponse>

    /**
     * Sends the current Authorization value alongside the refresh request body.
     */
    @POST("generateRefreshToken")
    fun generateRefreshToken ( @Header("Authorization") authorizationToken: String?, @Body refreshTokenMainRequest: RefreshTokenMainRequest?): Call<RefreshTokenMainRespone>

    /**
     * Declared through HTTP with hasBody = true because Retrofit's DELETE annotation does not
     * allow a Body parameter; without it Retrofit rejects this method when the service is created.
     */
    @HTTP(method = "DELETE",path = "deleteaddress", hasBody = true)
    fun deleteAddress(@Header("Authorization") authorizationToken: String?, @Body deleteAddress:DeleteAddress?):Call<CreateAddressReponse>


    /**
     * The relative path v2 is resolved against the configured base URL like every other path here.
     */
    @POST("v2")
    fun searchV2(@Header("Authorization") authorizationToken: String?,@Body searchRequest: Query):Call<SearchResponse>

    /**
     * Sends no Authorization header, only the SugarRequest body.
     */
    @POST("getLoyaltyDetails")
    fun getLoyaltyDetails(@Body cutomerRequest: SugarRequest?): Call<RewardResponseBody>

    /**
     * Deletion is sent as a POST with a body, not as an HTTP DELETE.
     */
    @POST("deleteUserSearch")
    fun deleteUserSearch(@Header("Authorization") authorizationToken: String?,@Body orderRequst: SugarRequest?):Call<DeleteSearchResponse>

    @POST("postSearch")
    fun postSearch(@Header("Authorization") authorizationToken: String?,@Body orderRequst: PostSearchRequest?):Call<PostSearchResponse>

    /**
     * A plain GET with the header as its only argument.
     */
    @GET("getcategories")
    fun getCategories(@Header("Authorization") authorizationToken: String?):Call<CategoryResponse>

    /**
     * getReferralCode and fetchReferrals both take the caller's token and a nullable request body.
     */
    @POST("getReferralCode")
    fun getReferralCode(@Header("Authorization") authorization: String?,@Body referralCodeRequest: ReferralCodeRequest?):Call<ReferralCodeResponse>

    @POST("fetchReferrals")
    fun fetchReferrals(@Header("Authorization") authorization: String?,@Body fetchReferralRequest: FetchReferralRequest?):Call<FetchReferralResponse>

    /**
     * No Authorization header; it parses into DeliveryCheckResponse, the same type
     * getDeliveryCheck returns, although the two send different body types.
     */
    @POST("pincodeDateOfDelivery")
    fun pincodeDateOfDelivery(@Body pincodeReq:PincodeReq?):Call<DeliveryCheckResponse>

    @POST("getDeliveryCheck")
    fun getDeliveryCheck(@Header("Authorization") authorizationToken:String?,@Body deliveryCheckRequest:DeliveryCheckRequest):Call<DeliveryCheckResponse>

    /**
     * A null pincode omits the query parameter.
     */
    @GET("getPincodeDetails")
    fun getPincodeDetails(@Header("Authorization") authorization: String?, @retrofit2.http.Query("pincode") pincode:String?):Call<PincodeResponse>

    /**
     * Only the Authorization header is sent; the reply is parsed straight into CustomerCare.
     */
    @GET("customercare")
    fun customerCare(@Header("Authorization") authorization: String?): Call<CustomerCare>

    /**
     * The space between POST and its parentheses does not change the annotation.
     */
    @POST ("notifyProduct")
    fun notifyProduct(@Header("Authorization") authorization: String?,@Body notifyProduct: NotifyProduct?): Call<NotifyProductResponse>

    /**
     * Sends the FirebaseToken body with the caller's token and parses into FirebaseTokenResponse.
     */
    @POST("registerPNToken")
    fun registerPnToken(@Header("Authorization") authorization: String?,@Body firebaseTokenRequest: FirebaseToken?): Call<FirebaseTokenResponse>

    /**
     * No Authorization header is sent; the reply uses VerifyOTPResponse, like verifyOtp.
     */
    @POST("verifyTruecaller")
    fun verifyTruecaller(@Body verifyTruecallerRequest: VerifyTruecallerUserRequest?): Call<VerifyOTPResponse>

    /**
     * The url parameter comes first and has a default, so Kotlin callers must pass the remaining
     * arguments by name to keep that default. An absolute URL given to a Url parameter replaces
     * the configured base URL entirely, so this call does not go under the base URL the other
     * methods use; the JVM property api.base.url, when set, puts it at <base>/bulkbuy/ instead.
     * customer_id and device_id travel as headers, and the body is the list itself, not a wrapper
     * object.
     */
    @POST
    fun addBulkItemTocart2(
        @Url url:String=ApiClient.baseUrlSetting?.let { "$it/bulkbuy/addBulkItemTocart2" } ?: "https://api.example/qa/addBulkItemTocart2",
        @Header("Authorization") authorization: String?,
        @Header("customer_id") customerId: String?, @Header("device_id") deviceId: String?,
        @Body collectionId: ArrayList<SingleBulkBuyProduct>): Call<SugarResponse>

    /**
     * getRestoreId posts a Customer body and registerRestoreId posts a FreshChatRequest; both
     * carry the caller's token.
     */
    @POST("getRestoreId")
    fun getRestoreId(@Header("Authorization") authorization: String?, @Body cutomerRequest: Customer?): Call<FreshChatGetRestoreIdResponse>

    @POST("registerRestoreId")
    fun registerRestoreId(@Header("Authorization") authorization: String?, @Body freshChatRequest: FreshChatRequest?): Call<FreshchatRespone>

    /**
     * Reuses the Discount body of applyPromotionCodeV2 on a separate path and returns
     * CartDetailResponse.
     */
    @POST("removedPromotionCodeV2")
    fun removePromotionCode(@Header("Authorization") authorization: String?,@Body cutomerRequest: Discount?): Call<CartDetailResponse>

    /**
     * Parses into OrderStatusResponse for the given OrderStatusRequest.
     */
    @POST("checkOrderStatus")
    fun checkOrderStatus(@Header("Authorization") authorization: String?, @Body orderStatusRequest: OrderStatusRequest?): Call<OrderStatusResponse>


    /**
     * Third method on draftOrderV2; it reads the reply as PlacedOrderDetailResponse directly.
     */
    @POST ("draftOrderV2")
    fun createPlacedDraftOrder(@Header("Authorization") authorization: String?, @Body draftOrder: DraftOrder): Call<PlacedOrderDetailResponse>

    /**
     * No Authorization header is sent with the referral mapping body.
     */
    @POST("referralMapping")
    fun referralMapping(@Body requestBody: ReferralMappingRequest?):Call<ReferralMappingResponse>


    /**
     * Combines a JSON body with query parameters taken from options, so the same Customer can be
     * sent with different query values.
     */
    @POST ("homepageV2")
    fun homepageV2(
        @Header("Authorization") authorization: String?,
        @Body csutomer: Customer, @QueryMap options: MutableMap<String, String>
    ): Call<HomeMainResponseBodyV2>

    /**
     * Sends no Authorization header, and its BranchRequest body is declared non-null.
     */
    @POST("utmSource")
    fun utmSource(@Body branchRequest: BranchRequest): Call<BranchResponse>


}
