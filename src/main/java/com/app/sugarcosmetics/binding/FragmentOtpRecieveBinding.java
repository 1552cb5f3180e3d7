/*
 * Keeps the OTP input and the view model's error LiveData in step both ways. Typing goes through
 * the text watcher into that LiveData. A change to the LiveData comes back through onFieldChange
 * and a scheduled pass that rewrites the input. Each pass takes and clears the flags under the
 * lock, refreshes the text, and on a full rebind also attaches the watcher.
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
 * Binds fragment_otp_recieve: the OTP input goes both ways to the view model's error holder, the
 * one OtpRecFragment reads the entered OTP from. Bits: 0x1 viewModel.error, 0x2 view model,
 * 0x4 click listener, 0x8 full rebind.
 */
public class FragmentOtpRecieveBinding extends OtpFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Indices 2 to 5 come from view ids; the root (0) and the OTP input (1) are found by
        // layout tags, six slots in all.
        sViewsWithIds.put(R.id.textview_phone_number, 2);
        sViewsWithIds.put(R.id.textview_timer, 3);
        sViewsWithIds.put(R.id.textview_resend_now, 4);
        sViewsWithIds.put(R.id.button_validate_this, 5);
    }

    private long mDirtyFlags = -1;

    /**
     * Looks up the viewModel field at each edit, so typing before a model is set is not kept.
     */
    private final InverseBindingListener otpAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            OTPViewModel viewModel = FragmentOtpRecieveBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.getError().setValue(TextViewBindingAdapter.getTextString(edittextOtp));
            }
        }
    };

    public FragmentOtpRecieveBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentOtpRecieveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 is the LiveData registered in executeBindings.
        super(bindingComponent, root, 1
                , (AppCompatButton) bindings[5]
                , (EditText) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        ((View) bindings[0]).setTag(null);
        this.edittextOtp.setTag(null);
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
        // A LiveData change is reported from slot 0 with field id 0; only that event sets 0x1.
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
        // 0xb is 0x8 | 0x2 | 0x1. For example, a new view model sets 0x2 and the text is reloaded
        // from its holder, while the click listener bit 0x4 lies outside the mask.
        if ((dirtyFlags & 0xbL) != 0) {
            MutableLiveData<String> otp = viewModel != null ? viewModel.getError() : null;
            // Re-points the observer at the current holder, or drops it when there is none.
            updateLiveDataRegistration(0, otp);
            // setText ignores text equal to what is already shown, so the watcher's write-back
            // ends there.
            TextViewBindingAdapter.setText(this.edittextOtp, otp != null ? otp.getValue() : null);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached once per full rebind; the listener reads the model on each edit, so a model
            // change needs no new watcher.
            TextViewBindingAdapter.setTextWatcher(this.edittextOtp, null, null, null, otpAttrChanged);
        }
    }
}
