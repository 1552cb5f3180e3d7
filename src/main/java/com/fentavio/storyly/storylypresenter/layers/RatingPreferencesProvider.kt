/*
 * Each call opens the app-private SharedPreferences file of this fixed name, and Android returns
 * one shared instance per name.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.content.SharedPreferences

internal class RatingPreferencesProvider(private val context: Context) :
    () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return context.getSharedPreferences("stryly-rating-results", Context.MODE_PRIVATE)
    }
}
