/*
 * Abstract data-binding holder for one selectable address row. It keeps a radio button, icon,
 * container and four text views as public final fields. It takes the address, the owning
 * ChooseAddressFragment and an AddressListViewModel through three abstract setters that a subclass
 * implements.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.mycartscreen.AddressListViewModel;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;

public abstract class ChooseAddressBinding extends ViewDataBinding {

    /**
     * presenter, address and fragment stay null until their setters run.
     */
    protected AddressListViewModel presenter;

    protected Address address;

    protected ChooseAddressFragment fragment;
    public final AppCompatRadioButton radioButton;
    public final AppCompatImageView icon;
    public final ConstraintLayout container;
    public final TextView titleView;
    public final TextView addressView;
    public final TextView nameView;
    public final TextView phoneView;

    /**
     * After the base constructor gets the binding component, root and local-field count, the radio
     * button, icon, container and the title, address, name and phone views are stored as fields.
     */
    protected ChooseAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,Button cancel,Button select, AppCompatRadioButton radioButton, Guideline guideline, Guideline guideline2, Guideline guideline3, AppCompatImageView icon, ConstraintLayout container, TextView titleView, TextView addressView, TextView nameView, TextView phoneView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
        this.icon = icon;
        this.container = container;
        this.titleView = titleView;
        this.addressView = addressView;
        this.nameView = nameView;
        this.phoneView = phoneView;
    }

    /**
     * Each of these setters is abstract, so assigning the protected fields is the subclass's job.
     */
    public abstract void setAddress(Address address);


    public abstract void setFragment(ChooseAddressFragment fragment);
    public abstract void setPresenter(AddressListViewModel presenter);

}
