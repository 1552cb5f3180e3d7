/*
 * Small Kotlin extensions for views, Retrofit responses, lists and number-to-text conversion, used
 * across the app.
 */
package com.app.sugarcosmetics.helpers

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import com.app.sugarcosmetics.sugar_customs.SugarResponse
import retrofit2.Response

fun View.clearViewFocus() {
    this.clearFocus()
}

fun <T : SugarResponse> Response<T>.handleSynchronousResponse(handler: ResponseHandler<T>) {
    handler.handleResponse(this)
}

/**
 * Returns null instead of throwing when index is at or past the end.
 */
inline fun <T> java.util.ArrayList<T>.getItemAt(index: Int): T? {
    return if (this.size > index)
        this[index]
    else
        null
}

/**
 * Parses the text and then rounds to two decimals, so "3.456" becomes "3.46"; non-numeric text
 * throws.
 */
fun String.formatTwoDecimals(): String {
    return String.format("%.02f", this.toDouble())
}

/**
 * Multiplies by screen density, so 16 dp at density 2.0 gives 32 px.
 */
fun Resources.dpToPixels(dp: Float): Float? = dp * displayMetrics.density

fun padTwoDigits(n: Long): String {
    return if (n in 0..9) "0$n" else n.toString()
}

fun TextView.setTextTwoDecimals(value: Double?) {
    text = String.format("%.02f", value)
}

fun TextView.setTextTwoDecimalsFromString(value: String?) {
    text = String.format("%.02f", value?.toDouble())
}

/**
 * Blank text gives zero; other text is parsed and throws if it is not numeric, as in the Int and
 * Long variants below.
 */
fun String.toDoubleOrZero(): Double {
    return if (this.trim().isNotEmpty())
        this.toDouble()
    else
        0.0
}

fun String.toIntOrZero(): Int {
    return if (this.trim().isNotEmpty())
        this.toInt()
    else
        0

}

fun String.toLongOrZero(): Long {
    return if (this.trim().isNotEmpty())
        this.toLong()
    else
        0
}

/**
 * "a/b/c" gives "c", and a trailing slash gives an empty string.
 */
fun String.getLastPathSegment(): String {
    val parts = split("/")
    return parts.last()
}
