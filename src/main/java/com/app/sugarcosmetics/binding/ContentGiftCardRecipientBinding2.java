/*
 * Keeps three inputs in step with three LiveData holders of the view model. The index 0, 1 or 2
 * stands for name, email and message throughout: it is the registration slot, it sets the dirty
 * bit 1 << index, and it selects the holder and input. Edits flow through each input's text
 * watcher into its holder, and holder changes return through onFieldChange and a scheduled pass.
 * Each pass clears the flags under the lock, then refreshes only the inputs whose own bit, the
 * view model bit or the full-rebind bit is set.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds content_gift_card_recipient: name, email and message show the view model's name, email and
 * message and write every edit back into them (addProductWithGiftCardToCart reads name and email).
 * Name and email are required, and the email must have text on each side of an "@".
 * Bits: 0x1 name, 0x2 email, 0x4 message, 0x8 view model, 0x10 full rebind.
 */
public class ContentGiftCardRecipientBinding2 extends ContentGiftCardRecipientBinding {

    private long mDirtyFlags = -1;

    /**
     * Built during field setup; each listener is fixed to one index and looks up the view model
     * only when an edit happens.
     */
    private final InverseBindingListener nameAttrChanged = textListener(0);
    private final InverseBindingListener emailAttrChanged = textListener(1);
    private final InverseBindingListener messageAttrChanged = textListener(2);

    public ContentGiftCardRecipientBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ContentGiftCardRecipientBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, slots 0 to 2, one per holder.
        super(bindingComponent, root, 3
                , (TextInputEditText) bindings[1]
                , (TextInputEditText) bindings[2]
                , (TextInputEditText) bindings[3]
        );
        ((View) bindings[0]).setTag(null);
        this.nameInput.setTag(null);
        this.emailInput.setTag(null);
        this.messageInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** The view model's holder for input 0..2 (name, email, message). */
    private static MutableLiveData<String> holder(ProductScreenViewModel viewModel, int input) {
        // With no view model there is no holder; executeBindings then clears that input and drops
        // its slot's registration.
        if (viewModel == null) {
            return null;
        }
        switch (input) {
            case 0:
                return viewModel.getName();
            case 1:
                return viewModel.getEmail();
            // Index 2, and any other value, falls through to the message holder.
            default:
                return viewModel.getMessage();
        }
    }

    private EditText input(int input) {
        switch (input) {
            case 0:
                return nameInput;
            case 1:
                return emailInput;
            default:
                return messageInput;
        }
    }

    private InverseBindingListener textListener(final int input) {
        return new InverseBindingListener() {
            @Override
            public void onChange() {
                // Edits made while no view model is set are not stored.
                MutableLiveData<String> holder = holder(viewModel, input);
                if (holder != null) {
                    holder.setValue(TextViewBindingAdapter.getTextString(input(input)));
                }
            }
        };
    }

    @Override
    public void setViewModel(ProductScreenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The slot is the input index used at registration, so an email change (slot 1) sets 1L <<
        // 1 = 0x2; field id 0 is how a LiveData change is reported.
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
        ProductScreenViewModel viewModel = this.viewModel;
        for (int input = 0; input < 3; input++) {
            // The mask joins view model 0x8 and full rebind 0x10 with the input's own bit. For the
            // message it is 0x18 | 0x4 = 0x1c, so a name change (0x1) leaves the message alone.
            if ((dirtyFlags & (0x18L | (1L << input))) != 0) {
                MutableLiveData<String> holder = holder(viewModel, input);
                updateLiveDataRegistration(input, holder);
                // setText skips text that already matches, so the watcher's write-back does not
                // loop.
                TextViewBindingAdapter.setText(input(input), holder != null ? holder.getValue() : null);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.nameInput, true, this.nameInput.getResources().getString(R.string.title_name_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.emailInput, true, this.emailInput.getResources().getString(R.string.title_email_is_empty_error), false);
            // The pattern wants text on each side of an "@": "a@b" passes, while "a@" and "@b"
            // fail.
            br.com.ilhasoft.support.validation.binding.RegexBindings.bindingRegex(this.emailInput, "^(.+)@(.+)$", this.emailInput.getResources().getString(R.string.title_email_should_valid_error), false);
            TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, nameAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.emailInput, null, null, null, emailAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.messageInput, null, null, null, messageAttrChanged);
        }
    }
}
