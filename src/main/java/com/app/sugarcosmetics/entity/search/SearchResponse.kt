/*
 * Wraps one search reply: the query, the list of Results, text and numeric facets, timing, hit
 * count and stats.
 */
package com.app.sugarcosmetics.entity.search

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.collection.SelectedTextFacets
import java.util.ArrayList

/**
 * Every property is a nullable var with a null default, so statusForUI can carry screen state
 * alongside the parsed data.
 */
data class SearchResponse(
    var query: Query? = null,
    var results: ArrayList<Results>? = null,
    var textFacets: TextFacets? = null,
    var textFacetFilters: SelectedTextFacets? = null,
    var numericFacets: NumericFacets? = null,
    var responseTime: Int? = null,
    var totalHits: Int? = null,
    var uniqueId: String? = null,
    var stats: Stats? = null,
    var statusForUI: Constants.Status? = null,
)
