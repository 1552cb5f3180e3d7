// Stand-in for data-binding-validator (not served here): only the members the app calls, under the names it calls them by.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.Rule;

import java.util.regex.Pattern;

/** Regex binding adapter: bindingRegex = the whole text must match the pattern. */
public final class RegexBindings {
    private RegexBindings() {
    }

    public static void bindingRegex(TextView view, String regex, String errorMessage, boolean autoDismiss) {
        final Pattern pattern = Pattern.compile(regex);
        Rule.put(view, "regex", new Rule(errorMessage != null ? errorMessage : "Invalid value") {
            @Override
            protected boolean isValid(String text) {
                return pattern.matcher(text).matches();
            }
        });
        Rule.autoDismiss(view, autoDismiss);
    }
}
