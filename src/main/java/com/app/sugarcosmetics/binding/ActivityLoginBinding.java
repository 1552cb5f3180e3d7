/*
 * Declares the shared shape of the login screen binding: the view fields fixed at construction and
 * the two variables. A concrete subclass supplies the setters, while the getters here just read
 * the stored values.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.login.AuthViewModel;
import com.app.sugarcosmetics.productaction.ProductClickHandler;

/**
 * Base binding of the login screen (activity_login): the toolbar and the included content_login
 * layout, which gets the listener and view model set here.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
    public final LoginBinding loginContent;
    public final ConstraintLayout rootLayout;
    public final Toolbar toolbar;

    /**
     * Protected so a subclass's setters can store into them.
     */
    protected ProductClickHandler listener;
    protected AuthViewModel viewModel;

    protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, LoginBinding loginContent, ConstraintLayout rootLayout, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginContent = loginContent;
        // Marks loginContent as contained, so its rebind requests are routed to this binding
        // instead of being scheduled on their own.
        setContainedBinding(this.loginContent);
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }

    public abstract void setListener(ProductClickHandler listener);

    public ProductClickHandler getListener() {
        return listener;
    }

    public abstract void setViewModel(AuthViewModel viewModel);

    public AuthViewModel getViewModel() {
        return viewModel;
    }
}
