// Stand-in for Zoomy (not served here): only the members the app calls, under the names it calls them by.
package com.ablanco.zoomy;

/** Short name the app also uses for DoubleTapListener. */
public interface c extends DoubleTapListener {
}
