/*
 * Writes the host's package name and version into a JSON builder and works as a function value
 * over JsonObjectBuilder.
 */
package com.fentavio.storyly.data

import android.content.Context
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.put

/**
 * The "app" object of a request body.
 */
internal class AppInfo(private val context: Context) : (JsonObjectBuilder) -> Unit {
    override fun invoke(builder: JsonObjectBuilder) {
        builder.put("package_name", context.packageName)
        // A failed package lookup yields null, and put then writes JSON null instead of throwing.
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
        builder.put("app_version", version)
    }
}
