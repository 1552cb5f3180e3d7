/*
 * Drives the search screen: it sets up a paged list of search results once, swaps in new queries
 * by invalidating the current data source, and forwards the other search actions to their
 * repositories. Paging runs through one shared SearchPaginationCallback. The DataSourceFactory
 * hands it to each data source, and it fetches pages with SearchRepository. Each page load posts a
 * LOADING and then a SUCCESS status into the same LiveData that getSearchResponse exposes.
 * startSearch must run with a non-null query before refreshSearch or searchResults do anything.
 */
package com.app.sugarcosmetics.searchscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.collections.NotifyProductRepository
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.entity.search.Query
import com.app.sugarcosmetics.entity.search.Results
import com.app.sugarcosmetics.entity.search.SearchResponse
import com.app.sugarcosmetics.entity.updatesearch.DeleteSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.PostSearchRequest
import com.app.sugarcosmetics.entity.updatesearch.PostSearchResponse
import com.app.sugarcosmetics.entity.updatesearch.UpdateSearchResponse
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback
import com.app.sugarcosmetics.sugar_customs.SugarRequest
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

class SearchViewModel : ViewModel() {
    /**
     * The pagination callback posts into this LiveData on every page load, first an empty LOADING
     * response and then the fetched one as SUCCESS.
     */
    private val searchResponseLiveData = MutableLiveData<SearchResponse>()
    private val notifyProductRepository by lazy { NotifyProductRepository() }
    private val updateSearchRepository by lazy { UpdateSearchRepository() }
    private val postSearchRepository by lazy { PostSearchRepository() }
    private val deleteUserSearchRepository by lazy { DeleteSearchRepository() }
    /**
     * Shared by startSearch, refreshSearch and every data source the factory builds. Being
     * non-null marks paging as set up.
     */
    private var queryCallback: SearchPaginationCallback? = null
    private var dataSourceFactory: DataSourceFactory<Int, Results>? = null
    /**
     * Stays null until startSearch succeeds with a non-null query, so observers must read it after
     * that call.
     */
    var searchResults: LiveData<PagedList<Results>>? = null
        private set

    fun getSearchResponse() = searchResponseLiveData

    fun deleteUserSearch(): LiveData<DeleteSearchResponse> {
        return deleteUserSearchRepository.deleteSearch(
            SugarRequest()
        )
    }

    fun postSearch(request: PostSearchRequest): LiveData<PostSearchResponse> {
        return postSearchRepository.postSearch(request)
    }

    fun updateSearch(): LiveData<UpdateSearchResponse> {
        return updateSearchRepository.fetch(
            SugarRequest()
        )
    }

    /**
     * A null query, or any call after the first successful one, leaves everything unchanged; later
     * queries go through refreshSearch. Exceptions are printed and swallowed, which can leave
     * searchResults null.
     */
    fun startSearch(query: Query?) {
        try {
            // The paged search is set up only once
            if (query != null && queryCallback == null) {
                queryCallback = SearchPaginationCallback(
                    searchResponseLiveData
                )
                // The query is stored before the paged LiveData is built, so the first loadInitial
                // already has it.
                queryCallback?.postValue(query)
                queryCallback?.let { queryCallback ->
                    dataSourceFactory = DataSourceFactory(queryCallback)
                    // Pages of 20 items. The next page is requested when the list is within 5
                    // items of its end, and there are no placeholders for unloaded rows.
                    val pagedListConfig = PagedList.Config.Builder().apply {
                        setPageSize(20)
                        setInitialLoadSizeHint(20)
                        setPrefetchDistance(5)
                        setEnablePlaceholders(false)
                    }.build()
                    searchResults = dataSourceFactory?.let { dataSourceFactory ->
                        LivePagedListBuilder<Int, Results>(
                            dataSourceFactory,
                            pagedListConfig
                        ).build()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing before startSearch, because the factory is still null.
     */
    fun refreshSearch(query: Query?) {
        if (query != null) {
            // Hand the new query to the callback once the current data source is invalidated
            dataSourceFactory?.dataSource?.addInvalidatedCallback(object : DataSource.InvalidatedCallback {
                override fun onInvalidated() {
                    queryCallback?.postValue(query)
                }
            })
            // The callback is registered before invalidating, so the new query is set as part of
            // the same invalidation that makes the paged list ask the factory for a fresh data
            // source.
            dataSourceFactory?.dataSource?.invalidate()
        }
    }

    /**
     * True once startSearch has created the pagination callback.
     */
    val isSearchStarted: Boolean
        get() = queryCallback != null


    /**
     * Holds one query at a time, which postValue replaces. The page loads overwrite that query's
     * count and skip fields in place before each search.
     */
    class SearchPaginationCallback(
        private val responseLiveData: MutableLiveData<SearchResponse>?
    ) : PaginationCallback<Int, Results>() {
        private var skip: Int = 0
        private var searchResponse: SearchResponse? = null
        private var query: Query? = null
        private var searchRepository: SearchRepository? = null
        private val pageSize: Int = 20

        /**
         * The cast is unchecked, so passing anything other than a Query throws ClassCastException.
         */
        override fun <Input> postValue(o: Input) {
            query = (o as Query)
        }


        /**
         * The next key is the number of results loaded so far, and the previous key is null, so
         * the paging library never asks for earlier pages.
         */
        override fun loadInitial(
            params: PageKeyedDataSource.LoadInitialParams<Int>,
            callback: PageKeyedDataSource.LoadInitialCallback<Int, Results>
        ) {
            try {
                searchRepository = SearchRepository()
                searchResponse = SearchResponse()
                showLoading(searchResponse)
                query?.apply {
                    count = pageSize
                    // The query's skip is taken from this callback's own skip field, so the first
                    // page starts at that offset (0 as declared).
                    skip = this@SearchPaginationCallback.skip
                    // The response is used at once, so search returns it directly rather than
                    // through a callback.
                    val setSearchResponse = searchRepository?.search(this)
                    val results = setSearchResponse?.results
                    showSuccess(setSearchResponse)
                    if (results != null) {
                        // For example, 20 results make 20 the key for the following page.
                        callback.onResult(
                            results,
                            null, 0 + results.size
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun loadBefore(
            params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Results>
        ) {
        }

        /**
         * The key is the offset of the page to load. With key 20 and 20 results returned, the next
         * key becomes 40.
         */
        override fun loadAfter(
            params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, Results>
        ) {
            searchRepository = SearchRepository()
            searchResponse = SearchResponse()
            showLoading(searchResponse)
            query?.apply {
                // Inside apply this sets the query's own skip, not the callback's field.
                skip = params.key

                val setSearchResponse = searchRepository?.search(this)
                val results = setSearchResponse?.results
                showSuccess(setSearchResponse)
                if (results != null) {
                    callback.onResult(
                        results, params.key + results.size
                    )
                }
            }
        }

        /**
         * postValue is used because the paging library calls these loads off the main thread.
         */
        private fun showLoading(response: SearchResponse?) {
            response?.statusForUI = Constants.Status.LOADING
            responseLiveData?.postValue(response)

        }

        private fun showSuccess(response: SearchResponse?) {
            response?.statusForUI = Constants.Status.SUCCESS
            responseLiveData?.postValue(response)

        }
    }

    fun notifyProduct(notifyProduct: NotifyProduct): LiveData<NotifyProductResponse> {
        return notifyProductRepository.notifyProduct(notifyProduct)
    }
}
