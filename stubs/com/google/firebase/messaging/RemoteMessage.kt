// Stand-in for Firebase Messaging (not served here): only the members the app calls.
package com.google.firebase.messaging

import android.os.Bundle

/** A push message as the host hands it over: the extras of the delivering intent. */
class RemoteMessage(private val bundle: Bundle)
