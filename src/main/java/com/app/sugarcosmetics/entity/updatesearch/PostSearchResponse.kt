/*
 * Extends SugarResponse with a PostSearch body that may be null.
 */
package com.app.sugarcosmetics.entity.updatesearch

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class PostSearchResponse(val resbody: PostSearch?) : SugarResponse()
