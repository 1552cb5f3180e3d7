package com.app.sugarcosmetics.cart

/**
 * Lets a child screen of the cart (the wishlist strip) ask the cart to load itself again.
 */
interface CartCommunicator {
    fun refreshCart()
}
