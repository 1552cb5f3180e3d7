/*
 * Abstract data-binding holder for a login screen that exposes the login button, scroll view,
 * email input and message view as final fields, and takes an AuthViewModel and a
 * ProductClickHandler through abstract setters.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.login.AuthViewModel;
import com.app.sugarcosmetics.productaction.ProductClickHandler;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.omega_r.libs.OmegaCenterIconButton;

public abstract class LoginBinding extends ViewDataBinding {

    /**
     * Null until a subclass assigns it; no code in this class writes it.
     */
    protected AuthViewModel mViewModel;
    public final AppCompatButton loginButton;
    public final NestedScrollView scrollView;
    public final TextInputEditText emailInput;
    public final TextView messageView;

    /**
     * Stores four of the passed views after handing the binding component, root and local-field
     * count to ViewDataBinding.
     */
    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount, OmegaCenterIconButton facebookButton, OmegaCenterIconButton googleButton, AppCompatButton loginButton, NestedScrollView scrollView, TextInputEditText emailInput, TextView messageView, TextInputLayout emailLayout, TextInputLayout passwordLayout, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginButton = loginButton;
        this.scrollView = scrollView;
        this.emailInput = emailInput;
        this.messageView = messageView;
    }

    public abstract void setViewModel(AuthViewModel viewModel);

    public abstract void setActions(ProductClickHandler actions);

}
