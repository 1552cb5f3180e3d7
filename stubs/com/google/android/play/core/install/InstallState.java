// Stand-in for Play Core (in-app update and review; not served here): only the members the app calls.
package com.google.android.play.core.install;

public class InstallState {
    private final int installStatus;

    InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int installStatus() {
        return installStatus;
    }
}
