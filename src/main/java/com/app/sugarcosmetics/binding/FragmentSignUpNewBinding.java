/*
 * Keeps the three sign-up inputs and the view model's text holders in step, in both directions.
 * executeBindings copies each holder's value into its EditText and moves the observation to that
 * holder, but only when that input's bit, the view-model bit or the full-rebind bit is dirty.
 * Typed text comes back through the textListener watchers, which write into whatever holder the
 * view model has at that moment. mDirtyFlags is shared by the setters, onFieldChange and
 * executeBindings, and each access after construction holds the object's lock. The watchers and
 * validation rules are attached only on a full rebind, which the constructor starts through
 * invalidateAll.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.login.OTPViewModel;

/**
 * Binds fragment_sign_up_new. The inputs go both ways to the holders SignUpFragment fills and reads
 * them from: phoneNumber holds the first name, otp the last name and message the email.
 * Bits: 0x1 first name, 0x2 last name, 0x4 email, 0x8 view model, 0x10 full rebind.
 */
public class FragmentSignUpNewBinding extends SignUpBinding2 {

    /**
     * No included layouts, so mapBindings has nothing to nest.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the ids of views that take no binding expression to their slot in the array mapBindings
     * fills.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 4 to 8 must match the casts in the private constructor: 4 button, 5 Google, 6
        // Facebook, 7 contact us, 8 terms.
        sViewsWithIds.put(R.id.button_sign_me_up, 4);
        sViewsWithIds.put(R.id.iv_google, 5);
        sViewsWithIds.put(R.id.iv_facebook, 6);
        sViewsWithIds.put(R.id.textview_contact_us, 7);
        sViewsWithIds.put(R.id.textview_terms, 8);
    }

    /**
     * -1 has every bit set, so a bind is pending from the start; the constructor's invalidateAll
     * then narrows it to 0x10.
     */
    private long mDirtyFlags = -1;

    /**
     * The argument is the input index used by holder() and input(), so each listener writes back
     * to its own field.
     */
    private final InverseBindingListener firstNameAttrChanged = textListener(0);
    private final InverseBindingListener lastNameAttrChanged = textListener(1);
    private final InverseBindingListener emailAttrChanged = textListener(2);

    public FragmentSignUpNewBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root at 0, first name, last name and email at 1 to 3, and the five
        // id-mapped views at 4 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentSignUpNewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed holders, one per input; the slot passed to
        // updateLiveDataRegistration is the input index, which onFieldChange turns into that
        // input's dirty bit.
        super(bindingComponent, root, 3
                , (AppCompatButton) bindings[4]
                , (EditText) bindings[3]
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (View) bindings[6]
                , (View) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
        );
        ((View) bindings[0]).setTag(null);
        // The tags only let mapBindings place these views, so they are cleared once the views are
        // found.
        this.edittextFirstName.setTag(null);
        this.edittextLastName.setTag(null);
        this.edittextEmail.setTag(null);
        // Links the root view to this binding so that it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind, which also attaches the watchers and validators.
        invalidateAll();
    }

    /** The view model's holder for input 0..2 (first name, last name, email). */
    private static MutableLiveData<String> holder(OTPViewModel viewModel, int input) {
        // With no view model there is no holder: executeBindings shows empty text and observes
        // nothing, and the watcher skips the write.
        if (viewModel == null) {
            return null;
        }
        // Index 2, or any other number, falls through to the email holder.
        switch (input) {
            case 0:
                return viewModel.getPhoneNumber();
            case 1:
                return viewModel.getOtp();
            default:
                return viewModel.getMessage();
        }
    }

    private EditText input(int input) {
        switch (input) {
            case 0:
                return edittextFirstName;
            case 1:
                return edittextLastName;
            default:
                return edittextEmail;
        }
    }

    /**
     * The view model is read when the text changes, so a later setViewModel takes effect without a
     * new listener.
     */
    private InverseBindingListener textListener(final int input) {
        return new InverseBindingListener() {
            @Override
            public void onChange() {
                MutableLiveData<String> holder = holder(viewModel, input);
                if (holder != null) {
                    // The write marks the holder changed and leads to another bind of this field.
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, so the two directions do not loop.
                    holder.setValue(TextViewBindingAdapter.getTextString(input(input)));
                }
            }
        };
    }

    @Override
    public void setViewModel(OTPViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x8 is inside the 0x18 mask in executeBindings, so a new view model rebinds all
            // three inputs.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 already passes every mask, so other pending bits are
            // not needed.
            mDirtyFlags = 0x10L;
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
        // Changes under any other field id are ignored and reported as not handled.
        if (fieldId == 0) {
            synchronized (this) {
                // localFieldId is the input index, so a change to the last name's holder (slot 1)
                // sets 0x2.
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives during the
            // bind sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OTPViewModel viewModel = this.viewModel;
        for (int input = 0; input < 3; input++) {
            // The mask for an input is its own bit plus 0x18. If only the email changed (0x4),
            // input 2 tests against 0x1C and is rebound, while the first name tests against 0x19,
            // gets 0 and is skipped.
            if ((dirtyFlags & (0x18L | (1L << input))) != 0) {
                MutableLiveData<String> holder = holder(viewModel, input);
                // Moves this slot's observation to the current holder, so changes to an earlier
                // view model's holder no longer mark the input dirty.
                updateLiveDataRegistration(input, holder);
                TextViewBindingAdapter.setText(input(input), holder != null ? holder.getValue() : null);
            }
        }
        // Only a full rebind attaches the watchers and validators, so typing does not attach them
        // again.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.edittextFirstName, null, null, null, firstNameAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edittextLastName, null, null, null, lastNameAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.edittextEmail, null, null, null, emailAttrChanged);
            // Each input gets an empty-text rule with its own message string from resources.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.edittextFirstName, true, this.edittextFirstName.getResources().getString(R.string.title_first_name_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.edittextFirstName, null, null, true);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.edittextLastName, true, this.edittextLastName.getResources().getString(R.string.title_last_name_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.edittextLastName, null, null, true);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.edittextEmail, true, this.edittextEmail.getResources().getString(R.string.title_email_is_empty_error), false);
            // The pattern needs at least one character on each side of an @: "a@b" matches, while
            // "ab@" and "@b" do not.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.edittextEmail, "^(.+)@(.+)$", this.edittextEmail.getResources().getString(R.string.title_email_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.edittextEmail, null, null, true);
        }
    }
}
