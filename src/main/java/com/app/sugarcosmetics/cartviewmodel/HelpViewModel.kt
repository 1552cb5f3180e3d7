package com.app.sugarcosmetics.cartviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.CustomerCare
import com.app.sugarcosmetics.homescreen.repository.HelpRepository

class HelpViewModel : ViewModel() {
    private val helpRepository by lazy {
        HelpRepository()
    }

    /**
     * Exposes the repository's loadConfig result as LiveData, and HelpRepository is built lazily
     * on the first call.
     */
    fun customerCare(): LiveData<CustomerCare>{
        return helpRepository.loadConfig()
    }
}
