// Stand-in for the Freshchat SDK (not served here): only the members the app calls.
package com.freshchat.consumer.sdk

class FreshchatUser {
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
    var restoreId: String? = null
        internal set
}
