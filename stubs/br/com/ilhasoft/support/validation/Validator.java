// Stand-in for data-binding-validator (not served here): only the members the app calls, under the names it calls them by.
package br.com.ilhasoft.support.validation;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

/** Validates the views of a binding by the rules its binding adapters put on them. */
public class Validator {
    private final View root;

    public Validator(ViewDataBinding binding) {
        this.root = binding.getRoot();
    }

    /** Checks every visible view under the binding's root that has rules; true when none is broken. */
    public boolean validate() {
        return validateUnder(root);
    }

    /** Checks one view's rules. */
    public boolean validate(View view) {
        return Rule.check(view);
    }

    private boolean validateUnder(View view) {
        if (view.getVisibility() != View.VISIBLE) return true;
        boolean valid = !Rule.hasRules(view) || Rule.check(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                valid &= validateUnder(group.getChildAt(i));
            }
        }
        return valid;
    }
}
