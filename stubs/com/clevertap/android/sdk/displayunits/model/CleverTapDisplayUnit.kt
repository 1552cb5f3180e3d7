// Stand-in for the CleverTap SDK (not served here): only the members the app calls.
package com.clevertap.android.sdk.displayunits.model

class CleverTapDisplayUnit
