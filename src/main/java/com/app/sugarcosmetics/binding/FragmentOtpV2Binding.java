/*
 * Keeps the phone number input and the view model's token LiveData in step both ways and attaches
 * validation rules to the input. Edits reach the LiveData through the text watcher, and LiveData
 * changes return through onFieldChange and a scheduled pass. Each pass takes and clears the flags
 * under the lock and refreshes the text when the token, model or full-rebind bit is set. On a full
 * rebind it also attaches the watcher and the rules.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.CheckBox;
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
 * Binds fragment_otp_v2: the phone number input goes both ways to the view model's token holder,
 * the one OTPFragment sends the OTP to. Bits: 0x1 viewModel.token, 0x2 view model, 0x4 click
 * listener, 0x8 full rebind.
 */
public class FragmentOtpV2Binding extends OtpFragmentBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Indices 2 to 4 come from ids; the root (0) and the input (1) come from layout tags, five
        // slots in all.
        sViewsWithIds.put(R.id.check_box, 2);
        sViewsWithIds.put(R.id.button_send_me_otp, 3);
        sViewsWithIds.put(R.id.textview_contact_us, 4);
    }

    private long mDirtyFlags = -1;

    /**
     * Reads the viewModel field at edit time, so the token follows the model set last, and edits
     * made with no model are dropped.
     */
    private final InverseBindingListener phoneAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            OTPViewModel viewModel = FragmentOtpV2Binding.this.viewModel;
            if (viewModel != null) {
                viewModel.getToken().setValue(TextViewBindingAdapter.getTextString(otpEditText));
            }
        }
    };

    public FragmentOtpV2Binding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentOtpV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the token LiveData.
        super(bindingComponent, root, 1
                , (AppCompatButton) bindings[3]
                , (CheckBox) bindings[2]
                , (EditText) bindings[1]
                , (TextView) bindings[4]
        );
        ((View) bindings[0]).setTag(null);
        this.otpEditText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setViewModel(OTPViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
        // Only a LiveData change from slot 0 (field id 0) marks the token bit.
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
        OTPViewModel viewModel = this.viewModel;
        // 0xb joins token 0x1, model 0x2 and full rebind 0x8; a click listener change (0x4) on its
        // own leaves the text untouched.
        if ((dirtyFlags & 0xbL) != 0) {
            MutableLiveData<String> token = viewModel != null ? viewModel.getToken() : null;
            // Moves the observer to the current model's token, or removes it when there is none.
            updateLiveDataRegistration(0, token);
            // setText skips text that already matches, which stops the watcher's write-back from
            // looping.
            TextViewBindingAdapter.setText(this.otpEditText, token != null ? token.getValue() : null);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.otpEditText, null, null, null, phoneAttrChanged);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.otpEditText, true, this.otpEditText.getResources().getString(R.string.title_phone_number_is_empty_error), false);
            // With both the maximum and the minimum at 10, the number must be exactly 10
            // characters: "98765" fails the minimum, and an 11-character entry fails the maximum.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.otpEditText, 10, this.otpEditText.getResources().getString(R.string.title_phone_number_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.otpEditText, 10, this.otpEditText.getResources().getString(R.string.title_phone_number_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.otpEditText, null, null, true);
        }
    }
}
