// Stand-in for the Google Places SDK (not served here): only the members the app calls.
package com.google.android.libraries.places.api.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import kotlinx.android.parcel.Parcelize

/** A place; only the fields asked for are filled. */
@Parcelize
data class Place(val id: String?, val name: String?, val address: String?, val latLng: LatLng?) : Parcelable {
    enum class Field { ID, NAME, ADDRESS, LAT_LNG }
}
