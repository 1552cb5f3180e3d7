/*
 * Creates a new RemoveWishListRepository on each invoke, and the companion instance serves as a
 * lazy initializer.
 */
package com.app.sugarcosmetics.wishlist

class RemoveWishListRepositoryFactory : () -> RemoveWishListRepository {

    override fun invoke(): RemoveWishListRepository = RemoveWishListRepository()

    companion object {
        val instance = RemoveWishListRepositoryFactory()
    }
}
