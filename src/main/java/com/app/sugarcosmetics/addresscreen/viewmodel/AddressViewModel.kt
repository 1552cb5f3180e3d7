/*
 * Backs the list of saved addresses with two independent calls. getCustomersAddresses forwards a
 * customer id to GetCustomersAddressRepository, and deleteAddress forwards a DeleteAddress to
 * DeleteAddressRepository. Each returns that repository's LiveData as is and keeps no state here,
 * so the screen must observe the returned object.
 */
package com.app.sugarcosmetics.addresscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.addresscreen.repository.DeleteAddressRepository
import com.app.sugarcosmetics.addresscreen.repository.GetCustomersAddressRepository
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses

class AddressViewModel : ViewModel()
{
    private val getCustomersAddressRepository by lazy {
        GetCustomersAddressRepository()
    }

    private val deleteAddressRepository by lazy {
        DeleteAddressRepository()
    }

    fun getCustomersAddresses(customerId : String?) : LiveData<GetAddresses> =
        getCustomersAddressRepository.send(customerId)

    /**
     * The result arrives typed as CreateAddressReponse, the same type that the create and update
     * calls return.
     */
    fun deleteAddress(deleteAddress: DeleteAddress) : LiveData<CreateAddressReponse> =
        deleteAddressRepository.send(deleteAddress)
}
