// Stand-in for the Branch SDK (not served here): only the members the app calls.
package io.branch.indexing

import org.json.JSONObject

class BranchUniversalObject private constructor(val canonicalUrl: String?) {

    companion object {
        /** Reads the link's "$canonical_url" from the referring parameters (none when they are null). */
        @JvmStatic
        fun createInstance(referringParams: JSONObject?): BranchUniversalObject =
            BranchUniversalObject(referringParams?.optString("\$canonical_url")?.takeIf { it.isNotEmpty() })
    }
}
