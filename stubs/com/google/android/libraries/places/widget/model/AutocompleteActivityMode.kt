// Stand-in for the Google Places SDK (not served here): only the members the app calls.
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN }
