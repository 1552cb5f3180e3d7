/*
 * Holds the entry form for a new address as LiveData fields, one per input, and sends it on
 * through repositories. The screen writes into the fields, and createAddress then copies their
 * current values into one Address for CreateAddressRepository, returning that repository's
 * LiveData for the result. getPincodeDetails stands apart: it forwards a pincode string to
 * PincodeDetailRepository and neither reads nor writes any of the fields.
 */
package com.app.sugarcosmetics.addresscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.addresscreen.repository.CreateAddressRepository
import com.app.sugarcosmetics.addresscreen.repository.PincodeDetailRepository
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.PincodeResponse

class AddressFormViewModel : ViewModel()
{
    /**
     * Each field starts with no value, so any field the screen never sets reaches the Address as
     * null.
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
    /**
     * Stays null, not false, until the screen sets it, and that null is what gets sent as default.
     */
    val defaultAddress : MutableLiveData<Boolean>  = MutableLiveData()

    /**
     * Built on first use through lazy, so a form that never submits never creates this repository.
     */
    private val createAddressRepository : CreateAddressRepository by lazy {
        CreateAddressRepository()
    }
    private val pincodeDetailRepository : PincodeDetailRepository by lazy {
        PincodeDetailRepository()
    }

    /**
     * Reads each field's value at the moment of the call, so later edits don't change the Address
     * already sent. company, country_code, name and province_code are always null here. id also stays null,
     * unlike UpdateAddressViewModel, which fills it from the edited address.
     */
    fun createAddress() : LiveData<CreateAddressReponse> = createAddressRepository.send(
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
            id  =   null,
            name = null,
            province_code = null
        )
    )

    /**
     * Uses its pincode argument, not the pincode field above, and forwards a null argument
     * unchanged.
     */
    fun getPincodeDetails(pincode: String?) : LiveData<PincodeResponse> =
        pincodeDetailRepository.send(pincode)
}
