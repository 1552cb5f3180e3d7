// Stand-in for Firebase Remote Config (not served here): only the members the app calls.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigInfo internal constructor(val configSettings: FirebaseRemoteConfigSettings)
