/*
 * Builds a new DataSource around the shared callback each time paging asks for one, and keeps the
 * latest instance in dataSource.
 */
package com.app.sugarcosmetics.sugar_customs

class DataSourceFactory<Key, Value>(private val paginationCallback: PaginationCallback<Key, Value>?) : androidx.paging.DataSource.Factory<Key, Value>() {
    var dataSource: DataSource<Key, Value>? = null
    override fun create(): DataSource<Key, Value> {
        dataSource = DataSource(paginationCallback)
        return dataSource!!
    }
}
