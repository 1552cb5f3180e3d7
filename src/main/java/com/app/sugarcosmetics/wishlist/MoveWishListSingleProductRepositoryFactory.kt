/*
 * Constructs MoveToWishListSingleProductRepository on each invoke and serves as the lazy
 * initializer behind WishListViewModel's single-product move.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.homescreen.repository.MoveToWishListSingleProductRepository

class MoveWishListSingleProductRepositoryFactory : () -> MoveToWishListSingleProductRepository {

    override fun invoke(): MoveToWishListSingleProductRepository = MoveToWishListSingleProductRepository()

    companion object {
        val instance = MoveWishListSingleProductRepositoryFactory()
    }
}
