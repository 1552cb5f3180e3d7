/*
 * Gives the payment screen one entry point for each payment network call: creating a draft order,
 * getting a Paytm checksum order or a Razorpay order, then verifying the gateway result. Each
 * method forwards to its own repository and returns that repository's LiveData, so the screen
 * observes a fresh stream for each call.
 */
package com.app.sugarcosmetics.paymentscreen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.DraftOrder
import com.app.sugarcosmetics.entity.placedorder.PaytmResponse
import com.app.sugarcosmetics.entity.placedorder.RazorpayVerifySignatureResbody

class PaymentViewModel : ViewModel() {
    /**
     * Each repository is built lazily on the first call that needs it and is then reused for the
     * life of this ViewModel.
     */
    private val paymentScreenRepository by lazy { PlacedOrderDetailRepository() }
    private val paytmPaymentScreenRepository by lazy { PaytmPaymentRepository() }
    private val verifyCheckSumRepository by lazy { VerifyCheckSumRepository() }
    private val razorPayPaymentScreenRepository by lazy { RazorPayPaymentRepository() }
    private val verifySignatureRepository by lazy { VerifySignatureRepository() }
    /**
     * None of these message holders is written in this class, so any value in them comes from
     * outside.
     */
    var paytmMessage = MutableLiveData<String>()
    var checkSumMessage = MutableLiveData<String>()
    var paymentErrorMessage = MutableLiveData<String>()
    var draftOrderMessage = MutableLiveData<String>()
    var placedOrderMessage = MutableLiveData<String>()
    var razorpayOrderMessage = MutableLiveData<String>()
    var verifyMessage = MutableLiveData<String>()
    var signatureMessage = MutableLiveData<String>()
    var paytmVerifyMessage = MutableLiveData<String>()
    var razorpayVerifyMessage = MutableLiveData<String>()

    fun verifyPaytmPayment(paymentResponse: PaytmResponse)= verifyCheckSumRepository.requestPaytmVerification(paymentResponse)
    fun verifyRazorpaySignature(paymentResponse: RazorpayVerifySignatureResbody)= verifySignatureRepository.requestRazorpayVerification(paymentResponse)
    fun placeDraftOrder(draftOrder: DraftOrder) =  paymentScreenRepository.fetchPlacedOrderDetail(draftOrder)
    fun  createCheckSum(draftOrder: DraftOrder) = paytmPaymentScreenRepository.requestCheckSum(draftOrder)
    fun  createRazorpayOrder(draftOrder: DraftOrder) = razorPayPaymentScreenRepository.requestRazorpayOrder(draftOrder)
}
