/*
 * Autocomplete listener that prints the selected place's name and id, or the error Status, to
 * standard output; the selection goes nowhere else.
 */
package com.app.sugarcosmetics.addresscreen

import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

class PlaceSelectionLogger: PlaceSelectionListener {
    override fun onError(status: Status) {
        println("An error occurred: $status")
    }

    override fun onPlaceSelected(place: Place) {
        // Name and id are the two fields the search activity requests.
        println("${place.name}, ${place.id}")
    }

}
