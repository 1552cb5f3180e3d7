// Stand-in for the Branch SDK (not served here): only the members the app calls.
// No Branch service is reachable: a session never yields referring parameters.
package io.branch.referral

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class Branch private constructor() {

    fun interface BranchReferralInitListener {
        fun onInitFinished(referringParams: JSONObject?, error: BranchError?)
    }

    class InitSessionBuilder internal constructor() {
        private var callback: BranchReferralInitListener? = null

        fun withCallback(callback: BranchReferralInitListener): InitSessionBuilder {
            this.callback = callback
            return this
        }

        /** The session cannot start here, so the callback hears an error on the main thread. */
        fun init() {
            val callback = callback ?: return
            Handler(Looper.getMainLooper()).post {
                callback.onInitFinished(null, BranchError("Branch is not reachable: no session"))
            }
        }
    }

    /** There are no requests to attach it to. */
    fun setRequestMetadata(key: String, value: String) {
    }

    companion object {
        private val instance = Branch()

        @JvmStatic
        fun enableLogging() {
        }

        /** A session-start switch of the SDK; it changes nothing here. */
        @JvmStatic
        fun O(enabled: Boolean) {
        }

        @JvmStatic
        fun getAutoInstance(context: Context): Branch = instance

        @JvmStatic
        fun sessionBuilder(activity: Activity): InitSessionBuilder = InitSessionBuilder()
    }
}
