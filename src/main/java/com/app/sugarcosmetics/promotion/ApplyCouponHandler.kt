/*
 * Applies a discount through the promotion screen's coupon view model and returns the updated cart
 * to the screen that opened it. execute starts the request and observes the result for as long as
 * the activity's lifecycle runs. On success the observer puts the cart detail into the activity's
 * intent, logs the applied code, sets RESULT_OK with that intent and closes the activity.
 */
package com.app.sugarcosmetics.promotion

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.entity.promotion.Resbody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler

class ApplyCouponHandler(
    private val activity: PromotionActivity,
    private val discount: Discount,
    private val resbody: Resbody?,
    private val couponCode: String
) : SugarHttpHandler() {
    override fun execute() {
        // If applyCouponCode returns null, no observer is attached and nothing else happens.
        activity.couponViewModel.applyCouponCode(discount)?.observe(activity, ApplyCouponObserver(this, activity, this)
        )
    }

    /**
     * Gets the handler twice: once to read its private fields, and once as the SugarHttpHandler
     * that the base observer needs.
     */
    private class ApplyCouponObserver(
        private val couponHandler: ApplyCouponHandler,
        activity: AppCompatActivity,
        handler: SugarHttpHandler
    ) : SugarBlockingUiNetworkObserver<CartDetailResponse, RefreshTokenMainRespone>(activity, handler) {
        override fun responseIsOkWithSuccessFromSugarServer(response: CartDetailResponse?) {
            // The base class's success handling runs before the result is returned and the
            // activity finishes.
            super.responseIsOkWithSuccessFromSugarServer(response)
            // The activity's own launch intent is reused, so the caller gets back its original
            // extras plus the cart under Constants.Intent.cart_Detail.
            couponHandler.activity.intent.putExtra(Constants.Intent.cart_Detail, response)
            AnalyticsTracker3.logApplyCode(appCompatActivity,
                couponHandler.resbody?.code, couponHandler.couponCode, couponHandler.discount.promotion_code)
            couponHandler.activity.setResult(Activity.RESULT_OK, couponHandler.activity.intent)
            couponHandler.activity.finish()
        }
    }
}
