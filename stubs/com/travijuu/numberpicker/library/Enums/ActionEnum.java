// Stand-in for numberpicker (not served here): only the members the app calls, under the names it calls them by.
package com.travijuu.numberpicker.library.Enums;

/** Which button changed the value. */
public enum ActionEnum {
    INCREMENT, DECREMENT
}
