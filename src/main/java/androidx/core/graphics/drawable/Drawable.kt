/*
 * Renders a Drawable into a Bitmap. A BitmapDrawable whose config is unspecified or already
 * matches returns its own bitmap, or a scaled copy of it. Any other drawable is drawn onto a new
 * bitmap, ARGB_8888 by default, with its bounds moved to the target size and then restored.
 */
@file:JvmName("b")

package androidx.core.graphics.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(width: Int = intrinsicWidth, height: Int = intrinsicHeight, config: Bitmap.Config? = null): Bitmap {

    if (this is BitmapDrawable) {
        if (config == null || bitmap.config == config) {
            // Fast-path to return original.
            if (width == intrinsicWidth && height == intrinsicHeight) {
                return bitmap
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }

    // The coordinates are read out now because setBounds below rewrites the drawable's bounds.
    val oldBounds = bounds
    val oldLeft = oldBounds.left
    val oldTop = oldBounds.top
    val oldRight = oldBounds.right
    val oldBottom = oldBounds.bottom

    val bitmap = Bitmap.createBitmap(
            width,
            height,
            config ?: Bitmap.Config.ARGB_8888
    )
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))

    // Reset the Drawable's old bounds
    setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return bitmap
}
