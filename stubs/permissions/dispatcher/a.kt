// Stand-in for PermissionsDispatcher (not served here): only the members the app calls, under the names it calls them by.
package permissions.dispatcher

/** The short-named form of PermissionRequest: a = proceed. */
interface a {
    fun a()
}
