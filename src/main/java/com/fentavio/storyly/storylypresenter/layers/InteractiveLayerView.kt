/*
 * Centres a single white button in a FrameLayout. storylyLayer sets the button's text, and a click
 * passes storylyLayerItem to onUserActionClick. Both lateinit properties must be assigned before
 * the first click, or reading them throws.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.fentavio.storyly.data.InteractiveLayer
import com.fentavio.storyly.data.StoryInteractive
import com.fentavio.storyly.util.ViewUtils

/**
 * A call-to-action button over the story; a tap hands its layer to onUserActionClick.
 */
@SuppressLint("ViewConstructor")
internal class InteractiveLayerView(context: Context) : FrameLayout(context) {
    /**
     * Follows storylyLayer: true for a non-null layer, false after it is cleared.
     */
    var isLoaded = false

    lateinit var onUserActionClick: (StoryInteractive) -> Unit

    lateinit var storylyLayerItem: StoryInteractive

    private val button = TextView(context).apply {
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.WHITE)
        // Gives 12dp of vertical padding and 24dp of horizontal padding.
        val padding = ViewUtils.dpToPx(12).toInt()
        setPadding(padding * 2, padding, padding * 2, padding)
        // storylyLayerItem is read at click time, not when the view is built.
        setOnClickListener { onUserActionClick(storylyLayerItem) }
    }

    var storylyLayer: InteractiveLayer? = null
        set(value) {
            field = value
            button.text = value?.text
            // Setting null clears the text and marks the view as not loaded.
            isLoaded = value != null
        }

    init {
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
