/*
 * Function object that constructs MoveWishListProductWithSwatchesRepository. WishListViewModel
 * passes its companion instance to lazy, so it runs once per ViewModel.
 */
package com.app.sugarcosmetics.wishlist

import com.app.sugarcosmetics.homescreen.repository.MoveWishListProductWithSwatchesRepository

class MoveWishListProductWithSwatchesRepositoryFactory : () -> MoveWishListProductWithSwatchesRepository {

    override fun invoke(): MoveWishListProductWithSwatchesRepository = MoveWishListProductWithSwatchesRepository()

    companion object {
        val instance = MoveWishListProductWithSwatchesRepositoryFactory()
    }
}
