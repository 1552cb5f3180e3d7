/*
 * Connects an address form's inputs and its default-address check box to the LiveData fields of an
 * AddressFormViewModel, in both directions. Each of ten view model fields has an observer slot (0
 * to 9) and a matching bit in a shared dirty-flag word. Observer callbacks and setViewModel set
 * bits under a lock. executeBindings takes a snapshot of the word, clears it, re-reads only the
 * flagged fields and pushes their values into the views. A full rebind (bit 0x800) also attaches
 * text watchers and a check listener that write user edits back to the view model, and registers
 * length and type validation rules on most inputs.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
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
import com.app.sugarcosmetics.addresscreen.viewmodel.AddressFormViewModel;
import com.app.sugarcosmetics.customview.SugarCordinatorBehaviorButton;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Pairing of observer slot, dirty bit, view model getter and view: 0 0x1 getMobile
 * addressLine2Input, 1 0x2 getLandmark zipInput, 2 0x4 getHouse phoneInput, 3 0x8 getStreet
 * nameInput, 4 0x10 getState landmarkInput, 5 0x20 getDefaultAddress checkBox, 6 0x40 getName
 * addressLine1Input, 7 0x80 getCity stateInput, 8 0x100 getLocality countryInput, 9 0x200
 * getPincode cityInput.
 */
public class AddressFormBinding extends AddressEditBinding {

  /**
   * No included layouts, so mapBindings has no nested bindings to resolve.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 12 to 30 of the bindings array, so mapBindings can find views that
   * carry no binding tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 0 to 11 go to tagged views that have binding expressions, so the id-based entries
    // start at 12.
    sViewsWithIds.put(R.id.parent, 12);
    sViewsWithIds.put(R.id.textinput_first_name, 13);
    sViewsWithIds.put(R.id.textinput_last_name, 14);
    sViewsWithIds.put(R.id.textinput_phone_number, 15);
    sViewsWithIds.put(R.id.textinput_location, 16);
    sViewsWithIds.put(R.id.guideline1, 17);
    sViewsWithIds.put(R.id.guideline7, 18);
    sViewsWithIds.put(R.id.guideline2, 19);
    sViewsWithIds.put(R.id.guideline8, 20);
    sViewsWithIds.put(R.id.guideline, 21);
    sViewsWithIds.put(R.id.textinput_address_line_one, 22);
    sViewsWithIds.put(R.id.textinput_address_line_two, 23);
    sViewsWithIds.put(R.id.textinput_pincode, 24);
    sViewsWithIds.put(R.id.textinput_zip, 25);
    sViewsWithIds.put(R.id.textinput_city, 26);
    sViewsWithIds.put(R.id.textinput_state, 27);
    sViewsWithIds.put(R.id.textinput_country, 28);
    sViewsWithIds.put(R.id.btnUpdateAddress, 29);
    sViewsWithIds.put(R.id.progressBar, 30);
  }

  /**
   * Slot 0 of the bindings array; it is kept here because the parent binding has no field for it.
   */
  private final CoordinatorLayout rootLayout;

