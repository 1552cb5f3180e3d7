/*
 * Holds one product returned by a search, with images, variants, options, pricing, flags and
 * ranking data. Every field is nullable and defaults to null, except isWishlisted, which defaults
 * to false, so an instance can be built with any subset of values.
 */
package com.app.sugarcosmetics.entity.search

import com.app.sugarcosmetics.entity.product.Rating
import java.util.ArrayList

/**
 * Only isWishlisted and rating are var, so they can be set after parsing. isWishlisted maps to a
 * JVM transient field, so serializers that honor transient skip it.
 */
data class Results(
    val image: Image? = null,
    val images: ArrayList<Images>? = null,
    val created_at: String? = null,
    val discount: Long? = null,
    val handle: String? = null,
    val variants: ArrayList<Variants>? = null,
    val title: String? = null,
    val isActive: Int? = null,
    val tags: String? = null,
    val discounted_price: Int? = null,
    val product_type: String? = null,
    val updated_at: String? = null,
    val feature: ArrayList<String>? = null,
    val collections: ArrayList<String>? = null,
    val vendor: String? = null,
    val price: Long? = null,
    val isHotProduct: Int? = null,
    val options: ArrayList<Options>? = null,
    val isNewArrival: Int? = null,
    val finish: ArrayList<String>? = null,
    val id: Long? = null,
    val _rank: Float? = null,
    val published_at: String? = null,
    val popularity_score: Int? = null,
    @Transient
    var isWishlisted: Boolean? = false,
    var rating: Rating? = null
)
