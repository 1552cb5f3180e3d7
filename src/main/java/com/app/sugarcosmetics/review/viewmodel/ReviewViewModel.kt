/*
 * Loads approved reviews page by page through Android Paging, and forwards review submit, review
 * update and customer rating requests to their repositories. initPagedList builds a
 * ReviewDataSource that shares a query map and two status LiveData, wraps it in a
 * DataSourceFactory and builds the paged list with LivePagedListBuilder. refreshPagedList
 * invalidates that source so paging restarts at page 1 with a new query. Loading and result status
 * for the first page go to approvedReviewLiveData, and for later pages to paginatedReviewLiveData.
 * initPagedList must run before getPagedList returns anything and before refreshPagedList has any
 * effect.
 */
package com.app.sugarcosmetics.review.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList

import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.orders.CustRatingResponse
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingRequest
import com.app.sugarcosmetics.entity.orders.CustomerOrderRatingResponse
import com.app.sugarcosmetics.entity.review.ApprovedReviewResponse
import com.app.sugarcosmetics.entity.review.ReviewRequest
import com.app.sugarcosmetics.entity.review.ReviewResponse
import com.app.sugarcosmetics.entity.review.Rows
import com.app.sugarcosmetics.entity.review.UpdateReviewRequest
import com.app.sugarcosmetics.reviews.repository.ApprovedReviewRepository
import com.app.sugarcosmetics.reviews.repository.GetCustRatingRepository
import com.app.sugarcosmetics.reviews.repository.ReviewRepository
import com.app.sugarcosmetics.reviews.repository.UpdateReviewRepository
import com.app.sugarcosmetics.sugar_customs.DataSourceFactory
import com.app.sugarcosmetics.sugar_customs.PaginationCallback
import com.app.sugarcosmetics.sugar_customs.SugarNetworkLiveData

class ReviewViewModel : ViewModel() {
    private var pagedList: LiveData<PagedList<Rows>>? = null
    private var dataSourceFactory: DataSourceFactory<Int, Rows>? = null
    private var dataSource: ReviewDataSource? = null
    /**
     * Each repository is built only on first access through its getter below, so a screen that
     * never submits or updates reviews never creates those repositories.
     */
    private val reviewRepositoryLazy = lazy { ReviewRepository() }
    private val updateReviewRepositoryLazy = lazy { UpdateReviewRepository() }
    private val approvedReviewRepositoryLazy = lazy { ApprovedReviewRepository() }
    private val custRatingRepositoryLazy = lazy { GetCustRatingRepository() }
    private var approvedReviewLiveData = MutableLiveData<ApprovedReviewResponse?>()
    private var paginatedReviewLiveData = MutableLiveData<ApprovedReviewResponse?>()
    private val reviewRepository: ReviewRepository
        get() = reviewRepositoryLazy.value
    private val updateReviewRepository: UpdateReviewRepository
        get() = updateReviewRepositoryLazy.value
    private val getCustRatingRepository: GetCustRatingRepository
        get() = custRatingRepositoryLazy.value

    fun fetchCustRating(request: CustomerOrderRatingRequest): SugarNetworkLiveData<CustRatingResponse> =
        getCustRatingRepository.fetchCustomerRating(request)

    fun getApprovedReviewLiveData() = approvedReviewLiveData

    fun getPaginatedReviewLiveData() = paginatedReviewLiveData

    fun getDataSource() = dataSource

    fun getPagedList(): LiveData<PagedList<Rows>>? = pagedList

    /**
     * A null params does nothing, leaving any earlier paged list in place; otherwise pagedList is
     * a new object, so observers of an older getPagedList result must subscribe again.
     */
    fun initPagedList(params: Map<String, String>?) {
        params?.let { it ->
            dataSource = ReviewDataSource(approvedReviewLiveData, paginatedReviewLiveData)
            // The map object itself is stored, not a copy, so the "limit" and "page" keys written
            // during loading end up in the caller's map.
            dataSource?.postValue(it)

            dataSourceFactory = DataSourceFactory(dataSource!!)
            // The first load asks for 20 rows and each later load for 20 more; a new page is
            // requested when the list comes within 5 items of its end.
            val config = PagedList.Config.Builder().setPageSize(20)
                .setInitialLoadSizeHint(20).setPrefetchDistance(5)
                .setEnablePlaceholders(false)
                .build()
            pagedList = LivePagedListBuilder(dataSourceFactory!!, config).build()
        }
    }

    fun refreshPagedList(query: Map<String, String>?) {
        query?.let {
            // Restart from the first page with the new query once the current source is invalidated
            dataSourceFactory?.dataSource
                ?.addInvalidatedCallback(object : DataSource.InvalidatedCallback {
                    // Resetting to page 1 makes the reloaded list start from the top instead of
                    // continuing from the page reached before the refresh.
                    override fun onInvalidated() {
                        dataSource?.setCurrentPage(1)
                        dataSource?.postValue(query)
                    }
                })

            dataSourceFactory?.dataSource?.invalidate()
        }
    }

