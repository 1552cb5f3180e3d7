/*
 * An image URL paired with an integer type, held as plain data.
 */
package com.app.sugarcosmetics.entity.review

data class EditCustomerReviewImage(
    var url: String?,
    val type: Int?
)
