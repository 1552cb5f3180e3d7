/*
 * Lets the user edit a saved address and returns whether the save succeeded. onCreate binds the
 * layout to UpdateAddressViewModel, wires the views, and pre-fills the form from an Address passed
 * in the intent. Three sources can fill the pincode field: typing it, a fused-location fix, or a
 * Places pick. Each of them ends in checkPincode, which asks AddressFormViewModel for city, state
 * and country. Save runs the binding validator and then UpdateAddressViewModel.updateAddress.
 * lastPincode is shared by every path that starts a lookup, and addressAdded is handed back to the
 * caller however the screen is closed.
 */
package com.app.sugarcosmetics.addresscreen

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.os.Bundle
import android.os.Looper
import android.text.Editable
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import br.com.ilhasoft.support.validation.Validator
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel
import com.app.sugarcosmetics.addresscreen.viewmodel.UpdateAddressViewModel
import com.app.sugarcosmetics.analytics.AnalyticsTracker3
import com.app.sugarcosmetics.binding.AddressFormBindingBase
import com.app.sugarcosmetics.constants.Constants
import com.app.sugarcosmetics.entity.address.Address
import com.app.sugarcosmetics.entity.address.CreateAddressReponse
import com.app.sugarcosmetics.entity.address.PincodeResponse
import com.app.sugarcosmetics.entity.address.PincodeResponseBody
import com.app.sugarcosmetics.entity.refreshtoken.RefreshTokenMainRespone
import com.app.sugarcosmetics.helpers.LocationPermissionHelper
import com.app.sugarcosmetics.helpers.SimpleTextWatcher
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.app.sugarcosmetics.sugar_customs.SugarBlockingUiNetworkObserver
import com.app.sugarcosmetics.sugar_customs.SugarHttpHandler
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.snackbar.Snackbar
import kotlinx.android.synthetic.main.activity_update_address.*
import org.jetbrains.anko.textColor
import java.io.IOException
import java.util.Locale

/**
 * Serves as the one click listener for the save button, the get-details text, both location rows
 * and the location field; onClick tells them apart by view id.
 */
class UpdateAddrssActivity : SugarActivity(), View.OnClickListener {

    /**
     * Set in onCreate before setupViews runs, because setupViews builds the Validator from it.
     */
    private var binding: AddressFormBindingBase? = null
    private var validation: Validator? = null
    /**
     * Starts as "", so the first non-empty pincode always differs from it and can start a lookup.
     */
    private var lastPincode: String? = ""
    /**
     * Stays null until a save reply arrives: true after success, false after a server failure.
     * Back and up pass the current value on, so leaving before any save returns a null extra.
     */
    var addressAdded: Boolean? = null


