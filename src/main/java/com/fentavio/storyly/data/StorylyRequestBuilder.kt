/*
 * Fills the top-level request JSON with app, device and geo objects, the SDK version, a user
 * object holding segments, the custom parameter, and the session and user ids. It is passed as a
 * receiver function to buildJsonObject, and each call reads the advertising id and the location
 * again. customParams are put last at the top level, so a custom key such as session_id replaces
 * the value written before it.
 */
package com.fentavio.storyly.data

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.fentavio.storyly.StorylyInit
import com.fentavio.storyly.data.settings.DeviceSettings
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class StorylyRequestBuilder(
    private val context: Context,
    private val settings: DeviceSettings?,
    private val storyly: StorylyInit?,
    private val sessionId: String?,
    private val previewSessionId: String?,
    private val customParams: JsonObject?,
    private val userId: String? = null
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(jsonBuilder: JsonObjectBuilder) {
        jsonBuilder.put("app", buildJsonObject(AppInfo(context)))
        jsonBuilder.put(
            "device", buildJsonObject(
                DeviceInfo(
                    context = context,
                    // advertising id looked up by reflection, empty when unavailable or tracking is limited
                    advertisingId = try {
                        // Reflection keeps the Play Services ads identifier library optional: a
                        // missing class, a missing method or a failure inside the call all end in
                        // the catch below. getAdvertisingIdInfo blocks, so this builder should run
                        // off the main thread.
                        val clazz = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient")
                        val adInfo = clazz.getMethod("getAdvertisingIdInfo", Context::class.java)
                            .invoke(null, context)
                        val infoClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient\$Info")
                        val info = infoClass.getMethod("isLimitAdTrackingEnabled").invoke(adInfo)
                        if (!(info as Boolean)) {
                            infoClass.getMethod("getId").invoke(adInfo) as String
                        } else {
                            ""
                        }
                    } catch (e: Exception) {
                        ""
                    },
                    deviceSettings = settings
                )
            )
        )

        val coarsePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        val finePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        // Location is read only when at least one location permission is granted, because
        // getLastKnownLocation throws a SecurityException without one.
        val location: Location? = if (coarsePermission == PackageManager.PERMISSION_GRANTED || finePermission == PackageManager.PERMISSION_GRANTED) {
            (context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.run {
                // Fine permission takes precedence and reads the GPS provider's cached fix; with
                // only coarse permission, the network provider is used. Either provider can return
                // null when no fix is cached, and GeoInfo then receives null.
                if (finePermission == PackageManager.PERMISSION_GRANTED) {
                    getLastKnownLocation(LocationManager.GPS_PROVIDER)
                } else if (coarsePermission == PackageManager.PERMISSION_GRANTED) {
                    getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                } else {
                    null
                }
            }
        } else {
            null
        }

        jsonBuilder.put("geo", buildJsonObject(GeoInfo(context, location)))

        jsonBuilder.put("sdk_version", "1.9.0")
        jsonBuilder.put("user", buildJsonObject(SegmentsBuilder(storyly)))
        jsonBuilder.put("custom_parameter", storyly?.customParameter)
        // Null ids are written as JSON null rather than left out.
        jsonBuilder.put("session_id", sessionId)
        jsonBuilder.put("user_id", userId)
        jsonBuilder.put("preview_session_id", previewSessionId)

        customParams?.forEach { (key, value) ->
            jsonBuilder.put(key, value)
        }
    }

}
