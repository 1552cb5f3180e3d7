package com.fentavio.storyly.storylypresenter.layers

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.fentavio.storyly.util.ViewUtils

/**
 * A question with a button per option, centred on the page; shared by the poll, quiz and rating
 * layers. Only the buttons take touches, so taps elsewhere reach the story.
 */
internal open class OptionsLayout(context: Context) : LinearLayout(context) {
    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    fun setOptions(question: String, options: List<String>, onSelected: (Int) -> Unit) {
        removeAllViews()
        val padding = ViewUtils.dpToPx(10).toInt()
        addView(TextView(context).apply {
            text = question
            textSize = 18f
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setPadding(padding, padding, padding, padding)
        })
        options.forEachIndexed { index, option ->
            addView(TextView(context).apply {
                text = option
                gravity = Gravity.CENTER
                setTextColor(Color.BLACK)
                setBackgroundColor(Color.WHITE)
                setPadding(padding, padding, padding, padding)
                setOnClickListener { onSelected(index) }
            }, LayoutParams(ViewUtils.dpToPx(220).toInt(), LayoutParams.WRAP_CONTENT).apply { topMargin = padding })
        }
    }

    /** Marks the chosen option (and, for a quiz, the right one) and stops further answers. */
    fun showResult(selected: Int, right: Int? = null) {
        for (i in 1 until childCount) {
            val option = getChildAt(i) as TextView
            val index = i - 1
            option.isClickable = false
            option.setOnClickListener(null)
            when {
                right != null && index == right -> option.setBackgroundColor(Color.rgb(0x4C, 0xAF, 0x50))
                index == selected -> option.setBackgroundColor(if (right == null) Color.LTGRAY else Color.rgb(0xF4, 0x43, 0x36))
            }
        }
    }
}
