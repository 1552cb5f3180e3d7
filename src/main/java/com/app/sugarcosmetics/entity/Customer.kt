package com.app.sugarcosmetics.entity

import com.app.sugarcosmetics.sugar_customs.SugarRequest

/**
 * Paging request body: limit and offset are sent as text and stay null until set.
 */
data class Customer(var limit: String? = null, var offset: String? = null) : SugarRequest()
