// Stand-in for numberpicker (not served here): only the members the app calls, under the names it calls them by.
package com.travijuu.numberpicker.library.Interface;

/** Hears each change made by the buttons. */
public interface ValueChangedListener {
    void valueChanged(int value, com.travijuu.numberpicker.library.Enums.ActionEnum action);
}
