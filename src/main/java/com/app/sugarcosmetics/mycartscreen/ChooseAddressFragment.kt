/*
 * Lets the user pick a delivery address for a cart, checks that address's pincode with the server
 * and then opens payment. Addresses come in through the fragment arguments and are pushed into
 * AddressListViewModel. showAddresses builds the RecyclerView's ListAdapter on its first call; on
 * later calls it diffs the new list in and scrolls to the selected address. Choosing an address
 * runs validateAndSaveAddress, which checks the fields in a fixed order before verifyPincode calls
 * the server and hands the result, address and cart to Navigator.openRazorPay. Adding or editing
 * an address opens another screen for a result, and a positive result makes fetchAddresses reload
 * the list into the same view model.
 */
package com.app.sugarcosmetics.mycartscreen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressViewModel
import com.app.sugarcosmetics.analytics.AnalyticsTracker2
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.analytics.EventTracker
import com.app.sugarcosmetics.binding.BottomSheetChooseAddressBinding
import com.app.sugarcosmetics.binding.ChooseAddressBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarLinearLayoutManagerWithSmoothScroller
import com.app.sugarcosmetics.customview.SugarToast
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.mycartscreen.viewmodel.PincodeVerifyViewModel
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import java.util.regex.Pattern

class ChooseAddressFragment : DialogFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * Created on the first call of showAddresses and kept for the life of the fragment instance.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * The list passed in through the arguments; its size is reported in the checkout analytics
     * event after a pincode passes.
     */
    var addresses: ArrayList<Address>?  = null
    /**
     * Assigned in onCreateView, so onActivityCreated, showAddresses and the other callers must
     * only run after the view exists.
     */
    lateinit var binding: BottomSheetChooseAddressBinding
    /**
     * Each view model is scoped to this fragment and created lazily on first access. This one
     * holds the list and selection shown on screen; fetchAddresses writes fresh server data into
     * it.
     */
    val chooseAddressViewModel: AddressListViewModel by lazy { ViewModelProviders.of(this).get(AddressListViewModel::class.java) }
    val pincodeViewModel: PincodeVerifyViewModel by lazy { ViewModelProviders.of(this).get(PincodeVerifyViewModel::class.java) }
    val addedAddressViewModel: AddressViewModel by lazy { ViewModelProviders.of(this).get(AddressViewModel::class.java) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style applies before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.DialogFragmentTheme)
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set here because the dialog and its window exist by this point in the lifecycle.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation

        // If the argument is missing, the view model is left with whatever list it already held.
        addresses = arguments?.getParcelableArrayList<Address>(Constants.Bundle.addressList)
        addresses?.let {
            chooseAddressViewModel.updateAddresses(it)
        }

        var cart: Cart? = arguments?.getParcelable(Constants.Bundle.cart)
        // merge gwp_products and products list
        if (savedInstanceState == null && cart?.products != null && cart.gwp_products != null) {
            // The savedInstanceState check means only the first creation merges the lists. A
            // recreated fragment, whose arguments can still hold the already merged cart,
            // therefore does not append the gift items a second time.
            cart.products?.addAll(cart.gwp_products!!)
        }
        binding.setCart(cart)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes lead to the same reload; cancelled results and other codes are
        // ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.requestCode) {
                val addressAdded = data?.getBooleanExtra(Constants.Intent.is_Address_Added_Successfully, false)
                if (addressAdded == true) {
                    // The user id from preferences is the customer id for the address request.
                    fetchAddresses(SugarPreferences.getUserId(activity as Context))
                }
            }
            else if (requestCode == Constants.RequestCode.editButtonRequestCode) {
                val addressAdded = data?.getBooleanExtra(Constants.Intent.is_Address_Added_Successfully,false)
                if (addressAdded == true)
                {
                    fetchAddresses(SugarPreferences.getUserId(activity as Context))
                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        // The custom binding component returns this fragment through getChooseAddressFragment, so
        // the binding adapters used by the layout can call back into it.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_dialog_fragment_choose_address, container,
            false, object : CartDataBinderMapper() {
            override fun getChooseAddressFragment(): ChooseAddressFragment {
                return this@ChooseAddressFragment
            }
        })
        binding.setViewModel(chooseAddressViewModel)
        // Using the view lifecycle stops the layout's LiveData observation when the view is
        // destroyed, even if the fragment lives on.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setFragment(this)
        binding.toolbar.title = "Select Address"
        binding.toolbar.inflateMenu(R.menu.menu_close)
        binding.toolbar.setOnMenuItemClickListener(this)

        return binding.root
    }

    /**
     * Every menu click is reported as handled, but only the close item dismisses the dialog.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when(item?.itemId) {
            R.id.navigation_close ->  {
              dismiss()
              true
            }
            else -> true
        }
    }

    // to fetch the new address list after an address was added or edited from this screen
    private fun fetchAddresses(customerID: String?) {
        // The request is built inside execute, and start() runs it.
        object : SugarHttpHandler() {
            override fun execute() {
                // The observer is tied to this fragment's lifecycle rather than the activity's.
                addedAddressViewModel.getCustomersAddresses(customerID)?.observe(this@ChooseAddressFragment, object : SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone?>(activity as AppCompatActivity, this) {
                    override fun responseIsOkWithSuccessFromSugarServer(response: GetAddresses?) {
                        super.responseIsOkWithSuccessFromSugarServer(response)
                        // A successful response replaces the list with resbody; a null response
                        // clears it by passing null.
                        chooseAddressViewModel.setAddresses(response?.resbody)
                    }

                    override fun responseIsNull() {
                        super.responseIsNull()
                        chooseAddressViewModel.setAddresses(null)
                    }
                })
            }
        }.start()
    }


    /**
     * The adapter check uses the passed recyclerView, while setup and scrolling act on
     * binding.recyclerViewAddress, so both are expected to be the same view.
     */
    fun showAddresses(recyclerView: RecyclerView?, listOfAddress: List<Address>?, selectedAddress:Address?) {

        if (recyclerView?.adapter == null) {
            val viewModel = binding.getViewModel()
            binding.recyclerViewAddress.visibility = View.VISIBLE
            binding.setAdapter(AddressAdapter(viewModel, this))
            binding.getAdapter()?.submitList(listOfAddress)
            layoutManager = SugarLinearLayoutManagerWithSmoothScroller(requireActivity())
            binding.recyclerViewAddress.layoutManager = layoutManager
            // Without an animator, selection changes redraw rows in place with no change
            // animation.
            binding.recyclerViewAddress.itemAnimator = null
            // Added only in the first-call branch, so the spacing is applied once rather than once
            // per list update.
            binding.recyclerViewAddress.addItemDecoration(SpacingItemDecoration())
        } else {
            (recyclerView.adapter as AddressAdapter).submitList(listOfAddress,object : Runnable{
                override fun run() {
                    binding.recyclerViewAddress.post(object : Runnable {
                        override fun run() {
                            val index = listOfAddress?.indexOfFirst { it.id == selectedAddress?.id }
                            if (index != null && index >= 0) {
                                binding.recyclerViewAddress.smoothScrollToPosition(index)
                            }
                        }
                    })
                }
            })
        }
        // Runs in both branches, so the selection binding updates even on the first call.
        binding.setSelectedAddress(selectedAddress)
    }

    fun openAddAddress() {
        // The event is tracked before navigation; the result returns through onActivityResult with
        // requestCode.
        EventTracker.trackCartAddressAdded(activity as Context)
        AnalyticsTracker2.sendCartAddAddress(activity as Context)
        Navigator.openAddressFromFragment(this,Constants.RequestCode.requestCode)
    }

    /**
     * A null pincode comes from a missing zip or one that is not a number. For example, "56001a"
     * fails toLongOrNull, so the user gets the select-address toast and no request is sent.
     */
    private fun verifyPincode(pincode: Long?, address: Address?, cart: Cart?, orderNote: String?) {
        if (pincode != null) {
            object : SugarHttpHandler() {
                override fun execute() {
                    pincodeViewModel.verifyPincode(pincode)?.observe(this@ChooseAddressFragment, object : SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone?>(activity as AppCompatActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                                var bundle = Bundle().apply {
                                    putParcelable(Constants.Bundle.PIN_CODE_RESPONSE,response)
                                    putParcelable(Constants.Bundle.selectAddress,address)
                                    if (cart != null)
                                    putParcelable(Constants.Bundle.cart,cart)
                            }
                            // The checkout analytics event is sent only on the success path, not
                            // on the fail path.
                            AnalyticsTracker2.sendCheckoutProceed(activity as AppCompatActivity, "default", addresses?.size)
                            Navigator.openRazorPay(activity as AppCompatActivity, bundle)
                            dismiss()
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: PincodeVerifyResponse?) {
                            // When the server reports both cash on delivery and prepaid as 0, the
                            // base failure handling runs and the dialog closes without payment.
                            // Any other failure response still goes on to payment, carrying that
                            // response in the bundle.
                            if(response?.resbody?.pincode_cod == 0 && response.resbody?.pincode_prepaid == 0) {
                                super.responseIsOkWithFailFromSugarServer(response)
                                dismiss()
                            } else {
                                super.responseIsOkWithFailFromSugarServer()
                                var bundle = Bundle().apply {
                                    putParcelable(Constants.Bundle.PIN_CODE_RESPONSE,response)
                                    putParcelable(Constants.Bundle.selectAddress,address)
                                    if (cart != null)
                                    putParcelable(Constants.Bundle.cart,cart)
                                }
                                Navigator.openRazorPay(activity as AppCompatActivity, bundle)
                                dismiss()
                            }
                        }

                    })
                }
            }.start()
        } else {
            val toastSugar =
                SugarToast(activity as AppCompatActivity)
            val message = resources.getString(R.string.title_select_address)
            toastSugar.showMessage(message)

        }
    }

    fun validateAndSaveAddress(save: View?, address: Address?, cart: Cart?) {
        EventTracker.trackAddressSelected(activity as Context)
        // Fields are checked in order: zip, city, province, country, then phone. The first one
        // that fails shows its own toast and the rest are skipped.
        if (address?.zip == null || address.zip.toString().trim().isEmpty()) {
            val toastSugar =
                SugarToast(activity as AppCompatActivity)
            val message = resources.getString(R.string.title_valid_address_for_zip)
            toastSugar.showMessage(message)

        } else if (address?.city == null || address.city.toString().trim().isEmpty()) {
            val toastSugar =
                SugarToast(activity as AppCompatActivity)
            val message = resources.getString(R.string.title_valid_address_for_city)
            toastSugar.showMessage(message)

        } else if (address?.province == null || address.province.toString().trim().isEmpty()) {
            val toastSugar =
                SugarToast(activity as AppCompatActivity)
            val message = resources.getString(R.string.title_valid_address_for_state)
            toastSugar.showMessage(message)

        } else if (address?.country == null || address.country.toString().trim().isEmpty()) {
            val toastSugar =
                SugarToast(activity as AppCompatActivity)
            val message = resources.getString(R.string.title_valid_address_for_country)
            toastSugar.showMessage(message)

        } else if (address?.phone == null || address.phone.toString().trim()
                .isEmpty() || !Pattern.compile("\\d{10}")
                .matcher(address.phone.toString()).matches()
        ) {
            val toastSugar =
                SugarToast(activity as AppCompatActivity)
            val message = resources.getString(R.string.title_valid_address_for_mobile_no)
            toastSugar.showMessage(message)

        } else {
            // The zip is trimmed before parsing, so " 560001 " becomes 560001; no order note is
            // passed.
            verifyPincode(address.zip?.trim()?.toLongOrNull(),address, cart,null)
        }
    }

    /**
     * The address goes to the update screen in the intent. A successful save returns under
     * editButtonRequestCode and triggers a reload.
     */
    fun editAddress(address: Address?) {
        AnalyticsTracker3.logEvent(activity as AppCompatActivity, "cart_edit_address")
        AnalyticsTracker2.sendCartEditAddress(activity as AppCompatActivity)
        var intent = Intent()
        intent.putExtra(Constants.Intent.address, address)
        Navigator.openUpdateAddressFromFragment(this,intent,Constants.RequestCode.editButtonRequestCode)
    }

    /**
     * Uses DiffUtil through AddressDiffCallback and keeps the fragment so each row's binding can
     * call its methods.
     */
    class AddressAdapter(
        private val viewModel: AddressListViewModel?,
        fragment: ChooseAddressFragment
    ) : ListAdapter<Address, AddressViewHolder>(AddressDiffCallback()) {
        private var fragment: ChooseAddressFragment? = fragment

        override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
            val address = getItem(position)
            // This changes the stored Address itself on every bind: spaces are removed from the
            // phone, and a null address2 becomes empty. Later validation and diffs therefore see
            // the cleaned values.
            address.phone = address.phone?.replace(" ","")?.trim()
            if (address.address2 == null)
            address.address2 = ""
            holder.binding.setAddress(address)
            holder.binding.executePendingBindings()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
            val binding: ChooseAddressBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.adapter_choose_address, parent, false
            )
            binding.setPresenter(viewModel)
            // Row bindings follow the fragment's view lifecycle, the same as the main binding.
            binding.setLifecycleOwner(fragment?.getViewLifecycleOwner())
            binding.setFragment(fragment)
            return AddressViewHolder(binding)
        }
    }

    class AddressViewHolder(val binding: ChooseAddressBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Rows with the same id count as the same item, and equals decides whether their contents
     * changed.
     */
    class AddressDiffCallback : DiffUtil.ItemCallback<Address>() {
        override fun areContentsTheSame(oldItem: Address, newItem: Address): Boolean {
            return oldItem == newItem
        }

        override fun areItemsTheSame(oldItem: Address, newItem: Address): Boolean {
            return oldItem.id == newItem.id
        }

        override fun getChangePayload(oldItem: Address, newItem: Address): Any? {
            // When only the selection differs, the new selected value is sent as the change
            // payload; otherwise the default payload is used.
            return if (oldItem.selected != newItem.selected) {
                newItem.selected
            } else {
                super.getChangePayload(oldItem, newItem)
            }
        }
    }

    class SpacingItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // The offsets are raw pixels on the top, left and right; no bottom offset is set, so
            // each row's top offset alone separates the rows.
            outRect.top = 20
            outRect.left = 20
            outRect.right = 20
        }
    }
}
