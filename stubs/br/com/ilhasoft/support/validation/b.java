// Stand-in for data-binding-validator (not served here): only the members the app calls, under the names it calls them by.
package br.com.ilhasoft.support.validation;

import androidx.databinding.ViewDataBinding;

/** The short name the app also uses for Validator. */
public class b extends Validator {
    public b(ViewDataBinding binding) {
        super(binding);
    }
}
