/*
 * Checks the rules that checkout depends on, by running the real screens under Robolectric. The
 * tests cover the address form's validation and save, whether cash on delivery is offered after
 * the backend's pincode answer, and the validators on the three payment forms. The address and
 * pincode tests use the sign-in, bag and navigation helpers from CheckoutJobsTest and
 * JobTestSupport. Each case is set up by changing the backend's store objects in place: deliverTo
 * replaces the customer's addresses, and the pincode test edits a catalogue entry that it puts
 * back in a finally block.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.CheckoutJobsTest.addToBag;
import static com.app.sugarcosmetics.CheckoutJobsTest.checkout;
import static com.app.sugarcosmetics.CheckoutJobsTest.methodsListed;
import static com.app.sugarcosmetics.CheckoutJobsTest.storedAddresses;
import static com.app.sugarcosmetics.CheckoutJobsTest.type;
import static com.app.sugarcosmetics.JobTestSupport.ASHA;
import static com.app.sugarcosmetics.JobTestSupport.backend;
import static com.app.sugarcosmetics.JobTestSupport.home;
import static com.app.sugarcosmetics.JobTestSupport.lastToast;
import static com.app.sugarcosmetics.JobTestSupport.screen;
import static com.app.sugarcosmetics.JobTestSupport.signIn;
import static com.app.sugarcosmetics.JobTestSupport.tap;
import static com.app.sugarcosmetics.JobTestSupport.waitUntil;
import static com.app.sugarcosmetics.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import br.com.ilhasoft.support.validation.Validator;
import com.app.sugarcosmetics.addresscreen.AddressActivity;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.binding.AdapterAvailableBinding;
import com.app.sugarcosmetics.binding.AdapterCardBinding;
import com.app.sugarcosmetics.binding.AdapterUpiBinding;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules checkout rests on: the address form, cash on delivery from the pincode answer, the payment forms. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutRulesTest {

  /**
   * Returns the error text on the TextInputLayout with the given id. It is null when no error is
   * set, which is how the tests tell that a field passed.
   */
  private static CharSequence error(Activity form, int inputLayout) {
    return ((TextInputLayout) form.findViewById(inputLayout)).getError();
  }

  /**
   * Submits the address form three times: empty, with every field breaking a rule, and with every
   * field valid. The form should finish only after the last submit.
   */
  @Test
  public void theAddressFormShowsEachBrokenRuleAndSavesOnceAllHold() throws Exception {
    signIn(ASHA);
    Activity form = AppHost.run(new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class), 300, 20000);

    // Required fields.
    tap(form, form.findViewById(R.id.btnUpdateAddress));
    // Only the four required fields are checked after the empty submit; the last name gets no
    // assertion.
    assertEquals(form.getString(R.string.title_first_name_is_empty_error), error(form, R.id.textinput_first_name));
    assertEquals(form.getString(R.string.title_phone_number_is_empty_error), error(form, R.id.textinput_phone_number));
    assertEquals(form.getString(R.string.title_flat_number_is_empty_error), error(form, R.id.textinput_address_line_one));
    assertEquals(form.getString(R.string.title_pincode_is_empty_error), error(form, R.id.textinput_pincode));

    // Lengths: names up to 15, the flat line up to 130, a 10-digit phone and a 6-digit pincode.
    type(form, R.id.textinput_first_name, "Ashalatha Ramani");
    // "Rao" is within the name limit. Of the four typed fields, the next assertions look only at
    // the other three.
    type(form, R.id.textinput_last_name, "Rao");
    // The phone number is 9 digits, one short of the 10 the rule needs.
    type(form, R.id.textinput_phone_number, "900000001");
    // 131 characters, one over the 130 allowed on the flat line.
    type(form, R.id.textinput_address_line_one, "1".repeat(131));
    // Five digits, one short of a 6-digit pincode.
    type(form, R.id.textinput_pincode, "70000");
    tap(form, form.findViewById(R.id.btnUpdateAddress));
    // "Ashalatha Ramani" is 9 + 1 + 6 = 16 characters, one over 15. This error is compared with a
    // literal, not a string resource.
    assertEquals("At most 15 characters", error(form, R.id.textinput_first_name));
    assertEquals(form.getString(R.string.title_phone_number_should_valid_error), error(form, R.id.textinput_phone_number));
    assertEquals("At most 130 characters", error(form, R.id.textinput_address_line_one));
    assertEquals(form.getString(R.string.title_pincode_should_valid_error), error(form, R.id.textinput_pincode));

    // Each field is retyped to a value that satisfies its rule; the last name stays "Rao".
    type(form, R.id.textinput_first_name, "Asha");
    type(form, R.id.textinput_phone_number, "9000000001");
    type(form, R.id.textinput_address_line_one, "4 Park Street");
    type(form, R.id.textinput_pincode, "700001");
    // Waits until the screen shows the city the backend returns for 700001, so the pincode lookup
    // has finished before Save is tapped.
    waitUntil("the pincode's city", () -> screen(form).contains("Kolkata"));
    tap(form, form.findViewById(R.id.btnUpdateAddress));
    // A cleared first-name error shows that this submit passed validation.
    assertNull(error(form, R.id.textinput_first_name));
    // The form closing itself is the sign that the save went through.
    waitUntil("the saved address", form::isFinishing);
    // Counted in the backend's store rather than on screen: the customer should now have two
    // stored addresses.
    assertEquals(2, storedAddresses(ASHA).size());
  }

  /** Checkout from a fresh start (one tap on Checkout) with the only address at the pincode; Deliver here. */
  private static Activity deliverTo(String pincode) throws Exception {
    // Locks the store while the customer's address list is swapped, so code that also synchronizes
    // on the store never sees it half-changed.
    Store store = backend().getStore();
    synchronized (store) {
      // deepCopy makes the zip change below apply only to the copy, not to the first catalogue
      // user's address.
      JsonObject address = store.getCatalogue().getUsers().get(0).getAsJsonArray("addresses").get(0).getAsJsonObject().deepCopy();
      address.addProperty("zip", pincode);
      // Replaces whatever addresses the customer had with a new mutable list holding only this
      // one. Each call therefore leaves exactly one address, at the given pincode.
      store.getAddresses().put(ASHA, new java.util.ArrayList<>(java.util.Collections.singletonList(address)));
    }
    HomeScreenActivity home = home();
    // Opens checkout from home and taps "Deliver here" on that single address. It returns
    // whichever activity is in front afterwards: the payment screen, or home if checkout stopped.
    return tap(home, withText(checkout(home).requireView(), "Deliver here"));
  }

  /**
   * Switches the pincode answer through three cases, each checked from a fresh checkout: online
   * payment only, cash on delivery offered, and no delivery at all.
   */
  @Test
  public void cashOnDeliveryFollowsThePincodeAnswerAndBothZeroStopsCheckout() throws Exception {
    Session session = signIn(ASHA);
    // Three units at 249 each make 3 × 249 = 747, the amount the cash option must show.
    addToBag(session, 4000000003L, 5000000301L, 3); // lip balm, 3 × 249
    // The catalogue's own entry for 700001 is fetched, so changing its fields changes what the
    // backend answers for that pincode.
    JsonObject kolkata = backend().getStore().getCatalogue().getPincodes().stream()
        .filter(p -> p.get("pincode").getAsString().equals("700001")).findFirst().get();
    try {
      // cod 0: online methods only.
      String shown = screen(methodsListed(deliverTo("560001")));
      // The screen text is passed as the assertion message, so a failure shows what was listed.
      assertTrue(shown, shown.contains("HDFC Bank"));
      assertFalse(shown, shown.contains("BY CASH"));

      // prepaid 0 (cod 1): cash on delivery is offered.
      kolkata.addProperty("prepaid", 0);
      // The address is moved to 700001 only after prepaid is set to 0 there, so this checkout sees
      // the changed answer.
      shown = screen(methodsListed(deliverTo("700001")));
      assertTrue(shown, shown.contains("PAY ₹ 747 BY CASH"));

      // both 0: the server's message, and no payment screen.
      Activity front = deliverTo("194101");
      // Checkout stopped: the front activity is still home, not a payment screen.
      assertTrue(String.valueOf(front), front instanceof HomeScreenActivity);
      // The toast carries the server's message naming the pincode.
      assertEquals("Sorry, we do not deliver to 194101 yet", lastToast());
    } finally {
      // Sets prepaid back to 1 even if an assertion failed, because the same catalogue object is
      // used by later tests.
      kolkata.addProperty("prepaid", 1);
    }
  }

  /**
   * Inflates each payment layout on its own and runs a fresh Validator on it after each change.
   * validate() returns false while any annotated rule fails.
   */
  @Test
  public void paymentFormsNeedTheirFields() {
    // Layouts inflated outside an activity need the app theme for their themed widgets, so the
    // application context is wrapped with AppTheme.
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    // UPI ID: required, in the form name@bank.
    AdapterUpiBinding upi = AdapterUpiBinding.inflate(inflater, null, false);
    // Applies the pending data-binding work before the Validator reads the views.
    upi.executePendingBindings();
    assertFalse(new Validator(upi).validate());
    // A name with no "@bank" part should still fail.
    upi.editTextVpa.setText("asha");
    assertFalse(new Validator(upi).validate());
    upi.editTextVpa.setText("asha@okbank");
    assertTrue(new Validator(upi).validate());

    // A saved card's CVV: required.
    AdapterAvailableBinding saved = AdapterAvailableBinding.inflate(inflater, null, false);
    // The saved-card form has only the CVV to fill, so an empty form fails and one field makes it
    // pass.
    saved.executePendingBindings();
    assertFalse(new Validator(saved).validate());
    saved.editTextCvv.setText("123");
    assertTrue(new Validator(saved).validate());

    // A new card: number, holder and CVV required; expiry as MM/yy.
    AdapterCardBinding card = AdapterCardBinding.inflate(inflater, null, false);
    card.executePendingBindings();
    // The new-card form fails while its fields are empty.
    assertFalse(new Validator(card).validate());
    card.cardNumberInput.setText("4111111111111111");
    card.editTextCardHolderName.setText("Asha Rao");
    card.editTextCvv.setText("123");
    // Every other field is valid here, so the month 13 in the expiry alone makes validation fail.
    card.editTextExpiry.setText("13/30");
    assertFalse(new Validator(card).validate());
    // Month 12 is a valid MM, and the form now passes.
    card.editTextExpiry.setText("12/30");
    assertTrue(new Validator(card).validate());
  }
}
