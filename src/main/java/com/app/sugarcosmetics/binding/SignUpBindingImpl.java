/*
 * Binds the four text inputs of a sign-up form (first name, last name, e-mail and password) two
 * ways to string holders on a registration view model. A holder change reaches onFieldChange() by
 * slot, sets one bit in a shared dirty mask and asks for a rebind; replacing the model and calling
 * invalidateAll() set their own bits. executeBindings() takes and clears the mask under the lock,
 * re-reads and re-registers the holders whose bits are set, and pushes their values into the
 * inputs. On a full rebind it also attaches the validation rules and the text watchers whose
 * listeners write typed text back into the holders.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.RegistrationViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.omega_r.libs.OmegaCenterIconButton;

public class SignUpBindingImpl extends LoginScreenBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are bound, so mapBindings() receives null for them.
        sIncludes = null;
        // View IDs map to slots 5 to 14. Slots 0 to 4 are the scroll view root and the four edits,
        // which mapBindings() finds by binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textinput_first_name, 5);
        sViewsWithIds.put(R.id.textinput_last_name, 6);
        sViewsWithIds.put(R.id.textinput_email, 7);
        sViewsWithIds.put(R.id.textinput_password, 8);
        sViewsWithIds.put(R.id.button_create_account, 9);
        sViewsWithIds.put(R.id.textview_or_connect_with, 10);
        sViewsWithIds.put(R.id.button_facebook, 11);
        sViewsWithIds.put(R.id.button_google_plus, 12);
        sViewsWithIds.put(R.id.textview_forget_password, 13);
        sViewsWithIds.put(R.id.textview_sign_sign_up, 14);
    }

    /**
     * These four edits are held here because the superclass constructor call receives none of
     * slots 1 to 4.
     */
    private final TextInputEditText firstNameEdit;
    private final TextInputEditText lastNameEdit;
    private final TextInputEditText emailEdit;
    private final TextInputEditText passwordEdit;
    /**
     * Dirty bits are 0x1 last name, 0x2 first name, 0x4 e-mail, 0x8 password, 0x10 view model
     * replaced and 0x20 full rebind. -1 marks everything dirty until the constructor's call to invalidateAll()
     * narrows it to 0x20.
     */
    private long mDirtyFlags = -1L;

    public SignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 is the array size needed for indices 0 to 14.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private SignUpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 must equal the number of observed slots, 0–3, used by onFieldChange() and by the updateLiveDataRegistration() calls in
        // executeBindings().
        super(bindingComponent, root, 4
                , (AppCompatButton) bindings[9]
                , (OmegaCenterIconButton) bindings[11]
                , (OmegaCenterIconButton) bindings[12]
                , (NestedScrollView) bindings[0]
                , (TextInputLayout) bindings[7]
                , (TextInputLayout) bindings[5]
                , (TextInputLayout) bindings[6]
                , (TextInputLayout) bindings[8]
                , (TextView) bindings[13]
                , (TextView) bindings[10]
                , (TextView) bindings[14]
        );
        // The root at slot 0 reaches this field through the superclass; its binding tag is cleared
        // like those of the edits.
        this.scrollView.setTag(null);
        // Assigned after super() returns, so the edits and the listener fields both exist before
        // invalidateAll() runs below.
        this.firstNameEdit = (TextInputEditText) bindings[1];
        this.firstNameEdit.setTag(null);
        this.lastNameEdit = (TextInputEditText) bindings[2];
        this.lastNameEdit.setTag(null);
        this.emailEdit = (TextInputEditText) bindings[3];
        this.emailEdit.setTag(null);
        this.passwordEdit = (TextInputEditText) bindings[4];
        this.passwordEdit.setTag(null);
        setRootTag(root);
        // Last step: sets 0x20 and requests the first bind, which attaches the validators and
        // watchers.
        invalidateAll();
    }

    // Writes the edited first name back into the view model.
    private androidx.databinding.InverseBindingListener firstNameListener = new androidx.databinding.InverseBindingListener() {
        // Initialised right after the superclass constructor returns, like the other three
        // listeners, so it is ready before the first bind.
        @Override
        public void onChange() {
            java.lang.String viewModelFirstName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(firstNameEdit);
            com.app.sugarcosmetics.login.RegistrationViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // Without a view model, the typed text stays only in the input.
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstName1 = viewModel.getFirstName();
                if (viewModelFirstName1 != null) {
                    // Feeds slot 1: observers of this holder mark bit 0x2, and the rebind writes
                    // the same text back, which setText() skips because it already matches.
                    viewModelFirstName1.setValue(viewModelFirstName);
                }
            }
        }
    };
    // Writes the edited last name back into the view model.
    private androidx.databinding.InverseBindingListener lastNameListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelLastName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(lastNameEdit);
            com.app.sugarcosmetics.login.RegistrationViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastName1 = viewModel.getLastName();
                if (viewModelLastName1 != null) {
                    // Feeds slot 0 and bit 0x1 in the same way.
                    viewModelLastName1.setValue(viewModelLastName);
                }
            }
        }
    };
    // Writes the edited e-mail back into the view model.
    private androidx.databinding.InverseBindingListener emailListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelEmail = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailEdit);
            com.app.sugarcosmetics.login.RegistrationViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail1 = viewModel.getEmail();
                if (viewModelEmail1 != null) {
                    // Feeds slot 2 and bit 0x4 in the same way.
                    viewModelEmail1.setValue(viewModelEmail);
                }
            }
        }
    };
    // Writes the edited password back into the view model.
    private androidx.databinding.InverseBindingListener passwordListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String viewModelPassword = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passwordEdit);
            com.app.sugarcosmetics.login.RegistrationViewModel viewModel = SignUpBindingImpl.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword1 = viewModel.getPassword();
                if (viewModelPassword1 != null) {
                    // Feeds slot 3 and bit 0x8 in the same way.
                    viewModelPassword1.setValue(viewModelPassword);
                }
            }
        }
    };

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, turning any pending field bits into a full rebind.
            // 0x20 is part of every mask in executeBindings().
            mDirtyFlags = 0x20L;
        }
        // Schedules executeBindings() instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The initial -1 and a fresh 0x20 both count as pending until executeBindings() zeroes
            // the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the last name and slot 1 is the first name. This order must match the updateLiveDataRegistration()
        // calls in executeBindings(), not the order of the fields on screen. Unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeLastName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeFirstName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeEmail((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangePassword((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLastName(androidx.lifecycle.MutableLiveData<String> LastNameLiveData, int fieldId) {
        // LiveData changes arrive with fieldId 0; any other id returns false, so no bit is set and
        // no rebind is requested.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // True makes the base class request a rebind, and that pass reads bit 0x1.
            return true;
        }
        return false;
    }

    /**
     * Same pattern as onChangeLastName(), for bit 0x2.
     */
    private boolean onChangeFirstName(androidx.lifecycle.MutableLiveData<String> FirstNameLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern, for bit 0x4.
     */
    private boolean onChangeEmail(androidx.lifecycle.MutableLiveData<String> EmailLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern, for bit 0x8.
     */
    private boolean onChangePassword(androidx.lifecycle.MutableLiveData<String> PasswordLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RegistrationViewModel ViewModel) {
        // Only records the model. Reading its holders and moving slots 0 to 3 onto them waits for
        // executeBindings().
        this.viewModel = ViewModel;
        synchronized (this) {
            // 0x10 is part of every field mask (0x31, 0x32, 0x34 and 0x38), so all four holders
            // are read again; for example 0x31 = 0x20 | 0x10 | 0x1.
            mDirtyFlags |= 0x10L;
        }
        // Notifies property listeners on this binding before the rebind is scheduled.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a change arriving during this pass sets a
        // fresh bit for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so that every holder read in this pass comes from the same model.
        com.app.sugarcosmetics.login.RegistrationViewModel viewModel = SignUpBindingImpl.this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelLastName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelFirstName = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEmail = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPassword = null;
        // Values start null. Each setText() block below tests the same mask as its read, so a
        // skipped read is never written out.
        java.lang.String viewModelLastNameValue = null;
        java.lang.String viewModelFirstNameValue = null;
        java.lang.String viewModelEmailValue = null;
        java.lang.String viewModelPasswordValue = null;

        // 0x3f is all six bits, 0x20 | 0x10 | 0xf, so any pending change enters this block.
        if ((dirtyFlags & 0x3fL) != 0) {


            // A pending 0x2 alone gives 0x2 & 0x31 = 0 and skips the last-name read.
            if ((dirtyFlags & 0x31L) != 0) {

                // With no view model, every holder and value stays null, and null is still passed
                // on to updateLiveDataRegistration() and to the inputs.
                if (viewModel != null) {
                    // read viewModel.lastName
                    viewModelLastName = viewModel.getLastName();
                }
                // Moves slot 0 onto the current holder. A different holder or null drops the
                // previous registration, so the old model's holder stops marking this binding
                // dirty.
                updateLiveDataRegistration(0, viewModelLastName);


                if (viewModelLastName != null) {
                    // read viewModel.lastName.getValue()
                    viewModelLastNameValue = viewModelLastName.getValue();
                }
            }
            // First name uses 0x32 and slot 1.
            if ((dirtyFlags & 0x32L) != 0) {

                if (viewModel != null) {
                    // read viewModel.firstName
                    viewModelFirstName = viewModel.getFirstName();
                }
                updateLiveDataRegistration(1, viewModelFirstName);


                if (viewModelFirstName != null) {
                    // read viewModel.firstName.getValue()
                    viewModelFirstNameValue = viewModelFirstName.getValue();
                }
            }
            // E-mail uses 0x34 and slot 2.
            if ((dirtyFlags & 0x34L) != 0) {

                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }
                updateLiveDataRegistration(2, viewModelEmail);


                if (viewModelEmail != null) {
                    // read viewModel.email.getValue()
                    viewModelEmailValue = viewModelEmail.getValue();
                }
            }
            // Password uses 0x38 and slot 3.
            if ((dirtyFlags & 0x38L) != 0) {

                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(3, viewModelPassword);


                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordValue = viewModelPassword.getValue();
                }
            }
        }
        // The first name is written before the 0x20 block attaches its watcher, so on a full
        // rebind it is not echoed back. The other three inputs are written after their watchers
        // exist, and when their text changes they pass it back into their holders.
        if ((dirtyFlags & 0x32L) != 0) {

            // setText() returns early when the text already matches, which stops the round trip
            // between a listener and the rebind it causes.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstNameEdit, viewModelFirstNameValue);
        }
        // 0x20 is set only by invalidateAll(), so the validators and listeners are attached once per full
        // rebind.
        if ((dirtyFlags & 0x20L) != 0) {


            com.google.android.material.textfield.TextInputEditText view1 = this.firstNameEdit;

            // Attaches an empty-field rule with its error text from resources.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(view1, true, view1.getResources().getString(R.string.title_first_name_is_empty_error), false);


            com.google.android.material.textfield.TextInputEditText view2 = this.firstNameEdit;

            // Passes only the change listener. The adapter tracks the watcher it added, so a later
            // full rebind replaces it instead of stacking another.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(view2, null, null, null, firstNameListener);


            com.google.android.material.textfield.TextInputEditText view6 = this.firstNameEdit;

            // Every edit ends its group with this same type-validation call.
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(view6, null, null, true);


            com.google.android.material.textfield.TextInputEditText view10 = this.lastNameEdit;

            // Same three steps for the last name, in the same order.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(view10, true, view10.getResources().getString(R.string.title_last_name_is_empty_error), false);


            com.google.android.material.textfield.TextInputEditText view11 = this.lastNameEdit;

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(view11, null, null, null, lastNameListener);


            com.google.android.material.textfield.TextInputEditText view15 = this.lastNameEdit;

            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(view15, null, null, true);


            com.google.android.material.textfield.TextInputEditText view19 = this.emailEdit;

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(view19, true, view19.getResources().getString(R.string.title_email_is_empty_error), false);


            com.google.android.material.textfield.TextInputEditText view20 = this.emailEdit;

            // Requires at least one character on each side of an @: "a@b" passes and "ab" fails,
            // while "a@b@c" also passes because .+ may itself contain @.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(view20, "^(.+)@(.+)$", view20.getResources().getString(R.string.title_email_should_valid_error), false);


            com.google.android.material.textfield.TextInputEditText view22 = this.emailEdit;

            // The e-mail watcher is attached after both of its rules.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(view22, null, null, null, emailListener);


            com.google.android.material.textfield.TextInputEditText view23 = this.emailEdit;

            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(view23, null, null, true);


            com.google.android.material.textfield.TextInputEditText view27 = this.passwordEdit;

            // The password gets only the empty-field rule, its watcher and type validation here.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(view27, true, view27.getResources().getString(R.string.title_password_is_empty_error), false);


            com.google.android.material.textfield.TextInputEditText view28 = this.passwordEdit;

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(view28, null, null, null, passwordListener);


            com.google.android.material.textfield.TextInputEditText view29 = this.passwordEdit;

            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(view29, null, null, true);
        }
        // The remaining writes use the masks of their reads: 0x31 last name, 0x34 e-mail, 0x38
        // password.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastNameEdit, viewModelLastNameValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailEdit, viewModelEmailValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // With only 0x8 pending, this is the one input the pass updates.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passwordEdit, viewModelPasswordValue);
        }
    }

}
