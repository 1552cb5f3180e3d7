/*
 * Wires the forget-password screen's binding. The constructor maps the root, the included content
 * and three app bar views into the superclass fields, then schedules a full rebind. Setters record
 * the changed variable as a bit and request a rebind. executeBindings takes and clears those bits
 * under the lock, hands the login view model to the included content binding when that bit or a
 * full rebind is pending, and then runs the included binding's own pending work. Invalidation,
 * pending checks and the lifecycle owner are forwarded to the included binding.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.ForgetPasswordViewModel;
import com.app.sugarcosmetics.productaction.ProductClickHandler;

/**
 * Binds activity_forget_password and passes the view model on to the included content layout.
 * Bits: 0x1 login view model, 0x2 shared view model, 0x4 full rebind.
 */
public class ActivityForgetPasswordBinding extends AppBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 0 is the root, which holds the included content in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"content_forget_password"}, new int[]{1}, new int[]{R.layout.content_forget_password});
        sViewsWithIds.put(R.id.app_bar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
    }

    private long mDirtyFlags = -1;

    public ActivityForgetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root, 1 the included content, and 2 to 4 the views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityForgetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[2]
                , (AppBarContentBinding) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
                , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[4]
        );
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 0x4 is in the mask executeBindings checks, so a full rebind
            // covers the single-variable bits.
            mDirtyFlags = 0x4L;
        }
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return contentBinding.hasPendingBindings();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setLoginViewModel(ForgetPasswordViewModel LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setSharedViewModel(ProductClickHandler SharedViewModel) {
        this.mSharedViewModel = SharedViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the same lock the setters use means a setter running mid-pass sets its
            // bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Mask 0x5 is bit 0x1 plus 0x4. Flags of 0x1 after setLoginViewModel or 0x4 after
        // invalidateAll both push the current model, null included.
        if ((dirtyFlags & 0x5L) != 0) {
            this.contentBinding.setViewModel(this.mLoginViewModel);
        }
        ViewDataBinding.executeBindingsOn(contentBinding);
    }
}
