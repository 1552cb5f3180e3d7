/*
 * Each of the five setters stores its variable, sets its own dirty bit and schedules a rebind, and
 * executeBindings uses the collected bits to choose which of three groups of work to redo. The
 * view model's addressList and selectedAddress LiveData are observed in local field slots 0 and 1,
 * and a change to either comes back through onFieldChange as bit 0x1 or 0x2.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.address.Address;
import com.app.sugarcosmetics.entity.addtocart.Cart;
import com.app.sugarcosmetics.mycartscreen.AddressListViewModel;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;

import java.util.ArrayList;

/**
 * Binds bottom_sheet_dialog_fragment_choose_address. The view model's address list and selected
 * address go to the fragment's showAddresses (reached through the binding component), the adapter
 * variable is set on the list, "deliver here" saves the selected address and "add address" opens
 * the address form. Bits: 0x1 addressList, 0x2 view model's selected address, 0x4 view model,
 * 0x8 fragment, 0x10 cart, 0x20 adapter, 0x40 selectedAddress, 0x80 full rebind.
 */
public class BottomSheetDialogFragmentChooseAddressBinding extends BottomSheetChooseAddressBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 1 and 2 are the two buttons, found by their binding tags; the toolbar and the
        // address list are found by id at slots 3 and 4.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.recycler_view_address, 4);
    }

    private final View buttonAddAddress;
    private final View buttonDeliverHere;
    private long mDirtyFlags = -1;

    public BottomSheetDialogFragmentChooseAddressBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root, the add-address button, the deliver-here button, the toolbar and
        // the address list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BottomSheetDialogFragmentChooseAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots, one for each of the view model's LiveData.
        super(bindingComponent, root, 2
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.appcompat.widget.Toolbar) bindings[3]
        );
        ((View) bindings[0]).setTag(null);
        this.buttonAddAddress = (View) bindings[1];
        this.buttonAddAddress.setTag(null);
        this.buttonDeliverHere = (View) bindings[2];
        this.buttonDeliverHere.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(AddressListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setFragment(ChooseAddressFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setCart(Cart cart) {
        this.cart = cart;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setAdapter(ChooseAddressFragment.AddressAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setSelectedAddress(Address selectedAddress) {
        this.selectedAddress = selectedAddress;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; 0x80 is part of every mask in executeBindings, so a full
            // rebind redoes all three groups.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps slot 0 to bit 0x1 and slot 1 to bit 0x2 by shifting; for example a change in slot 1
        // gives 1L << 1 = 0x2. Other slots or field ids are ignored.
        if (fieldId == 0 && (localFieldId == 0 || localFieldId == 1)) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddressListViewModel viewModel = this.viewModel;
        // 0xa0 is the adapter bit 0x20 plus the full-rebind bit 0x80.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.recyclerViewAddress.setAdapter(this.adapter);
        }
        // 0x87 is addressList 0x1, the selected address 0x2, the view model 0x4 and full rebind
        // 0x80; with a null view model both registrations are dropped and showAddresses gets a
        // null list and a null address.
        if ((dirtyFlags & 0x87L) != 0) {
            LiveData<ArrayList<Address>> addressList = viewModel != null ? viewModel.getAddressList() : null;
            updateLiveDataRegistration(0, addressList);
            LiveData<Address> viewModelSelectedAddress = viewModel != null ? viewModel.getSelectedAddress() : null;
            updateLiveDataRegistration(1, viewModelSelectedAddress);
            // This goes through the binding component, not the fragment variable from setFragment,
            // so it needs a component whose getChooseAddressFragment returns a fragment on any
            // pass with these bits.
            this.mBindingComponent.getChooseAddressFragment().showAddresses(this.recyclerViewAddress,
                    addressList != null ? addressList.getValue() : null,
                    viewModelSelectedAddress != null ? viewModelSelectedAddress.getValue() : null);
        }
        // Listeners are created only on a full rebind; they read fragment, selectedAddress and
        // cart when clicked, so later setter calls need no new listeners and a click before
        // setFragment does nothing.
        if ((dirtyFlags & 0x80L) != 0) {
            this.buttonAddAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseAddressFragment fragment = BottomSheetDialogFragmentChooseAddressBinding.this.fragment;
                    if (fragment != null) {
                        fragment.openAddAddress();
                    }
                }
            });
            this.buttonDeliverHere.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChooseAddressFragment fragment = BottomSheetDialogFragmentChooseAddressBinding.this.fragment;
                    if (fragment != null) {
                        // Passes this binding's selectedAddress variable, not the value of the
                        // view model's selected address LiveData.
                        fragment.validateAndSaveAddress(view, selectedAddress, cart);
                    }
                }
            });
        }
    }
}
