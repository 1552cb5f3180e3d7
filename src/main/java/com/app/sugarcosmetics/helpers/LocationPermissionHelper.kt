/*
 * Wraps the location checks a screen needs: whether fine-location permission is granted, whether
 * the GPS or network provider is on, asking for the permission, and prompting the user to turn
 * location on. The permission request is asynchronous, and its result goes to the activity's
 * permission-result callback under the requestCode passed in.
 */
package com.app.sugarcosmetics.helpers

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.app.sugarcosmetics.R

object LocationPermissionHelper {

    fun hasLocationPermission(context: Context): Boolean {
        return ContextCompat
            .checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED
    }

    fun isLocationEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Either provider counts, so location is treated as on even when only network location is
        // enabled.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }

    fun requestLocationPermission(context: AppCompatActivity, requestCode: Int) {
        ActivityCompat.requestPermissions(
            context, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), requestCode
        )
    }

    fun showEnableGpsDialog(context: Context) {
        // Not cancelable and with only a positive button, so the user can leave the dialog only
        // through that button, which opens the system location settings.
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.enable_gps))
            .setMessage(context.getString(R.string.required_for_this_app))
            .setCancelable(false)
            .setPositiveButton(context.getString(R.string.enable_now), GpsSettingsClickListener(context))
            .show()
    }

    /**
     * DialogInterface.OnClickListener for the enable_now button; opens the location settings
     * @param context context used to start the settings activity
     */
    private class GpsSettingsClickListener(private val context: Context) : DialogInterface.OnClickListener {
        /**
         * Starts the settings screen from the dialog's context; the positive click also dismisses
         * the dialog.
         */
        override fun onClick(dialog: DialogInterface?, which: Int) {
            context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
