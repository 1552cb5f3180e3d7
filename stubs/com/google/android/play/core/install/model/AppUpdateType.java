// Stand-in for Play Core (in-app update and review; not served here): only the members the app calls.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int FLEXIBLE = 0;

    private AppUpdateType() {
    }
}
