// Stand-in for the Google Places SDK (not served here): only the members the app calls.
// The Places service is not reachable from here: the search screen answers at once with an error.
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class AutocompleteActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_ERROR, Intent().putExtra(Autocomplete.EXTRA_STATUS, Status(CommonStatusCodes.API_NOT_CONNECTED, "Place search is not available")))
        finish()
    }

    companion object {
        const val RESULT_ERROR = RESULT_FIRST_USER
    }
}
