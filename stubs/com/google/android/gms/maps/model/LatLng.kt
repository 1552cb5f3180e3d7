// Stand-in for play-services-maps' LatLng (not served here), the type of Place.latLng.
package com.google.android.gms.maps.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LatLng(val latitude: Double, val longitude: Double) : Parcelable
