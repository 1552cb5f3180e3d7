/*
 * Keeps the UPI row's VPA input in step with the view model's signatureMessage LiveData in both
 * directions. setViewModel sets bit 0x2 and schedules a rebind; executeBindings registers the
 * LiveData in local field slot 0 and writes its value into editTextVpa, and on a full rebind it
 * also attaches validators and a text watcher. Typing runs vpaAttrChanged, which writes the text
 * back to the LiveData, and an observed change then returns through onFieldChange as bit 0x1.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;
import com.google.android.material.textfield.TextInputEditText;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds the UPI row of the payment methods list (adapter_upi): the UPI id input goes both ways to
 * signatureMessage, the holder RazorPayActivityNew reads the UPI id from.
 * Bits: 0x1 signatureMessage, 0x2 view model, 0x4 full rebind.
 */
public class AdapterUpiBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 1, the VPA input, is found by its binding tag, so it has no entry here.
        sViewsWithIds.put(R.id.image_view, 2);
        sViewsWithIds.put(R.id.textview_methods, 3);
        sViewsWithIds.put(R.id.expandable_layout, 4);
        sViewsWithIds.put(R.id.recyclerview_upi, 5);
        sViewsWithIds.put(R.id.button_pay, 6);
    }

    public final TextInputEditText editTextVpa;
    public final ExpandableLayout expandableLayout;
    public final ImageView imageView;
    public final RecyclerView recyclerviewUpi;
    public final AppCompatButton saveButton;
    public final TextView textviewMethods;

    private PaymentViewModel viewModel;
    private long mDirtyFlags = -1;

    /**
     * The reverse half of the two-way binding: it copies the field's text into signatureMessage on
     * each edit, and edits made while no view model is set are not stored anywhere.
     */
    private final InverseBindingListener vpaAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            PaymentViewModel viewModel = AdapterUpiBinding.this.viewModel;
            if (viewModel != null) {
                viewModel.getSignatureMessage().setValue(TextViewBindingAdapter.getTextString(editTextVpa));
            }
        }
    };

    public AdapterUpiBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root, the VPA input and the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AdapterUpiBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for signatureMessage.
        super(bindingComponent, root, 1);
        this.editTextVpa = (TextInputEditText) bindings[1];
        this.imageView = (ImageView) bindings[2];
        this.textviewMethods = (TextView) bindings[3];
        this.expandableLayout = (ExpandableLayout) bindings[4];
        this.recyclerviewUpi = (RecyclerView) bindings[5];
        this.saveButton = (AppCompatButton) bindings[6];
        ((View) bindings[0]).setTag(null);
        this.editTextVpa.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static AdapterUpiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.adapter_upi, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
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
        // Only slot 0 with field id 0, as a LiveData change reports it, marks the text dirty;
        // returning true asks for a rebind.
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
        // 0x7 is any of the three bits, so a new view model, a LiveData change or a full rebind
        // rewrites the text; a null view model clears the field. setText leaves the field alone
        // when the text is unchanged, so echoing the user's own edit back does not loop.
        if ((dirtyFlags & 0x7L) != 0) {
            MutableLiveData<String> vpa = viewModel != null ? viewModel.getSignatureMessage() : null;
            // Moves observation from any LiveData registered earlier to this one, or drops it when
            // null.
            updateLiveDataRegistration(0, vpa);
            TextViewBindingAdapter.setText(this.editTextVpa, vpa != null ? vpa.getValue() : null);
        }
        // Validators and the text watcher are attached only on a full rebind, and the
        // constructor's invalidateAll makes the first pass one.
        if ((dirtyFlags & 0x4L) != 0) {
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.editTextVpa, true, this.editTextVpa.getResources().getString(R.string.title_vpa_is_empty_error), false);
            // The pattern needs one or more of the listed characters, an @, then one or more
            // letters, digits, dots or hyphens; for example name.1@bank matches, while name@ and
            // @bank do not.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.editTextVpa, "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+", this.editTextVpa.getResources().getString(R.string.title_vpa_should_valid_error), false);
            TextViewBindingAdapter.setTextWatcher(this.editTextVpa, null, null, null, vpaAttrChanged);
        }
    }
}
