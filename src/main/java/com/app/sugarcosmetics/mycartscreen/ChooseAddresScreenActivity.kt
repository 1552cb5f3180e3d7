/*
 * Shows the cart's addresses, products and invoice taken from the intent extras. It lets the user
 * pick, add, edit or delete a delivery address, and checks the chosen address's pincode before
 * opening the payment screen with that address and the cart. Addresses from the bundle and from
 * later server fetches both go through showAddresses: it builds the adapter on the first call and
 * afterwards refills the addresses list in place. selectAddress is the one place that sets
 * selectedAddress, the adapter's selected id and zipCode, and checkout depends on zipCode having
 * been set there. Each network call is wrapped in a SugarHttpHandler whose execute observes
 * view-model LiveData with a blocking UI observer. A successful delete, or an OK result from the
 * add or edit screen, triggers a fresh fetch.
 */
package com.app.sugarcosmetics.mycartscreen

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Space
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressViewModel
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.customview.SugarDialogFragment
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.DeleteAddress
import com.app.sugarcosmetics.entity.address.GetAddresses
import com.app.sugarcosmetics.entity.addtocart.Cart
import com.app.sugarcosmetics.entity.addtocart.Invoice
import com.app.sugarcosmetics.entity.pincode.PincodeDetail
import com.app.sugarcosmetics.entity.pincode.PincodeVerifyResponse
import com.app.sugarcosmetics.entity.product.Product
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.SugarPreferences
import com.app.sugarcosmetics.mycartscreen.adapter.AddressAdapter
import com.app.sugarcosmetics.mycartscreen.adapter.ProductAdapter
import com.app.sugarcosmetics.addresscreen.decoration.AddressItemDecoration
import com.app.sugarcosmetics.mycartscreen.decoration.ProductItemDecoration
import com.app.sugarcosmetics.mycartscreen.viewmodel.PincodeVerifyViewModel
import com.app.sugarcosmetics.navigation.Navigator
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_choose_address.*

class ChooseAddresScreenActivity : SugarActivity(), View.OnClickListener {
    // Created on first use and scoped to this activity, so the same AddressViewModel instance
    // serves both fetching and deleting addresses.
    private val addedAddressViewModel: AddressViewModel by lazy {
        ViewModelProviders.of(this)
            .get(AddressViewModel::class.java)
    }
    private val pincodeViewModel: PincodeVerifyViewModel by lazy {
        ViewModelProviders.of(this)
            .get(PincodeVerifyViewModel::class.java)
    }
    // The list exactly as delivered in the intent extras; it is read only in onCreate.
    private var addressList: ArrayList<Address>? = null
    // Numeric form of the selected address's zip, written only by selectAddress. " 110001 "
    // becomes 110001, while a blank or non-numeric zip becomes null, and then verifyPincode sends
    // no request.
    private var zipCode: Long? = null
    // Cart from the intent extras. It is forwarded unchanged, together with the gift products
    // appended in onCreate, to the payment screen.
    private var cart: Cart? = null
    // The list handed to AddressAdapter on the first showAddresses call; later refreshes clear and
    // refill this same list rather than replacing it. Other classes can read it, but only this
    // class can set it.
    var addresses: ArrayList<Address>? = null
        private set
    // Written only through selectAddress; proceedToCheckout refuses to continue while it is null.
    var selectedAddress: Address? = null
        private set
    private var addressAdapter: AddressAdapter? = null
    private var productAdapter: ProductAdapter? = null

    // With no extras the screen stays empty and addressAdapter stays null, so the first fetched
    // list builds the adapter. setContentView must run before the synthetic view properties and
    // setClickListeners are used.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_address)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val mTitle = findViewById<View>(R.id.toolbar) as Toolbar
        mTitle.title = "My Cart"

        setClickListeners()

