/*
 * Plain holder for one category entry, with a nullable text label, image and url.
 */
package com.app.sugarcosmetics.entity.category

data class Category(
    val text:String?,
    val image: String?,
    val url: String?
)
