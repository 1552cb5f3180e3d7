/*
 * Returns false from handleStart and handleCancel so the listener's default steps run; subclasses
 * supply only handleEnd.
 */
package com.app.sugarcosmetics.customview.searchview.util;

import android.view.View;

public abstract class AnimatorCallbackAdapter implements ViewAnimators.AnimatorCallback {
    @Override
    public boolean handleStart(View target) {
        return false;
    }

    @Override
    public boolean handleCancel(View target) {
        return false;
    }
}
