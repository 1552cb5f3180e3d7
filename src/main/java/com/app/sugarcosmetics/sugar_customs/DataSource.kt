/*
 * Page-keyed paging source that passes initial, next-page and previous-page loads unchanged to the
 * PaginationCallback it is given. With a null callback no load is ever answered, so the paged list
 * receives no data.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.paging.PageKeyedDataSource

class DataSource<Key, Value>(private val paginationCallback: PaginationCallback<Key, Value>?) : PageKeyedDataSource<Key, Value>() {
    override fun loadAfter(params: LoadParams<Key>, callback: LoadCallback<Key, Value>) {
        paginationCallback?.loadAfter(params, callback)
    }

    override fun loadBefore(params: LoadParams<Key>, callback: LoadCallback<Key, Value>) {
        paginationCallback?.loadBefore(params, callback)
    }

    override fun loadInitial(params: LoadInitialParams<Key>, callback: LoadInitialCallback<Key, Value>) {
        paginationCallback?.loadInitial(params, callback)
    }
}
