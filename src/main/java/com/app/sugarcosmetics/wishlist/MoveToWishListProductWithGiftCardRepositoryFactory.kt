/*
 * Wraps construction of MoveToWishListProductWithGiftCardRepository in a function object, so
 * WishListViewModel can pass the shared instance to lazy. Every invoke builds a new repository.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.homescreen.repository.MoveToWishListProductWithGiftCardRepository

class MoveToWishListProductWithGiftCardRepositoryFactory : () -> MoveToWishListProductWithGiftCardRepository {

    override fun invoke(): MoveToWishListProductWithGiftCardRepository = MoveToWishListProductWithGiftCardRepository()

    companion object {
        val instance = MoveToWishListProductWithGiftCardRepositoryFactory()
    }
}
