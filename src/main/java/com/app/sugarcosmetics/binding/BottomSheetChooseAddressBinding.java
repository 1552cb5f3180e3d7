/*
 * Abstract base of the choose-address sheet binding. It keeps the address list and toolbar views
 * and holds five variables in protected fields, and each setter is left to the subclass so that it
 * can set a dirty bit and schedule a rebind. Only the view model and the adapter have getters; the
 * subclass reads the fragment, cart and selected address fields directly.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.addtocart.Cart;
import com.app.sugarcosmetics.mycartscreen.AddressListViewModel;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;

/**
 * Base binding of the choose-address bottom sheet (bottom_sheet_dialog_fragment_choose_address):
 * the address list and toolbar, and the variables ChooseAddressFragment sets.
 */
public abstract class BottomSheetChooseAddressBinding extends ViewDataBinding {
    public final RecyclerView recyclerViewAddress;
    public final Toolbar toolbar;

    protected AddressListViewModel viewModel;
    protected ChooseAddressFragment fragment;
    protected Cart cart;
    protected ChooseAddressFragment.AddressAdapter adapter;
    /**
     * This variable is separate from the view model's selected address LiveData; the subclass
     * passes it, with the cart, to validateAndSaveAddress.
     */
    protected Address selectedAddress;

    protected BottomSheetChooseAddressBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerViewAddress, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerViewAddress = recyclerViewAddress;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(AddressListViewModel viewModel);

    public AddressListViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setFragment(ChooseAddressFragment fragment);

    public abstract void setCart(Cart cart);

    public abstract void setAdapter(ChooseAddressFragment.AddressAdapter adapter);

    public ChooseAddressFragment.AddressAdapter getAdapter() {
        return adapter;
    }

    public abstract void setSelectedAddress(Address selectedAddress);
}
