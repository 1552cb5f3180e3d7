/*
 * Holds the edit form for an existing address and sends the edited version through
 * UpdateAddressRepository. The screen fills the LiveData fields and sets address to the record
 * being edited. updateAddress then builds a fresh Address from the fields' current values and
 * takes only id from address. Order matters: address must be set before updateAddress runs, or the
 * request carries whatever id a default Address() holds.
 */
package com.app.sugarcosmetics.addresscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.addresscreen.repository.UpdateAddressRepository
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse

class UpdateAddressViewModel : ViewModel()
{
    /**
     * The values are read once per updateAddress call, so edits made after the call don't change
     * the request already built.
     */
    val street : MutableLiveData<String> = MutableLiveData()
    val house : MutableLiveData<String> = MutableLiveData()
    val name : MutableLiveData<String> = MutableLiveData()
    val mobile : MutableLiveData<String> = MutableLiveData()
    val pincode : MutableLiveData<String> = MutableLiveData()
    val state : MutableLiveData<String> = MutableLiveData()
    val city : MutableLiveData<String> = MutableLiveData()
    val locality : MutableLiveData<String> = MutableLiveData()
    val landmark : MutableLiveData<String> = MutableLiveData()
    val defaultAddress : MutableLiveData<Boolean>  = MutableLiveData()

    /**
     * updateAddress reads only the id of this object, and none of its other properties go into the
     * request.
     */
    var address : Address = Address()

    /**
     * Created lazily on the first updateAddress call.
     */
    private val updateAddressRepository : UpdateAddressRepository by lazy {
        UpdateAddressRepository()
    }

    /**
     * Uses the same field mapping as AddressFormViewModel.createAddress. The only difference is
     * id, which carries address.id. Unset fields are sent as null.
     */
    fun updateAddress() : LiveData<CreateAddressReponse> = updateAddressRepository.send(
        Address (
            address1  =   name.value,
            address2      =   mobile.value,
            city      =   pincode.value,
            country =     city.value,
            default     =   defaultAddress.value,
            first_name  =   street.value,
            last_name =    house.value,
            phone       =   landmark.value,
            province    =   state.value,
            zip    =   locality.value,
            company =   null,
            country_code   =   null,
            country_name =    city.value,
            id  =   address.id,
            name = null,
            province_code = null
        )
    )
}
