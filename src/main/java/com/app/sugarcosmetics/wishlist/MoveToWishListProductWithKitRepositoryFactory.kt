/*
 * Supplies a new MoveToWishListProductWithKitRepository on each invoke and serves as the lazy
 * initializer for WishListViewModel's kit repository.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.homescreen.repository.MoveToWishListProductWithKitRepository

class MoveToWishListProductWithKitRepositoryFactory : () -> MoveToWishListProductWithKitRepository {

    override fun invoke(): MoveToWishListProductWithKitRepository = MoveToWishListProductWithKitRepository()

    companion object {
        val instance = MoveToWishListProductWithKitRepositoryFactory()
    }
}
