package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Adds only the click listener variable its screen sets. It passes the component, root view and
 * local field count straight to ViewDataBinding.
 */
public abstract class BaseDataBinding extends ViewDataBinding {
    protected View.OnClickListener clickListener;

    protected BaseDataBinding(Object component, View root, int localFieldCount) {
        super(component, root, localFieldCount);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
