/*
 * Gives wishlist screens one entry point for adding, fetching, removing and moving products into
 * the wishlist. Each operation delegates to a repository created lazily from its factory's shared
 * instance, so a repository is built on first use and then kept for the ViewModel's lifetime. Add,
 * fetch and remove each send a new request and return a fresh LiveData per call, so observers must
 * subscribe to the value each call returns.
 */
package com.app.sugarcosmetics.wishlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.wishlist.GetWishListResponse
import com.app.sugarcosmetics.entity.wishlist.RemoveWishListResponse
import com.app.sugarcosmetics.entity.wishlist.WishList
import com.app.sugarcosmetics.entity.wishlist.WishListResponse
import com.app.sugarcosmetics.entity.wishlist_v2.WishListGiftCard
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithKit
import com.app.sugarcosmetics.entity.wishlist_v2.WishListProductWithSwatches
import com.app.sugarcosmetics.entity.wishlist_v2.WishListSingleProduct
import com.app.sugarcosmetics.homescreen.repository.MoveToWishListProductWithGiftCardRepository
import com.app.sugarcosmetics.homescreen.repository.MoveToWishListProductWithKitRepository
import com.app.sugarcosmetics.homescreen.repository.MoveToWishListSingleProductRepository
import com.app.sugarcosmetics.homescreen.repository.MoveWishListProductWithSwatchesRepository
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import com.app.sugarcosmetics.sugar_customs.SugarResponse

class WishListViewModel : ViewModel() {

    /**
     * When lazy is given a function object, the factory instance runs at most once, guarded by
     * lazy's default synchronized mode, and the same repository is reused after that.
     */
    private val addwishListRepository: AddWishListRepository by lazy(AddWishListRepositoryFactory.instance)

    private val getWishListRepository: GetWishListRepository by lazy(GetWishListRepositoryFactory.instance)

    private val removeWishListRepository: RemoveWishListRepository by lazy(RemoveWishListRepositoryFactory.instance)

    private val moveWishListSingleProductRepository: MoveToWishListSingleProductRepository by lazy(MoveWishListSingleProductRepositoryFactory.instance)

    private val moveWishListProductWithSwatchesRepository: MoveWishListProductWithSwatchesRepository by lazy(MoveWishListProductWithSwatchesRepositoryFactory.instance)

    private val moveToWishListProductWithGiftCardRepository: MoveToWishListProductWithGiftCardRepository by lazy(MoveToWishListProductWithGiftCardRepositoryFactory.instance)

    private val moveToWishListProductWithKitRepository: MoveToWishListProductWithKitRepository by lazy(MoveToWishListProductWithKitRepositoryFactory.instance)

    /**
     * A null request is forwarded unchanged to the repository and the API.
     */
    fun addWishList(request: WishList?): LiveData<WishListResponse> = addwishListRepository.addToWishList(request)

    /**
     * Each call triggers a new network fetch, and nothing is cached here.
     */
    fun getWishList(sugarRequest: SugarRequest): LiveData<GetWishListResponse> = getWishListRepository.fetchWishList(sugarRequest)

    /**
     * Calling this twice sends two remove requests, and nothing here deduplicates them.
     */
    fun removeWishList(wishList: WishList): LiveData<RemoveWishListResponse> = removeWishListRepository.removeFromWishList(wishList)

    /**
     * The four move methods forward variant-specific payloads to homescreen repositories and
     * expose the results as a generic SugarResponse.
     */
    fun moveToWishListSingleProduct(wishList: WishListSingleProduct):
            LiveData<SugarResponse> = moveWishListSingleProductRepository.moveSingleProduct(wishList)

    fun moveToWishListWithSwatches(wishList: WishListProductWithSwatches):
            LiveData<SugarResponse> = moveWishListProductWithSwatchesRepository.moveProductWithSwatches(wishList)

    fun moveToWishListWithGiftCard(wishList: WishListGiftCard):
            LiveData<SugarResponse> = moveToWishListProductWithGiftCardRepository.moveProductWithGiftCard(wishList)

    fun moveToWishListWithKit(wishList: WishListProductWithKit):
            LiveData<SugarResponse> = moveToWishListProductWithKitRepository.moveProductWithKit(wishList)
}
