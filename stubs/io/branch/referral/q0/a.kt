// Stand-in for the Branch SDK (not served here): only the members the app calls.
package io.branch.referral.q0

/** Standard event names (short name of the shrunk build). */
enum class a {
    COMPLETE_REGISTRATION,
    VIEW_ITEM,
    ADD_TO_CART,
    ADD_TO_WISHLIST,
    PURCHASE
}
