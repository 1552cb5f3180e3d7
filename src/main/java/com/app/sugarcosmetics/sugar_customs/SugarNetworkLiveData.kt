/*
 * A MutableLiveData that starts with a SugarResponse whose statusId is LOADING, so observers see a
 * loading state first.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.lifecycle.MutableLiveData
import com.app.sugarcosmetics.constants.Constants

class SugarNetworkLiveData<T: SugarResponse>(): MutableLiveData<T>(){

    init {
        val res = SugarResponse()
        res.statusId = Constants.ResponseStatus.LOADING.toString()
        value = res as T?
    }
}
