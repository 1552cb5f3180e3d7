/*
 * Presents a text layer as white, centred, 20sp text; once storylyLayer is set, each setText also
 * applies the layer's textColor.
 */
package com.fentavio.storyly.storylypresenter.layers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView
import com.fentavio.storyly.data.StoryLayerText

@SuppressLint("ViewConstructor", "AppCompatCustomView")
internal class TextLayerView(context: Context) : TextView(context) {
    var isLoaded = false

    lateinit var storylyLayer: StoryLayerText

    init {
        gravity = Gravity.CENTER
        textSize = 20f
        setTextColor(Color.WHITE)
    }

    /**
     * Text set before storylyLayer is assigned keeps the default colour and leaves isLoaded false,
     * so the layer must be assigned first.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        if (::storylyLayer.isInitialized) {
            storylyLayer.textColor?.let { setTextColor(it.color) }
            isLoaded = true
        }
    }
}
