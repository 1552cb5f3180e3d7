/*
 * Drives a Play Core flexible in-app update for one activity. start() must run first: it creates
 * the AppUpdateManager, registers this object as the install-state listener and checks for an
 * update, and until then every other method does nothing. When a flexible update is available, the
 * info is kept and the update flow launched; otherwise the listener is unregistered. Install
 * progress reaches the caller as an InstallStatus int through onStateUpdateChange, and
 * completeUpdate asks the manager to install an update that has already downloaded.
 */
package com.app.sugarcosmetics.helpers

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class InAppUpdateHelper(
    private val activity: Activity,
    private val onStateUpdateChange: (Int) -> Unit
) :
    InstallStateUpdatedListener {

    private var appUpdateManager: AppUpdateManager? = null
    private var appUpdateInfo: AppUpdateInfo? = null

    fun start() {
        appUpdateManager = AppUpdateManagerFactory.create(activity)
        registerListener()
        checkUpdateAvailability()
    }

    private fun registerListener() = appUpdateManager?.registerListener(this)

    fun checkUpdateAvailability() {
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                // Stored because startUpdateFlow reads this field rather than taking the info as
                // an argument.
                this.appUpdateInfo = appUpdateInfo
                startUpdateFlow()
            } else {
                // There is no update to follow, so install-state callbacks are no longer needed.
                unregisterListener()
            }
        }
    }

    /**
     * Re-queries the manager and reports only the DOWNLOADED status, letting a caller detect a
     * download that has already finished without waiting for a new state callback.
     */
    fun checkDownloadedState() {
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                onStateUpdateChange(appUpdateInfo.installStatus())
            }
        }
    }

    fun completeUpdate() {
        appUpdateManager?.completeUpdate()
    }

    override fun onStateUpdate(state: InstallState) {
        onStateUpdateChange(state.installStatus())
    }

    fun startUpdateFlow() {
        if (appUpdateInfo != null)
            appUpdateManager?.startUpdateFlowForResult(
                appUpdateInfo!!,
                AppUpdateType.FLEXIBLE,
                activity,
                17362
            )
    }

    fun unregisterListener() = appUpdateManager?.unregisterListener(this)

    companion object {
        val requestCode = 0
    }
}