    /**
     * Scoped to this activity, so it survives configuration changes; it backs the layout and the
     * update request.
     */
    private val updateAddressViewModel by lazy {
        ViewModelProviders.of(this).get(UpdateAddressViewModel::class.java)
    }
    /**
     * Used only for the pincode lookup; it lives next to the form's view model without sharing
     * state with it.
     */
    private val addressViewModel by lazy {
        ViewModelProviders.of(this).get(AddressFormViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Inflates through data binding, so the layout's expressions read from the view model
        // assigned on the next lines; the lifecycle owner lets bound LiveData refresh the views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_address)
        binding?.setViewModel(updateAddressViewModel)
        binding?.setLifecycleOwner(this)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.title = "Address"

        // Must follow setContentView, because setupViews uses the binding and the synthetic view
        // references.
        setupViews()

        // Without the extra the form keeps its defaults, and save sends whatever the user typed.
        val address = if (intent != null) {
            intent.getParcelableExtra(Constants.Intent.address) as Address?
        } else null

        address?.let {
            populateFields(it)
        }
    }

    /**
     * Fetches only when the text is exactly 6 characters and differs from lastPincode, so repeated
     * triggers for the same value cost one request. lastPincode is updated even for shorter input,
     * e.g. "56001" is stored without a fetch. Empty text returns early and leaves lastPincode as
     * it was, so retyping the same pincode after clearing the field does not fetch again; the
     * edit-location row, which also empties city, state and country, resets it.
     */
    private fun checkPincode() {
        if (edittext_pincode.text != null && edittext_pincode.text!!.length > 0) {
            val pincode = edittext_pincode.text?.toString()
            if (pincode != lastPincode) {
                lastPincode = pincode
                pincode?.let {
                    if (it.length == 6)
                        fetchPincodeDetails(it)
                }
            }
        }
    }

    /**
     * The screen opens in its edit state: the edit-location row is shown and the
     * use-current-location row is hidden until the edit row is tapped.
     */
    private fun setupViews() {
        validation = Validator(binding)
        binding?.buttonSave?.setOnClickListener(this)
        textview_get_details.setOnClickListener(this)
        edittext_use_current_location.setOnClickListener(this)
        edittext_edit_use_current_location.setOnClickListener(this)
        textinput_edit_use_current_location.visibility = View.VISIBLE
        textinput_use_current_location.visibility = View.GONE
        edittext_location.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(this, R.drawable.ic_mode_edit),
                null
        )
        edittext_location.setOnClickListener(this)
        // Places.initialize runs only on the first open in a process; later opens skip it through
        // this guard.
        if(!Places.isInitialized()) {
            Places.initialize(applicationContext, getString(R.string.google_maps_api_key))
        }

        // Only restyles the get-details button: at exactly 6 trimmed characters it turns black
        // with white text, and otherwise it goes back to the outlined style. Padding is set again
        // after every setBackground because a background drawable's padding replaces the view's
        // padding. Since this check trims and checkPincode does not, "560001 " is styled as ready
        // here but is seven characters to checkPincode.
        edittext_pincode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                val pinCode = editable.toString()
                if (pinCode.trim().length == 6) {
                    textview_get_details.setBackground(resources.getDrawable(R.drawable.drawable_rounded_corner_black_background_add_to_cart))
                   textview_get_details.textColor = resources.getColor(R.color.colorWhite)
                    val paddingSize: Int = resources.getDimensionPixelSize(R.dimen.ten_dp)
                    textview_get_details.setPadding(paddingSize, 0, paddingSize, 0)

                } else {
                    textview_get_details.textColor = resources.getColor(R.color.colorPrimary)
                    textview_get_details.setBackground(resources.getDrawable(R.drawable.drawable_rounded_corner_get_details))
                    val paddingSize: Int = resources.getDimensionPixelSize(R.dimen.ten_dp)
                    textview_get_details.setPadding(paddingSize, 0, paddingSize, 0)
                }
            }
        })
        // Returning true for Next or Done marks the action as handled, so the keyboard's default
        // move or close is skipped. Any other action falls through to the default.
        edittext_pincode.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                return when (actionId) {
                    EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_DONE -> {
                        checkPincode()
                        true
                    }
                    else -> false
                }
            }
        })
        // Losing focus also triggers a lookup. If Done was pressed first, the same value reaches
        // checkPincode twice, and lastPincode makes the second call do nothing.
        edittext_pincode.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                if (hasFocus == false) {
                    checkPincode()
                }
            }
        })
    }

    /**
     * Stores the whole Address on the bound view model, then seeds each LiveData from the one
     * Address property paired with it below.
     */
    private fun populateFields(address: Address) {
        binding?.viewModel?.address = address
        updateAddressViewModel.street.value = address.first_name
        updateAddressViewModel.house.value = address.last_name
        updateAddressViewModel.name.value = address.address1
        updateAddressViewModel.mobile.value = address.address2
        updateAddressViewModel.pincode.value = address.city
        updateAddressViewModel.state.value = address.province
        updateAddressViewModel.city.value = address.country
        updateAddressViewModel.locality.value = address.zip
        // Spaces are removed, so "98765 43210" becomes "9876543210"; a null phone stays null.
        updateAddressViewModel.landmark.value = address.phone?.replace(" ", "")
        updateAddressViewModel.defaultAddress.value = address.default
    }

    /**
     * SugarHttpHandler wraps the request. The observer is tied to this activity's lifecycle, so
     * replies that arrive after the screen is destroyed are not delivered. If getPincodeDetails
     * returns null, nothing is observed.
     */
    private fun fetchPincodeDetails(pincode: String) {
        object : SugarHttpHandler() {
            override fun execute() {
                addressViewModel.getPincodeDetails(pincode)
                        ?.observe(this@UpdateAddrssActivity, object : SugarBlockingUiNetworkObserver<PincodeResponse, RefreshTokenMainRespone>(this@UpdateAddrssActivity, this) {
                            override fun responseIsOkWithSuccessFromSugarServer(response: PincodeResponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(response)
                                // The response body fills city, state and country. The keyboard is
                                // then hidden through the root view's window token, because the
                                // lookup usually starts from the pincode keyboard.
                                fillPincodeDetails(response?.resbody as PincodeResponseBody)
                                val inputMethodManager: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                inputMethodManager.hideSoftInputFromWindow(binding?.root?.windowToken, 0)
                            }

                            // Clears the three derived fields so values from an earlier pincode do
                            // not stay next to one the server rejected.
                            override fun responseIsOkWithFailFromSugarServer(response: PincodeResponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                Snackbar.make(button_save, response?.message.toString(), Snackbar.LENGTH_LONG).show()
                                edittext_city.setText("")
                                edittext_state.setText("")
                                edittext_country.setText("")
                            }
                        })
            }
        }.start()
    }

    /**
     * Reached only from onClick after every validation rule has passed.
     */
    private fun submitAddress() {
        object : SugarHttpHandler() {
            override fun execute() {
                updateAddressViewModel.updateAddress()
                        ?.observe(this@UpdateAddrssActivity, object : SugarBlockingUiNetworkObserver<CreateAddressReponse, RefreshTokenMainRespone>(this@UpdateAddrssActivity, this) {
                            // On success the edit is logged to analytics, the server message is
                            // shown, and the screen finishes with addressAdded true.
                            override fun responseIsOkWithSuccessFromSugarServer(reponse: CreateAddressReponse?) {
                                super.responseIsOkWithSuccessFromSugarServer(reponse)
                                onAddressSaved(reponse?.resbody)
                                AnalyticsTracker3.logEditAddressSuccess(this@UpdateAddrssActivity)
                                Snackbar.make(button_save, reponse?.message.toString(), Snackbar.LENGTH_LONG).show()
                                addressAdded = true
                                finishWithResult(addressAdded)
                            }

                            // On failure the screen stays open for another try; a later back press
                            // returns false.
                            override fun responseIsOkWithFailFromSugarServer(reponse: CreateAddressReponse?) {
                                super.responseIsOkWithFailFromSugarServer()
                                Snackbar.make(button_save, reponse?.message.toString(), Snackbar.LENGTH_LONG).show()
                                addressAdded = false
                            }
                        })
            }
        }.start()
    }

    /**
     * Asks for high-accuracy updates and handles only the first fix. The permission check is
     * repeated here because requestLocationUpdates needs fine or coarse permission at the moment
     * it is called. Callbacks run on Looper.myLooper(), which is the thread this is called from.
     */
    private fun requestCurrentLocation() {
        val fusedLocationProviderClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this@UpdateAddrssActivity)
        val locationRequest = LocationRequest()
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        if (ContextCompat.checkSelfPermission(this@UpdateAddrssActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this@UpdateAddrssActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            fusedLocationProviderClient.requestLocationUpdates(locationRequest, object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    super.onLocationResult(locationResult)
                    // One fix fills the form; later ones would overwrite what the user edits.
                    fusedLocationProviderClient.removeLocationUpdates(this)
                    val location = locationResult.lastLocation
                    val latitude = location.latitude
                    val longitude = location.longitude
                    try {
                        val geocoder = Geocoder(this@UpdateAddrssActivity, Locale.getDefault())
                        // Asks for at most one reverse-geocoded match.
                        val addresses = geocoder.getFromLocation(latitude, longitude, 1)
                        if (addresses != null && addresses.size > 0) {
                            val address = addresses[0]
                            val addressText = StringBuilder()
                            for (i in 0 until address.maxAddressLineIndex) {
                                addressText.append(address.getAddressLine(i)).append("\n")
                            }
                            addressText.append(address.locality).append("\n")
                                    .append(address.postalCode).append("\n")
                                    .append(address.countryName).toString()
                            // The first address line goes into address2. The rows switch back to
                            // the edit state only when that line is non-null.
                            edittext_address2.setText(address.getAddressLine(0))
                            if (address.getAddressLine(0) != null) {
                                textinput_edit_use_current_location.visibility = View.VISIBLE
                                textinput_use_current_location.visibility = View.GONE
                            }
                            // setText fires neither the editor action nor a focus change, so
                            // checkPincode is called directly; the text watcher still restyles the
                            // button.
                            if (address.postalCode != null) {
                                edittext_pincode.setText(address.postalCode)
                                checkPincode()
                            }
                        }
                    } catch (e: IOException) {
                    }
                }
            }, Looper.myLooper())
        }
    }

    /**
     * A null body or field shows as empty text, because TextView.setText treats null as "".
     */
    private fun fillPincodeDetails(pincodeResponseBody: PincodeResponseBody?) {
        edittext_city.setText(pincodeResponseBody?.city)
        edittext_state.setText(pincodeResponseBody?.province)
        edittext_country.setText(pincodeResponseBody?.country)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.textview_get_details -> checkPincode()
            // submitAddress runs only when the validator returns true; a null validator or a false
            // result does nothing here.
            R.id.button_save -> if (validation?.validate() == true) submitAddress()
            R.id.edittext_edit_use_current_location -> {
                // The emptied city, state and country come back with the next lookup, even of the
                // same pincode.
                lastPincode = ""
                textinput_use_current_location.visibility = View.VISIBLE
                textinput_edit_use_current_location.visibility = View.GONE
                edittext_address2.setText("")
                edittext_address1.setText("")
                edittext_pincode.setText("")
                edittext_city.setText("")
                edittext_country.setText("")
                edittext_state.setText("")
            }
            R.id.edittext_use_current_location -> {
                checkLocationPermission()
            }
            R.id.edittext_location -> {
                openPlacesAutocomplete()
            }
        }
    }

    /**
     * Always reports RESULT_OK. The caller has to read the boolean extra, which may be null, true
     * or false, to learn whether anything was saved.
     */
    private fun finishWithResult(addressAdded: Boolean?) {
        val intent = Intent()
        intent.putExtra(Constants.Intent.is_Address_Added_Successfully, addressAdded)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Asks Places for only the ID, name, address and coordinates. Request code 22 matches the
     * branch in onActivityResult.
     */
    fun openPlacesAutocomplete() {
        val fields = listOf(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG)
        val intent = Autocomplete
                .IntentBuilder(AutocompleteActivityMode.FULLSCREEN, fields)
                .build(this@UpdateAddrssActivity)
        startActivityForResult(intent, 22)
    }
    /**
     * The up arrow behaves like back. It still returns false after finish has been called.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finishWithResult(addressAdded)
            }
        }

        return false
    }

    override fun onBackPressed() {
        finishWithResult(addressAdded)
    }

     private fun onAddressSaved(address: Address?) {
        //unimplemented
     }

    /**
     * There are three outcomes: with permission and location on, a fix is requested; with location
     * off, the GPS dialog is shown; without permission, the request uses code 999, which
     * onRequestPermissionsResult answers.
     */
    private fun checkLocationPermission() {
        if (LocationPermissionHelper.hasLocationPermission(this)) {
            if (LocationPermissionHelper.isLocationEnabled(this)) {
                requestCurrentLocation()
            } else {
                LocationPermissionHelper.showEnableGpsDialog(this)
            }
        } else {
            LocationPermissionHelper.requestLocationPermission(this, 999)
        }
    }

    /**
     * Only the first grant result is checked, so a grant of whichever permission came first counts
     * as granted.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 999) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (LocationPermissionHelper.isLocationEnabled(this)) {
                    requestCurrentLocation()
                } else {
                    LocationPermissionHelper.showEnableGpsDialog(this)
                }
            } else {
                Toast.makeText(
                        this,
                        getString(R.string.location_permission_not_granted),
                        Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    /**
     * For a picked place, address2 becomes "name,address" without a space. For example, name "MG
     * Road" and address "MG Road, Bengaluru" give "MG Road,MG Road, Bengaluru", and the location
     * field gets just "MG Road". The coordinates are then reverse-geocoded, and any postal code
     * found goes into the pincode field for a lookup. An exception at any step leaves whatever was
     * already set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 22) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (data != null) {
                        val place = Autocomplete.getPlaceFromIntent(data)
                        val address = place.address
                        val locality = place.name
                        if (locality != null) {
                            edittext_address2.setText("$locality,$address")
                            edittext_location?.setText(locality)
                        } else {
                            edittext_address2.setText(address)

                        }
                        val geoCoder = Geocoder(this, Locale.getDefault())
                        val latLng = place.latLng
                        if (latLng != null) {
                            val lat = latLng.latitude
                            val latLng = place.latLng
                            if (latLng != null) {
                                val list = geoCoder.getFromLocation(lat, latLng.longitude, 1)
                                if (list != null && list.size > 0) {
                                    val addressList = list[0]
                                    if (addressList.postalCode != null) {
                                        edittext_pincode.setText(addressList.postalCode)
                                        checkPincode()
                                    }
                                }
                            }

                        }
                    }

                } catch (e: java.lang.Exception) {

                }

            }
            // An autocomplete error shows its status message. A cancelled pick changes nothing.
            if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                try {
                    if (data != null) {
                        val status = Autocomplete.getStatusFromIntent(data)
                        Toast.makeText(this, "Error: " + status.statusMessage, Toast.LENGTH_LONG).show()
                    }
                } catch (e: java.lang.Exception) {

                }
            }
        }
    }
}
