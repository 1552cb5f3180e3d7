/*
 * Extends SugarResponse with a DeleteSearch body that may be null.
 */
package com.app.sugarcosmetics.entity.updatesearch

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class DeleteSearchResponse(val resbody: DeleteSearch?) : SugarResponse()
