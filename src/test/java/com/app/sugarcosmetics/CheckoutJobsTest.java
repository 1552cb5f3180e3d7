/*
 * Drives checkout and the address book the way a customer does, from the cart tab and from the My
 * Account rows, and checks the result both on screen and in the backend's stored addresses. The
 * helpers build on one another: addToBag fills the bag through the backend, checkout opens the
 * address chooser from the cart tab, paymentScreen and methodsListed go on from the chooser to the
 * payment screen, and addresses, editFirst, fillNewAddress and type work the address screens. find
 * looks for a fragment in a manager and in the child managers below it. storedAddresses copies a
 * customer's address book under the store's monitor, so assertions read a stable list.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.ASHA;
import static com.app.sugarcosmetics.JobTestSupport.accountRow;
import static com.app.sugarcosmetics.JobTestSupport.backend;
import static com.app.sugarcosmetics.JobTestSupport.deliverResult;
import static com.app.sugarcosmetics.JobTestSupport.home;
import static com.app.sugarcosmetics.JobTestSupport.post;
import static com.app.sugarcosmetics.JobTestSupport.row;
import static com.app.sugarcosmetics.JobTestSupport.screen;
import static com.app.sugarcosmetics.JobTestSupport.signIn;
import static com.app.sugarcosmetics.JobTestSupport.tab;
import static com.app.sugarcosmetics.JobTestSupport.tap;
import static com.app.sugarcosmetics.JobTestSupport.waitUntil;
import static com.app.sugarcosmetics.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.addresscreen.AddedAddreessActivity;
import com.app.sugarcosmetics.addresscreen.AddressActivity;
import com.app.sugarcosmetics.addresscreen.UpdateAddrssActivity;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Checkout and addresses, from the cart tab and the My Account rows. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {

  /** Puts units of a single-variant product in the customer's bag, as another device would. */
  static void addToBag(Session session, long productId, long variantId, int quantity) throws Exception {
    // The body carries product, variant, quantity and sugar_product_type 0, as the app's own
    // add-to-cart request does.
    JsonObject reply = post(session, "/cart/prod/addItemToCartV2", "{\"product_id\":" + productId + ",\"variant_id\":"
        + variantId + ",\"quantity\":" + quantity + ",\"sugar_product_type\":0}");
    // The reply's statusId must be 1; if it is not, the failure message shows the whole reply.
    assertEquals(reply.toString(), 1, reply.get("statusId").getAsInt());
  }

  /** Cart tab → Checkout; returns the address chooser the app shows. */
  static ChooseAddressFragment checkout(HomeScreenActivity home) throws Exception {
    tab(home, R.id.navigation_cart);
    View checkout = home.findViewById(R.id.button_checkout);
    // The checkout button gets the tag_clicked_cart_qty_max tag once the cart has loaded, so
    // waiting for it keeps the tap from landing on an empty cart.
    waitUntil("the cart", () -> checkout.getTag(R.string.tag_clicked_cart_qty_max) != null);
    tap(home, checkout);
    // A one-element array lets the lambda below store the fragment it finds, as a lambda cannot
    // assign to a local variable.
    ChooseAddressFragment[] chooser = new ChooseAddressFragment[1];
    // The fragment must also have its view, since callers go on with requireView().
    waitUntil("the address chooser", () -> (chooser[0] = find(home.getSupportFragmentManager(), ChooseAddressFragment.class)) != null
        && chooser[0].getView() != null);
    return chooser[0];
  }

  /** Checkout with the default address: Deliver here → the payment screen, once its methods are listed. */
  static RazorPayActivityNew paymentScreen(HomeScreenActivity home) throws Exception {
    ChooseAddressFragment chooser = checkout(home);
    // Finds the chooser's "Deliver here" view by its text and taps it, then waits on the screen
    // that comes to the front.
    return methodsListed(tap(home, withText(chooser.requireView(), "Deliver here")));
  }

  /** The payment screen in front, once its methods are listed and laid out. */
  static RazorPayActivityNew methodsListed(Activity front) throws Exception {
    assertTrue(String.valueOf(front), front instanceof RazorPayActivityNew);
    RecyclerView methods = front.findViewById(R.id.expandble_listview_methods);
    waitUntil("the payment methods", () -> methods.getAdapter() != null && methods.getAdapter().getItemCount() > 0);
    // Asking for row 0 lays out the first method, so its text is part of what screen() reads
    // afterwards.
    row(methods, 0);
    return (RazorPayActivityNew) front;
  }

  @SuppressWarnings("unchecked")
  static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
    // Searches depth first in manager order and returns the first fragment of the type, or null if
    // no fragment at any depth is one.
    for (Fragment f : manager.getFragments()) {
      if (type.isInstance(f)) {
        return (T) f;
      }
      // Only added fragments are searched for children, since a fragment that is not attached has
      // no host to give a child manager.
      T inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
      if (inner != null) {
        return inner;
      }
    }
    return null;
  }

  @Test
  public void addressAndPincodeLeadToThePaymentScreenWithItsMethods() throws Exception {
    Session session = signIn(ASHA);
    addToBag(session, 4000000018L, 5000001801L, 1); // highlighter, 649
    // The same address is posted twice on top of the customer's one saved address, making three,
    // so the one added from the chooser below is the fourth.
    post(session, "/users/prod/createaddress", PARK_STREET);
    post(session, "/users/prod/createaddress", PARK_STREET);
    HomeScreenActivity home = home();
    ChooseAddressFragment chooser = checkout(home);
    // A fourth address, added from the chooser as the default, is listed and scrolled to.
    Activity form = tap(home, withText(chooser.requireView(), "+ Add new address"));
    assertTrue(String.valueOf(form), form instanceof AddressActivity);
    fillNewAddress(form, "3 Colaba Causeway", "400001", "Mumbai");
    ((CheckBox) withText(form.findViewById(android.R.id.content), "Make this my default address")).setChecked(true);
    tap(form, form.findViewById(R.id.btnUpdateAddress));
    waitUntil("the saved address", form::isFinishing);
    // The form has finished; its result goes to the home screen, which reloads the chooser's list.
    deliverResult(home, form);
    RecyclerView rows = chooser.requireView().findViewById(R.id.recycler_view_address);
    waitUntil("four addresses", () -> rows.getAdapter().getItemCount() == 4);
    AppHost.settle(500);
    assertTrue(screen(home), AppHost.screen(row(rows, 0)).contains("3 Colaba Causeway"));

    RazorPayActivityNew pay = methodsListed(tap(home, withText(chooser.requireView(), "Deliver here")));
    String shown = screen(pay);
    // The cash amount equals the single highlighter in the bag, 649, with nothing added on top.
    assertTrue(shown, shown.contains("PAY ₹ 649 BY CASH"));
    assertTrue(shown, shown.contains("HDFC Bank"));
  }

  /** My Account → Addresses, once the list has its rows. */
  static AddedAddreessActivity addresses(int rows) throws Exception {
    // Row 1 of My Account's first section opens the saved addresses.
    Activity front = accountRow(R.id.recycler_view_customer_detail_section_one, 1);
    assertTrue(String.valueOf(front), front instanceof AddedAddreessActivity);
    RecyclerView list = front.findViewById(R.id.holder_recycler_view_address);
    waitUntil(rows + " addresses", () -> list.getAdapter().getItemCount() == rows);
    // Asking for row 0 lays out the first address, so its views exist for later taps and screen
    // reads.
    row(list, 0);
    return (AddedAddreessActivity) front;
  }

  static void type(Activity activity, int inputLayout, String text) {
    ((com.google.android.material.textfield.TextInputLayout) activity.findViewById(inputLayout)).getEditText().setText(text);
  }

  /** Opens the edit form of the list's first address. */
  static Activity editFirst(AddedAddreessActivity list) throws Exception {
    return tap(list, row(list.findViewById(R.id.holder_recycler_view_address), 0).findViewById(R.id.btn_edit));
  }

  /** Asha's name and phone, the street and the pincode on the add-address form, until the pincode's city shows. */
  static void fillNewAddress(Activity form, String street, String pincode, String city) throws InterruptedException {
    type(form, R.id.textinput_first_name, "Asha");
    type(form, R.id.textinput_last_name, "Rao");
    type(form, R.id.textinput_phone_number, "9000000001");
    type(form, R.id.textinput_address_line_one, street);
    type(form, R.id.textinput_pincode, pincode);
    // Entering the pincode makes the form look up the place, so the method returns only once the
    // expected city shows.
    waitUntil("the pincode's city", () -> screen(form).contains(city));
  }

  static List<JsonObject> storedAddresses(long customerId) {
    synchronized (backend().getStore()) {
      List<JsonObject> book = backend().getStore().getAddresses().get(customerId);
      // A null book means the customer has no addresses and gives an empty list; otherwise the
      // list is copied while the lock is held, so the caller can read it after the lock is
      // released.
      return book == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(book);
    }
  }

  /**
   * The request body for a second address; in the list it shows beside the customer's saved "12
   * Marine Drive".
   */
  private static final String PARK_STREET = "{\"first_name\":\"Asha\",\"last_name\":\"Rao\",\"address1\":\"4 Park Street\","
      + "\"city\":\"Kolkata\",\"province\":\"West Bengal\",\"country\":\"India\",\"zip\":\"700001\",\"phone\":\"9000000001\"}";

  @Test
  public void addressesAreListedAndOneIsDeletedAfterConfirming() throws Exception {
    Session session = signIn(ASHA);
    post(session, "/users/prod/createaddress", PARK_STREET);
    AddedAddreessActivity list = addresses(2);
    String shown = screen(list);
    assertTrue(shown, shown.contains("12 Marine Drive") && shown.contains("4 Park Street"));

    RecyclerView rows = list.findViewById(R.id.holder_recycler_view_address);
    tap(list, row(rows, 1).findViewById(R.id.btn_delete));
    // Tapping delete only opens a confirmation, so the store still holds both addresses at this
    // point.
    assertEquals(2, storedAddresses(ASHA).size()); // nothing goes before the user confirms
    // Confirming in the latest dialog is what removes the address, here the second one, which
    // leaves "12 Marine Drive".
    tap(list, ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
    waitUntil("the list without the deleted address", () -> rows.getAdapter().getItemCount() == 1);
    assertEquals("12 Marine Drive", storedAddresses(ASHA).get(0).get("address1").getAsString());
    assertEquals(1, storedAddresses(ASHA).size());
  }

  @Test
  public void anAddressIsEditedAndItsPincodeFillsCityStateAndCountry() throws Exception {
    signIn(ASHA);
    AddedAddreessActivity list = addresses(1);
    Activity form = editFirst(list);
    assertTrue(String.valueOf(form), form instanceof UpdateAddrssActivity);
    assertTrue(screen(form).contains("12 Marine Drive"));

    type(form, R.id.textinput_address_line_one, "7 Janpath");
    type(form, R.id.textinput_pincode, "110001");
    // Get details looks up the new pincode and fills city, state and country from it.
    tap(form, form.findViewById(R.id.textview_get_details));
    waitUntil("the pincode's city", () -> screen(form).contains("New Delhi"));
    tap(form, form.findViewById(R.id.button_save));
    waitUntil("the saved address", form::isFinishing);
    JsonObject saved = storedAddresses(ASHA).get(0);
    assertEquals("7 Janpath", saved.get("address1").getAsString());
    assertEquals("110001", saved.get("zip").getAsString());
    // The lookup shows the city "New Delhi" but stores "Delhi" as the province.
    assertEquals("Delhi", saved.get("province").getAsString());

    // The form's result goes back to the list, which then has to show the edited street.
    deliverResult(list, form);
    waitUntil("the list showing the edit", () -> screen(list).contains("7 Janpath"));
  }

  @Test
  public void afterClearingTheFormTheSamePincodeFillsItsCityAgain() throws Exception {
    signIn(ASHA);
    AddedAddreessActivity list = addresses(1);
    Activity form = editFirst(list);
    EditText pincode = form.findViewById(R.id.edittext_pincode);
    EditText city = form.findViewById(R.id.edittext_city);
    String pin = pincode.getText().toString();
    // The first lookup records which city the saved pincode gives, to compare with after clearing.
    tap(form, form.findViewById(R.id.textview_get_details));
    waitUntil("the pincode's city", () -> city.getText().length() > 0);
    String town = city.getText().toString();

    // This control clears the form's place fields, so the city is empty afterwards.
    tap(form, form.findViewById(R.id.edittext_edit_use_current_location));
    assertEquals("", city.getText().toString());
    pincode.setText(pin);
    tap(form, form.findViewById(R.id.textview_get_details));
    // Entering the same pincode again must look it up again and refill the same city, not skip the
    // lookup because the pincode is unchanged.
    waitUntil("the city again", () -> town.contentEquals(city.getText()));
  }

  @Test
  public void aNewAddressIsAddedFromTheAddressList() throws Exception {
    signIn(ASHA);
    AddedAddreessActivity list = addresses(1);
    Activity form = tap(list, list.findViewById(R.id.fab_add_address));
    assertTrue(String.valueOf(form), form instanceof AddressActivity);

    // The optional second line is filled before the helper types the rest and waits for the
    // pincode's city.
    type(form, R.id.textinput_address_line_two, "Near the museum");
    fillNewAddress(form, "4 Park Street", "700001", "Kolkata");
    tap(form, form.findViewById(R.id.btnUpdateAddress));
    waitUntil("the saved address", form::isFinishing);
    assertEquals(2, storedAddresses(ASHA).size());
    // The new address is added after the saved one, at index 1, with the province taken from the
    // pincode lookup.
    JsonObject added = storedAddresses(ASHA).get(1);
    assertEquals("4 Park Street", added.get("address1").getAsString());
    assertEquals("West Bengal", added.get("province").getAsString());
    assertEquals("9000000001", added.get("phone").getAsString());

    // The finished form's result goes back to the list, which then shows both addresses.
    deliverResult(list, form);
    waitUntil("the list with the new address", () -> ((RecyclerView) list.findViewById(R.id.holder_recycler_view_address))
        .getAdapter().getItemCount() == 2);
  }
}
