/*
 * Binds the login form's two text inputs both ways to an AuthViewModel's email and status
 * LiveData, and installs field validators on them. setViewModel or a LiveData change sets a bit in
 * mDirtyFlags. executeBindings copies the bits, reads and registers again only the LiveData whose
 * mask matches, and writes their values into the inputs; on the initial pass it also installs the
 * validators and text watchers. Those watchers run the two InverseBindingListeners, which copy
 * typed text back into the same LiveData, while model changes return through onFieldChange.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.AuthViewModel;
import com.app.sugarcosmetics.productaction.ProductClickHandler;

public class LoginFragmentBindingImpl extends LoginBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have ids but no binding tag; each number is the bindings slot that the
        // constructor casts into a base-class field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textinput_name, 3);
        sViewsWithIds.put(R.id.textinput_password, 4);
        sViewsWithIds.put(R.id.textinput_forgot_password, 5);
        sViewsWithIds.put(R.id.button_login, 6);
        sViewsWithIds.put(R.id.textview_or_connect_with, 7);
        sViewsWithIds.put(R.id.facebook_login_btn, 8);
        sViewsWithIds.put(R.id.google_login_btn, 9);
        sViewsWithIds.put(R.id.textview_have_an_account, 10);
    }
    // views
    @NonNull
    private final com.google.android.material.textfield.TextInputEditText nameEditText;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener nameAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change in nameEditText and stores the text in viewModel.status; it
        // does nothing if the view model or its status LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.status.getValue()
            java.lang.String RegistrationViewModel10StatusGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameEditText);
            // viewModel.status != null
            boolean ViewModelStatusJavaLangObjectNull = false;
            // viewModel
            AuthViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.status
            androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStatus = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                ViewModelStatus = viewModel.getStatus();

                ViewModelStatusJavaLangObjectNull = (ViewModelStatus) != (null);
                if (ViewModelStatusJavaLangObjectNull) {




                    // setValue must run on the main thread, which is where text-watcher callbacks
                    // fire.
                    ViewModelStatus.setValue(((java.lang.String) (RegistrationViewModel10StatusGetValue)));
                }
            }
        }
    };
    /**
     * Works the same way as nameAttrChanged, but copies emailInput's text into viewModel.email.
     */
    private androidx.databinding.InverseBindingListener emailAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email.getValue()
            java.lang.String RegistrationViewModel10EmailGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            // viewModel.email != null
            boolean ViewModelEmailJavaLangObjectNull = false;
            // viewModel
            AuthViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.email
            androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                ViewModelEmail = viewModel.getEmail();

                ViewModelEmailJavaLangObjectNull = (ViewModelEmail) != (null);
                if (ViewModelEmailJavaLangObjectNull) {




                    ViewModelEmail.setValue(((java.lang.String) (RegistrationViewModel10EmailGetValue)));
                }
            }
        }
    };

    @Override
    public void setActions(@Nullable ProductClickHandler Actions) {
        // actions are not bound in this layout
    }
    @Override
    public void setViewModel(@Nullable AuthViewModel ViewModel) {
        // Bit 0x4 is in both masks, 0x15 and 0x16, so a new view model makes both LiveData be read
        // and registered again.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }



    // ctor
    public LoginFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 11 slots: the root and the two inputs fill slots 0 to 2, and the ids in
        // sViewsWithIds fill slots 3 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private LoginFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves slot 0 for the email LiveData and slot 1 for the
        // status LiveData, matching updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.omega_r.libs.OmegaCenterIconButton) bindings[8]
            , (com.omega_r.libs.OmegaCenterIconButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            );
        this.scrollView.setTag(null);
        // This class keeps nameEditText itself; slot 2 is not among the arguments passed to the
        // base constructor.
        this.nameEditText = (com.google.android.material.textfield.TextInputEditText) bindings[2];
        this.nameEditText.setTag(null);
        this.emailInput.setTag(null);
        setRootTag(root);
        // Sets only the initial bit 0x10, which is in every mask, so the first pass binds both
        // values and installs the validators and watchers.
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
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateLiveDataRegistration; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeEmail((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmail(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEmail, int fieldId) {
        // Only fieldId 0 is acted on. It sets the email bit 0x1, so the next pass reads email
        // again but skips the status branch, since 0x1 & 0x16 is 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStatus, int fieldId) {
        // Sets bit 0x2 for viewModel.status, which reaches the nameEditText branch (0x16) but not
        // the email branch (0x15).
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a change that lands during this pass
        // schedules a new pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AuthViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        java.lang.String viewModelEmailGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStatus = null;
        java.lang.String viewModelStatusGetValue = null;

        // 0x17 is the union of the two masks below: email, status, viewModel and initial.
        if ((dirtyFlags & 0x17L) != 0) {


            // 0x15 combines email 0x1, viewModel 0x4 and initial 0x10.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                    }
                    // Registration runs even when the LiveData is null, so slot 0 stops observing
                    // the previous view model's email; a non-null one is observed, and its changes
                    // come back through onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelEmail);


                    if (viewModelEmail != null) {
                        // read viewModel.email.getValue()
                        viewModelEmailGetValue = viewModelEmail.getValue();
                    }
            }
            // 0x16 combines status 0x2, viewModel 0x4 and initial 0x10.
            if ((dirtyFlags & 0x16L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelStatus = viewModel.getStatus();
                    }
                    updateLiveDataRegistration(1, viewModelStatus);


                    if (viewModelStatus != null) {
                        // read viewModel.status.getValue()
                        viewModelStatusGetValue = viewModelStatus.getValue();
                    }
            }
        }
        // nameEditText shows viewModel.status; a null view model or null LiveData writes null
        // text.
        if ((dirtyFlags & 0x16L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEditText, viewModelStatusGetValue);
        }
        // Runs on the initial pass only: validators and watchers are installed once, and later
        // passes keep them.
        if ((dirtyFlags & 0x10L) != 0) {

            // An empty nameEditText is flagged with the password-empty message string.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.nameEditText, true, this.nameEditText.getResources().getString(R.string.title_password_is_empty_error) , false);
            // The last argument, nameAttrChanged, fires on text changes and writes the text back
            // into viewModel.status.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEditText, null, null, null, nameAttrChanged);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.nameEditText, null, null, true);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.emailInput, true, this.emailInput.getResources().getString(R.string.title_email_is_empty_error) , false);
            // The pattern needs one or more characters on each side of an @: a@b passes, while @b
            // and a@ fail.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.emailInput, "^(.+)@(.+)$", this.emailInput.getResources().getString(R.string.title_email_should_valid_error) , false);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailAttrChanged);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.emailInput, null, null, true);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Written only when the email bit, viewModel bit or initial bit is set, so a status
            // change leaves the email text untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, viewModelEmailGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.email
        flag 1 (0x2L): viewModel.status
        flag 2 (0x4L): viewModel
        flag 4 (0x10L): initial binding
    flag mapping end*/
}
