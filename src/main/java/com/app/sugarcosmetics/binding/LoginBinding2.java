/*
 * Binds a login screen whose content comes from an included content_login layout, passing the view
 * model and click listener down to that nested binding. Each setter records a dirty bit and
 * schedules a rebind; executeBindings then hands only the changed values to the nested binding and
 * runs its pending work in the same pass. invalidateAll, hasPendingBindings and setLifecycleOwner
 * also reach into the nested binding so the two behave as one.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.AuthViewModel;
import com.app.sugarcosmetics.productaction.ProductClickHandler;

public class LoginBinding2 extends ActivityLoginBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    private long mDirtyFlags = -1;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(
                3);
        // The root in slot 0 includes content_login, whose binding goes into slot 1 of the
        // three-slot array; the toolbar takes slot 2 by ID.
        sIncludes.setIncludes(0, new String[]{"content_login"}, new int[]{1}, new int[]{R.layout.content_login});
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    public LoginBinding2(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LoginBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.app.sugarcosmetics.binding.LoginBinding) bindings[1]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 is the full-rebind bit; it matches both masks in executeBindings, so the
            // view model and listener are both passed down on the next pass.
            mDirtyFlags = 0x8L;
        }
        loginContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loginContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContentBinding((com.app.sugarcosmetics.binding.LoginBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContentBinding(LoginBinding Content, int fieldId) {
        // Field id 0 from the nested binding sets bit 0x1 and schedules a pass; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.loginContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setListener(ProductClickHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public void setViewModel(AuthViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field listener
        com.app.sugarcosmetics.productaction.ProductClickHandler listener = this.listener;
        // field viewModel
        com.app.sugarcosmetics.login.AuthViewModel viewModel = this.viewModel;

        // 0xc is the view model bit 0x4 plus the full bit 0x8. For example, after only
        // setViewModel the flags are 0x4, so this branch runs and the 0xa listener branch below
        // does not.
        if ((dirtyFlags & 0xcL) != 0) {
            this.loginContent.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.loginContent.setActions(listener);
        }
        // Runs the nested binding's pending bindings now rather than on its own scheduled frame,
        // so it shows the values just passed.
        androidx.databinding.ViewDataBinding.executeBindingsOn(loginContent);
    }
}
