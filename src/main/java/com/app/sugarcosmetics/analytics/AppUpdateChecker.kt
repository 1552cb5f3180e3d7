/*
 * Fetches Firebase Remote Config and hands the activated config to a listener. A Builder collects
 * the context and the UpdateNeededListener, and build or buildAndCheck creates the checker.
 * checkForUpdate starts an asynchronous fetch, activates the fetched values on success and then
 * calls onConfigFetched, or calls onFailure if the fetch fails. The listener's default
 * getVersionCode lets the implementer read the installed version code.
 */
package com.app.sugarcosmetics.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log

import com.app.sugarcosmetics.constants.Constants
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class AppUpdateChecker(context: Context, private val onUpdateNeededListener: UpdateNeededListener) {
    interface UpdateNeededListener {
        fun onConfigFetched(remoteConfig: FirebaseRemoteConfig)
        fun onFailure()
        /**
         * Default method: reads the installed package's versionCode through PackageManager,
         * returning null and logging the error when the app's own package cannot be found.
         */
        fun getVersionCode(context: Context): Int? {
            var versionCode: Int? = null
            try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                versionCode = packageInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(Constants.FirebaseRemoteConfig.TAG, e.message)
            }
            return versionCode
        }
    }

    /**
     * Runs asynchronously: the method returns at once, and one of the two callbacks fires later,
     * on the main thread because the listeners are added without an executor.
     */
    fun checkForUpdate() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Fetch with a cache expiration of zero
        val task: Task<Void> = remoteConfig.fetch(0)
        task.addOnSuccessListener {
            // Activation has to come before onConfigFetched; otherwise the listener would read the
            // previously active values instead of the ones just fetched.
            remoteConfig.activateFetched()
            onUpdateNeededListener.onConfigFetched(remoteConfig)
        }
        task.addOnFailureListener { onUpdateNeededListener.onFailure() }
    }

    class Builder(private val context: Context) {
        /**
         * Being lateinit, calling build before setOnUpdateNeededListener throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var onUpdateNeededListener: UpdateNeededListener
        fun setOnUpdateNeededListener(onUpdateNeededListener: UpdateNeededListener): Builder {
            this.onUpdateNeededListener = onUpdateNeededListener
            return this
        }

        fun build(): AppUpdateChecker {
            return AppUpdateChecker(context, onUpdateNeededListener)
        }

        /**
         * Shortcut for build followed by checkForUpdate; the returned checker already has a fetch
         * in flight.
         */
        fun buildAndCheck(): AppUpdateChecker {
            val appUpdateChecker = build()
            appUpdateChecker.checkForUpdate()
            return appUpdateChecker
        }
    }

    companion object {
        fun builder(context: Context): Builder {
            return Builder(context)
        }
    }
}
