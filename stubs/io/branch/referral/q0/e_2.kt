// Stand-in for the Branch SDK (not served here): only the members the app calls.
package io.branch.referral.q0

/** Currency codes (short name of the shrunk build). */
enum class e_2 {
    INR
}
