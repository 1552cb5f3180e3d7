/*
 * Keeps one address row in step with an Address object and forwards the row's clicks. Each setter
 * stores its value, raises one bit in mDirtyFlags and asks for a rebind. executeBindings then
 * takes a copy of the bits and clears them. It rewrites the row's text and checked state only when
 * the address bit or the initial bit is set, and it attaches the three ClickCallback listeners
 * only on the initial pass. A click calls onClick with that listener's id, which reads the current
 * fields at that moment and hands the address to the presenter or the fragment.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.mycartscreen.AddressListViewModel;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;

/**
 * Binds one Address row. Three click listeners route through onClick by source id.
 * executeBindings copies the address fields into the row's views.
 */
public class AddressItemBindingImpl extends ChooseAddressBinding implements com.app.sugarcosmetics.generated.callback.ClickCallback.ClickCallbackHandler {

    /**
     * Null because the row has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These views have an id but no binding tag; each id maps to its slot in the bindings
        // array, and the constructor casts slots 7 to 11 into the guideline and button fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guidelineleft, 7);
        sViewsWithIds.put(R.id.guidelineleftForCheckBox, 8);
        sViewsWithIds.put(R.id.guidelineright, 9);
        sViewsWithIds.put(R.id.btn_edit_address, 10);
        sViewsWithIds.put(R.id.btn_delte_address, 11);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * The ids 1, 2 and 3 given to these listeners are the sourceId values that onClick switches
     * on; executeBindings puts 2 on the radio button, 3 on the icon and 1 on the container.
     */
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback1;

