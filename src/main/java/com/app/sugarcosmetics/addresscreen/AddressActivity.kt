/*
 * Collects a new address in a data-bound form, looks up place details whenever a new six-digit
 * pincode is typed, and sends the form to the server once the action button passes validation.
 * onCreate connects the binding to AddressFormViewModel, sets up the toolbar and the Validator,
 * fills in fields from a UserObject extra when one is present, and starts observing the pincode
 * field. Each network call runs inside a SugarHttpHandler that is started at once, observes the
 * LiveData the view model returns, and reacts through SugarBlockingUiNetworkObserver callbacks. A
 * successful create hands the saved address back to the caller and closes the screen, and a
 * failure shows the server message in a Snackbar.
 */
package com.app.sugarcosmetics.addresscreen

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel
import com.app.sugarcosmetics.binding.AddressEditBinding
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.local_storage.UserObject
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.material.snackbar.Snackbar

/**
 * Screen for adding an address. A 6-digit pincode fills city, state and country from the server.
 * With a user in the bundle (the first address) the name and phone start filled in. The form's
 * fields live in AddressFormViewModel under the names the layout binds them to: street and house
 * hold the first and last name, landmark the phone, name and mobile the two address lines,
 * locality the pincode, pincode the city, state the state and city the country.
 */
class AddressActivity : SugarActivity(), View.OnClickListener {

    /**
     * Stays null until onCreate sets it. The failure callbacks use binding!! as the Snackbar
     * anchor, so they depend on onCreate having run first.
     */
    private var binding: AddressEditBinding? = null
    /**
     * Built from the binding, so it can only be created after setContentView. onClick treats a
     * null validator the same as a failed validation.
     */
    private var validation: Validator? = null
    /**
     * Holds the last pincode sent for lookup, untrimmed, exactly as the observer received it.
     * Example: after "560001", an emission of "560001 " still trims to 6 characters but differs
     * from this value, so it is looked up again.
     */
    private var lastPincode: String? = null

    /**
     * Created on first use in onCreate and scoped to this activity, so the form values live in a
     * ViewModel rather than in the views.
     */
    private val addressFormViewModel by lazy {
        ViewModelProviders.of(this).get(AddressFormViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_address)
        binding?.setViewModel(addressFormViewModel)
        // Without a lifecycle owner, the layout's LiveData expressions would not refresh, and
        // values set later by the pincode lookup would not appear on screen.
        binding?.setLifecycleOwner(this)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The Up arrow's tap arrives in onOptionsItemSelected as android.R.id.home.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "Address"

        validation = Validator(binding)
        // Only actionButton gets this listener, and onClick acts only on R.id.btnUpdateAddress, so
        // that button must carry that id for submission to happen.
        binding?.actionButton?.setOnClickListener(this)

        intent?.extras?.getParcelable<UserObject>(Constants.Bundle.user)?.let {
            addressFormViewModel.street.value = it.firstName
            addressFormViewModel.house.value = it.lastName
            // Example: "+91 12345 67890" loses its spaces to become "+911234567890", and
            // takeLast(10) then keeps "1234567890". A null phone number leaves the field null.
            addressFormViewModel.landmark.value = it.phoneNumber?.replace(" ", "")?.takeLast(10)
        }
        // Each new 6-digit pincode is looked up once.
        addressFormViewModel.locality.observe(this, Observer { pincode ->
            if (pincode != null && pincode.trim().length == 6 && pincode != lastPincode) {
                // The value is recorded before the request is made, so a repeat emission of the
                // same value while the lookup is pending does not start a second one.
                lastPincode = pincode
                fetchPincodeDetails(pincode.trim())
            }
        })
    }

    /**
     * Takes a pincode that has already been trimmed. On success it fills the three derived fields.
     * On failure it clears them, so a city or state from an earlier pincode does not stay on
     * screen.
     */
    private fun fetchPincodeDetails(pincode: String) {
        object : SugarHttpHandler() {
            override fun execute() {
                // Each call returns a new LiveData, observed with this activity as owner, so the
                // observer goes away when the activity is destroyed.
                addressFormViewModel.getPincodeDetails(pincode)
                    .observe(this@AddressActivity, object : SugarBlockingUiNetworkObserver<PincodeResponse, RefreshTokenMainRespone>(this@AddressActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: PincodeResponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            // PincodeDetailRepository converts resbody only for a SUCCESS status.
                            // If resbody is not a PincodeResponseBody, details is null and all
                            // three fields are set to null.
                            val details = response?.resbody as? PincodeResponseBody
                            addressFormViewModel.pincode.value = details?.city
                            addressFormViewModel.state.value = details?.province
                            addressFormViewModel.city.value = details?.country
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: PincodeResponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            Snackbar.make(binding!!.root, response?.message.toString(), Snackbar.LENGTH_LONG).show()
                            addressFormViewModel.pincode.value = ""
                            addressFormViewModel.state.value = ""
                            addressFormViewModel.city.value = ""
                        }
                    })
            }
        }.start()
    }

    /**
     * Called only after validation passes. The request is built by the view model's createAddress
     * from the values it already holds.
     */
    private fun submitAddress() {
        object : SugarHttpHandler() {
            override fun execute() {
                addressFormViewModel.createAddress()
                    .observe(this@AddressActivity, object : SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(this@AddressActivity, this) {
                        override fun responseIsOkWithSuccessFromSugarServer(response: CreateAddressReponse?) {
                            super.responseIsOkWithSuccessFromSugarServer(response)
                            val intent = Intent()
                            // The caller reads both extras from the result Intent. resbody may be
                            // null if the response carried none.
                            intent.putExtra(Constants.Intent.is_Address_Added_Successfully, true)
                            intent.putExtra(Constants.Intent.address, response?.resbody)
                            // The result must be set before finish() for the caller to receive
                            // RESULT_OK and the extras.
                            setResult(RESULT_OK, intent)
                            finish()
                        }

                        override fun responseIsOkWithFailFromSugarServer(response: CreateAddressReponse?) {
                            super.responseIsOkWithFailFromSugarServer()
                            // The screen stays open with its values kept, so the user can correct
                            // them and submit again.
                            Snackbar.make(binding!!.root, response?.message.toString(), Snackbar.LENGTH_LONG).show()
                        }
                    })
            }
        }.start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // A null validator and a false result are treated alike, and neither submits.
            R.id.btnUpdateAddress -> if (validation?.validate() == true) submitAddress()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Closes without calling setResult, so the caller gets the default cancelled result
            // and no address extras.
            finish()
            return true
        }
        return false
    }
}
