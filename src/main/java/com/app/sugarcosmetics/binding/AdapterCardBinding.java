/*
 * Binds a card entry row with four inputs, each tied both ways to its own LiveData holder on the
 * payment view model. holder and input map an index from 1 to 4 to the holder and to the view, and
 * textListener builds one write-back listener per index, so the same index picks matching pairs
 * everywhere. executeBindings registers the holder for index n as observed local field n-1, so
 * onFieldChange sets bit 1<<(n-1) when that holder changes. A new view model (0x10) or a full
 * rebind (0x20) refreshes all four. Validation rules, watchers and type validation are installed
 * only on a full rebind.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds one card row of the payment methods list (adapter_card): the four card inputs go both ways
 * to the holders RazorPayActivityNew reads the card from: paytmMessage is the card number,
 * paymentErrorMessage the holder name, placedOrderMessage the expiry and paytmVerifyMessage the CVV.
 * Bits: 0x1 card number, 0x2 holder name, 0x4 expiry, 0x8 CVV, 0x10 view model, 0x20 full rebind.
 */
public class AdapterCardBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textview_methods, 5);
        sViewsWithIds.put(R.id.card_type_icon, 6);
        sViewsWithIds.put(R.id.expandable_layout, 7);
        sViewsWithIds.put(R.id.textinput_expiry, 8);
        sViewsWithIds.put(R.id.textinput_cvv, 9);
        sViewsWithIds.put(R.id.checkbox_save_card, 10);
        sViewsWithIds.put(R.id.button_continue, 11);
    }

    public final AppCompatButton buttonContinue;
    public final EditCredit cardNumberInput;
    public final ImageView cardTypeIcon;
    public final CheckBox checkboxSaveCard;
    public final TextInputEditText editTextCardHolderName;
    public final EditText editTextCvv;
    public final ExpiryDateEditText editTextExpiry;
    public final ExpandableLayout expandableLayout;
    public final TextInputLayout textinputCvv;
    public final TextInputLayout textinputExpiry;
    public final TextView textviewMethods;

    private PaymentViewModel paymentViewModel;
    private long mDirtyFlags = -1;

    /**
     * The index order here must match holder and input, or one input's text would be written into
     * another input's holder.
     */
    private final InverseBindingListener cardNumberAttrChanged = textListener(1);
    private final InverseBindingListener holderNameAttrChanged = textListener(2);
    private final InverseBindingListener expiryAttrChanged = textListener(3);
    private final InverseBindingListener cvvAttrChanged = textListener(4);

    public AdapterCardBinding(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: 0 is the root, 1 to 4 the bound inputs in index order, and 5 to 11 the
        // id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private AdapterCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields, 0 to 3, one per holder.
        super(bindingComponent, root, 4);
        this.cardNumberInput = (EditCredit) bindings[1];
        this.editTextCardHolderName = (TextInputEditText) bindings[2];
        this.editTextExpiry = (ExpiryDateEditText) bindings[3];
        this.editTextCvv = (EditText) bindings[4];
        this.textviewMethods = (TextView) bindings[5];
        this.cardTypeIcon = (ImageView) bindings[6];
        this.expandableLayout = (ExpandableLayout) bindings[7];
        this.textinputExpiry = (TextInputLayout) bindings[8];
        this.textinputCvv = (TextInputLayout) bindings[9];
        this.checkboxSaveCard = (CheckBox) bindings[10];
        this.buttonContinue = (AppCompatButton) bindings[11];
        ((View) bindings[0]).setTag(null);
        this.cardNumberInput.setTag(null);
        this.editTextCardHolderName.setTag(null);
        this.editTextExpiry.setTag(null);
        this.editTextCvv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static AdapterCardBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, R.layout.adapter_card, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /** The holder for input 1..4 (card number, holder name, expiry, CVV) of viewModel. */
    private static MutableLiveData<String> holder(PaymentViewModel viewModel, int input) {
        // A null view model yields no holder, which unregisters the LiveData in executeBindings
        // and clears the input.
        if (viewModel == null) {
            return null;
        }
        switch (input) {
            case 1:
                return viewModel.getPaytmMessage();
            case 2:
                return viewModel.getPaymentErrorMessage();
            case 3:
                return viewModel.getPlacedOrderMessage();
            // Any index other than 1 to 3 lands here, so 4 and out-of-range values both mean the
            // CVV holder.
            default:
                return viewModel.getPaytmVerifyMessage();
        }
    }

    private EditText input(int input) {
        switch (input) {
            case 1:
                return cardNumberInput;
            case 2:
                return editTextCardHolderName;
            case 3:
                return editTextExpiry;
            // Same fallback as holder, keeping index 4 paired with the CVV field.
            default:
                return editTextCvv;
        }
    }

    private InverseBindingListener textListener(final int input) {
        return new InverseBindingListener() {
            @Override
            public void onChange() {
                // Looks up the holder at edit time, so it follows whichever view model is current;
                // with none set, the edit stays only in the view.
                MutableLiveData<String> holder = holder(paymentViewModel, input);
                if (holder != null) {
                    holder.setValue(TextViewBindingAdapter.getTextString(input(input)));
                }
            }
        };
    }

    public void setPaymentViewModel(PaymentViewModel paymentViewModel) {
        this.paymentViewModel = paymentViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public PaymentViewModel getPaymentViewModel() {
        return paymentViewModel;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits; 0x20 is in every mask checked, so one pass redoes all
            // inputs and installs the rules.
            mDirtyFlags = 0x20L;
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
        // Only the holders are observed, as local fields 0 to 3, so the shift maps straight onto
        // bits 0x1 to 0x8. For example, the CVV holder at local field 3 sets 1<<3 = 0x8. fieldId 0
        // is how LiveData reports any change.
        if (fieldId == 0) {
            synchronized (this) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PaymentViewModel viewModel = this.paymentViewModel;
        // Each input is refreshed on its own bit or on 0x10 or 0x20. For the CVV at index 4 the
        // mask is 0x30 | 1<<3 = 0x38, so a card number change (0x1) leaves the CVV untouched.
        for (int input = 1; input <= 4; input++) {
            if ((dirtyFlags & (0x30L | (1L << (input - 1)))) != 0) {
                MutableLiveData<String> holder = holder(viewModel, input);
                // Local field index-1 keeps registration ids in line with the bits onFieldChange
                // sets; a null holder removes the old observer.
                updateLiveDataRegistration(input - 1, holder);
                // setText skips unchanged text, so values written back by the watchers don't
                // bounce into the views again.
                TextViewBindingAdapter.setText(input(input), holder != null ? holder.getValue() : null);
            }
        }
        // Runs once per full rebind, so rules and watchers aren't stacked on every value change.
        if ((dirtyFlags & 0x20L) != 0) {
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cardNumberInput, true, this.cardNumberInput.getResources().getString(R.string.title_card_number_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.editTextCardHolderName, true, this.editTextCardHolderName.getResources().getString(R.string.title_card_holder_name_is_empty_error), false);
            // Together with the min and max lengths of 5 below, the expiry must parse as MM/yy and
            // be exactly two digits, a slash and two digits.
            br.com.ilhasoft.support.validation.binding.DateBindings.bindingDate(this.editTextExpiry, "MM/yy", this.editTextExpiry.getResources().getString(R.string.title_expiry_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.editTextExpiry, true, this.editTextExpiry.getResources().getString(R.string.title_expiry_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.editTextExpiry, 5, this.editTextExpiry.getResources().getString(R.string.title_expiry_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.editTextExpiry, 5, this.editTextExpiry.getResources().getString(R.string.title_expiry_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.editTextCvv, true, this.editTextCvv.getResources().getString(R.string.title_cvv_is_empty_error), false);
            // Watchers are added after this pass's setText calls above, so the first fill of the
            // inputs is not written back.
            TextViewBindingAdapter.setTextWatcher(this.cardNumberInput, null, null, null, cardNumberAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextCardHolderName, null, null, null, holderNameAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextExpiry, null, null, null, expiryAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextCvv, null, null, null, cvvAttrChanged);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.cardNumberInput, null, null, true);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.editTextCardHolderName, null, null, true);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.editTextExpiry, null, null, true);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.editTextCvv, null, null, true);
        }
    }
}
