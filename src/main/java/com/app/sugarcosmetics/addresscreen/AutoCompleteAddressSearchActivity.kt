/*
 * Hosts the Places autocomplete fragment: it initializes the Places SDK with the API key from
 * resources if it is not yet initialized, limits the returned place fields to ID and NAME, and
 * passes each selection or error to PlaceSelectionLogger.
 */
package com.app.sugarcosmetics.addresscreen

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.app.sugarcosmetics.R
import com.app.sugarcosmetics.binding.BaseDataBinding
import com.app.sugarcosmetics.sugar_customs.SugarActivity
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import java.util.Arrays

class AutoCompleteAddressSearchActivity : SugarActivity(), View.OnClickListener {
    private var binding: BaseDataBinding? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_autocomplete_address)
        binding?.setClickListener(this)

        // Initialize the SDK
        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_maps_api_key))
        }

        val autocompleteFragment =
            supportFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment?
        autocompleteFragment!!.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME))
        autocompleteFragment.setOnPlaceSelectedListener(PlaceSelectionLogger())

    }

    override fun onClick(v: View?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
