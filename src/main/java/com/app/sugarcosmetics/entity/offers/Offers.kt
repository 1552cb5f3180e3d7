/*
 * A SugarResponse carrying a nullable list of OfferResBody entries as resbody.
 */
package com.app.sugarcosmetics.entity.offers

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class Offers(var resbody: ArrayList<OfferResBody>? = null) : SugarResponse()
