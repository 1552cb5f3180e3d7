// Stand-in for the Truecaller SDK (not served here): only the members the app calls.
// Sign-in through the provider's app is not rebuilt: the SDK is never usable here and a profile
// request reports failure.
package com.truecaller.android.sdk;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;

public class TruecallerSDK {
    private static TruecallerSDK instance;

    private final TruecallerSdkScope scope;

    private TruecallerSDK(TruecallerSdkScope scope) {
        this.scope = scope;
    }

    public static void init(TruecallerSdkScope scope) {
        instance = new TruecallerSDK(scope);
    }

    public static TruecallerSDK getInstance() {
        if (instance == null) throw new IllegalStateException("TruecallerSDK.init was not called");
        return instance;
    }

    /** The provider's app is not on this device. */
    public boolean isUsable() {
        return false;
    }

    public void getUserProfile(Fragment fragment) {
        scope.callback.onFailureProfileShared(new TrueError(0));
    }

    /** No consent screen was opened, so no result is ours. */
    public boolean onActivityResultObtained(Activity activity, int resultCode, Intent data) {
        return false;
    }
}
