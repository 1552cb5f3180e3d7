// Stand-in for OmegaCenterIconButton (not served here): the app uses it only as a button type.
package com.omega_r.libs;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button (the library centres its icon with the text; here the icon stays where the button puts it). */
public class OmegaCenterIconButton extends AppCompatButton {
    public OmegaCenterIconButton(Context context) {
        super(context);
    }

    public OmegaCenterIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
