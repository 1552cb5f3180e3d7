// Stand-in for numberpicker (not served here): only the members the app calls, under the names it calls them by.
package com.travijuu.numberpicker.library.b;

/** Hears each change made by the buttons: a = valueChanged(value, action). */
public interface b {
    void a(int value, com.travijuu.numberpicker.library.a.a action);
}
