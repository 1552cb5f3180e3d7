/*
 * Connects the four saved-card inputs of the payment screen to string holders on a payment view
 * model, in both directions. Every kind of change only sets bits in one shared dirty mask under
 * the object lock: replacing the view model sets one bit, a changed holder sets its own bit
 * through onFieldChange(), and invalidateAll() sets the full-rebind bit. executeBindings() then
 * takes and clears that mask in one step. It re-reads and re-registers only the holders whose bits
 * are set and writes their text into the inputs. The validators and the text watchers that send
 * typing back to the holders are attached only on a full rebind.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds the four card inputs two ways to the holders returned by PaymentViewModel. Values are
 * pushed into the inputs in executeBindings(), and edits flow back through the four listeners below. The holders
 * are the ones RazorPayActivityNew reads the preferred card from: checkSumMessage is the card
 * number, draftOrderMessage the holder name, razorpayOrderMessage the expiry and
 * razorpayVerifyMessage the CVV.
 */
public class PreferredUpiBindingImpl extends PreferredCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are bound, so mapBindings() receives null for them.
        sIncludes = null;
        // Maps layout view IDs to slots 5 to 16 of the bindings array that the constructor
        // unpacks. Slots 0 to 4 hold the root and the four inputs, which mapBindings() finds by
        // their binding tags rather than by ID.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_header, 5);
        sViewsWithIds.put(R.id.image_view_preferred, 6);
        sViewsWithIds.put(R.id.textview_methods_preferred, 7);
        sViewsWithIds.put(R.id.image_view_next_preferred, 8);
        sViewsWithIds.put(R.id.expandable_layout_preferred, 9);
        sViewsWithIds.put(R.id.main_layout_save_Card_preferred, 10);
        sViewsWithIds.put(R.id.textinput_card_number_preferred, 11);
        sViewsWithIds.put(R.id.textinput_card_holder_name_preferred, 12);
        sViewsWithIds.put(R.id.textinput_expiry_preferred, 13);
        sViewsWithIds.put(R.id.textinput_cvv_preferred, 14);
        sViewsWithIds.put(R.id.checkbox_save_card_preferred, 15);
        sViewsWithIds.put(R.id.button_continue, 16);
    }

    /**
     * Dirty bits are 0x1 expiry, 0x2 card number, 0x4 CVV, 0x8 holder name, 0x10 view model
     * replaced and 0x40 full rebind. Starting at -1 marks everything dirty until the constructor's
     * call to invalidateAll() narrows it to 0x40.
     */
    private long mDirtyFlags = -1L;

    public PreferredUpiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 17 is the size of the bindings array, one slot for each index from 0 to 16 used by the
        // ID table and the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * Unpacks the array by fixed index, so every cast depends on the layout keeping the same views
     * in the same slots. Any change to the layout needs this list and the ID table changed
     * together.
     */
    private PreferredUpiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 must equal the number of observed slots, 0–3, that onFieldChange() dispatches and executeBindings() passes
        // to updateLiveDataRegistration().
        super(bindingComponent, root, 4
                , (AppCompatButton) bindings[16]
                , (CheckBox) bindings[15]
                , (View) bindings[5]
                , (TextInputEditText) bindings[2]
                , (EditCredit) bindings[1]
                , (EditText) bindings[4]
                , (ExpiryDateEditText) bindings[3]
                , (ExpandableLayout) bindings[9]
                , (ImageView) bindings[8]
                , (ImageView) bindings[6]
                , (ConstraintLayout) bindings[10]
                , (ConstraintLayout) bindings[0]
                , (TextInputLayout) bindings[12]
                , (TextInputLayout) bindings[11]
                , (TextInputLayout) bindings[14]
                , (TextInputLayout) bindings[13]
                , (TextView) bindings[7]
        );
        // Clears the binding tags that mapBindings() used to find these five views.
        this.holderNameInput.setTag(null);
        this.cardNumberInput.setTag(null);
        this.cvvInput.setTag(null);
        this.expiryDateInput.setTag(null);
        this.rootLayout.setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Must come last: it sets the full-rebind bit and requests the first executeBindings(),
        // which reads the fields assigned above.
        invalidateAll();
    }

    // Writes the edited card holder name back into the view model.
    private androidx.databinding.InverseBindingListener cardHolderNameListener = new androidx.databinding.InverseBindingListener() {
        // Like the other three listener fields, this one is initialised right after the superclass
        // constructor returns, so it already exists when invalidateAll() runs at the end of the
        // constructor.
        @Override
        public void onChange() {
            // Reads the current text of the input as a String at the moment of the edit.
            java.lang.String paymentViewModelCardHolderName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(holderNameInput);
            PaymentViewModel paymentViewModel = mPaymentViewModel;
            boolean paymentViewModelJavaLangObjectNull = (paymentViewModel) != (null);
            // Without a view model, the typed text stays in the input and no holder changes.
            if (paymentViewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<String> cardHolderNameLiveData = paymentViewModel.getDraftOrderMessage();
                if (cardHolderNameLiveData != null) {
                    // Setting the holder notifies its observers, including this binding's slot 3
                    // registration. That registration marks bit 0x8, and the following rebind
                    // writes the same text back into the input.
                    cardHolderNameLiveData.setValue(paymentViewModelCardHolderName);
                }
            }
        }
    };
    // Writes the edited card number back into the view model.
    private androidx.databinding.InverseBindingListener cardNumberListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow as the holder-name listener, for slot 1 and bit 0x2.
            java.lang.String paymentViewModelCardNumber = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cardNumberInput);
            PaymentViewModel paymentViewModel = mPaymentViewModel;
            boolean paymentViewModelJavaLangObjectNull = (paymentViewModel) != (null);
            if (paymentViewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> paymentViewModelCardNumber1 = paymentViewModel.getCheckSumMessage();
                if (paymentViewModelCardNumber1 != null) {
                    // The rebind this causes writes the identical number back, and setText()
                    // leaves the input untouched because the text already matches.
                    paymentViewModelCardNumber1.setValue(paymentViewModelCardNumber);
                }
            }
        }
    };
    // Writes the edited CVV back into the view model.
    private androidx.databinding.InverseBindingListener cvvListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow for the CVV, which is registered in slot 2 and marks bit 0x4.
            java.lang.String paymentViewModelCvv = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cvvInput);
            PaymentViewModel paymentViewModel = mPaymentViewModel;
            boolean paymentViewModelJavaLangObjectNull = (paymentViewModel) != (null);
            if (paymentViewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> paymentViewModelCvv1 = paymentViewModel.getRazorpayVerifyMessage();
                if (paymentViewModelCvv1 != null) {
                    paymentViewModelCvv1.setValue(paymentViewModelCvv);
                }
            }
        }
    };
    // Writes the edited expiry date back into the view model.
    private androidx.databinding.InverseBindingListener expiryListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Same flow for the expiry, which is registered in slot 0 and marks bit 0x1.
            java.lang.String paymentViewModelExpiry1 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(expiryDateInput);
            PaymentViewModel paymentViewModel = mPaymentViewModel;
            boolean paymentViewModelJavaLangObjectNull = (paymentViewModel) != (null);
            if (paymentViewModelJavaLangObjectNull) {
                androidx.lifecycle.MutableLiveData<java.lang.String> paymentViewModelExpiry = paymentViewModel.getRazorpayOrderMessage();
                if (paymentViewModelExpiry != null) {
                    paymentViewModelExpiry.setValue(paymentViewModelExpiry1);
                }
            }
        }
    };

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing drops any pending field bits. They are not lost, because
            // 0x40 is part of every mask that executeBindings() tests.
            mDirtyFlags = 0x40L;
        }
        // Schedules executeBindings() instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero mask counts as pending, so the initial -1 and a fresh 0x40 both report
            // true until executeBindings() clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration(): 0 expiry, 1 card number,
        // 2 CVV, 3 holder name. The casts hold because only MutableLiveData holders are registered
        // in these slots.
        switch (localFieldId) {
            case 0:
                return onChangeExpiry((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeCardNumber((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeCvv((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeCardHolderName((androidx.lifecycle.MutableLiveData<String>) object, fieldId);
        }
        // An unknown slot returns false, so the base class requests no rebind.
        return false;
    }

    private boolean onChangeExpiry(androidx.lifecycle.MutableLiveData<String> ExpiryLiveData, int fieldId) {
        // LiveData changes arrive with fieldId 0; any other id returns false and changes no bits.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class request a rebind, and that pass picks up bit
            // 0x1.
            return true;
        }
        return false;
    }

    /**
     * Same pattern as onChangeExpiry(), for bit 0x2.
     */
    private boolean onChangeCardNumber(androidx.lifecycle.MutableLiveData<String> CardNumberLiveData, int fieldId) {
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
    private boolean onChangeCvv(androidx.lifecycle.MutableLiveData<String> CvvLiveData, int fieldId) {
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
    private boolean onChangeCardHolderName(androidx.lifecycle.MutableLiveData<String> CardHolderNameLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setPaymentViewModel(PaymentViewModel PaymentViewModel) {
        // 0x10 is part of every field mask in executeBindings(), so a new view model makes all four holders be
        // read again. For example, 0x51 is 0x40 | 0x10 | 0x1.
        this.mPaymentViewModel = PaymentViewModel;
        // The lock keeps this OR from interleaving with the copy-and-clear at the start of
        // executeBindings().
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        // Notifies property listeners on this binding before the rebind is scheduled.
        notifyPropertyChanged(19);
        // Until the scheduled pass runs, the inputs still show the previous model's text and the
        // old holders stay registered.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask in one locked step means a change arriving while the views
        // are being updated sets a fresh bit for another pass instead of being wiped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so that every holder read in this pass comes from the same model.
        PaymentViewModel paymentViewModel = mPaymentViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> paymentViewModelExpiry = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> paymentViewModelCardNumber = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> paymentViewModelCvv = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> paymentViewModelCardHolderName = null;
        // All values start null. The setText() blocks below test the same masks as the matching
        // reads, so a value whose read was skipped is never written.
        java.lang.String paymentViewModelExpiryValue = null;
        java.lang.String paymentViewModelCardNumberValue = null;
        java.lang.String paymentViewModelCvvValue = null;
        java.lang.String paymentViewModelCardHolderNameValue = null;

        // 0x5f is 0x40 | 0x10 | 0xf. If none of the field, model or full-rebind bits is pending,
        // all holder reads are skipped.
        if ((dirtyFlags & 0x5fL) != 0) {


            // A pending 0x2 alone fails this test, because 0x2 & 0x51 = 0, and leaves the expiry
            // registration as it was.
            if ((dirtyFlags & 0x51L) != 0) {

                // With no view model, the holder and its value stay null. Null is still passed to
                // updateLiveDataRegistration() and to the input further down.
                if (paymentViewModel != null) {
                    // read paymentViewModel.expiry
                    paymentViewModelExpiry = paymentViewModel.getRazorpayOrderMessage();
                }
                // Moves slot 0 onto the current holder. Passing a different holder or null drops
                // the old registration, so a replaced model's holder no longer marks this binding
                // dirty.
                updateLiveDataRegistration(0, paymentViewModelExpiry);


                // A holder that was never set yields null here, and the later setText() then
                // leaves the input empty.
                if (paymentViewModelExpiry != null) {
                    // read paymentViewModel.expiry.getValue()
                    paymentViewModelExpiryValue = paymentViewModelExpiry.getValue();
                }
            }
            // Card number uses 0x52 = 0x40 | 0x10 | 0x2 and slot 1.
            if ((dirtyFlags & 0x52L) != 0) {

                if (paymentViewModel != null) {
                    // read paymentViewModel.cardNumber
                    paymentViewModelCardNumber = paymentViewModel.getCheckSumMessage();
                }
                updateLiveDataRegistration(1, paymentViewModelCardNumber);


                if (paymentViewModelCardNumber != null) {
                    // read paymentViewModel.cardNumber.getValue()
                    paymentViewModelCardNumberValue = paymentViewModelCardNumber.getValue();
                }
            }
            // CVV uses 0x54 = 0x40 | 0x10 | 0x4 and slot 2.
            if ((dirtyFlags & 0x54L) != 0) {

                if (paymentViewModel != null) {
                    // read paymentViewModel.cvv
                    paymentViewModelCvv = paymentViewModel.getRazorpayVerifyMessage();
                }
                updateLiveDataRegistration(2, paymentViewModelCvv);


                if (paymentViewModelCvv != null) {
                    // read paymentViewModel.cvv.getValue()
                    paymentViewModelCvvValue = paymentViewModelCvv.getValue();
                }
            }
            // Holder name uses 0x58 = 0x40 | 0x10 | 0x8 and slot 3.
            if ((dirtyFlags & 0x58L) != 0) {

                if (paymentViewModel != null) {
                    // read paymentViewModel.cardHolderName
                    paymentViewModelCardHolderName = paymentViewModel.getDraftOrderMessage();
                }
                updateLiveDataRegistration(3, paymentViewModelCardHolderName);


                if (paymentViewModelCardHolderName != null) {
                    // read paymentViewModel.cardHolderName.getValue()
                    paymentViewModelCardHolderNameValue = paymentViewModelCardHolderName.getValue();
                }
            }
        }
        // The holder name is written before the 0x40 block attaches its watcher, so on a full
        // rebind this write does not pass back through cardHolderNameListener. The other three
        // inputs are written after their watchers exist, and when their text changes they echo the
        // value back into their holders.
        if ((dirtyFlags & 0x58L) != 0) {

            // setText() from the binding adapters returns early when the text already matches,
            // which ends the loop between a listener's write and the rebind it triggers.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.holderNameInput, paymentViewModelCardHolderNameValue);
        }
        // This block runs only after invalidateAll(), because no other path sets 0x40. The validators and
        // listeners are therefore attached once and not on every value change.
        if ((dirtyFlags & 0x40L) != 0) {


            TextInputEditText view1 = this.holderNameInput;

            // Attaches an empty-field rule with the holder-name error text taken from resources.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(view1, true, view1.getResources().getString(R.string.title_card_holder_name_is_empty_error), false);


            TextInputEditText view2 = this.holderNameInput;

            // Passes only the change listener, with no before, on or after callbacks. The adapter
            // keeps track of the watcher it added, so a later full rebind replaces it rather than
            // adding a second one.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(view2, null, null, null, cardHolderNameListener);


            TextInputEditText view6 = this.holderNameInput;

            // Each input ends its group with this same type-validation call, made after its other
            // rules.
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(view6, null, null, true);


            EditCredit view10 = this.cardNumberInput;

            // Same three steps as the holder name, in the same order, applied to the card number.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(view10, true, view10.getResources().getString(R.string.title_card_number_is_empty_error), false);


            EditCredit view11 = this.cardNumberInput;

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(view11, null, null, null, cardNumberListener);


            EditCredit view15 = this.cardNumberInput;

            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(view15, null, null, true);


            EditText view19 = this.cvvInput;

            // The CVV gets the empty-field rule, its watcher and type validation, with no length
            // rule here.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(view19, true, view19.getResources().getString(R.string.title_cvv_is_empty_error), false);


            EditText view20 = this.cvvInput;

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(view20, null, null, null, cvvListener);


            EditText view24 = this.cvvInput;

            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(view24, null, null, true);


            ExpiryDateEditText view28 = this.expiryDateInput;

            // Checks the text against the MM/yy pattern and pairs a failure with the
            // invalid-expiry message.
            br.com.ilhasoft.support.validation.binding.DateBindings.bindingDate(view28, "MM/yy", view28.getResources().getString(R.string.title_expiry_should_valid_error), false);


            ExpiryDateEditText view308 = this.expiryDateInput;

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(view308, true, view308.getResources().getString(R.string.title_expiry_is_empty_error), false);


            ExpiryDateEditText view320 = this.expiryDateInput;

            // MM/yy is five characters long, so this maximum and the minimum below allow exactly
            // five. For example, four characters fail the minimum and six fail the maximum, both
            // with the invalid-expiry message.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(view320, 5, view320.getResources().getString(R.string.title_expiry_should_valid_error), false);


            ExpiryDateEditText view330 = this.expiryDateInput;

            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(view330, 5, view330.getResources().getString(R.string.title_expiry_should_valid_error), false);


            ExpiryDateEditText view340 = this.expiryDateInput;

            // The expiry watcher comes after all four of its rules, while the other inputs attach
            // their watcher second.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(view340, null, null, null, expiryListener);


            ExpiryDateEditText view341 = this.expiryDateInput;

            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(view341, null, null, true);
        }
        // The remaining writes use the same masks as their reads: 0x52 card number, 0x54 CVV, 0x51
        // expiry.
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardNumberInput, paymentViewModelCardNumberValue);
        }
        if ((dirtyFlags & 0x54L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cvvInput, paymentViewModelCvvValue);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            // With only bit 0x1 pending, this is the one input the pass updates, because 0x1 fails
            // the 0x58, 0x40, 0x52 and 0x54 tests.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expiryDateInput, paymentViewModelExpiryValue);
        }
    }

}
