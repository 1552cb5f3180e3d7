/*
 * Backs the product screen: each request method forwards its argument to a repository and returns
 * the LiveData that repository gives back, keeping no reference to it, so the caller observes the
 * result. Repositories are built lazily, so a screen that never checks a pincode never creates
 * that repository. MutableLiveData fields hold form input and messages. The gift card flow reads
 * name, email and productWithGiftCard from them, so those must be set before
 * addProductWithGiftCardToCart is called.
 */
package com.app.sugarcosmetics.productscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.LifecycleObserver
import com.app.sugarcosmetics.collections.NotifyProductRepository
import com.app.sugarcosmetics.entity.CartQuantityResponse
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.ProductScreenResponse
import com.app.sugarcosmetics.entity.addtocart.CartQuantity
import com.app.sugarcosmetics.entity.addtocart.ProductWithGiftCard
import com.app.sugarcosmetics.entity.addtocart.ProductWithSwatches
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckRequest
import com.app.sugarcosmetics.entity.product.DeliveryCheckResponse
import com.app.sugarcosmetics.entity.product.PincodeReq
import com.app.sugarcosmetics.entity.review.DeleteReviewResponse
import com.app.sugarcosmetics.api.request.CartQuantityRequest
import com.app.sugarcosmetics.api.request.DeliveryCheckRepository
import com.app.sugarcosmetics.api.request.PincodeRepository
import com.app.sugarcosmetics.api.request.ProductScreenRepository
import com.app.sugarcosmetics.api.request.ProductWithGiftCardRepository
import com.app.sugarcosmetics.api.request.ProductWithSwatchesRepository
import com.app.sugarcosmetics.api.request.SingleProductRepository
import com.app.sugarcosmetics.reviews.repository.DeleteCustRatingRepository
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class ProductScreenViewModel : ViewModel(), LifecycleObserver {
    /**
     * Each repository sits behind lazy, so it is built on the first call that needs it and then
     * reused for the life of the view model.
     */
    private val productScreenRepository by lazy{ ProductScreenRepository() }
    private val notifyProductRepository by lazy{ NotifyProductRepository() }
    private val pincodeDateOfDeliveryRepository by lazy{PincodeRepository() }
    private val deliveryCheckRepository by lazy{ DeliveryCheckRepository() }
    private val deleteCustRatingRepository by lazy{ DeleteCustRatingRepository() }

    fun fetchProductScreen(request: Map<String, String>): LiveData<ProductScreenResponse> =
        productScreenRepository.fetchProductScreen(request)

    fun checkDelivery(deliveryCheckRequest: DeliveryCheckRequest): LiveData<DeliveryCheckResponse> =
        deliveryCheckRepository.fetchDeliveryCheck(deliveryCheckRequest)

    /**
     * cardQuantityRepository is declared further down. This works because methods only run after
     * construction, and the lazy delegate builds the object on first access.
     */
    fun updateCartQuantity(cartQuantity: CartQuantity): LiveData<CartQuantityResponse> =
        cardQuantityRepository.fetchCartQuantity(cartQuantity)

    fun deleteCustomerRating(customerOrderRatingRequest: CustomerOrderRatingRequest): LiveData<DeleteReviewResponse> =
        deleteCustRatingRepository.deleteReview(customerOrderRatingRequest)


    /**
     * The pincode lookup answers with the same DeliveryCheckResponse type as checkDelivery, but it
     * goes through a separate repository.
     */
    fun checkPincode(pincodeReq: PincodeReq): LiveData<DeliveryCheckResponse> =
        pincodeDateOfDeliveryRepository.fetchPincodeDetails(pincodeReq)

    fun submitNotifyProduct(notifyProduct: NotifyProduct): LiveData<NotifyProductResponse> =
        notifyProductRepository.notifyProduct(notifyProduct)

    fun addSingleProductToCart(singleProduct: SingleProduct): LiveData<ProductAddToCartResponse> =
        singleProductRepository.fetchSingleProduct(singleProduct)

    /**
     * message starts as an empty string from the init block. The other input and error fields hold
     * null until the view posts a value.
     */
    val message =  MutableLiveData<String>()
    /**
     * name and email are var, so the LiveData objects themselves can be replaced. Observers
     * attached to an old instance would then stop seeing updates.
     */
    var name =  MutableLiveData<String>()
    var email =  MutableLiveData<String>()
    val deliveryMessage =  MutableLiveData<String>()
    val pincodeInput =  MutableLiveData<String>()
    val selectedImageId = MutableLiveData<String>()
    val errorNoSelectionSwatch = MutableLiveData<String>()
    val errorNoSelectionPrice = MutableLiveData<String>()

    val productWithSwatches = MutableLiveData<ProductWithSwatches>()
    private val productWithSwatchRepository by lazy { ProductWithSwatchesRepository() }
    fun addProductWithSwatchesToCart(productWithSwatches: ProductWithSwatches): LiveData<ProductAddToCartResponse> =
        productWithSwatchRepository.fetchProductWithSwatches(productWithSwatches)


    val singleProduct = MutableLiveData<SingleProduct>()
    private val singleProductRepository by lazy { SingleProductRepository() }

    val productWithGiftCard= MutableLiveData<ProductWithGiftCard>()
    private val productWithGiftCardRepository by lazy { ProductWithGiftCardRepository() }

    // Sends the gift card held in productWithGiftCard, filled with the entered name and email
    fun addProductWithGiftCardToCart(productWithGiftCard: ProductWithGiftCard): LiveData<ProductAddToCartResponse> {
        // Name and email are written into the held object in place, so anything else holding that
        // same ProductWithGiftCard sees them too. If product_options_giftcard is null, both writes
        // are skipped.
        val value = this.productWithGiftCard.value
        value?.product_options_giftcard?.name=name.value
        value?.product_options_giftcard?.email=email.value
        // If productWithGiftCard holds no value, this cast throws instead of sending a request.
        return productWithGiftCardRepository.fetchProductWithGiftCard(value as ProductWithGiftCard)
    }

    private val cardQuantityRepository by lazy{ CartQuantityRequest() }

    /**
     * This block runs after the property initializers above it, so message already exists when its
     * value is set.
     */
    init {
        message.value = ""
    }

}
