/*
 * Plain data holder for a single nullable title, with no Parcel support.
 */
package com.app.sugarcosmetics.entity.razorpay

data class SavePaymentMethods(var title: String?)
