// Stand-in for the Google Places SDK (not served here): only the members the app calls.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    internal const val EXTRA_PLACE = "place"
    internal const val EXTRA_STATUS = "status"

    /** Opens AutocompleteActivity, which answers with RESULT_OK and a place, or RESULT_ERROR and a status. */
    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        fun build(context: Context): Intent = Intent(context, AutocompleteActivity::class.java)
            .putExtra("mode", mode)
            .putExtra("fields", ArrayList(fields))
    }

    fun getPlaceFromIntent(intent: Intent): Place = intent.getParcelableExtra(EXTRA_PLACE)!!

    fun getStatusFromIntent(intent: Intent): Status = intent.getParcelableExtra(EXTRA_STATUS)!!
}
