package com.app.sugarcosmetics.customview.searchview.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

// A simple helper class to help tint EditText cursor.
public class EditTextCursorHelper {
    private static final String logTag = "d";

    /**
     * Tints the EditText cursor (the blinking vertical line) with the given color.
     */
    public static void tintCursor(EditText editText, int color) {
        // Any reflection failure is caught and logged, so callers cannot tell whether the tint
        // took effect.
        try {
            Field fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            // The current cursor resource is read so the same shape can be loaded and recoloured
            // instead of replaced.
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            // This gets the reference of Editor class of EditText
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);

            Drawable drawable = ContextCompat.getDrawable(editText.getContext(), mCursorDrawableRes);
            // SRC_IN keeps the drawable's shape and alpha but replaces its colour with the given
            // one.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            // This handles the cursor color change
            Drawable[] drawables = {drawable, drawable};
            // Store the tinted drawables in the editor's mCursorDrawable field
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            // Both slots hold the same tinted instance. If the field's type does not accept a
            // Drawable array, set() throws and the catch below logs it.
            fCursorDrawable.set(editor, drawables);
        } catch (Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }

    /**
     * Set the cursor drawable resource for the given EditText using reflection.
     *
     * @param editText the EditText to set the cursor drawable resource for.
     * @param cursorDrawableRes the resource ID of the cursor drawable to set.
     */
    public static void setCursorDrawableRes(final EditText editText, int cursorDrawableRes) {
        // Failures are logged, not thrown, so the EditText keeps its previous cursor resource on
        // any error.
        try {
            // Get the "mCursorDrawableRes" field of the TextView class.
            final Field cursorRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorRes.setAccessible(true); // Make the field accessible.
            // Set the value of the "mCursorDrawableRes" field to the given cursorDrawableRes.
            cursorRes.set(editText, cursorDrawableRes);
        } catch (final Exception e) {
            Log.e(logTag, e.getMessage(), e);
        }
    }
}
