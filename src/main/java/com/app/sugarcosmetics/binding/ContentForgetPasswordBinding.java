/*
 * Keeps the email input and the view model's email LiveData in step in both directions. Edits
 * reach the LiveData through the text watcher. LiveData changes come back through onFieldChange,
 * which marks a bit and lets a scheduled pass run executeBindings. Each pass takes and clears the
 * flags under the lock, then either refreshes the text alone or, on a full rebind, also attaches
 * the validation rules and the watcher.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.ForgetPasswordViewModel;

/**
 * Binds content_forget_password: the email input shows the view model's email and writes every
 * edit back into it; it must be filled and hold an "@". Bits: 0x1 viewModel.email, 0x2 viewModel,
 * 0x4 full rebind.
 */
public class ContentForgetPasswordBinding extends AppBarContentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.button_submit, 2);
    }

    private long mDirtyFlags = -1;

    /**
     * Reads the viewModel field at change time, so edits go to whichever model was set last and
     * are dropped while none is set.
     */
    private final InverseBindingListener emailInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(emailInput);
            ForgetPasswordViewModel viewModel = ContentForgetPasswordBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.getEmail().setValue(text);
            }
        }
    };

    public ContentForgetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ContentForgetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the email LiveData registered in executeBindings.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        );
        this.emailInput.setTag(null);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
    public void setViewModel(ForgetPasswordViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A LiveData change is reported from its registration slot, here 0, with field id 0, and
        // marks bit 0x1; any other event is ignored.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ForgetPasswordViewModel viewModel = this.viewModel;
        String email = null;
        // 0x7 covers email, view model and full rebind. For example, setViewModel sets 0x2, and
        // 0x2 & 0x7 is nonzero, so the text is reloaded from the new model.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<String> viewModelEmail = viewModel != null ? viewModel.getEmail() : null;
            // Moves the observer to the current holder, or drops it when there is none, so the
            // next setValue on that holder marks 0x1 again.
            updateLiveDataRegistration(0, viewModelEmail);
            if (viewModelEmail != null) {
                email = viewModelEmail.getValue();
            }
            // A null email clears the field; setText leaves the field alone when the text already
            // matches, so the watcher's write-back does not bounce.
            TextViewBindingAdapter.setText(this.emailInput, email);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.emailInput, true, this.emailInput.getResources().getString(R.string.title_email_is_empty_error), false);
            // The pattern needs at least one character on each side of an "@": "a@b" passes, "@b"
            // and "a@" fail, and "a@b@c" passes because ".+" may hold an "@".
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.emailInput, "^(.+)@(.+)$", this.emailInput.getResources().getString(R.string.title_email_should_valid_error), false);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailInputAttrChanged);
        }
    }
}
