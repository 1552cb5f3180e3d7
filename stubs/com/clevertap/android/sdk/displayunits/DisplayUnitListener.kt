// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk.displayunits

import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit

interface DisplayUnitListener {
    fun onDisplayUnitsLoaded(units: ArrayList<CleverTapDisplayUnit>?)
}
