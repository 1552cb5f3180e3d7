// Stand-in for numberpicker (not served here): only the members the app calls, under the names it calls them by.
// A stepper: a "-" button (id decrement), the value, and a "+" button (id increment). The buttons
// move the value by one within min..max and tell the listener; setting the value does not.
package com.travijuu.numberpicker.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.travijuu.numberpicker.library.Enums.ActionEnum;
import com.travijuu.numberpicker.library.Interface.ValueChangedListener;

public class NumberPicker extends LinearLayout {
    private final Button decrement;
    private final Button increment;
    private final TextView display;
    private int value;
    private int min = 0;
    private int max = Integer.MAX_VALUE;
    private ValueChangedListener listener;

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        decrement = new Button(context);
        decrement.setId(R.id.decrement);
        decrement.setText("-");
        display = new TextView(context);
        display.setGravity(Gravity.CENTER);
        increment = new Button(context);
        increment.setId(R.id.increment);
        increment.setText("+");
        addView(decrement);
        addView(display);
        addView(increment);
        decrement.setOnClickListener(v -> step(-1, ActionEnum.DECREMENT));
        increment.setOnClickListener(v -> step(1, ActionEnum.INCREMENT));
        setValue(0);
    }

    private void step(int by, ActionEnum action) {
        int next = value + by;
        if (next < min || next > max) return;
        setValue(next);
        if (listener != null) listener.valueChanged(next, action);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        display.setText(String.valueOf(value));
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
        if (value < min) setValue(min);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        if (value > max) setValue(max);
    }

    public void setValueChangedListener(ValueChangedListener listener) {
        this.listener = listener;
    }

    /** Turns one button on or off. */
    public void setActionEnabled(ActionEnum action, boolean enabled) {
        (action == ActionEnum.INCREMENT ? increment : decrement).setEnabled(enabled);
    }
}
