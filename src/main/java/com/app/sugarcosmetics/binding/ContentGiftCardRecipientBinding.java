package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Base binding of the gift card recipient form (content_gift_card_recipient): the recipient's
 * name, email and message inputs, bound both ways to the product screen's view model.
 */
public abstract class ContentGiftCardRecipientBinding extends ViewDataBinding {
    public final TextInputEditText nameInput;
    public final TextInputEditText emailInput;
    public final TextInputEditText messageInput;

    protected ProductScreenViewModel viewModel;

    protected ContentGiftCardRecipientBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText nameInput, TextInputEditText emailInput, TextInputEditText messageInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.messageInput = messageInput;
    }

    public abstract void setViewModel(ProductScreenViewModel viewModel);
}
