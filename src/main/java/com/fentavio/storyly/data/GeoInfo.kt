package com.fentavio.storyly.data

import android.content.Context
import android.location.Location
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put
import java.util.Locale

/**
 * The "geo" object of a request body: the last known position, if any, and the device's country.
 */
internal class GeoInfo(
    private val context: Context,
    private val location: Location?
) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("lat", location?.latitude)
        builder.put("lon", location?.longitude)
        val locale = context.resources.configuration.locales.get(0) ?: Locale.getDefault()
        builder.put("country", locale.country)
    }
}