        val bundle = intent?.extras
        if (bundle != null) {
            // A null list here leaves addressAdapter null, so the next showAddresses call takes
            // the first-time branch.
            addressList = bundle.getParcelableArrayList(Constants.Bundle.addressList)
            addressList?.let {
                showAddresses(it)
            }
            cart = bundle.getParcelable(Constants.Bundle.cart)
            cart?.let {
                // Gift products are appended into the cart's own product list, so the later
                // checkout bundle carries them too. Nothing is appended when either list is null,
                // or when a recreated screen's cart already holds them.
                if (cart?.products != null && cart?.gwp_products != null && cart?.products?.containsAll(cart?.gwp_products!!) != true) {
                    cart?.products?.addAll(cart?.gwp_products!!)
                }
                showProducts(cart?.products)
            }
            // One invoice fills both the itemised breakdown and the separate total line.
            cart?.invoice?.let {
                bindInvoiceValues(it)
                showInvoiceDetails(it)
            }
        }
    }

    // Up navigation closes the screen. False is returned for every item, including after finish.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return false
    }

    // A null userId creates no handler, so no request is made. On success the returned list is
    // shown with the server's message. On a fail response the body is still passed on, so a failed
    // fetch with an empty or null body clears the list and the selection.
    private fun fetchAddresses(userId: String?) {
        val refreshToken = userId?.let {
            object : SugarHttpHandler() {
                override fun execute() {
                    // Inside the observer's constructor arguments, this refers to the enclosing
                    // SugarHttpHandler, so the handler itself is handed to the observer.
                    addedAddressViewModel.getCustomersAddresses(it)
                        ?.observe(this@ChooseAddresScreenActivity, object : SugarBlockingUiNetworkObserver<GetAddresses, RefreshTokenMainRespone>(this@ChooseAddresScreenActivity, this) {
                            override fun responseIsOkWithSuccessFromSugarServer(addresses: GetAddresses?) {
                                super.responseIsOkWithSuccessFromSugarServer(addresses)
                                showAddresses(addresses?.resbody)
                                val snack = Snackbar.make(
                                    scrollView,
                                    addresses?.message.toString(),
                                    Snackbar.LENGTH_LONG
                                )
                                snack.show()
                            }

                            override fun responseIsOkWithFailFromSugarServer(addresses: GetAddresses?) {
                                super.responseIsOkWithFailFromSugarServer(addresses)
                                showAddresses(addresses?.resbody)
                            }
                        })

                }
            }
        }
        refreshToken?.let {
            it.start()
        }
    }

    // On the first call it installs the list, adapter and decoration, then selects the first
    // default address if one exists. On later calls a non-empty list replaces the contents, and
    // the first default is selected, or the selection is cleared when none is marked default. That
    // selectAddress call is what refreshes the rows, through its notifyDataSetChanged. An empty or
    // null list clears everything.
    private fun showAddresses(list: java.util.ArrayList<Address>?) {
        if (addressAdapter == null) {
            addresses = list
            recycler_view_address.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            addressAdapter =
                AddressAdapter(this, addresses)
            recycler_view_address.adapter = addressAdapter
            recycler_view_address.addItemDecoration(AddressItemDecoration())
            // Example: [A(default=false), B(default=true), C(default=true)] filters to [B, C], so
            // B is selected. With no default in the first branch, the selection is left unchanged
            // (null on a fresh screen).
            val defaultAddress: ArrayList<Address>? = list?.filter {
                it.default == true
            }?.let {
                ArrayList<Address>(it)
            }
            defaultAddress?.let {
                if (defaultAddress.size > 0) {
                    selectAddress(defaultAddress.get(0))
                }
            }
        } else {
            if (!list.isNullOrEmpty()) {
                addresses?.clear()
                addresses?.addAll(list)
                addresses?.size?.let {
                    if (it > -1) {
                        val defaultAddress: ArrayList<Address>? = list?.filter {
                            it.default == true
                        }?.let { it1 ->
                            ArrayList(
                                it1
                            )
                        }
                        defaultAddress?.let {
                            if (it.size > 0) {
                                selectAddress(it.get(0))
                            } else {
                                selectAddress(null)
                            }
                        }
                    }
                }
            } else {
                // The size is captured before clearing so that the removal range covers every old
                // row; three rows give notifyItemRangeRemoved(0, 3).
                val oldSize = addresses?.size
                addresses?.clear()
                oldSize?.let {
                    if (it > -1) {
                        addressAdapter?.notifyItemRangeRemoved(0, it)
                    }
                }
                selectAddress(null)
            }
        }

    }

    // For each field only the null check decides: a null invoice or a null field shows an empty
    // string, because its toString is the non-empty "null". A non-null value is shown through
    // toString, so a subtotal of 499.0 shows "499.0".
    private fun bindInvoiceValues(it: Invoice?) {
        if (it?.subtotal.toString().trim().isNotEmpty() && it?.subtotal != null)
            value_text_view_sub_total.setText(it?.subtotal.toString())
        else value_text_view_sub_total.setText("")

        if (it?.taxes.toString().trim().isNotEmpty() && it?.taxes != null)
            value_text_view_tax.setText(it?.taxes.toString())
        else value_text_view_tax.setText("")

        if (it?.discount_price.toString().trim().isNotEmpty() && it?.discount_price != null)
            value_text_view_discount.setText(it?.discount_price.toString())
        else value_text_view_discount.setText("")

        if (it?.shipping.toString().trim().isNotEmpty() && it?.shipping != null)
            value_text_view_shipping.setText(it?.shipping.toString())
        else value_text_view_shipping.setText("")

        if (it?.total.toString().trim().isNotEmpty() && it?.total != null)
            value_text_view_Total.setText(it?.total.toString())
        else value_text_view_Total.setText("")
    }

    // This activity is the listener for these three views. Row views such as checkboxForAddress,
    // btn_edit and btn_delete reach onClick only where their listener is also this activity.
    private fun setClickListeners() {
        textview_view_details.setOnClickListener(this)
        button_checkout.setOnClickListener(this)
        fab_add_address.setOnClickListener(this)
    }

    // A null pincode creates no handler. On success pincode_cod 0 shows the server message and
    // stays on this screen; 1 opens payment with the selected address and the cart, leaving the
    // cart out when it is null; any other value does nothing. Fail responses get only the base
    // observer's handling.
    private fun verifyPincode(pincode: Long?) {
        val userId = pincode?.let {
            object : SugarHttpHandler() {
                override fun execute() {
                    pincodeViewModel.verifyPincode(it)
                        ?.observe(this@ChooseAddresScreenActivity, object : SugarBlockingUiNetworkObserver<PincodeVerifyResponse, RefreshTokenMainRespone>(this@ChooseAddresScreenActivity, this) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: PincodeVerifyResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                // A null resbody makes this cast throw.
                                val pincodeDetail = response?.resbody as PincodeDetail
                                when (pincodeDetail.pincode_cod) {
                                    0 -> {
                                        val snack = Snackbar.make(
                                            scrollView,
                                            response?.message.toString(),
                                            Snackbar.LENGTH_LONG
                                        )
                                        snack.show()
                                    }
                                    1 -> {
                                        val bundle = Bundle()
                                        bundle?.putParcelable(
                                            Constants.Bundle.selectAddress,
                                            selectedAddress
                                        )
                                        cart?.let {
                                            bundle?.putParcelable(Constants.Bundle.cart, it)
                                        }
                                        Navigator.openRazorPay(
                                            this@ChooseAddresScreenActivity,
                                            bundle
                                        )

                                    }
                                }
                            }
                        })
                }
            }
        }
        userId?.start()
    }

    // Called only from onCreate. Each call installs a new adapter and adds one more
    // ProductItemDecoration.
    private fun showProducts(products: ArrayList<Product>?) {
        recycler_view_products.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        productAdapter =
            ProductAdapter(this, products)
        recycler_view_products.adapter = productAdapter
        recycler_view_products.addItemDecoration(ProductItemDecoration())
    }


    // Only the presence of an address is checked here. The pincode sent is zipCode from
    // selectAddress, so an address whose zip does not parse passes this check, but verifyPincode
    // then makes no request.
    private fun proceedToCheckout(address: Address?, cart: Cart?) {
        address?.let {
            verifyPincode(zipCode)
        } ?: run {
            val snack = Snackbar.make(
                scrollView,
                "Please select an address",
                Snackbar.LENGTH_LONG
            )
            snack.show()
        }
    }

    // A null invoice hides a visible panel and returns. If the panel is already gone it falls
    // through and sets the total to "Rs . ". A non-null invoice shows the panel, and a total of
    // 1299 produces "Rs . 1299".
    private fun showInvoiceDetails(it: Invoice?) {
        if (it == null) {
            // A visible details panel is hidden and the total is left as it is
            if (content_view_details.visibility == View.VISIBLE) {
                content_view_details.visibility = View.GONE
                return
            }
        } else {
            if (content_view_details.visibility == View.GONE) {
                content_view_details.visibility = View.VISIBLE
            }
        }

        if (it?.total.toString().trim().isNotEmpty() && it?.total != null)
            textview_total.setText("Rs . " + it?.total)
        else textview_total.setText("Rs . ")
    }

    // Only dismisses the shared dialog; the delete branch registers it for the button titled with
    // title_cancel.
    class CancelClickListener :
        SugarDialogFragment.OnDialogButtonClickListener {
        override fun onClick(p0: View) {
            SugarDialogFragment.dismiss()
        }
    }

    // Clicks are routed by view id. The row handlers read the Address stored under the tag_address
    // tag of the clicked view.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.button_checkout -> {
                proceedToCheckout(selectedAddress, cart)
            }
            R.id.checkboxForAddress -> {
                // Address checkboxes carry their Address in the tag_address tag. A missing tag makes
                // this cast throw.
                val address = v?.getTag(R.string.tag_address) as Address
                selectAddress(address)
            }
            // The address goes to the edit screen, and its result comes back to onActivityResult
            // under editButtonRequestCode.
            R.id.btn_edit -> {
                AnalyticsTracker3.logEditAddress(this)
                val address = v?.getTag(R.string.tag_address) as Address
                val intent = Intent()
                intent.putExtra(Constants.Intent.address, address)
                Navigator.openUpdateAddressForResult(
                    this,
                    intent,
                    Constants.RequestCode.editButtonRequestCode
                )
            }
            R.id.fab_add_address -> {
                Navigator.openAddressForResult(this, Constants.RequestCode.requestCode)
            }
            // Animates scrollY over three seconds to the bottom coordinate of the space view,
            // skipping the animation when the scroll view's bottom already equals it. A space
            // bottom of 1800 animates scrollY to 1800.
            R.id.textview_view_details -> {
                val spaceTarget =
                    (findViewById<View>(R.id.space)) as Space?
                spaceTarget?.bottom?.let { target ->
                    if (scrollView.bottom != target) {
                        val animation: ObjectAnimator =
                            ObjectAnimator.ofInt(scrollView, "scrollY", target)
                        animation.duration = 3000
                        animation.start()
                    }
                }
            }
            R.id.btn_delete -> {
                AnalyticsTracker3.logDeleteAddress(this)
                // Buttons are wired by title: the listener passed to setCancelButton, titled with
                // title_ok, closes the dialog and deletes; CancelClickListener passed to
                // setOkButton, titled with title_cancel, only dismisses.
                SugarDialogFragment.show2(
                    this,
                    resources.getString(R.string.title_remove_item)
                )
                SugarDialogFragment.setCancelButton(object :
                    SugarDialogFragment.OnDialogButtonClickListener {
                    override fun onClick(p0: View) {
                        SugarDialogFragment.dismiss()
                        // The position comes from indexOf, which compares by equals on the current
                        // addresses list. A missing tag, a null list or an address not found (-1)
                        // sends no request.
                        val address = v?.getTag(R.string.tag_address) as Address?
                        var position =
                            this@ChooseAddresScreenActivity?.addresses?.let { if (address != null) it.indexOf(address) else null }
                        (position)?.let {
                            if (it != -1) {
                                deleteAddress(this@ChooseAddresScreenActivity?.addresses, address, it)
                            }
                        }

                    }
                }, resources.getString(R.string.title_ok))
                SugarDialogFragment.setOkButton(
                    CancelClickListener(),
                    resources.getString(R.string.title_cancel)
                )
            }
        }
    }

    // Only the address id is sent, and the local list is not edited here. On success the full list
    // is fetched again for the stored user id and goes through showAddresses, which reselects a
    // default. On failure the server's message is shown.
    private fun deleteAddress(addresses: ArrayList<Address>?, address: Address?, position: Int) {
        val deleteAddress = DeleteAddress(address?.id)

        val userId = object : SugarHttpHandler() {
            override fun execute() {
                addedAddressViewModel.deleteAddress(deleteAddress)
                    ?.observe(this@ChooseAddresScreenActivity, object : SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(this@ChooseAddresScreenActivity, this) {
                        override fun responseIsOkWithFailFromSugarServer(reponse: CreateAddressReponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            val snack = Snackbar.make(
                                scrollView,
                                reponse?.message.toString(),
                                Snackbar.LENGTH_LONG
                            )
                            snack.show()
                        }

                        override fun responseIsOkWithSuccessFromSugarServer(reponse: CreateAddressReponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(reponse)
                            // The user id is read from SugarPreferences each time, so a missing
                            // stored id leads fetchAddresses to make no request.
                            val userId = this@ChooseAddresScreenActivity?.let {
                                SugarPreferences.getUserId(it)
                            }
                            fetchAddresses(userId)
                        }
                    })

            }
        }
        userId.start()
    }

    // Passing null clears the selection, the adapter's selected id and zipCode. Each call also
    // logs the two address lines joined by a newline.
    private fun selectAddress(address: Address?) {
        selectedAddress = address
        addressAdapter?.setSelectedAddressId(address?.id)
        zipCode = address?.zip?.trim()?.toLongOrNull()
        addressAdapter?.notifyDataSetChanged();
        AnalyticsTracker3
            .logAddressSelected(this, (selectedAddress?.address1 + "\n") + selectedAddress?.address2)

    }

    // The add and edit request codes are handled the same way: the address list is fetched again
    // only for RESULT_OK with is_Address_Added_Successfully set true. Any other result, or a false
    // or missing extra, leaves the screen as it is.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constants.RequestCode.requestCode) {
                val isAddressAdded =
                    data?.getBooleanExtra(Constants.Intent.is_Address_Added_Successfully, false)
                isAddressAdded?.let {
                    if (it) {
                        val userId = this@ChooseAddresScreenActivity?.let {
                            SugarPreferences.getUserId(it)
                        }
                        fetchAddresses(userId)
                    }
                }
            } else if (requestCode == Constants.RequestCode.editButtonRequestCode) {
                val isAddressAdded =
                    data?.getBooleanExtra(Constants.Intent.is_Address_Added_Successfully, false)
                isAddressAdded?.let {
                    if (it) {
                        val userId = this@ChooseAddresScreenActivity?.let {
                            SugarPreferences.getUserId(it)
                        }
                        fetchAddresses(userId)
                    }
                }
            }
        }
    }
}
