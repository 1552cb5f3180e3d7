// Stand-in for PermissionsDispatcher (not served here): only the members the app calls, under the names it calls them by.
// launch(): with every permission granted, requiresPermission runs; otherwise the rationale (when
// the system says to show one and a callback is given) comes first, then the system asks, and the
// answer runs requiresPermission, onPermissionDenied, or onNeverAskAgain (denied and not to be
// asked again).
package permissions.dispatcher.ktx

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import permissions.dispatcher.PermissionRequest

fun FragmentActivity.constructPermissionsRequest(
    vararg permissions: String,
    onShowRationale: ((PermissionRequest) -> Unit)? = null,
    onPermissionDenied: (() -> Unit)? = null,
    onNeverAskAgain: (() -> Unit)? = null,
    requiresPermission: () -> Unit
): PermissionsRequester =
    Requester({ this }, arrayOf(*permissions), onShowRationale, onPermissionDenied, onNeverAskAgain, requiresPermission)

fun Fragment.constructPermissionsRequest(
    vararg permissions: String,
    onShowRationale: ((PermissionRequest) -> Unit)? = null,
    onPermissionDenied: (() -> Unit)? = null,
    onNeverAskAgain: (() -> Unit)? = null,
    requiresPermission: () -> Unit
): PermissionsRequester =
    Requester({ requireActivity() }, arrayOf(*permissions), onShowRationale, onPermissionDenied, onNeverAskAgain, requiresPermission)

private class Requester(
    private val activity: () -> FragmentActivity,
    private val permissions: Array<String>,
    private val onShowRationale: ((PermissionRequest) -> Unit)?,
    private val onPermissionDenied: (() -> Unit)?,
    private val onNeverAskAgain: (() -> Unit)?,
    private val requiresPermission: () -> Unit
) : PermissionsRequester {

    override fun launch() {
        val activity = activity()
        when {
            permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED } ->
                requiresPermission()
            onShowRationale != null && permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } ->
                onShowRationale.invoke(object : PermissionRequest {
                    override fun proceed() = ask(activity)
                })
            else -> ask(activity)
        }
    }

    private fun ask(activity: FragmentActivity) {
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "permissions#" + nextKey++, ActivityResultContracts.RequestMultiplePermissions()
        ) { granted ->
            launcher.unregister()
            when {
                permissions.all { granted[it] == true } -> requiresPermission()
                permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> onPermissionDenied?.invoke()
                else -> onNeverAskAgain?.invoke()
            }
        }
        launcher.launch(permissions)
    }

    companion object {
        private var nextKey = 0
    }
}
