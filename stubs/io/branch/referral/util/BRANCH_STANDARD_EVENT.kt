// Stand-in for the Branch SDK (not served here): only the members the app calls.
package io.branch.referral.util

/** Standard event names. */
enum class BRANCH_STANDARD_EVENT {
    COMPLETE_REGISTRATION,
    VIEW_ITEM,
    ADD_TO_CART,
    ADD_TO_WISHLIST,
    PURCHASE
}
