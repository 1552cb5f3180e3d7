// Stand-in for data-binding-validator (not served here): only the members the app calls, under the names it calls them by.
package br.com.ilhasoft.support.validation.c;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.Rule;

/** Length binding adapters: a = not empty, b = at most n characters, c = at least n characters. */
public final class b {
    private b() {
    }

    public static void a(TextView view, boolean empty, String errorMessage, boolean autoDismiss) {
        if (empty) {
            Rule.put(view, "empty", new Rule(errorMessage != null ? errorMessage : "This field is required") {
                @Override
                protected boolean isValid(String text) {
                    return !text.trim().isEmpty();
                }
            });
        } else {
            Rule.remove(view, "empty");
        }
        Rule.autoDismiss(view, autoDismiss);
    }

    public static void b(TextView view, final int maxLength, String errorMessage, boolean autoDismiss) {
        Rule.put(view, "maxLength", new Rule(errorMessage != null ? errorMessage : "At most " + maxLength + " characters") {
            @Override
            protected boolean isValid(String text) {
                return text.length() <= maxLength;
            }
        });
        Rule.autoDismiss(view, autoDismiss);
    }

    public static void c(TextView view, final int minLength, String errorMessage, boolean autoDismiss) {
        Rule.put(view, "minLength", new Rule(errorMessage != null ? errorMessage : "At least " + minLength + " characters") {
            @Override
            protected boolean isValid(String text) {
                return text.length() >= minLength;
            }
        });
        Rule.autoDismiss(view, autoDismiss);
    }
}
