// Stand-in for Zoomy (not served here): only the members the app calls, under the names it calls them by.
package com.ablanco.zoomy;

import android.view.View;

public interface TapListener {
    void onTap(View view);
}
