/*
 * Declares the abstract login-screen binding. It holds a @Bindable RegistrationViewModel and keeps
 * only the login button and scroll view as fields; subclasses implement setViewModel.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.login.RegistrationViewModel;
import com.google.android.material.textfield.TextInputLayout;
import com.omega_r.libs.OmegaCenterIconButton;

public abstract class LoginScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final NestedScrollView scrollView;

  @Bindable
  protected RegistrationViewModel viewModel;

  protected LoginScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton loginButton, OmegaCenterIconButton facebookLoginBtn,
      OmegaCenterIconButton googleLoginBtn, NestedScrollView scrollView,
      TextInputLayout textinputEmail, TextInputLayout textinputForgotPassword,
      TextInputLayout textinputName, TextInputLayout textinputPassword,
      TextView textviewHaveAnAccount, TextView textviewOrConnectWith, TextView textviewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    // Of the eleven views passed in, only loginButton and scrollView are kept; the rest are
    // accepted but not stored.
    this.loginButton = loginButton;
    this.scrollView = scrollView;
  }

  public abstract void setViewModel(@Nullable RegistrationViewModel viewModel);
}