    @Override
    public void setAddress(@Nullable com.app.sugarcosmetics.entity.address.Address Address) {
        // The field is written before the dirty bit, so the pass that requestRebind schedules
        // reads the new address; executeBindings tests bit 0x2 through the mask 0xa.
        this.address = Address;
        // The lock keeps this update from racing with executeBindings, which copies and clears
        // mDirtyFlags under the same monitor.
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setFragment(@Nullable ChooseAddressFragment Fragment) {
        // No mask in executeBindings tests bit 0x4; the fragment is read only when the icon is
        // clicked.
        this.fragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable AddressListViewModel Presenter) {
        // Bit 0x1 also triggers no view work; the presenter is read only inside onClick.
        this.presenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }



    // ctor
    public AddressItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 12-slot array: tagged views fill slots 0 to 6
        // and the ids in sViewsWithIds fill slots 7 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private AddressItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is registered, which is why onFieldChange
        // has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // Clearing the tags removes the markers that mapBindings used to find these views.
        this.radioButton.setTag(null);
        this.icon.setTag(null);
        this.container.setTag(null);
        this.titleView.setTag(null);
        this.addressView.setTag(null);
        this.nameView.setTag(null);
        this.phoneView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.app.sugarcosmetics.generated.callback.ClickCallback(this, 2);
        mCallback3 = new com.app.sugarcosmetics.generated.callback.ClickCallback(this, 3);
        mCallback1 = new com.app.sugarcosmetics.generated.callback.ClickCallback(this, 1);
        // Replaces the all-ones start value of mDirtyFlags with only the initial bit 0x8. Because
        // 0x8 & 0xa is non-zero, the first pass both fills the text and attaches the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the presenter and fragment bits that change
            // no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The initial bit alone is enough to redo everything, because both masks in
                // executeBindings contain 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable is registered in this binding, so no field change can arrive.
        return false;
    }


    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Case 3 comes from the icon and opens the address for editing; case 2 comes from the
        // radio button and case 1 from the container, and both of these select the address.
        switch(sourceId) {
            case 3: {
                // fragment
                com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment fragment = this.fragment;
                // address
                com.app.sugarcosmetics.entity.address.Address address = this.address;


                // fragment != null
                boolean fragmentJavaLangObjectNull = false;



                // If no fragment is set, the click does nothing; a null address is still passed
                // through unchanged.
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.editAddress(address);
                }
                break;
            }
            case 2: {
                // address
                com.app.sugarcosmetics.entity.address.Address address = this.address;
                // presenter
                com.app.sugarcosmetics.mycartscreen.AddressListViewModel presenter = this.presenter;


                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                // The presenter is read at click time, so a setPresenter call made after binding
                // still takes effect here.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.selectAddress(address);
                }
                break;
            }
            case 1: {
                // address
                com.app.sugarcosmetics.entity.address.Address address = this.address;
                // presenter
                com.app.sugarcosmetics.mycartscreen.AddressListViewModel presenter = this.presenter;


                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {




                    presenter.selectAddress(address);
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a setter that runs during this pass
        // sets its bit again and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.app.sugarcosmetics.entity.address.Address address = this.address;
        java.lang.String addressPhone = null;
        java.lang.String addressFirst_name = null;
        java.lang.String addressLast_name = null;
        boolean addressSelectedJavaLangBooleanFalse = false;
        java.lang.String addressAddress1AddressAddress2 = null;
        java.lang.String addressCityAddressProvinceAddressZip = null;

        // 0xa is the address bit 0x2 plus the initial bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {

            // read address
        java.lang.String addressAddress1 = null;
        java.lang.String addressAddress2 = null;
        java.lang.String addressZip = null;
        java.lang.String addressCity = null;
        java.lang.Boolean addressSelected = null;
        java.lang.String addressProvince = null;
        java.lang.String addressAddress1JavaLangString = null;
        java.lang.String addressCityJavaLangString = null;
        java.lang.String addressCityAddressProvince = null;
            java.lang.String addressCityAddressProvinceJavaLangString = null;

            // If address is null, every part stays null and each string join below puts the word
            // null in its place. Example: address1 A and address2 B give a title of A, tab, B;
            // city C, province P and zip Z give C, tab, P, tab, Z.
            if (address != null) {
                // read address.address1
                addressAddress1 = address.getAddress1();
                // read address.address2
                addressAddress2 = address.getAddress2();
                // read address.zip
                addressZip = address.getZip();
                // read address.phone
                addressPhone = address.getPhone();
                // read address.first_name
                addressFirst_name = address.getFirst_name();
                // read address.city
                addressCity = address.getCity();
                // read address.selected
                addressSelected = address.getSelected();
                // read address.last_name
                addressLast_name = address.getLast_name();
                // read address.province
                addressProvince = address.getProvince();
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(address.getSelected())
            addressSelectedJavaLangBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(addressSelected);
            // read (address.address1) + ("\t")
            addressAddress1JavaLangString = (addressAddress1) + ("\t");
            // read (address.city) + ("\t")
            addressCityJavaLangString = (addressCity) + ("\t");
            // read ((address.address1) + ("\t")) + (address.address2)
            addressAddress1AddressAddress2 = (addressAddress1JavaLangString) + (addressAddress2);
            // read ((address.city) + ("\t")) + (address.province)
            addressCityAddressProvince = (addressCityJavaLangString) + (addressProvince);
            // read (((address.city) + ("\t")) + (address.province)) + ("\t")
            addressCityAddressProvinceJavaLangString = (addressCityAddressProvince) + ("\t");



            // read ((((address.city) + ("\t")) + (address.province)) + ("\t")) + (address.zip)
            addressCityAddressProvinceAddressZip = (addressCityAddressProvinceJavaLangString) + (addressZip);
        }
        // This is the same mask as the block above, so every value written here has just been
        // computed.
        if ((dirtyFlags & 0xaL) != 0) {
            
            // safeUnbox turns a null selected flag into false, so a missing flag leaves the radio
            // button unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.radioButton, addressSelectedJavaLangBooleanFalse);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, addressAddress1AddressAddress2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, addressCityAddressProvinceAddressZip);
            // NameTextBinder receives the first and last names separately and builds the shown
            // name itself.
            com.app.sugarcosmetics.bindingadapter.NameTextBinder.setFullName(this.nameView, addressFirst_name, addressLast_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneView, addressPhone);
        }
        // Listeners are attached only on the initial pass; later address changes leave them in
        // place.
        if ((dirtyFlags & 0x8L) != 0) {

            this.radioButton.setOnClickListener(mCallback2);
            this.icon.setOnClickListener(mCallback3);
            this.container.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): address
        flag 2 (0x4L): fragment
        flag 3 (0x8L): initial binding
    flag mapping end*/
}
