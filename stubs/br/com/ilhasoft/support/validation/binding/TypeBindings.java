// Stand-in for data-binding-validator (not served here): only the members the app calls, under the names it calls them by.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.Rule;

/**
 * Type binding adapter: bindingTypeValidation(view, type, message, autoDismiss). The app sets no type (only
 * autoDismiss), and the stand-in knows no type, so a named type is refused.
 */
public final class TypeBindings {
    private TypeBindings() {
    }

    public static void bindingTypeValidation(TextView view, String type, String errorMessage, boolean autoDismiss) {
        if (type != null) throw new IllegalArgumentException("Unknown validation type: " + type);
        Rule.autoDismiss(view, autoDismiss);
    }
}
