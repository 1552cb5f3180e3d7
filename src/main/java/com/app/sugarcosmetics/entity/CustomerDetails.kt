package com.app.sugarcosmetics.entity

/**
 * One row of the account screen: a drawable id and its title.
 */
data class CustomerDetails(var ic_image: Int?, var detail_title: String?)
