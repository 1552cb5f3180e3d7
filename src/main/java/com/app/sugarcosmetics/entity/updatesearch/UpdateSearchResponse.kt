/*
 * Extends SugarResponse with a nullable Resbody, so callers must null-check it first.
 */
package com.app.sugarcosmetics.entity.updatesearch

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class UpdateSearchResponse(
    val resbody: Resbody?
) : SugarResponse()
