// Stand-in for sequence-layout (not served here): only the members the app calls.
package com.transferwise.sequencelayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** One step of a timeline: a dot, filled when the step is the active one, and a title. */
public class SequenceStep extends LinearLayout {
    private final GradientDrawable dot = new GradientDrawable();
    private final TextView title;

    public SequenceStep(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = Math.round(12 * getResources().getDisplayMetrics().density);
        dot.setShape(GradientDrawable.OVAL);
        dot.setStroke(Math.max(1, size / 6), Color.GRAY);
        View dotView = new View(context);
        dotView.setBackground(dot);
        LayoutParams dotParams = new LayoutParams(size, size);
        dotParams.setMarginEnd(size);
        addView(dotView, dotParams);
        title = new TextView(context);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setActive(false);
    }

    public void setActive(boolean active) {
        dot.setColor(active ? Color.BLACK : Color.TRANSPARENT);
        title.setTypeface(null, active ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTitleTextAppearance(int resId) {
        title.setTextAppearance(resId);
    }
}
