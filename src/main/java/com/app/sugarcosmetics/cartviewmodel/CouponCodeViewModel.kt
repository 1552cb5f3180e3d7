/*
 * Applies or removes a cart coupon. Both operations take a Discount and return LiveData of
 * CartDetailResponse from one of two lazily built repositories.
 */
package com.app.sugarcosmetics.cartviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CartDetailResponse
import com.app.sugarcosmetics.entity.addtocart.Discount
import com.app.sugarcosmetics.repository.ApplyCouponCodeRepository
import com.app.sugarcosmetics.repository.CartDiscountRequest

class CouponCodeViewModel : ViewModel() {

    private val removeCouponCodeRepository by lazy {
        CartDiscountRequest()
    }

    private val applyCouponCodeRepository by lazy {
        ApplyCouponCodeRepository()
    }

    /**
     * Removal goes through CartDiscountRequest.applyDiscount, not ApplyCouponCodeRepository, so
     * changes to coupon removal belong in that class.
     */
    fun removeCouponCode(discount: Discount): LiveData<CartDetailResponse> {
        return removeCouponCodeRepository.applyDiscount(discount)
    }

    fun applyCouponCode(discount: Discount): LiveData<CartDetailResponse> {
        return applyCouponCodeRepository.applyCouponCode(discount)
    }

}
