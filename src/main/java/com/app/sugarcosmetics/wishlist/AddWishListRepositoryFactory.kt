/*
 * Builds a fresh AddWishListRepository on each invoke, and the shared instance feeds lazy
 * delegates.
 */
package com.app.sugarcosmetics.wishlist

class AddWishListRepositoryFactory : () -> AddWishListRepository {

    override fun invoke(): AddWishListRepository = AddWishListRepository()

    companion object {
        val instance = AddWishListRepositoryFactory()
    }
}
