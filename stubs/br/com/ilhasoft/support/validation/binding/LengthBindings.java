// Stand-in for data-binding-validator (not served here): only the members the app calls, under the names it calls them by.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.Rule;

/** Length binding adapters: bindingEmpty = not empty, bindingMaxLength = at most n characters, bindingMinLength = at least n characters. */
public final class LengthBindings {
    private LengthBindings() {
    }

    public static void bindingEmpty(TextView view, boolean empty, String errorMessage, boolean autoDismiss) {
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

    public static void bindingMaxLength(TextView view, final int maxLength, String errorMessage, boolean autoDismiss) {
        Rule.put(view, "maxLength", new Rule(errorMessage != null ? errorMessage : "At most " + maxLength + " characters") {
            @Override
            protected boolean isValid(String text) {
                return text.length() <= maxLength;
            }
        });
        Rule.autoDismiss(view, autoDismiss);
    }

    public static void bindingMinLength(TextView view, final int minLength, String errorMessage, boolean autoDismiss) {
        Rule.put(view, "minLength", new Rule(errorMessage != null ? errorMessage : "At least " + minLength + " characters") {
            @Override
            protected boolean isValid(String text) {
                return text.length() >= minLength;
            }
        });
        Rule.autoDismiss(view, autoDismiss);
    }
}
