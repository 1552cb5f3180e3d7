/*
 * Response wrapper whose only field is a nullable DeliveryCheckResbody.
 */
package com.app.sugarcosmetics.entity.product

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class DeliveryCheckResponse(
    val resbody:DeliveryCheckResbody?
):SugarResponse()
