/*
 * Checks the rules the catalogue jobs rest on, partly through the app's screens and partly by
 * posting straight to the backend: the search starts only from the third letter, notify-me treats
 * stock at or below the threshold as out of stock, pincodes must be six digits and served, the
 * gift card form needs a name and a valid email, and a kit needs a choice for every option and
 * stock of its own. Tests that change stock keep the previous value returned by the store's map
 * and put it back in a finally block under the store's monitor. Where input is refused, the
 * customer's bag is checked to be still absent.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.productscreen.activity.ChooseProductActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.searchscreen.SearchScreenActivity;
import com.google.gson.JsonObject;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The rules the catalogue jobs rest on: search length, stock against the threshold, pincodes, gift cards and kits. */
@RunWith(RobolectricTestRunner.class)
public class CatalogRulesTest {
  @BeforeClass
  public static void start() {
    // Calls backend() once before the first test of the class; the returned value is not needed
    // here.
    backend();
  }

  private static String notify(Session session, String email, long productId) throws Exception {
    // Asks the backend to e-mail when the product is back and returns only the reply's message
    // text; get("message") gives null if the reply has no message, so the chained call then fails.
    return post(session, "/notify-product/prod/notifyProduct",
        "{\"product_id\":" + productId + ",\"email\":\"" + email + "\"}").get("message").getAsString();
  }

  private static JsonObject delivery(String pincode) throws Exception {
    // Sent without a session, so the pincode answer is the one any signed-out shopper gets.
    return post(null, "/pincode/prod/pincodeDateOfDelivery", "{\"pincode\":\"" + pincode + "\"}");
  }

  @Test
  public void searchStartsFromTheThirdLetter() throws Exception {
    SearchScreenActivity search = (SearchScreenActivity) AppHost.run(link("https://in.shop.example/search"), 1000, 30000);
    EditText box = search.findViewById(R.id.editext_search);
    box.setText("ka");
    // Waiting after two letters leaves time for any delayed search to start, so the false that
    // follows means none was started.
    AppHost.settle(300);
    assertFalse(search.getSearchViewModel().isSearchStarted());
    box.setText("kaj");
    // Checked with no wait after the third letter, so the search has to start as soon as the text
    // changes.
    assertTrue(search.getSearchViewModel().isSearchStarted());
  }

  @Test
  public void stockAtOrBelowTheThresholdIsOutOfStockForNotifyMe() throws Exception {
    Customer customer = newCustomer("Tara");
    Session session = signIn(customer.getId());
    Store store = backend().getStore();
    long kajal = 5000000401L;
    Integer before;
    synchronized (store) {
      // Map.put returns the earlier stock, which the finally block puts back; a stock equal to the
      // threshold, 5, must still count as out of stock.
      before = store.getStock().put(kajal, 5); // the threshold
    }
    try {
      assertTrue(notify(session, customer.getEmail(), 4000000004L).startsWith("We will e-mail"));
      synchronized (store) {
        // One unit above the threshold, 6, is in stock, and the message then names the product.
        store.getStock().put(kajal, 6);
      }
      assertEquals("Intense Kohl Kajal is in stock, add it to your bag", notify(session, customer.getEmail(), 4000000004L));
    } finally {
      synchronized (store) {
        store.getStock().put(kajal, before);
      }
    }
  }

  @Test
  public void pincodeNeedsSixDigitsAndAServedPlace() throws Exception {
    ProductScreenActivity product = openProduct("hydrating-lip-balm");
    ((EditText) product.findViewById(R.id.editext_pincode)).setText("56001");
    // Five digits, "56001", are refused on the phone before any request is sent.
    product.findViewById(R.id.button_submit).performClick();
    // Refused on the phone, before any request.
    WebView message = product.findViewById(R.id.textview_pincode_message);
    // The message is loaded into a WebView, so it is read from the data last passed to
    // loadDataWithBaseURL, through the Robolectric shadow.
    assertEquals(product.getString(R.string.title_pincode_should_valid_error_pdp), Shadows.shadowOf(message).getLastLoadDataWithBaseURL().data);

    // The backend refuses the wrong lengths and forms itself too: seven digits here and a leading
    // zero on the next line.
    assertEquals("Enter a valid 6 digit pincode", delivery("5600011").get("message").getAsString());
    assertEquals("Enter a valid 6 digit pincode", delivery("056001").get("message").getAsString());
    // "999999" has six digits but is not a served place, so the answer is well formed and says not
    // deliverable.
    JsonObject unknown = delivery("999999");
    assertFalse(unknown.getAsJsonObject("resbody").get("deliverable").getAsBoolean());
    assertTrue(delivery("560001").getAsJsonObject("resbody").get("deliverable").getAsBoolean());
  }

  @Test
  public void giftCardNeedsARecipientNameAndAnEmail() throws Exception {
    long shopper = newCustomer("Bea").getId();
    signIn(shopper);
    ProductScreenActivity product = openProduct("e-gift-card");
    List<EditText> form = ProductJobsTest.recipientForm(product);
    EditText name = form.get(0);
    EditText email = form.get(1);
    // Adding with both fields empty puts an error on each field.
    product.findViewById(R.id.button_add_to_cart).performClick();
    assertEquals(product.getString(R.string.title_name_is_empty_error), error(name));
    assertEquals(product.getString(R.string.title_email_is_empty_error), error(email));
    name.setText("Meera");
    email.setText("meera.example.com");
    product.findViewById(R.id.button_add_to_cart).performClick();
    // With a name filled in, the name's error is cleared, while an email with no @ sign keeps its
    // email error.
    assertNull(error(name));
    assertEquals(product.getString(R.string.title_email_should_valid_error), error(email));
    AppHost.settle(500);
    Store store = backend().getStore();
    synchronized (store) {
      // After the pause, the customer's bag is still absent from the store, so the refused form
      // sent nothing.
      assertNull(store.getCarts().get("customer:" + shopper)); // nothing was sent
    }
  }

  @Test
  public void kitNeedsAChoiceForEachOptionAndStock() throws Exception {
    long shopper = newCustomer("Bea").getId();
    signIn(shopper);
    ChooseProductActivity choose = ProductJobsTest.kitOptions(openProduct("lip-lovers-trio-kit"));
    RecyclerView options = choose.findViewById(R.id.recyclerview_sugar_options);
    choose.findViewById(R.id.button_add_to_cart).performClick();
    // Adding before any option is chosen must set an error message on each option that still needs
    // a choice.
    AppHost.settle(300);
    assertEquals("Please enter Liquid Lipstick", ((TextView) row(options, 0).findViewById(R.id.textview_error)).getText().toString());
    assertEquals("Please enter Lip Crayon", ((TextView) row(options, 1).findViewById(R.id.textview_error)).getText().toString());
    assertEquals(View.GONE, row(options, 2).findViewById(R.id.textview_error).getVisibility()); // the balm has its only variant
    Store store = backend().getStore();
    synchronized (store) {
      assertNull(store.getCarts().get("customer:" + shopper));
    }

    long kit = 5000001201L;
    Integer before;
    synchronized (store) {
      // The kit's own stock is set to 0; the choice screen is opened again so it reads the changed
      // stock.
      before = store.getStock().put(kit, 0);
    }
    try {
      TextView add = ProductJobsTest.kitOptions(openProduct("lip-lovers-trio-kit")).findViewById(R.id.button_add_to_cart);
      // With no kit stock the button says so and is disabled, whatever the options are.
      assertEquals("Out of stock", add.getText().toString());
      assertFalse(add.isEnabled());
    } finally {
      synchronized (store) {
        store.getStock().put(kit, before);
      }
    }
  }
}
