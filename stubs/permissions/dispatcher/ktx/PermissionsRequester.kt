// Stand-in for PermissionsDispatcher (not served here): only the members the app calls, under the names it calls them by.
package permissions.dispatcher.ktx

interface PermissionsRequester {
    fun launch()
}
