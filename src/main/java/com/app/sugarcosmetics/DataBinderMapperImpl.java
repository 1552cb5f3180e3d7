/*
 * Finds the generated data-binding class for an inflated Android layout and builds it around the
 * layout's root view. A static table, filled once when the class loads, turns each registered
 * layout resource id into a small index from 1 to 36. The single-view getDataBinder reads that
 * index, checks the view's tag against the expected layout tag, and builds the matching binding.
 * The array overload runs the same lookup and tag check but builds nothing. collectDependencies
 * lists the mappers that sit beside this one. The table is static and is only read after the class
 * is initialised.
 */
package com.app.sugarcosmetics;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.binding.AddressFormBinding;
import com.app.sugarcosmetics.binding.ActivityForgetPasswordBinding;
import com.app.sugarcosmetics.binding.ProductItemBinding;
import com.app.sugarcosmetics.binding.AdapterShowcaseBinding;
import com.app.sugarcosmetics.binding.FragmentHomeBinding;
import com.app.sugarcosmetics.binding.ActivityRazorPayWebViewBinding;
import com.app.sugarcosmetics.binding.AdapterTopBannerBinding;
import com.app.sugarcosmetics.binding.ActivitySaveCardBinding;
import com.app.sugarcosmetics.binding.FragmentOtpV2Binding;
import com.app.sugarcosmetics.binding.FragmentProductBinding;
import com.app.sugarcosmetics.binding.ActivityUpiReferralBinding;
import com.app.sugarcosmetics.binding.BottomSheetDialogFragmentChooseAddressBinding;
import com.app.sugarcosmetics.binding.AdapterAvailableBinding;
import com.app.sugarcosmetics.binding.BottomSheetDialogFragmentPromotionBinding;
import com.app.sugarcosmetics.binding.AdapterCartBinding;
import com.app.sugarcosmetics.binding.AdapterCardBinding;
import com.app.sugarcosmetics.binding.AdapterPreferredUpiBinding;
import com.app.sugarcosmetics.binding.AdapterProductWithSelectionBinding;
import com.app.sugarcosmetics.binding.AdapterUpiBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles only the layouts registered in LAYOUTS. For any other layout id, both getDataBinder
 * overloads return null rather than throwing.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the indices used by getDataBinder.
  private static final SparseIntArray LAYOUTS = new SparseIntArray(36);

  static {
    // The indices run without gaps from 1 to 36, and each one must match a case label in
    // getDataBinder. Index 0 is never used, because SparseIntArray.get returns 0 for a missing
    // key, and that 0 is what marks a layout as unregistered.
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.activity_address, 1);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.activity_autocomplete_address, 2);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.activity_forget_password, 3);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.activity_login, 4);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.activity_promotion, 5);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.activity_razor_pay_web_view, 6);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.activity_registration, 7);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.activity_save_card, 8);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.activity_update_address, 9);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.activity_upi_referral, 10);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.adapter_available, 11);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.adapter_card, 12);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.adapter_cart, 13);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.adapter_choose_address, 14);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.adapter_preferred_card, 15);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.adapter_preferred_upi, 16);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.adapter_product_with_selection, 17);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.adapter_promotion, 18);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.adapter_showcase, 19);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.adapter_top_banner, 20);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.adapter_upi, 21);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.bottom_sheet_add_review, 22);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.bottom_sheet_dialog_fragment_choose_address, 23);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.bottom_sheet_dialog_fragment_promotion, 24);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.content_forget_password, 25);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.content_gift_card_recipient, 26);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.content_login, 27);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.content_registration, 28);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.content_registration_test, 29);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.content_single_product, 30);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.dialog_fragment_upi_referral, 31);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.fragment_home, 32);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.fragment_otp_recieve, 33);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.fragment_otp_v2, 34);
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.fragment_product, 35);
    // The 36 passed to the constructor is only the starting capacity, since SparseIntArray grows
    // as needed. To register another layout, give it the next free index here and add a case with
    // that index in the switch below.
    LAYOUTS.put(com.app.sugarcosmetics.R.layout.fragment_sign_up_new, 36);
  }

  /**
   * Returns exactly two mappers: the data binding library's base-adapters mapper and a fresh
   * instance of this same class. The list is created with capacity 2 to match.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.app.sugarcosmetics.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Works as a plain table lookup. For example, R.layout.adapter_cart gives 13, while a layout
    // never put into LAYOUTS gives the default 0.
    int localizedLayoutId = LAYOUTS.get(layoutId);
    // Skips the tag check and the switch for any unregistered layout, so such a layout reaches the
    // final return null.
    if(localizedLayoutId > 0) {
      // The tag is expected to be a String of the form "layout/<layout name>_0". It is read once
      // and then used for both the null check and the case comparison.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag throws RuntimeException here, before any case runs. A tag that is present
        // but wrong throws IllegalArgumentException inside the switch instead.
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag to one literal, construct one binding
      // class, and throw if they don't match. Tracing index 13: the tag "layout/adapter_cart_0"
      // yields an AdapterCartBinding, but "layout/adapter_cart_1" falls to the throw.
      switch(localizedLayoutId) {
        case  1: {
          // The literal is the receiver of equals, so a non-String tag is simply unequal and leads
          // to the throw, never to a ClassCastException. The "_0" suffix is part of the exact
          // string that must match.
          if ("layout/activity_address_0".equals(tag)) {
            return new AddressFormBinding(bindingComponent, view);
          }
          // The message includes the tag actually received, so a mismatch shows both the expected
          // layout and what the view carried.
          throw new IllegalArgumentException("The tag for activity_address is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_autocomplete_address_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.RootLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_autocomplete_address is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_login_0".equals(tag)) {
            // Some cases name their binding class with its full package instead of through an
            // import. Both forms resolve to the same com.app.sugarcosmetics.binding package, so
            // the choice makes no difference at runtime.
            return new com.app.sugarcosmetics.binding.LoginBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_promotion_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.AppBarScrollBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_promotion is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_razor_pay_web_view_0".equals(tag)) {
            return new ActivityRazorPayWebViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_razor_pay_web_view is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_registration_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.ActivityRegistrationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_registration is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_save_card_0".equals(tag)) {
            return new ActivitySaveCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_save_card is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_update_address_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.AddressFormBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_update_address is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_upi_referral_0".equals(tag)) {
            return new ActivityUpiReferralBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_upi_referral is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/adapter_available_0".equals(tag)) {
            return new AdapterAvailableBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_available is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/adapter_card_0".equals(tag)) {
            return new AdapterCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_card is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/adapter_cart_0".equals(tag)) {
            return new AdapterCartBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_cart is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/adapter_choose_address_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.AddressItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_choose_address is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/adapter_preferred_card_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.PreferredUpiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_preferred_card is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/adapter_preferred_upi_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.AdapterPreferredUpiBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_preferred_upi is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/adapter_product_with_selection_0".equals(tag)) {
            return new AdapterProductWithSelectionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_product_with_selection is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/adapter_promotion_0".equals(tag)) {
            // The binding class is picked by case index, not derived from the layout name. Here
            // the adapter_promotion layout builds a ProductItemBinding, so renaming a layout or a
            // class means editing this switch by hand.
            return new ProductItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_promotion is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/adapter_showcase_0".equals(tag)) {
            return new AdapterShowcaseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_showcase is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/adapter_top_banner_0".equals(tag)) {
            return new AdapterTopBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_top_banner is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/adapter_upi_0".equals(tag)) {
            return new AdapterUpiBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_upi is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/bottom_sheet_add_review_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.ReviewFormBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_add_review is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/bottom_sheet_dialog_fragment_choose_address_0".equals(tag)) {
            return new BottomSheetDialogFragmentChooseAddressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_fragment_choose_address is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/bottom_sheet_dialog_fragment_promotion_0".equals(tag)) {
            return new BottomSheetDialogFragmentPromotionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_fragment_promotion is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/content_forget_password_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.ContentForgetPasswordBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_forget_password is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/content_gift_card_recipient_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.ContentGiftCardRecipientBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_gift_card_recipient is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/content_login_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.LoginFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_login is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/content_registration_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.SignUpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_registration is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/content_registration_test_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.ContentRegistrationTestBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_registration_test is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/content_single_product_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.ProductScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_single_product is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/dialog_fragment_upi_referral_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.ReferralUpiBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_upi_referral is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/fragment_otp_recieve_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.FragmentOtpRecieveBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp_recieve is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/fragment_otp_v2_0".equals(tag)) {
            return new FragmentOtpV2Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp_v2 is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/fragment_product_0".equals(tag)) {
            return new FragmentProductBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/fragment_sign_up_new_0".equals(tag)) {
            return new com.app.sugarcosmetics.binding.FragmentSignUpNewBinding(bindingComponent, view);
          }
          // There is no default branch. An index placed in LAYOUTS without a matching case would
          // pass the tag check and then fall through to return null without any error.
          throw new IllegalArgumentException("The tag for fragment_sign_up_new is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in LAYOUTS, because every registered index that has a
    // case either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null at once, so views[0] further down is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = 0;
    // Uses the same table lookup as the single-view overload, giving 0 for an unregistered layout.
    localizedLayoutId = LAYOUTS.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. Any other views in the array are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here. For a registered layout
    // whose first view has a tag, the caller still receives null and no binding object.
    return null;
  }
}
