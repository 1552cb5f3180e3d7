// Stand-in for data-binding-validator (not served here): only the members the app calls, under the names it calls them by.
package br.com.ilhasoft.support.validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A rule a binding adapter (package binding) puts on a text view; Validator checks a view's rules in the
 * order they were put, and shows the message of the first one broken as the view's error.
 */
public abstract class Rule {
    private static final Map<View, Map<String, Rule>> RULES = new WeakHashMap<>();
    private static final Set<View> AUTO_DISMISS = Collections.newSetFromMap(new WeakHashMap<>());

    private final String message;

    protected Rule(String message) {
        this.message = message;
    }

    protected abstract boolean isValid(String text);

    /** Puts the rule on the view under its kind, replacing an earlier rule of that kind. */
    public static void put(TextView view, String kind, Rule rule) {
        Map<String, Rule> rules = RULES.get(view);
        if (rules == null) {
            rules = new LinkedHashMap<>();
            RULES.put(view, rules);
        }
        rules.put(kind, rule);
    }

    /** Removes the rule of that kind from the view, if it has one. */
    public static void remove(TextView view, String kind) {
        Map<String, Rule> rules = RULES.get(view);
        if (rules != null) rules.remove(kind);
    }

    /** From now on, editing the view clears its error. */
    public static void autoDismiss(final TextView view, boolean autoDismiss) {
        if (!autoDismiss || !AUTO_DISMISS.add(view)) return;
        view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showError(view, null);
            }
        });
    }

    static boolean hasRules(View view) {
        Map<String, Rule> rules = RULES.get(view);
        return rules != null && !rules.isEmpty();
    }

    /** Checks the view's rules; shows the first broken rule's message, or clears the error. */
    static boolean check(View view) {
        Map<String, Rule> rules = RULES.get(view);
        if (rules == null || !(view instanceof TextView)) return true;
        String text = String.valueOf(((TextView) view).getText());
        for (Rule rule : rules.values()) {
            if (!rule.isValid(text)) {
                showError((TextView) view, rule.message);
                return false;
            }
        }
        showError((TextView) view, null);
        return true;
    }

    private static void showError(TextView view, String message) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof TextInputLayout) {
                ((TextInputLayout) p).setError(message);
                return;
            }
        }
        if (message != null || view.getError() != null) view.setError(message);
    }
}
