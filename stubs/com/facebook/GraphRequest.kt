// Stand-in for the Facebook SDK (not served here): only the members the app calls.
package com.facebook

import android.os.Bundle
import org.json.JSONObject

class GraphRequest private constructor() {

    fun interface GraphJSONObjectCallback {
        fun onCompleted(jsonObject: JSONObject, response: GraphResponse?)
    }

    var parameters: Bundle = Bundle()

    /** The Graph service is not reachable here: the request is never answered. */
    fun executeAsync() {
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback?): GraphRequest = GraphRequest()
    }
}
