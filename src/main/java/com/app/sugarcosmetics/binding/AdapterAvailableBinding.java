/*
 * Binds a saved-card row so its CVV field mirrors the view model's verifyMessage LiveData.
 * executeBindings observes that LiveData as local field 0 and writes its value into the field, and
 * the text watcher installed on the first full pass writes each edit back. inflate builds a row
 * from R.layout.adapter_available with the default binding component. The other views are exposed
 * as fields; this binding sets nothing on them.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

/**
 * Binds one saved card row (adapter_available): the CVV input goes both ways to verifyMessage, the
 * holder RazorPayActivityNew reads the saved card's CVV from.
 * Bits: 0x1 verifyMessage, 0x2 view model, 0x4 full rebind.
 */
public class AdapterAvailableBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_view_card, 2);
        sViewsWithIds.put(R.id.textview_card_number, 3);
        sViewsWithIds.put(R.id.button_delete, 4);
        sViewsWithIds.put(R.id.button_continue_save_card, 5);
    }

    public final AppCompatButton buttonContinueSaveCard;
    public final View buttonDelete;
    public final EditText editTextCvv;
    public final ImageView imageViewCard;
    public final TextView textviewCardNumber;

    private PaymentViewModel viewModel;
    private long mDirtyFlags = -1;

    /**
     * Stores the field's text in verifyMessage; without a view model the edit is kept only in the
     * view.
     */
    private final InverseBindingListener cvvAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            PaymentViewModel viewModel = AdapterAvailableBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.getVerifyMessage().setValue(TextViewBindingAdapter.getTextString(editTextCvv));
            }
        }
    };

    public AdapterAvailableBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root, 1 the CVV field and 2 to 5 the views given ids in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private AdapterAvailableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.editTextCvv = (EditText) bindings[1];
        this.imageViewCard = (ImageView) bindings[2];
        this.textviewCardNumber = (TextView) bindings[3];
        this.buttonDelete = (View) bindings[4];
        this.buttonContinueSaveCard = (AppCompatButton) bindings[5];
        ((View) bindings[0]).setTag(null);
        // Clearing the tags used to find bound views during mapping marks this view as handled by
        // the binding.
        this.editTextCvv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static AdapterAvailableBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.adapter_available, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public void setViewModel(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public PaymentViewModel getViewModel() {
        return viewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full rebind replaces the pending bits; 0x4 lies in both masks of executeBindings,
            // so everything is redone.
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
        // verifyMessage is the only registered observable, at local field 0; fieldId 0 is how
        // LiveData changes arrive.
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
        PaymentViewModel viewModel = this.viewModel;
        // A new value from verifyMessage sets 0x1 and a new view model sets 0x2. Both hit mask
        // 0x7, which refreshes the field and moves the registration to the current model's holder,
        // or drops it when the model is null.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<String> cvv = viewModel != null ? viewModel.getVerifyMessage() : null;
            updateLiveDataRegistration(0, cvv);
            // setText skips unchanged text, so echoing the user's own edit back does not reset the
            // cursor or loop.
            TextViewBindingAdapter.setText(this.editTextCvv, cvv != null ? cvv.getValue() : null);
        }
        // Only on a full pass, so the validation rules and the watcher are attached once per
        // invalidation rather than on every CVV change.
        if ((dirtyFlags & 0x4L) != 0) {
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.editTextCvv, true, this.editTextCvv.getResources().getString(R.string.title_cvv_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.editTextCvv, null, null, null, cvvAttrChanged);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.editTextCvv, null, null, true);
        }
    }
}
