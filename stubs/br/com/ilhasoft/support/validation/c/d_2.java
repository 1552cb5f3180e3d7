// Stand-in for data-binding-validator (not served here): only the members the app calls, under the names it calls them by.
package br.com.ilhasoft.support.validation.c;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.Rule;

/**
 * Type binding adapter: a(view, type, message, autoDismiss). The app sets no type (only
 * autoDismiss), and the stand-in knows no type, so a named type is refused.
 */
public final class d_2 {
    private d_2() {
    }

    public static void a(TextView view, String type, String errorMessage, boolean autoDismiss) {
        if (type != null) throw new IllegalArgumentException("Unknown validation type: " + type);
        Rule.autoDismiss(view, autoDismiss);
    }
}
