/*
 * Drives the home screen. Sections are paged through the Paging library, while the single calls
 * for the home body, add-to-cart and notify-me go straight to their repositories. setCustomer must
 * run before sections exists: it builds a SectionPageLoader, hands it the customer and wraps it in
 * a DataSourceFactory and a LivePagedListBuilder. Each page load runs a blocking request using the
 * customer's offset and limit. It posts a loading state and then the result status to homeData,
 * and the returned sections go into the paged list.
 */
package com.app.sugarcosmetics.cartviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.app.sugarcosmetics.api.request.SingleProductRepository
import com.app.sugarcosmetics.collections.NotifyProductRepository
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.Customer
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2
import com.app.sugarcosmetics.entity.HomeResponseMainBody
import com.app.sugarcosmetics.entity.ProductAddToCartResponse
import com.app.sugarcosmetics.entity.addtocart.SingleProduct
import com.app.sugarcosmetics.entity.homeV2.Section
import com.app.sugarcosmetics.entity.notifyme.NotifyProduct
import com.app.sugarcosmetics.entity.notifyme.NotifyProductResponse
import com.app.sugarcosmetics.repository.HomeBlockingRequest
import com.app.sugarcosmetics.repository.HomeRequest
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class HomeSectionViewModel : ViewModel() {
    private val homeRepository = HomeRequest()
    /**
     * Stays null until setCustomer gets a non-null customer, and each such call replaces it with a
     * new LiveData.
     */
    var sections: LiveData<PagedList<Section>>? = null
        private set
    private val notifyProductRepository: NotifyProductRepository by lazy { NotifyProductRepository() }
    private val singleProductRepository: SingleProductRepository by lazy { SingleProductRepository() }
    val homeData = SugarNetworkLiveData<HomeMainResponseBodyV2>()
    private var dataSourceFactory: DataSourceFactory<Int,Section>? = null
    private var pageCallback: SectionPageLoader? = null
    /**
     * A page-keyed loader whose key is the item offset sent to the server. The Customer object is
     * changed in place to carry the offset and limit into each request.
     */
    class SectionPageLoader(private val liveData: MutableLiveData<HomeMainResponseBodyV2>?):
        PaginationCallback<Int,Section>()
    {
        private var sectionRepository:HomeBlockingRequest?=null
        private var customer:Customer?=null
        /**
         * It is only read and never changed, so the first page always asks for offset 0.
         */
        private var offset = 0

        private var response: HomeMainResponseBodyV2?=null

        // Receives the customer used for the section requests
        override fun <Input> postValue(o1:Input) {
            customer = o1 as Customer
        }

        /**
         * Posts a new, empty response marked as loading, so the UI can show progress before the
         * blocking call returns.
         */
        private fun setLoadingState(response: HomeMainResponseBodyV2?) {
            response?.statusId =Constants.ResponseStatus.LOADING.toString()
            response?.statusForUI= Constants.Status.LOADING
            liveData?.postValue(response)
        }
        private fun setResultState(response: HomeMainResponseBodyV2?) {
            // Maps the numeric status to a UI status. Only SUCCESS stays successful; FAILED and
            // every other code become FAILED. A null response reaches the else branch and posts
            // null.
            when(response?.statusId?.toInt()){
                Constants.ResponseStatus.SUCCESS ->{
                    response?.statusForUI = Constants.Status.SUCCESS
                }
                Constants.ResponseStatus.FAILED ->{
                    response?.statusForUI =Constants.Status.FAILED
                }
                else ->{
                    response?.statusForUI =Constants.Status.FAILED
                }
            }
            liveData?.postValue(response)
        }

        override fun loadInitial(
            params: PageKeyedDataSource.LoadInitialParams<Int>,
            callback: PageKeyedDataSource.LoadInitialCallback<Int,Section>
        ){
            sectionRepository = HomeBlockingRequest()
            response =HomeMainResponseBodyV2()
            setLoadingState(response)
            // If no customer was set, no request is made and the callback is never called.
            customer?.let {
                it.offset = offset.toString()
                // The limit is set only here. Later pages reuse it because loadAfter works on the
                // same Customer instance.
                it.limit = 20.toString()
                val networkResponse = sectionRepository?.loadHomeBlocking(it)
                val data = networkResponse?.resbody?.sections
                setResultState(networkResponse)
                // The next key is the number of sections just loaded; for example, 20 sections
                // gives key 20, which loadAfter sends as the next offset. With no previous key,
                // paging only goes forward.
                data?.let { it1 -> callback.onResult(it1, null, data.size + 0) }
            }
        }

        /**
         * Stays empty because loadInitial passes no previous key, so earlier pages are never
         * requested.
         */
        override fun loadBefore(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int,Section>
        ) {}

        override fun loadAfter(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int,Section>
        ){
            sectionRepository = HomeBlockingRequest()
            response =HomeMainResponseBodyV2()
            setLoadingState(response)
            customer?.let {
                it.offset = params.key.toString()
                val networkResponse = sectionRepository?.loadHomeBlocking(it)
                setResultState(networkResponse)
                // Moves the key forward by the page size: key 20 with 20 sections gives 40.
                networkResponse?.resbody?.sections?.let { it1 ->
                    callback.onResult(it1, params.key + it1.size)
                }
            }
        }

    }
    fun loadHome(customer: Customer):LiveData<HomeResponseMainBody>{
        return homeRepository.loadHome(customer)
    }
    fun addToCart(singleProduct: SingleProduct):LiveData<ProductAddToCartResponse>{
        return singleProductRepository.fetchSingleProduct(singleProduct)
    }
    /**
     * A null customer leaves the current loader and sections unchanged. Otherwise the caller's
     * Customer object is kept, and its offset and limit get overwritten.
     */
    fun setCustomer(customer: Customer?){
        customer?.let {
            pageCallback = SectionPageLoader(homeData)
            pageCallback?.postValue(it)
            dataSourceFactory = DataSourceFactory(pageCallback!!)
            // The page size and the initial hint match the limit of 20 set in loadInitial. The
            // next page starts loading when the list is within 5 items of its end.
            val pagedListConfiguration = PagedList.Config.Builder()
                .setPageSize(20)
                .setInitialLoadSizeHint(20)
                .setPrefetchDistance(5)
                .setEnablePlaceholders(false)
                .build()
            sections = LivePagedListBuilder(dataSourceFactory!!,pagedListConfiguration).build()
        }
    }
    fun notifyMe(notifyProduct: NotifyProduct):LiveData<NotifyProductResponse>{
        return notifyProductRepository.notifyProduct(notifyProduct)
    }
}
