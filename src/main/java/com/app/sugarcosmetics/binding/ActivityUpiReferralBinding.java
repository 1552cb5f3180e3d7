/*
 * Keeps the UPI id field and the view model's referralMessage LiveData in step both ways.
 * executeBindings registers that LiveData as observed local field 0 and copies its value into the
 * field; when the LiveData changes, onFieldChange sets bit 0x1 so the next pass copies it again.
 * The first full pass also installs the field's validation rules and a text watcher whose listener
 * writes each edit back into the LiveData. The LiveData is only observed once a lifecycle owner is
 * set on this binding.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.referral.ReferralViewModel;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds activity_upi_referral: the UPI id input shows the view model's referralMessage and writes
 * every edit back into it. Bits: 0x1 viewModel.referralMessage, 0x2 viewModel, 0x4 full rebind.
 */
public class ActivityUpiReferralBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.button_save_upi, 3);
    }

    public final AppCompatButton buttonSaveUpi;
    public final Toolbar toolbar;
    public final TextInputEditText vpaEditText;

    private ReferralViewModel viewModel;
    private long mDirtyFlags = -1;

    /**
     * Reads the field's current text and stores it in referralMessage; with no view model set, the
     * edit stays only in the view.
     */
    private final InverseBindingListener vpaEditTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(vpaEditText);
            ReferralViewModel viewModel = ActivityUpiReferralBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.getReferralMessage().setValue(text);
            }
        }
    };

    public ActivityUpiReferralBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityUpiReferralBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.vpaEditText = (TextInputEditText) bindings[1];
        this.vpaEditText.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        this.buttonSaveUpi = (AppCompatButton) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setViewModel(ReferralViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ReferralViewModel getViewModel() {
        return viewModel;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only referralMessage is registered, as local field 0, and fieldId 0 is how a LiveData
        // reports any change.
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
        ReferralViewModel viewModel = this.viewModel;
        String referralMessage = null;
        // Mask 0x7 covers a LiveData change, a new view model and a full rebind; each may mean a
        // different LiveData, so registration is redone every time.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<String> viewModelReferralMessage = viewModel != null ? viewModel.getReferralMessage() : null;
            // Passing null when there is no view model removes any earlier observer, so a replaced
            // model's LiveData no longer triggers rebinds.
            updateLiveDataRegistration(0, viewModelReferralMessage);
            if (viewModelReferralMessage != null) {
                referralMessage = viewModelReferralMessage.getValue();
            }
            // setText leaves the view alone when the text is unchanged, which stops the watcher's
            // write-back from looping with this update.
            TextViewBindingAdapter.setText(this.vpaEditText, referralMessage);
        }
        // Runs only on a full rebind, once after construction or after invalidateAll, so rules and
        // the watcher aren't added again on every value change.
        if ((dirtyFlags & 0x4L) != 0) {
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.vpaEditText, true, this.vpaEditText.getResources().getString(R.string.title_vpa_is_empty_error), false);
            // The pattern wants one or more letters, digits or . _ % + -, then an @, then one or
            // more letters, digits, dots or hyphens.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.vpaEditText, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+", this.vpaEditText.getResources().getString(R.string.title_vpa_should_valid_error), false);
            TextViewBindingAdapter.setTextWatcher(this.vpaEditText, null, null, null, vpaEditTextAttrChanged);
        }
    }
}
