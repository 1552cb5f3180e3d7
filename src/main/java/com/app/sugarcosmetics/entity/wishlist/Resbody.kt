/*
 * Response body holding a single nullable addServiceResp object.
 */
package com.app.sugarcosmetics.entity.wishlist

data class Resbody(
    val addServiceResp: AddServiceResp?)
