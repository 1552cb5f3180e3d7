/*
 * Contract that DataSource hands its page loads to. Implementations fetch the pages and answer
 * each load through the Paging callback they are given. postValue takes a value of any type.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.paging.PageKeyedDataSource

abstract class PaginationCallback<Key, Value> {

    abstract fun loadAfter(params: PageKeyedDataSource.LoadParams<Key>, callback: PageKeyedDataSource.LoadCallback<Key, Value>)

    abstract fun loadBefore(params: PageKeyedDataSource.LoadParams<Key>, callback: PageKeyedDataSource.LoadCallback<Key, Value>)

    abstract fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Key>, callback: PageKeyedDataSource.LoadInitialCallback<Key, Value>)

    abstract fun <Input> postValue(value: Input)
}
