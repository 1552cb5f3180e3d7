/*
 * Abstract base for the UPI referral form: it holds the ReferralViewModel variable and exposes the
 * VPA text field, which ReferralUpiBinding ties to the view model's referral message.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

public abstract class BaseReferralUpiBinding extends androidx.databinding.ViewDataBinding {
  protected com.app.sugarcosmetics.referral.ReferralViewModel viewModel;
  @androidx.annotation.NonNull
  public final com.google.android.material.textfield.TextInputEditText vpaEditText;

  /**
   * Of the four views passed in, only vpaEditText is stored.
   */
  protected BaseReferralUpiBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.appcompat.widget.AppCompatButton buttonStartRefer
      , com.google.android.material.textfield.TextInputEditText vpaEditText
      , com.google.android.material.textfield.TextInputLayout textinputVpa
      , androidx.appcompat.widget.Toolbar toolbar
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vpaEditText = vpaEditText;
  }
}
