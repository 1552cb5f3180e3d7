package com.app.sugarcosmetics.cartviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.repository.AppConfigRequest

class HelpViewModel : ViewModel() {
    private val helpRepository by lazy {
        AppConfigRequest()
    }

    /**
     * Exposes the repository's loadConfig result as LiveData, and AppConfigRequest is built lazily
     * on the first call.
     */
    fun customerCare(): LiveData<CustomerCare>{
        return helpRepository.loadConfig()
    }
}
