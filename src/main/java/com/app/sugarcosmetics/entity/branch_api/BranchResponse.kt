/*
 * Response model holding optional Data and an untyped error list.
 */
package com.app.sugarcosmetics.entity.branch_api

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class BranchResponse(
    val data: Data?,
    val error: List<Any?>?,
) : SugarResponse()
