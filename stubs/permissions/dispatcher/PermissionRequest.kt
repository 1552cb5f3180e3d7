// Stand-in for PermissionsDispatcher (not served here): only the members the app calls, under the names it calls them by.
package permissions.dispatcher

/** Handed to a rationale callback: proceed goes on to ask for the permissions. */
interface PermissionRequest {
    fun proceed()
}
