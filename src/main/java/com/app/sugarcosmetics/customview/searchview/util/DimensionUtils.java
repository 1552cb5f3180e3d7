/*
 * Converts dp values to whole pixels.
 */
package com.app.sugarcosmetics.customview.searchview.util;

import android.content.Context;
import android.util.TypedValue;

public class DimensionUtils {
    /** Convenience method to convert DP to PX. */
    public static int toPx(int dp, Context context) {
        // Scales dp by the display density and rounds to the nearest pixel: 10 dp at density 1.5
        // gives 15.
        return Math.round(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
