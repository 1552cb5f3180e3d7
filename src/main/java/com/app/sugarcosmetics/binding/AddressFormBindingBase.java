/*
 * Abstract base of the update-address form binding. The subclass constructor passes every mapped
 * view to this constructor, which keeps the app bar, the save button and six address edit texts as
 * public fields and lets the rest go after the super call. setViewModel is left to the subclass,
 * and getViewModel returns whatever mViewModel holds, which is null until something assigns it.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.addresscreen.viewmodel.UpdateAddressViewModel;
import com.app.sugarcosmetics.customview.SugarCordinatorBehaviorButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base of the update-address form binding (activity_update_address). The subclass binds the edit
 * texts kept here, and the first name, last name, phone and default-address views it holds itself,
 * to the view model. The other views are accepted and not kept.
 */
public abstract class AddressFormBindingBase extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final SugarCordinatorBehaviorButton buttonSave;
    public final TextInputEditText flatNumberEditText;
    public final TextInputEditText addressLineTwoEditText;
    public final TextInputEditText cityEditText;
    public final TextInputEditText pincodeEditText;
    public final TextInputEditText countryEditText;
    public final TextInputEditText landmarkEditText;

    protected UpdateAddressViewModel mViewModel;

    /**
     * The parameter order is fixed by the subclass's call, and many parameters share a type, so
     * swapped arguments still compile but bind the wrong views. The kept edit texts take the flat,
     * line-two, landmark and pincode positions ahead of edittextAddress1 and edittextAddress2,
     * which are not kept.
     */
    protected AddressFormBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, SugarCordinatorBehaviorButton buttonSave, TextInputEditText flatNumberEditText, TextInputEditText addressLineTwoEditText, TextInputEditText landmarkEditText, TextInputEditText pincodeEditText, TextInputEditText edittextAddress1, TextInputEditText edittextAddress2, TextInputEditText cityEditText, TextInputEditText countryEditText, TextInputEditText edittextLocation, NestedScrollView parent, TextInputLayout textinputAddressLineOne, TextInputLayout textinputAddressLineTwo, TextInputLayout textinputCity, TextInputLayout textinputCountry, TextInputLayout textinputEditUseCurrentLocation, TextInputLayout textinputFirstName, TextInputLayout textinputLastName, TextInputLayout textinputLocation, TextInputLayout textinputPhoneNumber, TextInputLayout textinputPincode, TextInputLayout textinputState, TextInputLayout textinputUseCurrentLocation, TextView textviewGetDetails) {
        // _localFieldCount is the number of observable slots the subclass registers.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarLayout = appBarLayout;
        this.buttonSave = buttonSave;
        this.flatNumberEditText = flatNumberEditText;
        this.addressLineTwoEditText = addressLineTwoEditText;
        this.cityEditText = cityEditText;
        this.pincodeEditText = pincodeEditText;
        this.countryEditText = countryEditText;
        this.landmarkEditText = landmarkEditText;
    }

    public abstract void setViewModel(UpdateAddressViewModel viewModel);

    public UpdateAddressViewModel getViewModel() {
        return mViewModel;
    }
}
