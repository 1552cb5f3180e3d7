/*
 * Declares an empty class with no fields, members or behaviour.
 */
package com.app.sugarcosmetics.entity.wishlist_v2

class WishListCart
