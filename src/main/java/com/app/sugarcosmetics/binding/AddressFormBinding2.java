/*
 * Keeps the address form's inputs and ten view-model LiveData in step in both directions. When a
 * LiveData changes, onFieldChange sets that field's dirty bit and a rebind is scheduled;
 * executeBindings later re-reads only the flagged fields and writes them into the views. When the
 * user edits an input, its inverse listener writes the text or checked state back into the
 * matching LiveData, which starts the first path again. mDirtyFlags is the state both paths share,
 * always touched under synchronized (this). Validators and text watchers are attached only in the
 * full-rebind pass that invalidateAll requests, and the constructor requests it once.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.addresscreen.viewmodel.UpdateAddressViewModel;
import com.app.sugarcosmetics.customview.SugarCordinatorBehaviorButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds an UpdateAddressViewModel to the address form in both directions: LiveData values are
 * pushed into the inputs, and edits are written back into the same LiveData. The views in slots 2,
 * 3, 4 and 11 (first name, last name, phone, default checkbox) are not passed to the base
 * constructor, so this class holds them itself. The view model's LiveData are named as
 * UpdateAddrssActivity fills them: street is the first name, house the last name, landmark the
 * phone, name the flat number, mobile the second address line, state the state (landmark input),
 * pincode the city, city the country and locality the pincode.
 */
public class AddressFormBinding2 extends AddressFormBindingBase  {

    /**
     * No included layouts are merged into this binding, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 12 through 29 for mapBindings; it is filled once in the static
     * block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 of the mapped array, the layout's root.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * Slot 11; its checked state is bound two-way to the default-address flag through
     * defaultAddressListener.
     */
    @NonNull
    private final CheckBox defaultAddressCheckBox;
    @NonNull
    private final TextInputEditText firstNameEditText;
    @NonNull
    private final TextInputEditText lastNameEditText;
    @NonNull
    private final TextInputEditText phoneNumberEditText;
    /**
     * One inverse listener per input. Each reads its view and writes into the matching
     * MutableLiveData, and does nothing if the view model or that LiveData is null. They are built
     * in the constructor but attached to the views only in the full-rebind branch of
     * executeBindings.
     */
    private InverseBindingListener flatNumberListener;
    private InverseBindingListener addressLineTwoListener;
    private InverseBindingListener landmarkListener;
    private InverseBindingListener cityListener;
    private InverseBindingListener pincodeListener;
    private InverseBindingListener countryListener;
    private InverseBindingListener defaultAddressListener;
    private InverseBindingListener firstNameListener;
    private InverseBindingListener lastNameListener;
    private InverseBindingListener phoneNumberListener;
    /**
     * Bit n, from 0x1 up to 0x200, marks local field n as changed. 0x400 marks a new view model
     * and 0x800 requests a full rebind. Any set bit means a binding pass is pending.
     */
    private long mDirtyFlags;

