package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Adds nothing of its own. It passes the component, root view and local field count straight to
 * ViewDataBinding.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
    protected BaseDataBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }
}
