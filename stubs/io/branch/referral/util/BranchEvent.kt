// Stand-in for the Branch SDK (not served here): only the members the app calls.
package io.branch.referral.util

import android.content.Context

/** An event; no Branch service is reachable, so logging drops it. */
class BranchEvent(eventName: String?) {

    constructor(event: BRANCH_STANDARD_EVENT) : this(event.name)

    fun addCustomDataProperty(key: String, value: String): BranchEvent = this

    fun setCurrency(currency: CurrencyType): BranchEvent = this

    fun setRevenue(revenue: Double): BranchEvent = this

    fun logEvent(context: Context?) {
    }
}
