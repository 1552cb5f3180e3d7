/*
 * Binds the UPI referral form's VPA text field to the view model's referral message LiveData in
 * both directions and attaches empty and pattern validation to it. executeBindings shows the
 * current message and registers an observer on that LiveData as local field 0; a later value
 * change reaches onFieldChange, sets bit 0x1 and schedules another pass. In the other direction,
 * the text watcher installed on a full rebind calls the inverse listener on each edit, which
 * writes the field's text back into the LiveData.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import com.app.sugarcosmetics.R;

public class ReferralUpiBinding extends BaseReferralUpiBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.textinput_vpa, 3);
        sViewsWithIds.put(R.id.button_save_upi, 4);
    }

    /**
     * Field id 0 sets bit 0x1 so the next pass re-reads the message; other ids return false and
     * schedule nothing.
     */
    private boolean onChangeViewModelValue(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private long mDirtyFlags = -1;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // writes the edited text back into the view model's referral message
    private androidx.databinding.InverseBindingListener inverseBindingListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each edit; a null view model or a null referralMessage LiveData drops the
            // edit without error.
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(vpaEditText);
            // viewModelReferralMessage
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReferralMessage = null;
            // viewModel
            com.app.sugarcosmetics.referral.ReferralViewModel viewModel = ReferralUpiBinding.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.referralMessage != null
            boolean viewModelReferralMessageJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelReferralMessage = viewModel.getReferralMessage();

                viewModelReferralMessageJavaLangObjectNull = (viewModelReferralMessage) != (null);
                if (viewModelReferralMessageJavaLangObjectNull) {




                    // Setting the value notifies the observer registered in executeBindings, which
                    // rebinds the field; setText leaves text that already matches untouched, so
                    // this write does not loop back.
                    viewModelReferralMessage.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public ReferralUpiBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-rebind bit; it is inside the 0x7 mask, and it is the only bit that
            // installs validation and the text watcher.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    private ReferralUpiBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatButton) bindings[4]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        this.vpaEditText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValue((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field name viewModelValueGetValue
        java.lang.String viewModelValueGetValue = null;
        // field viewModel
        com.app.sugarcosmetics.referral.ReferralViewModel viewModel = this.viewModel;
        // field viewModel.referralMessage
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelReferralMessage = null;

        // 0x7 covers the LiveData bit 0x1, bit 0x2 and the full bit 0x4. For example, a new
        // message value sets only 0x1, so the text is re-read and set while the validation and
        // watcher, gated on 0x4, stay as installed.
        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.referralMessage
                    viewModelReferralMessage = viewModel.getReferralMessage();
                }
                // Registers local field 0 again on each pass, so switching view models moves the
                // observer to the new LiveData; with a null view model it registers null.
                updateLiveDataRegistration(0, viewModelReferralMessage);


                if (viewModelReferralMessage != null) {
                    // read viewModel.referralMessage.getValue()
                    viewModelValueGetValue = viewModelReferralMessage.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vpaEditText, viewModelValueGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Adds the empty-field check with the VPA-empty error text only on a full rebind, so a
            // message change does not add it again.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.vpaEditText, true, this.vpaEditText.getResources().getString(R.string.title_vpa_is_empty_error), false);
            // The pattern needs one or more letters, digits or . _ % + - characters, then an @,
            // then one or more letters, digits, dots or hyphens; for example name.1@okbank fits,
            // while name@ or a bare name does not.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.vpaEditText, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+", this.vpaEditText.getResources().getString(R.string.title_vpa_should_valid_error), false);
            // The three plain text callbacks are null; only the inverse listener is passed, so
            // each text change copies the edit into the view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.vpaEditText, null, null, null, inverseBindingListener);
        }
    }
}