    /**
     * mapBindings walks the inflated view and returns an array of 30 slots, which the private
     * constructor casts into typed fields.
     */
    public AddressFormBinding2(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 30, sIncludes, sViewsWithIds));
    }

    /**
     * The LiveData observer reports a change with fieldId 0. That sets this field's bit (local
     * field 1, bit 0x2) and returns true, so the base class schedules a rebind. Any other fieldId
     * is ignored and returns false.
     */
    private boolean onChangeViewModelFlatNumber(@NonNull final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for local field 3, bit 0x8.
     */
    private boolean onChangeViewModelAddressLineTwo(@NonNull final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 0 uses bit 0x1, the lowest bit.
     */
    private boolean onChangeViewModelLandmark(@NonNull final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCity(@NonNull final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Local field 5, bit 0x20; each bit equals 1 shifted left by the local field id.
     */
    private boolean onChangeViewModelFirstName(@NonNull final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLastName(@NonNull final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhoneNumber(@NonNull final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPincode(@NonNull final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern as the String fields, but for the Boolean LiveData registered as local field 7
     * (bit 0x80).
     */
    private boolean onChangeViewModelDefaultAddress(@NonNull final MutableLiveData<Boolean> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCountry(@NonNull final MutableLiveData<String> object, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * localFieldId is the index given to updateLiveDataRegistration in executeBindings, so case n
     * must call the helper that owns bit 1 << n. A mismatched pair would flag and refresh the
     * wrong input. The unchecked casts hold only because each index is registered with one
     * LiveData type.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 9: {
                return this.onChangeViewModelPincode((MutableLiveData<String>) object, fieldId);
            }
            case 8: {
                return this.onChangeViewModelLastName((MutableLiveData<String>) object, fieldId);
            }
            case 7: {
                return this.onChangeViewModelDefaultAddress((MutableLiveData<Boolean>) object, fieldId);
            }
            case 6: {
                return this.onChangeViewModelCountry((MutableLiveData<String>) object, fieldId);
            }
            case 5: {
                return this.onChangeViewModelFirstName((MutableLiveData<String>) object, fieldId);
            }
            case 4: {
                return this.onChangeViewModelPhoneNumber((MutableLiveData<String>) object, fieldId);
            }
            case 3: {
                return this.onChangeViewModelAddressLineTwo((MutableLiveData<String>) object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelCity((MutableLiveData<String>) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelFlatNumber((MutableLiveData<String>) object, fieldId);
            }
            case 0: {
                return this.onChangeViewModelLandmark((MutableLiveData<String>) object, fieldId);
            }
        }
    }

    /**
     * Sets 0x400, which every per-field mask below includes, so the next pass re-reads and
     * re-registers all ten LiveData from the new view model. Because 0x800 is not set, validators
     * and watchers are not attached again. A null view model makes every lookup null, so each
     * input is set to null text and the checkbox to unchecked.
     */
    @Override
    public void setViewModel(@Nullable final UpdateAddressViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x400L;
        }
        // Notifies property observers of this binding first; requestRebind then schedules
        // executeBindings.
        this.notifyPropertyChanged(30);
        super.requestRebind();
    }

    /**
     * Snapshots the bits and clears them in one locked step. A change that arrives while views are
     * being updated then sets fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Read once so every field in this pass comes from the same view model, even if
        // setViewModel runs concurrently.
        final UpdateAddressViewModel viewModel = this.mViewModel;
        String landmarkValue;
        String flatNumberValue;
        String cityValue;
        String addressLineTwoValue;
        String firstNameValue;
        String countryValue;
        boolean defaultAddressValue;
        String lastNameValue;
        String pincodeValue;
        String phoneNumberValue;
        // 0xFFF covers bits 0 through 11. When none is set, all values keep their null or false
        // defaults and every view write below is skipped by its own mask.
        if ((dirtyFlags & 0xFFFL) != 0x0L) {
            // Each mask is the field's own bit plus 0x400 and 0x800. Example: after a last-name
            // edit only 0x100 is set, and 0x100 & 0xC01 is 0, so landmarkValue stays null. The
            // landmark setText further down uses that same mask, so the null never reaches the
            // view.
            if ((dirtyFlags & 0xC01L) != 0x0L) {
                final LiveData<String> landmark = viewModel != null ? viewModel.getState() : null;
                // Registering at index 0 replaces whatever LiveData was held there. After a
                // view-model swap, the old LiveData stops producing onFieldChange(0, ...) and a
                // null LiveData leaves nothing observed.
                this.updateLiveDataRegistration(0, landmark);
                landmarkValue = landmark != null ? landmark.getValue() : null;
            }
            else {
                landmarkValue = null;
            }
            if ((dirtyFlags & 0xC02L) != 0x0L) {
                final LiveData<String> flatNumber = viewModel != null ? viewModel.getName() : null;
                this.updateLiveDataRegistration(1, flatNumber);
                flatNumberValue = flatNumber != null ? flatNumber.getValue() : null;
            }
            else {
                flatNumberValue = null;
            }
            if ((dirtyFlags & 0xC04L) != 0x0L) {
                final LiveData<String> city = viewModel != null ? viewModel.getPincode() : null;
                this.updateLiveDataRegistration(2, city);
                cityValue = city != null ? city.getValue() : null;
            }
            else {
                cityValue = null;
            }
            if ((dirtyFlags & 0xC08L) != 0x0L) {
                final LiveData<String> addressLineTwo = viewModel != null ? viewModel.getMobile() : null;
                this.updateLiveDataRegistration(3, addressLineTwo);
                addressLineTwoValue = addressLineTwo != null ? addressLineTwo.getValue() : null;
            }
            else {
                addressLineTwoValue = null;
            }
            if ((dirtyFlags & 0xC10L) != 0x0L) {
                final LiveData<String> phoneNumber = viewModel != null ? viewModel.getLandmark() : null;
                this.updateLiveDataRegistration(4, phoneNumber);
                phoneNumberValue = phoneNumber != null ? phoneNumber.getValue() : null;
            }
            else {
                phoneNumberValue = null;
            }
            if ((dirtyFlags & 0xC20L) != 0x0L) {
                final LiveData<String> firstName = viewModel != null ? viewModel.getStreet() : null;
                this.updateLiveDataRegistration(5, firstName);
                firstNameValue = firstName != null ? firstName.getValue() : null;
            }
            else {
                firstNameValue = null;
            }
            if ((dirtyFlags & 0xC40L) != 0x0L) {
                final LiveData<String> country = viewModel != null ? viewModel.getCity() : null;
                this.updateLiveDataRegistration(6, country);
                countryValue = country != null ? country.getValue() : null;
            }
            else {
                countryValue = null;
            }
            if ((dirtyFlags & 0xC80L) != 0x0L) {
                final LiveData<Boolean> defaultAddress = viewModel != null ? viewModel.getDefaultAddress() : null;
                this.updateLiveDataRegistration(7, defaultAddress);
                // safeUnbox turns a missing Boolean into false, so an unset flag shows the
                // checkbox unchecked.
                defaultAddressValue = ViewDataBinding.safeUnbox(defaultAddress != null ? defaultAddress.getValue() : null);
            }
            else {
                defaultAddressValue = false;
            }
            // 0xD00 is bit 0x100 (local field 8) plus the two full-refresh bits.
            if ((dirtyFlags & 0xD00L) != 0x0L) {
                final LiveData<String> lastName = viewModel != null ? viewModel.getHouse() : null;
                this.updateLiveDataRegistration(8, lastName);
                lastNameValue = lastName != null ? lastName.getValue() : null;
            }
            else {
                lastNameValue = null;
            }
            // 0xE00 is bit 0x200 (local field 9) plus 0x400 and 0x800.
            if ((dirtyFlags & 0xE00L) != 0x0L) {
                final LiveData<String> pincode = viewModel != null ? viewModel.getLocality() : null;
                this.updateLiveDataRegistration(9, pincode);
                pincodeValue = pincode != null ? pincode.getValue() : null;
            }
            else {
                pincodeValue = null;
            }
        }
        else {
            pincodeValue = null;
            landmarkValue = null;
            flatNumberValue = null;
            phoneNumberValue = null;
            cityValue = null;
            addressLineTwoValue = null;
            firstNameValue = null;
            defaultAddressValue = false;
            lastNameValue = null;
            countryValue = null;
        }
        if ((dirtyFlags & 0xC02L) != 0x0L) {
            // TextViewBindingAdapter.setText leaves the view alone when the text already matches.
            // This breaks the cycle of watcher, LiveData, rebind and setText that each keystroke
            // would otherwise start.
            TextViewBindingAdapter.setText(this.flatNumberEditText, flatNumberValue);
        }
        // Listeners and validators are attached only on a full rebind
        if ((0x800L & dirtyFlags) != 0x0L) {
            // Flat number must be non-empty and is capped at 130 characters. The string resources
            // supply the error texts handed to the validation library.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.flatNumberEditText, true,
                    this.flatNumberEditText.getResources().getString(R.string.title_flat_number_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.flatNumberEditText, null, null, null, this.flatNumberListener);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.flatNumberEditText, 130, null, false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.flatNumberEditText, null, null, true);
            // Address line two, landmark, city and country get only a watcher; no length rule is
            // bound to them here.
            TextViewBindingAdapter.setTextWatcher(this.addressLineTwoEditText, null, null, null, this.addressLineTwoListener);
            TextViewBindingAdapter.setTextWatcher(this.landmarkEditText, null, null, null, this.landmarkListener);
            TextViewBindingAdapter.setTextWatcher(this.cityEditText, null, null, null, this.cityListener);
            // Pincode must be non-empty. Max and min length of 6 together require exactly six
            // characters and share one error string: five characters fail the min check and seven
            // fail the max check.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.pincodeEditText, true,
                    this.pincodeEditText.getResources().getString(R.string.title_pincode_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.pincodeEditText, 6,
                    this.pincodeEditText.getResources().getString(R.string.title_pincode_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.pincodeEditText, 6,
                    this.pincodeEditText.getResources().getString(R.string.title_pincode_should_valid_error), false);
            TextViewBindingAdapter.setTextWatcher(this.pincodeEditText, null, null, null, this.pincodeListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.pincodeEditText, null, null, true);
            TextViewBindingAdapter.setTextWatcher(this.countryEditText, null, null, null, this.countryListener);
            // No checked-change callback is passed, only the inverse listener, so toggling the box
            // just writes its state back into the view model.
            CompoundButtonBindingAdapter.setListeners(this.defaultAddressCheckBox, null, this.defaultAddressListener);
            // First and last name are required and capped at 15 characters, with null in place of
            // a custom over-length message.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.firstNameEditText, true,
                    this.firstNameEditText.getResources().getString(R.string.title_first_name_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.firstNameEditText, null, null, null, this.firstNameListener);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.firstNameEditText, 15, null, false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.firstNameEditText, null, null, true);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.lastNameEditText, true,
                    this.lastNameEditText.getResources().getString(R.string.title_last_name_is_empty_error), false);
            TextViewBindingAdapter.setTextWatcher(this.lastNameEditText, null, null, null, this.lastNameListener);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.lastNameEditText, 15, null, false);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.lastNameEditText, null, null, true);
            // Phone number is required, and equal min and max lengths of 10 demand exactly ten
            // characters.
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.phoneNumberEditText, true,
                    this.phoneNumberEditText.getResources().getString(R.string.title_phone_number_is_empty_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.phoneNumberEditText, 10,
                    this.phoneNumberEditText.getResources().getString(R.string.title_phone_number_should_valid_error), false);
            br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.phoneNumberEditText, 10,
                    this.phoneNumberEditText.getResources().getString(R.string.title_phone_number_should_valid_error), false);
            TextViewBindingAdapter.setTextWatcher(this.phoneNumberEditText, null, null, null, this.phoneNumberListener);
            br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.phoneNumberEditText, null, null, true);
        }
        if ((dirtyFlags & 0xC08L) != 0x0L) {
            TextViewBindingAdapter.setText(this.addressLineTwoEditText, addressLineTwoValue);
        }
        if ((dirtyFlags & 0xC01L) != 0x0L) {
            TextViewBindingAdapter.setText(this.landmarkEditText, landmarkValue);
        }
        if ((dirtyFlags & 0xC04L) != 0x0L) {
            TextViewBindingAdapter.setText(this.cityEditText, cityValue);
        }
        if ((dirtyFlags & 0xE00L) != 0x0L) {
            TextViewBindingAdapter.setText(this.pincodeEditText, pincodeValue);
        }
        if ((0xC40L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.countryEditText, countryValue);
        }
        // Applied whenever the flag's bit or a full refresh is set; with no view model this
        // unchecks the box.
        if ((0xC80L & dirtyFlags) != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(this.defaultAddressCheckBox, defaultAddressValue);
        }
        if ((0xC20L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.firstNameEditText, firstNameValue);
        }
        if ((0xD00L & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.lastNameEditText, lastNameValue);
        }
        if ((dirtyFlags & 0xC10L) != 0x0L) {
            TextViewBindingAdapter.setText(this.phoneNumberEditText, phoneNumberValue);
        }
    }

    /**
     * True from construction until the first binding pass, and again whenever any field,
     * view-model or full-rebind bit is pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * 2048 is 0x800, the full-rebind bit. Setting it alone is enough because every per-field mask
     * includes it, so the next pass re-reads all fields and also attaches the listeners and
     * validators.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2048L;
        }
        this.requestRebind();
    }

    /**
     * The third super argument, 10, is the local observable field count, matching ids 0 to 9 in
     * onFieldChange. The other arguments fill the base class's view fields from their slots.
     */
    private AddressFormBinding2(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        super(dataBindingComponent, view, 10, (AppBarLayout) array[1], (SugarCordinatorBehaviorButton) array[29],
                (TextInputEditText) array[5], (TextInputEditText) array[6], (TextInputEditText) array[8],
                (TextInputEditText) array[10], (TextInputEditText) array[21], (TextInputEditText) array[17],
                (TextInputEditText) array[7], (TextInputEditText) array[9], (TextInputEditText) array[19],
                (NestedScrollView) array[12], (TextInputLayout) array[22], (TextInputLayout) array[23],
                (TextInputLayout) array[26], (TextInputLayout) array[28], (TextInputLayout) array[20],
                (TextInputLayout) array[13], (TextInputLayout) array[14], (TextInputLayout) array[16],
                (TextInputLayout) array[15], (TextInputLayout) array[24], (TextInputLayout) array[27],
                (TextInputLayout) array[18], (TextView) array[25]);
        // Each listener looks up its LiveData from the current mViewModel at the moment of the
        // change, so it follows a view model swapped in later by setViewModel.
        this.flatNumberListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(AddressFormBinding2.this.flatNumberEditText);
                final UpdateAddressViewModel viewModel = AddressFormBinding2.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<String> flatNumber = viewModel.getName();
                    if (flatNumber != null) {
                        flatNumber.setValue(text);
                    }
                }
            }
        };
        this.addressLineTwoListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(AddressFormBinding2.this.addressLineTwoEditText);
                final UpdateAddressViewModel viewModel = AddressFormBinding2.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<String> addressLineTwo = viewModel.getMobile();
                    if (addressLineTwo != null) {
                        addressLineTwo.setValue(text);
                    }
                }
            }
        };
        this.landmarkListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(AddressFormBinding2.this.landmarkEditText);
                final UpdateAddressViewModel viewModel = AddressFormBinding2.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<String> landmark = viewModel.getState();
                    if (landmark != null) {
                        landmark.setValue(text);
                    }
                }
            }
        };
        this.cityListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(AddressFormBinding2.this.cityEditText);
                final UpdateAddressViewModel viewModel = AddressFormBinding2.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<String> city = viewModel.getPincode();
                    if (city != null) {
                        city.setValue(text);
                    }
                }
            }
        };
        this.pincodeListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(AddressFormBinding2.this.pincodeEditText);
                final UpdateAddressViewModel viewModel = AddressFormBinding2.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<String> pincode = viewModel.getLocality();
                    if (pincode != null) {
                        pincode.setValue(text);
                    }
                }
            }
        };
        this.countryListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(AddressFormBinding2.this.countryEditText);
                final UpdateAddressViewModel viewModel = AddressFormBinding2.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<String> country = viewModel.getCity();
                    if (country != null) {
                        country.setValue(text);
                    }
                }
            }
        };
        // Reads the live checked state; the boolean is autoboxed into the Boolean LiveData.
        this.defaultAddressListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final boolean checked = AddressFormBinding2.this.defaultAddressCheckBox.isChecked();
                final UpdateAddressViewModel viewModel = AddressFormBinding2.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<Boolean> defaultAddress = viewModel.getDefaultAddress();
                    if (defaultAddress != null) {
                        defaultAddress.setValue(checked);
                    }
                }
            }
        };
        this.firstNameListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(AddressFormBinding2.this.firstNameEditText);
                final UpdateAddressViewModel viewModel = AddressFormBinding2.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<String> firstName = viewModel.getStreet();
                    if (firstName != null) {
                        firstName.setValue(text);
                    }
                }
            }
        };
        this.lastNameListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(AddressFormBinding2.this.lastNameEditText);
                final UpdateAddressViewModel viewModel = AddressFormBinding2.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<String> lastName = viewModel.getHouse();
                    if (lastName != null) {
                        lastName.setValue(text);
                    }
                }
            }
        };
        this.phoneNumberListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final String text = TextViewBindingAdapter.getTextString(AddressFormBinding2.this.phoneNumberEditText);
                final UpdateAddressViewModel viewModel = AddressFormBinding2.this.mViewModel;
                if (viewModel != null) {
                    final MutableLiveData<String> phoneNumber = viewModel.getLandmark();
                    if (phoneNumber != null) {
                        phoneNumber.setValue(text);
                    }
                }
            }
        };
        // Every bit set; invalidateAll at the end of the constructor then replaces this with 0x800
        // alone.
        this.mDirtyFlags = -1L;
        // mapBindings found these views by their binding tags, which are cleared once the views
        // are held in fields.
        this.appBarLayout.setTag(null);
        this.flatNumberEditText.setTag(null);
        this.addressLineTwoEditText.setTag(null);
        this.landmarkEditText.setTag(null);
        this.cityEditText.setTag(null);
        this.pincodeEditText.setTag(null);
        this.countryEditText.setTag(null);
        this.rootView = (CoordinatorLayout) array[0];
        this.rootView.setTag(null);
        this.defaultAddressCheckBox = (CheckBox) array[11];
        this.defaultAddressCheckBox.setTag(null);
        this.firstNameEditText = (TextInputEditText) array[2];
        this.firstNameEditText.setTag(null);
        this.lastNameEditText = (TextInputEditText) array[3];
        this.lastNameEditText.setTag(null);
        this.phoneNumberEditText = (TextInputEditText) array[4];
        this.phoneNumberEditText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        this.setRootTag(view);
        // Runs last because the pass it schedules dereferences every listener and view field
        // assigned above.
        this.invalidateAll();
    }

    static {
        // Views reached by id alone take slots 12 to 29; slots 0 to 11 are the tagged views
        // assigned in the constructor.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.parent, 12);
        AddressFormBinding2.sViewsWithIds.put(R.id.textinput_first_name, 13);
        AddressFormBinding2.sViewsWithIds.put(R.id.textinput_last_name, 14);
        AddressFormBinding2.sViewsWithIds.put(R.id.textinput_phone_number, 15);
        AddressFormBinding2.sViewsWithIds.put(R.id.textinput_location, 16);
        AddressFormBinding2.sViewsWithIds.put(R.id.edittext_address2, 17);
        AddressFormBinding2.sViewsWithIds.put(R.id.textinput_use_current_location, 18);
        AddressFormBinding2.sViewsWithIds.put(R.id.edittext_location, 19);
        AddressFormBinding2.sViewsWithIds.put(R.id.textinput_edit_use_current_location, 20);
        AddressFormBinding2.sViewsWithIds.put(R.id.edittext_address1, 21);
        AddressFormBinding2.sViewsWithIds.put(R.id.textinput_address_line_one, 22);
        AddressFormBinding2.sViewsWithIds.put(R.id.textinput_address_line_two, 23);
        AddressFormBinding2.sViewsWithIds.put(R.id.textinput_pincode, 24);
        AddressFormBinding2.sViewsWithIds.put(R.id.textview_get_details, 25);
        AddressFormBinding2.sViewsWithIds.put(R.id.textinput_city, 26);
        AddressFormBinding2.sViewsWithIds.put(R.id.textinput_state, 27);
        AddressFormBinding2.sViewsWithIds.put(R.id.textinput_country, 28);
        AddressFormBinding2.sViewsWithIds.put(R.id.button_save, 29);
    }
}
