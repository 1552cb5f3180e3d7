package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.login.ForgetPasswordViewModel;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Base binding of the forget-password content (content_forget_password): the email input, bound
 * both ways to the view model's email, and the submit button.
 */
public abstract class AppBarContentBinding extends ViewDataBinding {
    public final AppCompatButton button;
    public final TextInputEditText emailInput;

    protected ForgetPasswordViewModel viewModel;

    protected AppBarContentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatButton button, TextInputEditText emailInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.emailInput = emailInput;
    }

    public abstract void setViewModel(ForgetPasswordViewModel viewModel);

    public ForgetPasswordViewModel getViewModel() {
        return viewModel;
    }
}
