/*
 * MutableLiveData restricted to SugarResponse subclasses, adding no behaviour.
 */
package com.app.sugarcosmetics.sugar_customs

import androidx.lifecycle.MutableLiveData

class SugarPagingNetworkLiveData<T : SugarResponse> : MutableLiveData<T>() {
}
