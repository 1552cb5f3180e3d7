/*
 * Declares the abstract binding for the adapter_preferred_card layout. It exposes the card form's
 * button, checkbox, inputs, expandable layout, icon and labels as public fields, holds a
 * PaymentViewModel variable and offers static inflate helpers. The constructor receives seventeen
 * views and stores twelve of them. Both inflate overloads end in ViewDataBinding.inflateInternal
 * with the layout id, which inflates the layout and returns its binding.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.customview.expiry_date.ExpiryDateEditText;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import mostafa.ma.saleh.gmail.com.editcredit.EditCredit;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class PreferredCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonContinue;

  @NonNull
  public final CheckBox checkboxSaveCardPreferred;

  @NonNull
  public final TextInputEditText holderNameInput;

  @NonNull
  public final EditCredit cardNumberInput;

  @NonNull
  public final EditText cvvInput;

  @NonNull
  public final ExpiryDateEditText expiryDateInput;

  @NonNull
  public final ExpandableLayout expandableLayout;

  @NonNull
  public final ImageView cardTypeIcon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextInputLayout textinputCvvPreferred;

  @NonNull
  public final TextInputLayout textinputExpiryPreferred;

  @NonNull
  public final TextView textviewMethodsPreferred;

  @Bindable
  protected PaymentViewModel mPaymentViewModel;

  protected PreferredCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton saveButton, CheckBox saveCardCheckBox,
      View centerDividerView, TextInputEditText holderNameInput, EditCredit cardNumberInput,
      EditText cvvInput, ExpiryDateEditText expiryDateInput, ExpandableLayout expandableLayout,
      ImageView cardNumberInputIcon, ImageView cardTypeIcon,
      ConstraintLayout cardNumberInputLayout, ConstraintLayout cvvInputLayout,
      TextInputLayout expiryDateInputLayout, TextInputLayout cvvInputLabelLayout,
      TextInputLayout holderNameLayout, TextInputLayout cardNumberLayout, TextView titleText) {
    // centerDividerView, cardNumberInputIcon, cardNumberInputLayout, expiryDateInputLayout and
    // cvvInputLabelLayout are accepted but not stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContinue = saveButton;
    this.checkboxSaveCardPreferred = saveCardCheckBox;
    this.holderNameInput = holderNameInput;
    this.cardNumberInput = cardNumberInput;
    this.cvvInput = cvvInput;
    this.expiryDateInput = expiryDateInput;
    this.expandableLayout = expandableLayout;
    this.cardTypeIcon = cardTypeIcon;
    // Fields are filled by argument position, not by name: rootLayout receives cvvInputLayout,
    // textinputCvvPreferred receives holderNameLayout, and textinputExpiryPreferred receives
    // cardNumberLayout, so code using these fields gets those views.
    this.rootLayout = cvvInputLayout;
    this.textinputCvvPreferred = holderNameLayout;
    this.textinputExpiryPreferred = cardNumberLayout;
    this.textviewMethodsPreferred = titleText;
  }

  public abstract void setPaymentViewModel(@Nullable PaymentViewModel paymentViewModel);

  @NonNull
  public static PreferredCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which stays null unless one has been set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PreferredCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; the returned binding's type
    // follows from the layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.adapter_preferred_card, root, attachToRoot, component);
  }
}
