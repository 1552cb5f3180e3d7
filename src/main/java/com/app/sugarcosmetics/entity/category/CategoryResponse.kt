/*
 * Category list response, with the list held in nullable resbody.
 */
package com.app.sugarcosmetics.entity.category

import com.app.sugarcosmetics.sugar_customs.SugarResponse

data class CategoryResponse(
    val resbody: ArrayList<Category>?
) : SugarResponse()
