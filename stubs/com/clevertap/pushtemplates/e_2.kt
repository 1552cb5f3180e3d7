// Stand-in for the CleverTap push templates library (not served here): only the members the app calls.
package com.clevertap.pushtemplates

import com.google.firebase.messaging.FirebaseMessagingService

/** The push templates' messaging service (short name of the shrunk build); it renders nothing here. */
open class e_2 : FirebaseMessagingService()
