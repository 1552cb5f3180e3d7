/*
 * Response type holding one nullable Resbody, as a SugarResponse subclass.
 */
package com.app.sugarcosmetics.entity.loyality

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class RewardResponseBody(val resbody:Resbody?) : SugarResponse()
