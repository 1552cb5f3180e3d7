/*
 * Declares the binding for a sign-up layout. Its one public field is the scroll view, and it holds
 * a protected registration view model for subclasses to fill.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.login.RegistrationViewModel;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SignUpBinding extends ViewDataBinding {

  public final NestedScrollView scrollView;

  protected RegistrationViewModel mViewModel;

  protected SignUpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonCreateAccount, AppCompatButton buttonFacebook, AppCompatButton buttonGooglePlus,
      NestedScrollView scrollView, TextInputLayout textiputEmail, TextInputLayout textinputFirstName,
      TextInputLayout textinputLastName, TextInputLayout textinputPassword,
      TextView textView) {
    // The buttons, input layouts and text view come in from the subclass constructor; the view
    // model is not among them and starts as null.
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
  }
}
