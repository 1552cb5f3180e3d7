/*
 * Keeps the root view of a layout that binds nothing, so its dirty flag only records whether the
 * first pass is still due, and each pass just clears it.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of bottom_sheet_dialog_fragment_promotion, a layout with no variables or expressions: it only maps the root view.
 */
public class BottomSheetDialogFragmentPromotionBinding extends ViewDataBinding {

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces that with the single bit
     * 0x1.
     */
    private long mDirtyFlags = -1;

    public BottomSheetDialogFragmentPromotionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private BottomSheetDialogFragmentPromotionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the pass that clears the flag, after which hasPendingBindings returns false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is ever registered and there is no change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
