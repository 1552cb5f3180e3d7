// Stand-in for the CleverTap push templates library (not served here): only the members the app calls.
package com.clevertap.pushtemplates

import com.google.firebase.messaging.FirebaseMessagingService

/** The push templates' messaging service; it renders nothing here. */
open class PushTemplateMessagingService : FirebaseMessagingService()