  // Inverse binding listeners: copy the views' state back into the view model.
  private InverseBindingListener checkBoxListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Reads the box's current state first, then stores it only if both the view model and its
      // LiveData exist.
      boolean CheckBoxCheck = checkBox.isChecked();
      AddressFormViewModel viewModel = AddressFormBinding.this.viewModel;
      // With no view model set, the user's change is dropped and nothing is stored anywhere.
      boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        MutableLiveData<Boolean> viewModelGetDefaultAddress = viewModel.getDefaultAddress();
        boolean viewModelGetDefaultAddressJavaLangObjectNull = (viewModelGetDefaultAddress) != (null);
        if (viewModelGetDefaultAddressJavaLangObjectNull) {
          // setValue must run on the main thread, and check-box callbacks arrive there. The value
          // then comes back through slot 5, but setChecked skips a box that already holds that
          // state, so the round trip stops.
          viewModelGetDefaultAddress.setValue((CheckBoxCheck));
        }
      }
    }
  };
  /**
   * Copies nameInput's text into getStreet(), the field whose slot 3 value is also written back to
   * nameInput.
   */
  private InverseBindingListener firstNameListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // getTextString returns the text as a String, or null if the view has no text.
      String NameInputGetText = TextViewBindingAdapter.getTextString(nameInput);
      AddressFormViewModel viewModel = AddressFormBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        MutableLiveData<String> viewModelGetStreet = viewModel.getStreet();
        boolean viewModelGetStreetJavaLangObjectNull = (viewModelGetStreet) != (null);
        if (viewModelGetStreetJavaLangObjectNull) {
          viewModelGetStreet.setValue((NameInputGetText));
        }
      }
    }
  };
  /**
   * Copies phoneInput's text into getHouse(), which slot 2 binds back to phoneInput.
   */
  private InverseBindingListener lastNameListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String PhoneInputGetText = TextViewBindingAdapter.getTextString(phoneInput);
      AddressFormViewModel viewModel = AddressFormBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        MutableLiveData<String> viewModelGetHouse = viewModel.getHouse();
        boolean viewModelGetHouseJavaLangObjectNull = (viewModelGetHouse) != (null);
        if (viewModelGetHouseJavaLangObjectNull) {
          viewModelGetHouse.setValue((PhoneInputGetText));
        }
      }
    }
  };
  /**
   * Copies addressLine1Input's text into getName(), which slot 6 binds back to addressLine1Input.
   */
  private InverseBindingListener flatNumberListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String AddressLine1InputGetText = TextViewBindingAdapter.getTextString(addressLine1Input);
      AddressFormViewModel viewModel = AddressFormBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        MutableLiveData<String> viewModelGetName = viewModel.getName();
        boolean viewModelGetNameJavaLangObjectNull = (viewModelGetName) != (null);
        if (viewModelGetNameJavaLangObjectNull) {
          viewModelGetName.setValue((AddressLine1InputGetText));
        }
      }
    }
  };
  /**
   * Copies addressLine2Input's text into getMobile(), which slot 0 binds back to
   * addressLine2Input.
   */
  private InverseBindingListener addressLineOneListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String AddressLine2InputGetText = TextViewBindingAdapter.getTextString(addressLine2Input);
      AddressFormViewModel viewModel = AddressFormBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        MutableLiveData<String> viewModelGetMobile = viewModel.getMobile();
        boolean viewModelGetMobileJavaLangObjectNull = (viewModelGetMobile) != (null);
        if (viewModelGetMobileJavaLangObjectNull) {
          viewModelGetMobile.setValue((AddressLine2InputGetText));
        }
      }
    }
  };
  /**
   * Copies cityInput's text into getPincode(), which slot 9 binds back to cityInput.
   */
  private InverseBindingListener cityListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String CityInputGetText = TextViewBindingAdapter.getTextString(cityInput);
      AddressFormViewModel viewModel = AddressFormBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        MutableLiveData<String> viewModelGetPincode = viewModel.getPincode();
        boolean viewModelGetPincodeJavaLangObjectNull = (viewModelGetPincode) != (null);
        if (viewModelGetPincodeJavaLangObjectNull) {
          viewModelGetPincode.setValue((CityInputGetText));
        }
      }
    }
  };
  /**
   * Copies stateInput's text into getCity(), which slot 7 binds back to stateInput.
   */
  private InverseBindingListener countryListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String StateInputGetText = TextViewBindingAdapter.getTextString(stateInput);
      AddressFormViewModel viewModel = AddressFormBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        MutableLiveData<String> viewModelGetCity = viewModel.getCity();
        boolean viewModelGetCityJavaLangObjectNull = (viewModelGetCity) != (null);
        if (viewModelGetCityJavaLangObjectNull) {
          viewModelGetCity.setValue((StateInputGetText));
        }
      }
    }
  };
  /**
   * Copies zipInput's text into getLandmark(), which slot 1 binds back to zipInput.
   */
  private InverseBindingListener landmarkListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String ZipInputGetText = TextViewBindingAdapter.getTextString(zipInput);
      AddressFormViewModel viewModel = AddressFormBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        MutableLiveData<String> viewModelGetLandmark = viewModel.getLandmark();
        boolean viewModelGetLandmarkJavaLangObjectNull = (viewModelGetLandmark) != (null);
        if (viewModelGetLandmarkJavaLangObjectNull) {
          viewModelGetLandmark.setValue((ZipInputGetText));
        }
      }
    }
  };
  /**
   * Copies countryInput's text into getLocality(), which slot 8 binds back to countryInput.
   */
  private InverseBindingListener pincodeListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String CountryInputGetText = TextViewBindingAdapter.getTextString(countryInput);
      AddressFormViewModel viewModel = AddressFormBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        MutableLiveData<String> viewModelGetLocality = viewModel.getLocality();
        boolean viewModelGetLocalityJavaLangObjectNull = (viewModelGetLocality) != (null);
        if (viewModelGetLocalityJavaLangObjectNull) {
          viewModelGetLocality.setValue((CountryInputGetText));
        }
      }
    }
  };
  /**
   * Copies landmarkInput's text into getState(), which slot 4 binds back to landmarkInput.
   */
  private InverseBindingListener stateListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String LandmarkInputGetText = TextViewBindingAdapter.getTextString(landmarkInput);
      AddressFormViewModel viewModel = AddressFormBinding.this.viewModel;
      boolean viewModelJavaLangObjectNull = (viewModel) != (null);
      if (viewModelJavaLangObjectNull) {
        MutableLiveData<String> viewModelGetState = viewModel.getState();
        boolean viewModelGetStateJavaLangObjectNull = (viewModelGetState) != (null);
        if (viewModelGetStateJavaLangObjectNull) {
          viewModelGetState.setValue((LandmarkInputGetText));
        }
      }
    }
  };
  // Bits 0-9 mark changed view model fields, 0x400 a new view model, 0x800 a full rebind.
  private long mDirtyFlags = -1L;

  /**
   * Public entry point. It inflates nothing itself, and only maps the already-inflated root into
   * 31 view slots.
   */
  public AddressFormBinding(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The 31 slots run from 0 to 30, the highest index used in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  /**
   * bindings holds the views found by mapBindings, indexed by slot.
   */
  private AddressFormBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 10 passed to the parent is the number of observer slots, which matches the case values 0
    // to 9 in onFieldChange.
    super(bindingComponent, root, 10, (AppBarLayout) bindings[1], (SugarCordinatorBehaviorButton) bindings[29], (CheckBox) bindings[11], (TextInputEditText) bindings[2], (TextInputEditText) bindings[3], (TextInputEditText) bindings[5], (TextInputEditText) bindings[6], (TextInputEditText) bindings[8], (TextInputEditText) bindings[10], (TextInputEditText) bindings[21], (TextInputEditText) bindings[17], (TextInputEditText) bindings[4], (TextInputEditText) bindings[7], (TextInputEditText) bindings[9], (TextInputEditText) bindings[19], (NestedScrollView) bindings[12], (ProgressBar) bindings[30], (TextInputLayout) bindings[22], (TextInputLayout) bindings[23], (TextInputLayout) bindings[26], (TextInputLayout) bindings[28], (TextInputLayout) bindings[20], (TextInputLayout) bindings[13], (TextInputLayout) bindings[14], (TextInputLayout) bindings[16], (TextInputLayout) bindings[15], (TextInputLayout) bindings[24], (TextInputLayout) bindings[27], (TextInputLayout) bindings[18], (TextView) bindings[25]);
    // Clears the binding tags that mapBindings used to find these views, so the tags no longer
    // hold layout markers.
    appBarLayout.setTag(null);
    checkBox.setTag(null);
    nameInput.setTag(null);
    phoneInput.setTag(null);
    addressLine1Input.setTag(null);
    addressLine2Input.setTag(null);
    cityInput.setTag(null);
    stateInput.setTag(null);
    zipInput.setTag(null);
    countryInput.setTag(null);
    landmarkInput.setTag(null);
    rootLayout = (CoordinatorLayout) bindings[0];
    rootLayout.setTag(null);
    // Tags the root with this binding so that it can later be looked up from the view.
    setRootTag(root);
    // Schedules the first full pass. This replaces the initial -1 flag word with 0x800, so
    // listeners and rules get registered once views exist.
    invalidateAll();
  }

  /**
   * Any set bit means a pending pass. This includes the initial -1, which is reported as pending
   * until invalidateAll runs.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites rather than ORs. Bit 0x800 alone is enough, because every field mask in
      // executeBindings includes 0x800.
      mDirtyFlags = 0x800L;
    }
    requestRebind();
  }

  /**
   * Called when an observed LiveData in a slot emits. A true return tells the parent to schedule a
   * rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each case ORs in bit 1 << localFieldId. For example, slot 7 sets 0x80, which selects getCity
    // and stateInput in executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelAddressLineOne(((MutableLiveData<String>) object), fieldId);
      case 1 :
        return onChangeViewModelPhoneNumber(((MutableLiveData<String>) object), fieldId);
      case 2 :
        return onChangeViewModelLastName(((MutableLiveData<String>) object), fieldId);
      case 3 :
        return onChangeViewModelLandmark(((MutableLiveData<String>) object), fieldId);
      case 4 :
        return onChangeViewModelState(((MutableLiveData<String>) object), fieldId);
      case 5 :
        return onChangeViewModelChecked(((MutableLiveData<Boolean>) object), fieldId);
      case 6 :
        return onChangeViewModelFlatNumber(((MutableLiveData<String>) object), fieldId);
      case 7 :
        return onChangeViewModelCountry(((MutableLiveData<String>) object), fieldId);
      case 8 :
        return onChangeViewModelPincode(((MutableLiveData<String>) object), fieldId);
      case 9 :
        return onChangeViewModelCity(((MutableLiveData<String>) object), fieldId);
    }
    // An unknown slot changes nothing and requests no rebind.
    return false;
  }

  /**
   * Handles slot 0, which executeBindings registers for getMobile(), so bit 0x1 drives
   * addressLine2Input.
   */
  private boolean onChangeViewModelAddressLineOne(
      MutableLiveData<String> ViewModelAddressLineOne, int fieldId) {
    // LiveData changes are reported with BR._all. Any other field id is not one this handler
    // tracks.
    if (fieldId != com.app.sugarcosmetics.BR._all) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x1L;
      return true;
    }
  }

  /**
   * Handles slot 1, registered for getLandmark(). Bit 0x2 drives zipInput.
   */
  private boolean onChangeViewModelPhoneNumber(
      MutableLiveData<String> ViewModelPhoneNumber, int fieldId) {
    if (fieldId != com.app.sugarcosmetics.BR._all) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x2L;
      return true;
    }
  }

  /**
   * Handles slot 2, registered for getHouse(). Bit 0x4 drives phoneInput.
   */
  private boolean onChangeViewModelLastName(
      MutableLiveData<String> ViewModelLastName, int fieldId) {
    if (fieldId != com.app.sugarcosmetics.BR._all) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x4L;
      return true;
    }
  }

  /**
   * Handles slot 3, registered for getStreet(). Bit 0x8 drives nameInput.
   */
  private boolean onChangeViewModelLandmark(
      MutableLiveData<String> ViewModelLandmark, int fieldId) {
    if (fieldId != com.app.sugarcosmetics.BR._all) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x8L;
      return true;
    }
  }

  /**
   * Handles slot 4, registered for getState(). Bit 0x10 drives landmarkInput.
   */
  private boolean onChangeViewModelState(
      MutableLiveData<String> ViewModelState, int fieldId) {
    if (fieldId != com.app.sugarcosmetics.BR._all) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x10L;
      return true;
    }
  }

  /**
   * Handles slot 5, registered for getDefaultAddress(). Bit 0x20 drives the check box.
   */
  private boolean onChangeViewModelChecked(
      MutableLiveData<Boolean> ViewModelChecked, int fieldId) {
    if (fieldId != com.app.sugarcosmetics.BR._all) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x20L;
      return true;
    }
  }

  /**
   * Handles slot 6, registered for getName(). Bit 0x40 drives addressLine1Input.
   */
  private boolean onChangeViewModelFlatNumber(
      MutableLiveData<String> ViewModelFlatNumber, int fieldId) {
    if (fieldId != com.app.sugarcosmetics.BR._all) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x40L;
      return true;
    }
  }

  /**
   * Handles slot 7, registered for getCity(). Bit 0x80 drives stateInput.
   */
  private boolean onChangeViewModelCountry(
      MutableLiveData<String> ViewModelCountry, int fieldId) {
    if (fieldId != com.app.sugarcosmetics.BR._all) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x80L;
      return true;
    }
  }

  /**
   * Handles slot 8, registered for getLocality(). Bit 0x100 drives countryInput.
   */
  private boolean onChangeViewModelPincode(
      MutableLiveData<String> ViewModelPincode, int fieldId) {
    if (fieldId != com.app.sugarcosmetics.BR._all) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x100L;
      return true;
    }
  }

  /**
   * Handles slot 9, registered for getPincode(). Bit 0x200 drives cityInput.
   */
  private boolean onChangeViewModelCity(
      MutableLiveData<String> ViewModelCity, int fieldId) {
    if (fieldId != com.app.sugarcosmetics.BR._all) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x200L;
      return true;
    }
  }

  /**
   * Accepts null. In that case, the next pass unregisters all ten slots and clears every view to
   * null or unchecked.
   */
  @Override
  public void setViewModel(@Nullable AddressFormViewModel ViewModel) {
    // The reference is written before the flag, so the pass that the flag triggers sees the new
    // view model.
    this.viewModel = ViewModel;
    synchronized (this) {
      // Bit 0x400 is part of every field mask (0xc..), so a new view model makes all ten fields
      // re-read and re-register.
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(2);
    // Only schedules the pass. The views update later, when executeBindings runs.
    super.requestRebind();
  }

  /**
   * Runs the scheduled pass. It reads each flagged field once, then writes it to its view.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The snapshot and the clear happen under one lock. A bit set after this point is kept and
    // causes a further pass, rather than being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A local copy, so a concurrent setViewModel cannot swap the view model between reads within
    // one pass.
    AddressFormViewModel viewModel = this.viewModel;
    String viewModelGetMobileJavaLangObjectNullViewModelGetMobileGetValue = null;
    String viewModelGetLandmarkJavaLangObjectNullViewModelGetLandmarkGetValue = null;
    String viewModelGetHouseJavaLangObjectNullViewModelGetHouseGetValue = null;
    String viewModelGetStreetJavaLangObjectNullViewModelGetStreetGetValue = null;
    String viewModelGetStateJavaLangObjectNullViewModelGetStateGetValue = null;
    boolean viewModelGetDefaultAddressGetValue = false;
    String viewModelGetNameJavaLangObjectNullViewModelGetNameGetValue = null;
    String viewModelGetCityJavaLangObjectNullViewModelGetCityGetValue = null;
    String viewModelGetLocalityJavaLangObjectNullViewModelGetLocalityGetValue = null;
    String viewModelGetPincodeJavaLangObjectNullViewModelGetPincodeGetValue = null;

    // 0xfff covers bits 0 to 11. With a snapshot of 0, all locals stay null or false and no view
    // is written.
    if ((dirtyFlags & 0xfffL) != 0) {
      // 0xc01 is 0x800 or 0x400 or 0x1. A full rebind, a new view model or a change in slot 0 each
      // re-reads getMobile.
      if ((dirtyFlags & 0xc01L) != 0) {
        LiveData<String> viewModelGetMobile = viewModel != null ? viewModel.getMobile() : null;
        // Rebinds slot 0 to the current LiveData, dropping the observer on any earlier one.
        // Passing null just removes it.
        updateLiveDataRegistration(0, viewModelGetMobile);
        // A null LiveData leaves the text as null, and setText then shows an empty field.
        if (viewModelGetMobile != null) {
          viewModelGetMobileJavaLangObjectNullViewModelGetMobileGetValue = viewModelGetMobile.getValue();
        }
      }
      if ((dirtyFlags & 0xc02L) != 0) {
        LiveData<String> viewModelGetLandmark = viewModel != null ? viewModel.getLandmark() : null;
        updateLiveDataRegistration(1, viewModelGetLandmark);
        if (viewModelGetLandmark != null) {
          viewModelGetLandmarkJavaLangObjectNullViewModelGetLandmarkGetValue = viewModelGetLandmark.getValue();
        }
      }
      if ((dirtyFlags & 0xc04L) != 0) {
        LiveData<String> viewModelGetHouse = viewModel != null ? viewModel.getHouse() : null;
        updateLiveDataRegistration(2, viewModelGetHouse);
        if (viewModelGetHouse != null) {
          viewModelGetHouseJavaLangObjectNullViewModelGetHouseGetValue = viewModelGetHouse.getValue();
        }
      }
      if ((dirtyFlags & 0xc08L) != 0) {
        LiveData<String> viewModelGetStreet = viewModel != null ? viewModel.getStreet() : null;
        updateLiveDataRegistration(3, viewModelGetStreet);
        if (viewModelGetStreet != null) {
          viewModelGetStreetJavaLangObjectNullViewModelGetStreetGetValue = viewModelGetStreet.getValue();
        }
      }
      if ((dirtyFlags & 0xc10L) != 0) {
        LiveData<String> viewModelGetState = viewModel != null ? viewModel.getState() : null;
        updateLiveDataRegistration(4, viewModelGetState);
        if (viewModelGetState != null) {
          viewModelGetStateJavaLangObjectNullViewModelGetStateGetValue = viewModelGetState.getValue();
        }
      }
      if ((dirtyFlags & 0xc20L) != 0) {
        LiveData<Boolean> viewModelGetDefaultAddress = viewModel != null ? viewModel.getDefaultAddress() : null;
        updateLiveDataRegistration(5, viewModelGetDefaultAddress);
        // safeUnbox turns a null Boolean into false, so a missing field or an unset value shows
        // the box unchecked.
        viewModelGetDefaultAddressGetValue = ViewDataBinding.safeUnbox(
            viewModelGetDefaultAddress != null ? viewModelGetDefaultAddress.getValue() : null);
      }
      if ((dirtyFlags & 0xc40L) != 0) {
        LiveData<String> viewModelGetName = viewModel != null ? viewModel.getName() : null;
        updateLiveDataRegistration(6, viewModelGetName);
        if (viewModelGetName != null) {
          viewModelGetNameJavaLangObjectNullViewModelGetNameGetValue = viewModelGetName.getValue();
        }
      }
      if ((dirtyFlags & 0xc80L) != 0) {
        LiveData<String> viewModelGetCity = viewModel != null ? viewModel.getCity() : null;
        updateLiveDataRegistration(7, viewModelGetCity);
        if (viewModelGetCity != null) {
          viewModelGetCityJavaLangObjectNullViewModelGetCityGetValue = viewModelGetCity.getValue();
        }
      }
      // 0xd00 is 0x800, 0x400 and 0x100. The slot 8 bit does not fit the 0xc.. pattern.
      if ((dirtyFlags & 0xd00L) != 0) {
        LiveData<String> viewModelGetLocality = viewModel != null ? viewModel.getLocality() : null;
        updateLiveDataRegistration(8, viewModelGetLocality);
        if (viewModelGetLocality != null) {
          viewModelGetLocalityJavaLangObjectNullViewModelGetLocalityGetValue = viewModelGetLocality.getValue();
        }
      }
      // 0xe00 is 0x800, 0x400 and 0x200, for slot 9.
      if ((dirtyFlags & 0xe00L) != 0) {
        LiveData<String> viewModelGetPincode = viewModel != null ? viewModel.getPincode() : null;
        updateLiveDataRegistration(9, viewModelGetPincode);
        if (viewModelGetPincode != null) {
          viewModelGetPincodeJavaLangObjectNullViewModelGetPincodeGetValue = viewModelGetPincode.getValue();
        }
      }
    }
    // Uses the same mask as the read above, so the box is only written when its value was just
    // read.
    if ((dirtyFlags & 0xc20L) != 0) {
        CompoundButtonBindingAdapter.setChecked(this.checkBox, viewModelGetDefaultAddressGetValue);
    }
    // Runs only on a full rebind. setViewModel alone does not register the rules again, and a new
    // view model reuses the listeners already attached.
    if ((dirtyFlags & 0x800L) != 0) {
        // One-time setup of listeners and validation rules
        CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkBoxListener);
        // Marks nameInput as required. An empty field shows the error string from the resource.
        // bindingMaxLength below caps it at 15 characters.
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.nameInput, true,
            this.nameInput.getResources().getString(R.string.title_first_name_is_empty_error), false);
        TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, firstNameListener);
        // A null message is passed for the 15-character limit.
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.nameInput, 15, null, false);
        br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.nameInput, null, null, true);
        // phoneInput gets a required rule and a 15-character maximum, but no type rule.
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.phoneInput, true,
            this.phoneInput.getResources().getString(R.string.title_last_name_is_empty_error), false);
        TextViewBindingAdapter.setTextWatcher(this.phoneInput, null, null, null, lastNameListener);
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.phoneInput, 15, null, false);
        // addressLine1Input is required and limited to 130 characters.
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.addressLine1Input, true,
            this.addressLine1Input.getResources().getString(R.string.title_flat_number_is_empty_error), false);
        TextViewBindingAdapter.setTextWatcher(this.addressLine1Input, null, null, null, flatNumberListener);
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.addressLine1Input, 130, null, false);
        br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.addressLine1Input, null, null, true);
        // addressLine2Input is the only text input with a watcher and no validation rule, so it
        // may be left empty.
        TextViewBindingAdapter.setTextWatcher(this.addressLine2Input, null, null, null, addressLineOneListener);
        // cityInput and stateInput are required, but have no length limits.
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.cityInput, true,
            this.cityInput.getResources().getString(R.string.title_city_is_empty_error), false);
        TextViewBindingAdapter.setTextWatcher(this.cityInput, null, null, null, cityListener);
        br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.cityInput, null, null, true);
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.stateInput, true,
            this.stateInput.getResources().getString(R.string.title_country_is_empty_error), false);
        TextViewBindingAdapter.setTextWatcher(this.stateInput, null, null, null, countryListener);
        br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.stateInput, null, null, true);
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.zipInput, true,
            this.zipInput.getResources().getString(R.string.title_phone_number_is_empty_error), false);
        // A maximum and a minimum of 10 together make zipInput accept exactly 10 characters. For
        // example, 9 characters fail the minimum and 11 fail the maximum, and both show the same
        // error string.
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.zipInput, 10,
            this.zipInput.getResources().getString(R.string.title_phone_number_should_valid_error), false);
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.zipInput, 10,
            this.zipInput.getResources().getString(R.string.title_phone_number_should_valid_error), false);
        TextViewBindingAdapter.setTextWatcher(this.zipInput, null, null, null, landmarkListener);
        br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.zipInput, null, null, true);
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.countryInput, true,
            this.countryInput.getResources().getString(R.string.title_pincode_is_empty_error), false);
        // The same pairing with 6 makes countryInput need exactly 6 characters. For example,
        // "12345" fails the minimum.
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMaxLength(this.countryInput, 6,
            this.countryInput.getResources().getString(R.string.title_pincode_should_valid_error), false);
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingMinLength(this.countryInput, 6,
            this.countryInput.getResources().getString(R.string.title_pincode_should_valid_error), false);
        TextViewBindingAdapter.setTextWatcher(this.countryInput, null, null, null, pincodeListener);
        br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.countryInput, null, null, true);
        // landmarkInput is required, with no length limit.
        br.com.ilhasoft.support.validation.binding.LengthBindings.bindingEmpty(this.landmarkInput, true,
            this.landmarkInput.getResources().getString(R.string.title_state_is_empty_error), false);
        TextViewBindingAdapter.setTextWatcher(this.landmarkInput, null, null, null, stateListener);
        br.com.ilhasoft.support.validation.binding.TypeBindings.bindingTypeValidation(this.landmarkInput, null, null, true);
    }
    // Text is pushed only for flagged fields. setText skips the write when the content is
    // unchanged, which keeps a watcher's own setValue from moving the cursor or looping.
    if ((dirtyFlags & 0xc08L) != 0) {
        TextViewBindingAdapter.setText(this.nameInput, viewModelGetStreetJavaLangObjectNullViewModelGetStreetGetValue);
    }
    if ((dirtyFlags & 0xc04L) != 0) {
        TextViewBindingAdapter.setText(this.phoneInput, viewModelGetHouseJavaLangObjectNullViewModelGetHouseGetValue);
    }
    if ((dirtyFlags & 0xc40L) != 0) {
        TextViewBindingAdapter.setText(this.addressLine1Input, viewModelGetNameJavaLangObjectNullViewModelGetNameGetValue);
    }
    if ((dirtyFlags & 0xc01L) != 0) {
        TextViewBindingAdapter.setText(this.addressLine2Input, viewModelGetMobileJavaLangObjectNullViewModelGetMobileGetValue);
    }
    // cityInput shows getPincode(), which is slot 9 under mask 0xe00.
    if ((dirtyFlags & 0xe00L) != 0) {
        TextViewBindingAdapter.setText(this.cityInput, viewModelGetPincodeJavaLangObjectNullViewModelGetPincodeGetValue);
    }
    if ((dirtyFlags & 0xc80L) != 0) {
        TextViewBindingAdapter.setText(this.stateInput, viewModelGetCityJavaLangObjectNullViewModelGetCityGetValue);
    }
    if ((dirtyFlags & 0xc02L) != 0) {
        TextViewBindingAdapter.setText(this.zipInput, viewModelGetLandmarkJavaLangObjectNullViewModelGetLandmarkGetValue);
    }
    // countryInput shows getLocality(), which is slot 8 under mask 0xd00.
    if ((dirtyFlags & 0xd00L) != 0) {
        TextViewBindingAdapter.setText(this.countryInput, viewModelGetLocalityJavaLangObjectNullViewModelGetLocalityGetValue);
    }
    // landmarkInput shows getState(), the last field to be written in the pass.
    if ((dirtyFlags & 0xc10L) != 0) {
        TextViewBindingAdapter.setText(this.landmarkInput, viewModelGetStateJavaLangObjectNullViewModelGetStateGetValue);
    }
  }
}
