/*
 * Abstract data-binding holder for an address entry screen: a concrete subclass passes the
 * inflated views to the protected constructor, which stores the app bar, action button, checkbox
 * and nine text inputs as public final fields. The subclass later receives an AddressFormViewModel
 * through setViewModel. Callers read and write form fields through these references, while linking
 * the view model to the layout is left entirely to the subclass.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;
import com.app.sugarcosmetics.customview.SugarCordinatorBehaviorButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class AddressEditBinding extends ViewDataBinding {

    /**
     * Protected so the subclass can store and read it; this class never assigns it, so it is null
     * until the subclass does.
     */
    protected AddressFormViewModel viewModel;
    public final AppBarLayout appBarLayout;
    public final SugarCordinatorBehaviorButton actionButton;
    public final CheckBox checkBox;
    public final TextInputEditText nameInput;
    public final TextInputEditText phoneInput;
    public final TextInputEditText addressLine1Input;
    public final TextInputEditText addressLine2Input;
    public final TextInputEditText cityInput;
    public final TextInputEditText stateInput;
    public final TextInputEditText zipInput;
    public final TextInputEditText countryInput;
    public final TextInputEditText landmarkInput;

    /**
     * Twelve public fields are copied from the like-named arguments after the base constructor
     * runs; being final, they are fixed for the life of the binding.
     */
    protected AddressEditBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, SugarCordinatorBehaviorButton actionButton, CheckBox checkBox, TextInputEditText nameInput, TextInputEditText phoneInput, TextInputEditText addressLine1Input, TextInputEditText addressLine2Input, TextInputEditText cityInput, TextInputEditText stateInput, TextInputEditText localityInput, TextInputEditText pincodeInput, TextInputEditText zipInput, TextInputEditText countryInput, TextInputEditText landmarkInput, TextInputEditText mobileInput, NestedScrollView scrollView, ProgressBar progressBar, TextInputLayout nameLayout, TextInputLayout phoneLayout, TextInputLayout addressLine1Layout, TextInputLayout addressLine2Layout, TextInputLayout cityLayout, TextInputLayout stateLayout, TextInputLayout zipLayout, TextInputLayout countryLayout, TextInputLayout landmarkLayout, TextInputLayout localityLayout, TextInputLayout pincodeLayout, TextInputLayout mobileLayout, TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.actionButton = actionButton;
        this.checkBox = checkBox;
        this.nameInput = nameInput;
        this.phoneInput = phoneInput;
        this.addressLine1Input = addressLine1Input;
        this.addressLine2Input = addressLine2Input;
        this.cityInput = cityInput;
        this.stateInput = stateInput;
        this.zipInput = zipInput;
        this.countryInput = countryInput;
        this.landmarkInput = landmarkInput;
    }

    /**
     * Implemented by the subclass, which owns how the view model is stored and applied.
     */
    public abstract void setViewModel(AddressFormViewModel viewModel);


}
