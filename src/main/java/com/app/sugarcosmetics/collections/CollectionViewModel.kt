/*
 * Loads a product collection page by page with the Paging library, and forwards bulk add-to-cart
 * and notify-me requests to their repositories. loadCollection builds a
 * CollectionPaginationCallback that holds the CollectionInput, wraps it in a DataSourceFactory and
 * exposes the resulting pagedList. Each page load posts a LOADING response to collectionResponse,
 * then the fetched result. refresh swaps in new input by invalidating the current data source.
 * loadCollection must run before refresh, since refresh does nothing while dataSourceFactory is
 * null.
 */
package com.app.sugarcosmetics.collections

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource.LoadCallback
import androidx.paging.PageKeyedDataSource.LoadInitialCallback
import androidx.paging.PageKeyedDataSource.LoadInitialParams
import androidx.paging.PageKeyedDataSource.LoadParams
import androidx.paging.PagedList
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.addtocart.SingleBulkBuyProduct
import com.app.sugarcosmetics.entity.collection.CollectionInput
import com.app.sugarcosmetics.entity.collection.CollectionResponse
import com.app.sugarcosmetics.entity.collection.Result
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback
import com.app.sugarcosmetics.sugar_customs.SugarResponse

@Suppress("UNCHECKED_CAST")
class CollectionViewModel : ViewModel() {

    /**
     * Created lazily, on the first bulkBuyAddToCart call.
     */
    private val bulkBuyRepository by lazy { BulkBuyCartRepository() }


    fun bulkBuyAddToCart(bulkBuyProductList: ArrayList<SingleBulkBuyProduct>): LiveData<SugarResponse> {
        return bulkBuyRepository.requestBulkBuy(bulkBuyProductList)
    }

    private val notifyProductRepository by lazy { NotifyProductRepository() }
    private var dataSourceFactory: DataSourceFactory<Int, Result>? = null
    var callback: CollectionPaginationCallback? = null
        private set
    var pagedList: LiveData<PagedList<Result>>? = null
        private set

    val collectionResponse = MutableLiveData<CollectionResponse>()

    /**
     * Holds the load logic behind the paged list: skip and count page the request, and the next
     * page key is the offset of the first item not yet loaded. Each load fetches through a fresh
     * CollectionRequest and returns only after the result is in hand. Status updates use postValue
     * because the Paging library runs these loads off the main thread.
     */
    class CollectionPaginationCallback(private val responseLiveData: MutableLiveData<CollectionResponse>?) :
        PaginationCallback<Int, Result>() {

        private var skip = 0
        // Matches the page size of 20 set in loadCollection's config.
        private val count = 20
        private var input: CollectionInput? = null
        private var response: CollectionResponse? = null
        private var loader: CollectionRequest? = null

        // Posts a fresh, empty response marked LOADING so observers can show progress before the
        // fetch returns.
        private fun postLoadingStatus(response: CollectionResponse?) {
            response?.apply {
                statusForUI = Constants.Status.LOADING
            }
            responseLiveData?.postValue(response)
        }

        // Maps the server statusId to statusForUI. Any other statusId keeps whatever statusForUI
        // the response already had, and a null response is still posted as null.
        private fun postResult(response: CollectionResponse?) {
            response?.let {
                when (it.statusId) {
                    Constants.ResponseStatus.SUCCESS -> {
                        it.statusForUI = Constants.Status.SUCCESS
                    }
                    Constants.ResponseStatus.FAILED -> {
                        it.statusForUI = Constants.Status.FAILED
                    }
                }
            }
            responseLiveData?.postValue(response)
        }

        override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, Result>
        ) {
            loader = CollectionRequest()
            response = CollectionResponse()
            postLoadingStatus(response)
            // If postValue was never called, input is null, nothing is fetched and onResult is
            // never called.
            val input = this.input
            input?.apply {
                count = this@CollectionPaginationCallback.count
                skip = this@CollectionPaginationCallback.skip
                val response = loader?.fetchCollection(this)
                val list = response?.resbody?.result
                postResult(response)
                list?.let {
                    // The next key is the offset after this page: skip 0 with 20 results gives key
                    // 20. There is no previous key, so the list never loads backwards.
                    callback.onResult(it, null, this@CollectionPaginationCallback.skip + list.size)
                }
            }
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Result>) {
            loader = CollectionRequest()
            response = CollectionResponse()
            postLoadingStatus(response)
            input?.apply {
                // count stays as loadInitial set it, and only the offset moves. Key 20 with 20
                // results requests items from 20 onwards and passes key 40 to the next load.
                skip = params.key
                val response = loader?.fetchCollection(this)
                postResult(response)
                val list = response?.resbody?.result
                list?.let {
                    callback.onResult(it, params.key + list.size)
                }
            }
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Result>) {
            // Pages are only appended, never prepended
        }

        // Stores the input for the next load. Any type other than CollectionInput fails the cast
        // with a ClassCastException.
        override fun <Input> postValue(input: Input) {
            this.input = input as CollectionInput
        }
    }

    fun loadCollection(input: CollectionInput?) {
        input?.let {
            // Each call replaces the callback, the factory and pagedList, so observers must read
            // pagedList again after calling this.
            callback = CollectionPaginationCallback(collectionResponse)
            callback?.postValue(it)
            dataSourceFactory = DataSourceFactory(callback!!)
            // Placeholders are off, and a new page is requested once the list is within 5 items of
            // its end.
            val config = PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(20)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(false)
                .build()
            pagedList = LivePagedListBuilder(dataSourceFactory!!, config).build()
        }
    }

    fun refresh(input: CollectionInput?) {
        input?.let { collectionInput ->
            dataSourceFactory?.let {
                // The new input is handed to the callback once the current source is invalidated
                it.dataSource?.addInvalidatedCallback(object : DataSource.InvalidatedCallback {
                    override fun onInvalidated() {
                        callback?.postValue(collectionInput)
                    }
                })
                // Invalidating makes the paged list fetch a new source. loadInitial then starts
                // again from the callback's own skip field, which stays 0 because loadAfter only
                // changes the input's skip.
                it.dataSource?.invalidate()
            }
        }
    }

    fun notifyProduct(notifyProduct: NotifyProduct): LiveData<NotifyProductResponse> {
        return notifyProductRepository.notifyProduct(notifyProduct)
    }
}
