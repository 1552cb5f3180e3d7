// Stand-in for the card-number formatter of com.prolificinteractive.creditcard (library not
// identified, not served here): the one class the app uses, under its short name "a".
package com.prolificinteractive.creditcard.android;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher that keeps a card number in groups of four digits split by single spaces. */
public class a implements TextWatcher {
    private boolean formatting;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) return;
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) grouped.append(' ');
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            formatting = false;
        }
    }
}
