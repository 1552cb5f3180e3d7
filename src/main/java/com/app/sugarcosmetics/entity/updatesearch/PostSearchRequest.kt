/*
 * Parcelable search request whose search_text is a nullable var, so it can be changed after
 * construction.
 */
package com.app.sugarcosmetics.entity.updatesearch

import com.app.sugarcosmetics.sugar_customs.SugarRequest
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PostSearchRequest(
        var search_text: String?
) : SugarRequest()
