// Stand-in for data-binding-validator (not served here): only the members the app calls, under the names it calls them by.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.Rule;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Date binding adapter: bindingDate = the text must be a date in the given pattern. */
public final class DateBindings {
    private DateBindings() {
    }

    public static void bindingDate(TextView view, final String pattern, String errorMessage, boolean autoDismiss) {
        Rule.put(view, "date", new Rule(errorMessage != null ? errorMessage : "Expected a date as " + pattern) {
            @Override
            protected boolean isValid(String text) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                return format.parse(text, position) != null && position.getIndex() == text.length();
            }
        });
        Rule.autoDismiss(view, autoDismiss);
    }
}
