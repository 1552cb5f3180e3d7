/*
 * Draws a story group avatar in three passes. First comes a gradient stroke in borderColor running
 * from bottom-left to top-right. Next, inset by half the stroke plus a 2dp gap, comes a filled
 * shape in avatarBackgroundColor. Last, the ImageView's own image is drawn clipped to that inner
 * shape. The corner radius is half the shorter side unless useCustomSize takes the styling's
 * cornerRadius. Setting either colour property triggers a redraw.
 */
package com.fentavio.storyly.util.ui

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.ImageView
import com.fentavio.storyly.styling.StorylyStyling
import com.fentavio.storyly.util.ViewUtils

/**
 * Round (or, with useCustomSize, rounded-corner) avatar of a story group: the image on a
 * background colour, inside a gradient border of borderColor.
 */
@SuppressLint("ViewConstructor", "AppCompatCustomView")
internal class StoryGroupIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private val theme: StorylyStyling,
    private val useCustomSize: Boolean = false
) : ImageView(context, attrs, defStyleAttr) {

    /**
     * onDraw pads this: one colour is used twice and an empty array becomes two zeros, since the
     * gradient needs at least two.
     */
    var borderColor: Array<Int> = arrayOf(Color.TRANSPARENT, Color.TRANSPARENT)
        set(value) {
            field = value
            invalidate()
        }

    var avatarBackgroundColor: Int = Color.TRANSPARENT
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Both the stroke width and the gap are 2dp.
     */
    private val borderWidth = ViewUtils.dpToPx(2)
    private val gap = ViewUtils.dpToPx(2)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Path and rect are reused on every draw instead of being allocated in onDraw.
     */
    private val clip = Path()
    private val bounds = RectF()

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    /**
     * Half the shorter side gives a circle on a square view and a pill shape otherwise.
     */
    private fun cornerRadius(rect: RectF): Float =
        if (useCustomSize) theme.storyGroupIconStyling.cornerRadius else minOf(rect.width(), rect.height()) / 2

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        // Insetting by half the stroke keeps the whole stroke inside the view.
        bounds.inset(borderWidth / 2, borderWidth / 2)
        val colors = borderColor.toIntArray().let { if (it.size < 2) intArrayOf(it.firstOrNull() ?: 0, it.firstOrNull() ?: 0) else it }
        borderPaint.strokeWidth = borderWidth
        // Rebuilt on each draw so the gradient follows the current size and colours.
        borderPaint.shader = LinearGradient(0f, height.toFloat(), width.toFloat(), 0f, colors, null, Shader.TileMode.CLAMP)
        val radius = cornerRadius(bounds)
        canvas.drawRoundRect(bounds, radius, radius, borderPaint)

        // At density 2 on a 100px view the stroke rect is 2..98 with radius 48, and the inner rect
        // is 8..92 with radius 42, still half its side.
        bounds.inset(borderWidth / 2 + gap, borderWidth / 2 + gap)
        // A small custom radius can fall below the offset, e.g. 3 − 1 − 2 dp, and is clamped to 0,
        // giving square inner corners.
        val innerRadius = (radius - borderWidth / 2 - gap).coerceAtLeast(0f)
        clip.reset()
        clip.addRoundRect(bounds, innerRadius, innerRadius, Path.Direction.CW)
        backgroundPaint.color = avatarBackgroundColor
        canvas.drawPath(clip, backgroundPaint)
        // Saving and restoring the canvas limits the clip to the image draw.
        val save = canvas.save()
        canvas.clipPath(clip)
        // The image is drawn inside the clip, on top of the background fill.
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
