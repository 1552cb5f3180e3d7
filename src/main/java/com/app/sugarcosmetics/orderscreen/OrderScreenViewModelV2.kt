/*
 * Builds a LiveData of paged orders from a synchronous, offset-based orders fetch, and reports
 * each page load's progress and result through responseLiveData. loadOrders must run first with a
 * query: it creates the OrdersDataSource, stores the query in it and wraps it in a factory.
 * refresh swaps in a new query through an invalidation callback and then invalidates the current
 * data source. The data source keeps one query map and writes offset and limit into it before each
 * fetch.
 */
package com.app.sugarcosmetics.orderscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.orders.OrdersResponse
import com.app.sugarcosmetics.entity.orders.Resbody
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback

class OrderScreenViewModelV2 : ViewModel(){

    /**
     * Null until loadOrders gets a non-null query. Each such call replaces it with a new LiveData,
     * so observers of the old one get no further pages.
     */
    var pagedList: LiveData<PagedList<Resbody>>? = null
        private set
    private var dataSourceFactory: DataSourceFactory<Int, Resbody>? = null
    val responseLiveData = MutableLiveData<OrdersResponse>()
    var dataSource : OrdersDataSource? = null
        private set


    fun loadOrders(query : HashMap<String, String>?){
       if(query != null) {
           dataSource = OrdersDataSource(responseLiveData)
           dataSource!!.postValue(query)
           dataSourceFactory = DataSourceFactory(dataSource!!)
           // Pages of 20 match the limit the data source sends, and the next page loads once 5
           // unseen items remain.
           val config =  PagedList.Config.Builder()
               .setPageSize(20)
               .setPrefetchDistance(5) //Load the next page when there are n items left
               .setInitialLoadSizeHint(20)
               .setEnablePlaceholders(false)
               .build()
           pagedList = LivePagedListBuilder(dataSourceFactory!!, config).build()
       }

    }

    fun refresh(input : HashMap<String, String>) {
        if (dataSourceFactory != null) {
            if (dataSourceFactory!!.dataSource != null) {
                // The callback has to be added before invalidate(), which runs it, so the new
                // input is stored before the next load.
                dataSourceFactory!!.dataSource!!.addInvalidatedCallback {
                    if (dataSource != null) {
                        dataSource!!.postValue(input)
                    }
                }
            }

        }
        if (dataSourceFactory != null) {
            if (dataSourceFactory!!.dataSource != null) {
                dataSourceFactory!!.dataSource!!.invalidate()
            }
        }

    }



    class OrdersDataSource(
        private val resultLiveData: MutableLiveData<OrdersResponse>?,
    ) : PaginationCallback<Int, Resbody>() {
        private var queryParams: HashMap<String, String>? = null
        private var repository: OrdersFetcher?= null
        private var offset  = 0
        private var lastResponse: OrdersResponse? = null

        /**
         * Sends a LOADING status before each fetch. postValue is used because paging loads run off
         * the main thread.
         */
        private fun postLoading(response: OrdersResponse?) {
            response?.statusForUI = Constants.Status.LOADING
            resultLiveData?.postValue(response)
        }

        private fun postResponse(response: OrdersResponse?){

            response?.let {

                // Only SUCCESS maps to SUCCESS. FAILED and any other or missing statusId become
                // FAILED, and a null response is posted as null.
                when(response.statusId?.toInt()){

                    Constants.ResponseStatus.SUCCESS -> {
                        it.statusForUI = Constants.Status.SUCCESS
                    }

                    Constants.ResponseStatus.FAILED -> {
                        it.statusForUI = Constants.Status.FAILED
                    }

                    else -> {
                        it.statusForUI = Constants.Status.FAILED
                    }
                }
            }

            resultLiveData?.postValue(response)
        }

        override fun <Input> postValue(t: Input) {
            // A non-HashMap input throws ClassCastException here.
            queryParams = t as HashMap<String, String>
        }
        override fun loadInitial(
            params: PageKeyedDataSource.LoadInitialParams<Int>,
            callback: PageKeyedDataSource.LoadInitialCallback<Int, Resbody>
        ) {
            repository = OrdersFetcher()
            lastResponse = OrdersResponse()
            postLoading(lastResponse)
            queryParams?.apply {
                // offset is never changed, so the first page always starts at 0. The map is
                // updated in place and sent as the query.
                put("offset",offset.toString())
                put("limit",20.toString())

                val response = repository?.fetchOrders(this)
                val values = response?.resbody
                postResponse(response)
                values?.let {
                    // The next key is the number of items received, for example 20, which
                    // loadAfter sends as the next offset. The previous key is null, so loadBefore
                    // is never called.
                    callback.onResult(it,null,it.size)
                }

            }
        }

        override fun loadBefore(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int, Resbody>
        ) {

        }

        override fun loadAfter(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int, Resbody>
        ) {
            repository = OrdersFetcher()
            lastResponse = OrdersResponse()
            postLoading(lastResponse)
            queryParams?.apply {
                put("offset",params.key.toString())
                put("limit",20.toString())

                val response = repository?.fetchOrders(this)
                postResponse(response)
                val values = response?.resbody
                values?.let {
                    // The next key advances by the items received: key 20 with 20 results gives
                    // 40.
                    callback.onResult(it,params.key + it.size)
                }

            }
        }


    }
}
