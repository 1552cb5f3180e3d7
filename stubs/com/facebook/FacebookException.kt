// Stand-in for the Facebook SDK (not served here): only the members the app calls.
package com.facebook

class FacebookException(message: String?) : RuntimeException(message)
