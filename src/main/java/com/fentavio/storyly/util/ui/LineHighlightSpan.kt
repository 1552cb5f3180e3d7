/*
 * Line background span that paints a padded rectangle behind only the measured text of each line,
 * positioned by alignment, by temporarily recoloring the shared paint.
 */
package com.fentavio.storyly.util.ui

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.style.LineBackgroundSpan
import android.view.View

import kotlin.math.roundToInt

internal class LineHighlightSpan(
    private val color: Int,
    private val alignment: Int,
    private val padding: Int
) : LineBackgroundSpan {

    private val bounds: Rect = Rect()

    override fun drawBackground(
        canvas: Canvas,
        paint: Paint,
        left: Int,
        right: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        lnum: Int
    ) {

        val textWidth = paint.measureText(text, start, end).roundToInt()

        // With left 0, right 200, text width 100 and padding 10: end gives 90 to 210, center gives
        // 40 to 160, and any other alignment gives -10 to 110.
        val (highlightRectLeft: Int, highlightRectRight: Int) = when (alignment) {
            View.TEXT_ALIGNMENT_TEXT_END -> Pair(
                right - textWidth - padding,
                right + padding
            )
            View.TEXT_ALIGNMENT_CENTER -> {
                val maxWidth = right - left
                Pair(
                    ((maxWidth - textWidth) / 2) - padding,
                    ((maxWidth + textWidth) / 2) + padding
                )
            }
            else -> Pair(
                left - padding,
                left + textWidth + padding
            )
        }

        bounds.set(
            highlightRectLeft,
            top - if (lnum == 0) padding / 2 else padding / -2,
            highlightRectRight,
            bottom + padding / 2
        )

        // The paint is shared with text drawing, so its color is restored after the rectangle is
        // drawn.
        val originalColor = paint.color
        paint.color = color
        canvas.drawRect(bounds, paint)
        paint.color = originalColor
    }
}
