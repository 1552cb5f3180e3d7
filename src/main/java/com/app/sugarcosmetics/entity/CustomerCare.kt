/*
 * Response whose resbody holds the support phone number and mail address.
 */
package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CustomerCare(var resbody: CustomerCareResbody? = null) : SugarResponse()
