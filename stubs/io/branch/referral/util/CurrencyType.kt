// Stand-in for the Branch SDK (not served here): only the members the app calls.
package io.branch.referral.util

/** Currency codes. */
enum class CurrencyType {
    INR
}
