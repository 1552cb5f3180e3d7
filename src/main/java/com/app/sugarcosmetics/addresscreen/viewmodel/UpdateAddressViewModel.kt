package com.app.sugarcosmetics.addresscreen.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.app.sugarcosmetics.addresscreen.repository.UpdateAddressRepository
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse

class UpdateAddressViewModel : ViewModel()
{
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
     * Set this to the address being edited before calling updateAddress. Only its id is read, and
     * this class never copies its fields into the form values above.
     */
    var address : Address = Address()

    private val updateAddressRepository : UpdateAddressRepository by lazy {
        UpdateAddressRepository()
    }

    /**
     * Uses the same field mapping as AddressFormViewModel.createAddress. The only difference is
     * related_id, which carries address.id. Unset fields are sent as null.
     */
    fun updateAddress() : LiveData<CreateAddressReponse> = updateAddressRepository.send(
        Address (
            customer_full_name  =   name.value,
            customer_phone      =   mobile.value,
            delivery_state      =   pincode.value,
            delivery_municipality =     city.value,
            default_address     =   defaultAddress.value,
            delivery_road_name  =   street.value,
            delivery_building_name =    house.value,
            delivery_city       =   landmark.value,
            delivery_country    =   state.value,
            delivery_sublocality    =   locality.value,
            has_alternate_phone =   null,
            alternate_customer_phone_dropdown   =   null,
            tag =    city.value,
            related_id  =   address.id,
            address_state = null,
            delivery_country_code = null
        )
    )
}
