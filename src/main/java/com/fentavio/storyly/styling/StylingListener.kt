/*
 * Callback contract that StorylyStyling's property observers invoke after styling values change.
 */
package com.fentavio.storyly.styling

internal interface StylingListener {
    fun onChanged()

    fun onArrayChanged()
}
