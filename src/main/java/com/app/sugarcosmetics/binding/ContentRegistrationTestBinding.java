/*
 * Maps the registration form's views into the fields of its base binding and binds nothing else.
 * The dirty flag only marks that the first pass is due, and that pass just clears it.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of content_registration_test, the registration form without expressions.
 */
public class ContentRegistrationTestBinding extends SignUpBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Indices 1 to 8 come from view ids and index 0 is the root scroll view, giving the 9
        // slots mapBindings is asked for; each cast in the constructor must match its index.
        sViewsWithIds.put(R.id.textinput_first_name, 1);
        sViewsWithIds.put(R.id.textinput_last_name, 2);
        sViewsWithIds.put(R.id.textinput_email, 3);
        sViewsWithIds.put(R.id.textinput_password, 4);
        sViewsWithIds.put(R.id.button_create_account, 5);
        sViewsWithIds.put(R.id.textview_or_connect_with, 6);
        sViewsWithIds.put(R.id.button_facebook, 7);
        sViewsWithIds.put(R.id.button_google_plus, 8);
    }

    private long mDirtyFlags = -1;

    public ContentRegistrationTestBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ContentRegistrationTestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields, so nothing is observed and onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
                , (AppCompatButton) bindings[5]
                , (AppCompatButton) bindings[7]
                , (AppCompatButton) bindings[8]
                , (NestedScrollView) bindings[0]
                , (TextInputLayout) bindings[3]
                , (TextInputLayout) bindings[1]
                , (TextInputLayout) bindings[2]
                , (TextInputLayout) bindings[4]
                , (TextView) bindings[6]
        );
        // Clears the layout tag on the root scroll view, the one view found by tag rather than by
        // id.
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial all-set flags with 0x1.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so a pass only resets the flag that hasPendingBindings
            // reads.
            mDirtyFlags = 0;
        }
    }
}
