/*
 * Binds the registration screen. The constructor casts the mapped views (root, included content in
 * slot 1, toolbar in slot 2) into fields and schedules a full rebind. setViewModel stores the
 * model, sets bit 0x1 and requests a rebind. executeBindings then passes the model to the included
 * binding when that bit or the full-rebind bit is set, and flushes the included binding in the
 * same pass. Invalidation, pending checks and the lifecycle owner are forwarded to the included
 * binding.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.RegistrationViewModel;

/**
 * Binds activity_registration: the toolbar and the included content_registration layout, which
 * gets the view model set here. Bits: 0x1 view model, 0x2 full rebind.
 */
public class ActivityRegistrationBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 0 is the root, which holds the included content in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"content_registration"}, new int[]{1}, new int[]{R.layout.content_registration});
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public final LoginScreenBinding loginScreen;
    public final Toolbar toolbar;

    private RegistrationViewModel viewModel;
    private long mDirtyFlags = -1;

    public ActivityRegistrationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityRegistrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.loginScreen = (LoginScreenBinding) bindings[1];
        // Contained, so rebind requests from the included layout go through this binding.
        setContainedBinding(this.loginScreen);
        this.toolbar = (Toolbar) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(RegistrationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public RegistrationViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loginScreen.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 drops any pending 0x1; that loses nothing because mask 0x3 in
            // executeBindings treats 0x2 as covering the view model too.
            mDirtyFlags = 0x2L;
        }
        loginScreen.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return loginScreen.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Swapped under the lock so a setViewModel call during the pass is kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Flags of 0x1 (view model only) or 0x2 (full rebind) both pass mask 0x3, so the included
        // layout gets the current model, null included.
        if ((dirtyFlags & 0x3L) != 0) {
            this.loginScreen.setViewModel(this.viewModel);
        }
        ViewDataBinding.executeBindingsOn(loginScreen);
    }
}