    fun submitReview(review: ReviewRequest): SugarNetworkLiveData<ReviewResponse> =
        reviewRepository.submitReview(review)

    fun updateReview(review: UpdateReviewRequest): SugarNetworkLiveData<CustomerOrderRatingResponse> =
        updateReviewRepository.updateReview(review)

    /**
     * Adapts the approved reviews repository to a page-keyed source whose keys are page numbers;
     * the first page reports through firstLiveData and each later page through secondLiveData.
     */
    class ReviewDataSource(
        private var firstLiveData: MutableLiveData<ApprovedReviewResponse?>?,
        private val secondLiveData: MutableLiveData<ApprovedReviewResponse?>?
    ) : PaginationCallback<Int, Rows>() {

        private val pageSize: Int = 20
        // Holds the page loadInitial will request and is incremented there; for example it starts
        // at 1, page 1 is fetched and it becomes 2.
        private var currentPage: Int = 1

        fun setCurrentPage(currPage: Int) {
            this.currentPage = currPage
        }

        private var queryParams: HashMap<String, String>? = null
        private var approvedReviewResponse: ApprovedReviewResponse? = null
        private var approvedRepository: ApprovedReviewRepository? = null

        // Posts a freshly created, empty response marked LOADING so the UI can show progress
        // before the fetch returns.
        private fun postLoadingToFirst(result: ApprovedReviewResponse?) {
            result?.statusForUI = Constants.Status.LOADING
            firstLiveData?.postValue(result)
        }

        private fun postLoadingToSecond(result: ApprovedReviewResponse?) {
            result?.statusForUI = Constants.Status.LOADING
            secondLiveData?.postValue(result)
        }

        // Only SUCCESS and FAILED status ids are mapped to a UI status; any other id keeps
        // whatever statusForUI the response already has, and a null result is still posted.
        private fun postStatusToFirst(result: ApprovedReviewResponse?) {
            result?.let {
                when (it.statusId) {
                    Constants.ResponseStatus.SUCCESS -> it.statusForUI = Constants.Status.SUCCESS
                    Constants.ResponseStatus.FAILED -> it.statusForUI = Constants.Status.FAILED
                }
            }
            firstLiveData?.postValue(result)
        }

        override fun <Input> postValue(query: Input) {
            this.queryParams = query as HashMap<String, String>?
        }

        private fun postStatusToSecond(result: ApprovedReviewResponse?) {
            result?.let {
                when (it.statusId) {
                    Constants.ResponseStatus.SUCCESS -> it.statusForUI = Constants.Status.SUCCESS
                    Constants.ResponseStatus.FAILED -> it.statusForUI = Constants.Status.FAILED
                }
            }
            secondLiveData?.postValue(result)
        }

        // params.key is the next key handed back by the previous load, so after page 1 it is 2,
        // this call fetches page 2 and passes 3 as the next key.
        override fun loadAfter(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int, Rows>
        ) {
            println("Params : ${params.key}")
            approvedRepository = ApprovedReviewRepository()
            approvedReviewResponse = ApprovedReviewResponse()
            postLoadingToSecond(approvedReviewResponse)
            // No "limit" is set here; later pages rely on the value loadInitial already put in the
            // same map.
            queryParams?.let { query ->
                query["page"] = params.key.toString()

                val response = approvedRepository?.fetchApprovedReviews(query)
                postStatusToSecond(response)
                val rows = response?.resbody?.rows
                // When the response or its rows are null, the callback is never called, so no
                // further pages load for this source.
                rows?.let {
                    callback.onResult(it, params.key + 1)
                }
            }
        }

        // Left empty because loadInitial passes null as the previous key, so paging never asks for
        // earlier pages.
        override fun loadBefore(
            params: PageKeyedDataSource.LoadParams<Int>,
            callback: PageKeyedDataSource.LoadCallback<Int, Rows>
        ) {
        }

        override fun loadInitial(
            params: PageKeyedDataSource.LoadInitialParams<Int>,
            callback: PageKeyedDataSource.LoadInitialCallback<Int, Rows>
        ) {
            approvedRepository = ApprovedReviewRepository()
            approvedReviewResponse = ApprovedReviewResponse()
            postLoadingToFirst(approvedReviewResponse)
            queryParams?.let { query ->
                query["limit"] = pageSize.toString()
                query["page"] = currentPage.toString()
                val response = approvedRepository?.fetchApprovedReviews(query)
                val rows = response?.resbody?.rows
                postStatusToFirst(response)
                rows?.let {
                    // The prefix increment passes the following page as the next key, for example
                    // 2 after page 1, and keeps currentPage at that value.
                    callback.onResult(it, null, ++currentPage)
                }
            }
        }
    }
}
