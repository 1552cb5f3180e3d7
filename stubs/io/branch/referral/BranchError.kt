// Stand-in for the Branch SDK (not served here): only the members the app calls.
package io.branch.referral

class BranchError(val message: String)
