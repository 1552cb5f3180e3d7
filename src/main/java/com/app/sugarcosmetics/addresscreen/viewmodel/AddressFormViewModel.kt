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
     * Form fields start with no value, so any field that is never set reaches createAddress as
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
    val defaultAddress : MutableLiveData<Boolean>  = MutableLiveData()

    private val createAddressRepository : CreateAddressRepository by lazy {
        CreateAddressRepository()
    }
    private val pincodeDetailRepository : PincodeDetailRepository by lazy {
        PincodeDetailRepository()
    }

    /**
     * Reads each field's value at the moment of the call, so later edits don't change the Address
     * already sent. The alternate phone fields are always null here. related_id also stays null,
     * unlike UpdateAddressViewModel, which fills it from the edited address.
     */
    fun createAddress() : LiveData<CreateAddressReponse> = createAddressRepository.send(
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
            related_id  =   null,
            address_state = null,
            delivery_country_code = null
        )
    )

    /**
     * The pincode is passed through unchecked, null included.
     */
    fun getPincodeDetails(pincode: String?) : LiveData<PincodeResponse> =
        pincodeDetailRepository.send(pincode)
}
