/*
 * Writes the device's OS, make, model, language, screen size, ad id and last refresh time into a
 * JSON builder, and works as a function value like AppInfo.
 */
package com.fentavio.storyly.data

import android.content.Context
import android.os.Build
import com.fentavio.storyly.data.settings.DeviceSettings
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import java.util.Locale

/**
 * The "device" object of a request body.
 */
internal class DeviceInfo(
    private val context: Context,
    private val advertisingId: String,
    private val deviceSettings: DeviceSettings?
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        val (width, height) = getScreenSize(context)
        builder.put("os", "android")
        builder.put("os_version", Build.VERSION.RELEASE)
        builder.put("manufacturer", Build.MANUFACTURER)
        builder.put("model", Build.MODEL)
        // toLanguageTag gives a BCP 47 tag, for example "en-US".
        builder.put("language", Locale.getDefault().toLanguageTag())
        builder.put("screen_width", width)
        builder.put("screen_height", height)
        builder.put("ad_id", advertisingId)
        // Null settings, as before QueueRefreshListener has saved any, write JSON null.
        builder.put("last_refresh_time", deviceSettings?.lastRefreshTime)
    }
}
