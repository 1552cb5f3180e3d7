/*
 * Holds the address list and the selected address as LiveData. setAddresses and updateAddresses
 * mark the first default address as selected, move selected items to the front, keep the list as
 * the stored one and publish it with the default as the selected address. selectAddress works on
 * copies of the stored list, sets selected to match the chosen id, and publishes them without
 * changing the stored list or its order.
 */
package com.app.sugarcosmetics.mycartscreen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.sugarcosmetics.entity.address.Address

class AddressListViewModel : ViewModel() {
    private var addresses: ArrayList<Address>? = ArrayList()
    private val addressList = MutableLiveData<ArrayList<Address>>()
    private val selectedAddress = MutableLiveData<Address>()

    /**
     * Rebuilds the given list in place from copies, selected items first and then the rest, each
     * group keeping its order; for example, [A, B*, C] becomes [B*, A, C]. Afterwards the list
     * holds copies, not the caller's objects.
     */
    private fun moveSelectedToTop(list: ArrayList<Address>?) {
        val newList = list?.map { it.copy() }?.toCollection(ArrayList())
        val selectedItems = newList?.filter { it.selected == true }?.toCollection(ArrayList())
        val remainingItems = newList?.filter { it.selected != true }?.toCollection(ArrayList())

        // Now move the selected items to the top of the list
        list?.clear()
        selectedItems?.let { list?.addAll(it) }
        remainingItems?.let { list?.addAll(it) }
    }

    fun getAddressList(): LiveData<ArrayList<Address>> {
        return addressList
    }
    fun getSelectedAddress():LiveData<Address>{
        return selectedAddress
    }
    fun setAddresses(addresses: ArrayList<Address>?){
        addresses?.apply {

            // Earlier selected flags are not cleared, so several items can end up selected and all
            // of them move to the front.
            val defaultAddress = find { it.default ==true }
            defaultAddress?.selected = true
        }
        moveSelectedToTop(addresses)
        this.addresses = addresses
        addressList.value = addresses
        selectedAddress.value = addresses?.find { it.default ==true }
    }
    fun selectAddress(address: Address?){
        val addressesCloned = addresses?.map { it.copy() }?.toCollection(ArrayList())
        // Matches by id rather than by identity, because the list holds copies.
        addressesCloned?.forEach { it.selected = (it.id==address?.id ) }
        addressList.value = addressesCloned
        selectedAddress.value = address
    }

    fun updateAddresses(addressArrayList: ArrayList<Address>) {
        addressArrayList.apply {
        val defaultAddress = find { it.default == true }
        defaultAddress?.selected = true
            moveSelectedToTop(this)
        addresses = addressArrayList
        addressList.value = addressArrayList
            selectedAddress.value = find { it.default ==true }
        }

    }


}
