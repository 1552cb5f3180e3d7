// Stand-in for sequence-layout (not served here): only the members the app calls.
package com.transferwise.sequencelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A vertical timeline: one SequenceStep per adapter item, top to bottom. */
public class SequenceLayout extends LinearLayout {
    public SequenceLayout(Context context) {
        this(context, null);
    }

    public SequenceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public <T> void setAdapter(SequenceAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            SequenceStep step = new SequenceStep(getContext());
            adapter.bindView(step, adapter.getItem(i));
            addView(step, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
