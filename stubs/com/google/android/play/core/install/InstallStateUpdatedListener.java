// Stand-in for Play Core (in-app update and review; not served here): only the members the app calls.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
    void onStateUpdate(InstallState state);
}
