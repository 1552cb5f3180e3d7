// Stand-in for the Facebook SDK (not served here): only the members the app calls.
package com.facebook

abstract class AccessTokenTracker {

    protected abstract fun onCurrentAccessTokenChanged(oldAccessToken: AccessToken?, currentAccessToken: AccessToken?)

    fun startTracking() {
        trackers.add(this)
    }

    fun stopTracking() {
        trackers.remove(this)
    }

    internal companion object {
        private val trackers = ArrayList<AccessTokenTracker>()

        /**
         * Log-out clears the current token: the trackers started since the last log-out hear it
         * once (there is never a signed-in token here, so the old one is null).
         */
        internal fun currentAccessTokenCleared() {
            val started = ArrayList(trackers)
            trackers.clear()
            started.forEach { it.onCurrentAccessTokenChanged(null, null) }
        }
    }
}
