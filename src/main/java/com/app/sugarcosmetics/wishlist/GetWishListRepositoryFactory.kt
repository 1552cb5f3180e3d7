/*
 * Creates a new GetWishListRepository on each invoke, and the companion instance feeds lazy
 * delegates.
 */
package com.app.sugarcosmetics.wishlist

class GetWishListRepositoryFactory : () -> GetWishListRepository {

    override fun invoke(): GetWishListRepository = GetWishListRepository()

    companion object {
        val instance = GetWishListRepositoryFactory()
    }
}
