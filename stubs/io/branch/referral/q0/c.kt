// Stand-in for the Branch SDK (not served here): only the members the app calls.
package io.branch.referral.q0

import android.content.Context

/** An event (short name of the shrunk build); no Branch service is reachable, so logging drops it. */
class c(eventName: String?) {

    constructor(event: a) : this(event.name)

    /** addCustomDataProperty. */
    fun f(key: String, value: String): c = this

    /** setCurrency. */
    fun i(currency: e_2): c = this

    /** setRevenue. */
    fun j(revenue: Double): c = this

    /** logEvent. */
    fun h(context: Context?) {
    }
}
