/*
 * Holds small helpers for the story data layer that share no state and can be called in any order.
 * They turn an external view into a one-story ad group, build a UTC timestamp formatter, and
 * measure the real screen size in pixels. They also assemble the request configuration JSON and
 * set a TextView's line break strategy.
 */
package com.fentavio.storyly.data

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.text.LineBreaker
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.TextView
import com.fentavio.storyly.StoryType
import com.fentavio.storyly.StorylyInit
import com.fentavio.storyly.data.settings.DeviceSettings
import com.fentavio.storyly.external.StorylyExternalView
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Builds a group and a story that both use id 0 and an empty media URL, with the story typed
 * Native and the group typed Ad.
 */
internal fun StorylyExternalView.fromExternalView(): StorylyGroupItem {
    val header = title
    val imageUrl = icon.toString()
    val storyItem = StoryItem(
        0,
        StoryMedia("", null, null, null, null, null, null, null),
        duration,
        title,
        0,
        StoryType.Native,
        null,
        null
    )
    // The external view is attached to the media after construction.
    storyItem.media.externalView = this
    // The group's story list holds just the single story built above.
    return StorylyGroupItem(
        0,
        header,
        "",
        imageUrl,
        0,
        listOf(storyItem),
        StoryGroupType.Ad,
        null,
        null,
        false,
        null
    )
}

internal fun createUtcDateFormat(): SimpleDateFormat {
    // Locale.ENGLISH keeps the digits unaffected by the device locale, and the UTC zone keeps
    // times from shifting with the device's zone. Each call returns a new instance, which matters
    // because SimpleDateFormat is not thread-safe.
    return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }
}

internal fun getScreenSize(context: Context): Pair<Int, Int> {
    val displayMetrics = DisplayMetrics()
    (context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).apply {
        // getRealMetrics gives the full display size, including system bar areas, for the current
        // orientation.
        defaultDisplay.getRealMetrics(displayMetrics)
    }
    return Pair(displayMetrics.widthPixels, displayMetrics.heightPixels)
}

internal fun createConfigJson(
    context: Context,
    deviceSettings: DeviceSettings? = null,
    storylyInit: StorylyInit? = null,
    sessionId: String? = null,
    previewId: String? = null,
    customParameter: JsonObject? = null,
    userId: String? = null
): JsonObject {
    // The request builder is passed to buildJsonObject as its builder action and receives every
    // argument; each argument other than context defaults to null.
    return buildJsonObject(StorylyRequestBuilder(context, deviceSettings, storylyInit, sessionId, previewId, customParameter, userId))
}

/**
 * Sets strategy for text breaks at the line level.
 * Sets the simple strategy regardless of sdk version.
 */
@SuppressLint("WrongConstant")
internal fun TextView.applyBreakStrategy() {
    // On devices below API 23 no branch matches, so the view keeps its default strategy. The value
    // 0 is Layout.BREAK_STRATEGY_SIMPLE, and passing it as a literal is why the WrongConstant lint
    // check is suppressed.
    when {
        Build.VERSION.SDK_INT >= 23 -> breakStrategy = 0
        Build.VERSION.SDK_INT >= 29 -> breakStrategy = LineBreaker.BREAK_STRATEGY_SIMPLE
    }
}
