package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Has no observed fields. The 0 passed to the superclass, an A() that always returns false and an
 * l() that only clears flags go together.
 */
public class RootLayoutBindingImpl extends BaseDataBinding {

    private static final ViewDataBinding.g_2 sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public RootLayoutBindingImpl(androidx.databinding.e_2 bindingComponent, View root) {
        // One slot, for the root at index 0; the map is null, so no other views are looked up.
        this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private RootLayoutBindingImpl(androidx.databinding.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        I(root);
        w();
    }

    @Override
    public void w() {
        synchronized (this) {
            // Sets a pending bit so u() reports true until l() has run once.
            mDirtyFlags = 0x1L;
        }
        E();
    }

    @Override
    public boolean u() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean A(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void l() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

}
