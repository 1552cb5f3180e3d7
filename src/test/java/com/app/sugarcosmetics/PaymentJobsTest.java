/*
 * Exercises the payment screen reached from the cart, and My Account's saved-cards screen, end to
 * end against the in-process backend. The helpers read the backend Store under its lock to count a
 * customer's placed orders and draft orders, to snapshot and restore variant stock, and to find
 * views inside the payment-methods list. Tests that buy stock take a stockOf snapshot first and
 * restore it in finally. The saved-card test also clears the static Razorpay.testPaymentData
 * there, so later tests start from the same state. A refused payment is checked as a toast plus an
 * unchanged order count; a success is checked as an OrderPlacedActivity in front plus the placed
 * order's fields.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.CheckoutJobsTest.addToBag;
import static com.app.sugarcosmetics.CheckoutJobsTest.paymentScreen;
import static com.app.sugarcosmetics.JobTestSupport.ASHA;
import static com.app.sugarcosmetics.JobTestSupport.accountRow;
import static com.app.sugarcosmetics.JobTestSupport.backend;
import static com.app.sugarcosmetics.JobTestSupport.home;
import static com.app.sugarcosmetics.JobTestSupport.lastToast;
import static com.app.sugarcosmetics.JobTestSupport.newCustomer;
import static com.app.sugarcosmetics.JobTestSupport.post;
import static com.app.sugarcosmetics.JobTestSupport.row;
import static com.app.sugarcosmetics.JobTestSupport.screen;
import static com.app.sugarcosmetics.JobTestSupport.signIn;
import static com.app.sugarcosmetics.JobTestSupport.tap;
import static com.app.sugarcosmetics.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.CheckoutRoutes;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.paymentscreen.OrderPlacedActivity;
import com.app.sugarcosmetics.razorpay.RazorPayActivityNew;
import com.app.sugarcosmetics.razorpay.RazorPayWebViewActivity;
import com.app.sugarcosmetics.razorpay.SavedCardViewHolder;
import com.app.sugarcosmetics.razorpay.SavedPaymentModeActivity;
import com.app.sugarcosmetics.razorpay.NetBankingActivity;
import com.google.gson.JsonObject;
import com.razorpay.PaymentData;
import com.razorpay.Razorpay;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Paying: the payment screen reached from the cart tab's Checkout, and My Account's saved cards. */
@RunWith(RobolectricTestRunner.class)
public class PaymentJobsTest {
  // Payment-methods list positions for a customer with a saved card and no gateway offer.
  private static final int SAVED_CARDS = 0;
  /**
   * Both this row and WALLETS hold nested lists, of banks and of wallets; like SAVED_CARDS, the
   * positions hold only for the layout described above.
   */
  private static final int NET_BANKING = 4;
  private static final int WALLETS = 6;

  /**
   * JSON body posted to createaddress for each new buyer, so that checkout has a delivery address
   * to use.
   */
  private static final String MUMBAI = "{\"first_name\":\"Test\",\"last_name\":\"Buyer\",\"address1\":\"12 Marine Drive\","
      + "\"city\":\"Mumbai\",\"province\":\"Maharashtra\",\"country\":\"India\",\"zip\":\"400001\",\"phone\":\"9800000001\"}";

  /** A customer made for the test, signed in, with a Mumbai address (orders placed by it concern no other test). */
  private static Session newBuyer() throws Exception {
    Session session = signIn(newCustomer("Test").getId());
    // The address is posted before anything is added to the bag, so it is already in place when
    // the payment screen opens.
    post(session, "/users/prod/createaddress", MUMBAI);
    return session;
  }

  /**
   * Gathers the customer's placed orders by matching customer_id, copying them into a new list
   * while holding the lock, so that counts taken before and after a payment can be compared.
   */
  private static List<JsonObject> orders(long customerId) {
    Store store = backend().getStore();
    List<JsonObject> out = new ArrayList<>();
    synchronized (store) {
      for (JsonObject o : store.getOrders()) {
        if (o.get("customer_id").getAsLong() == customerId) {
          out.add(o);
        }
      }
    }
    return out;
  }

  /**
   * Counts the customer's draft orders; in the net-banking test, a payment that was started but
   * not completed leaves one more draft and no new order.
   */
  private static int drafts(long customerId) {
    Store store = backend().getStore();
    synchronized (store) {
      return (int) store.getDraftOrders().values().stream()
          .filter(d -> d.get("customer_id").getAsLong() == customerId).count();
    }
  }

  /**
   * Records each variant's current stock count before a test buys it, so that restoreStock can put
   * the same counts back afterwards.
   */
  private static Map<Long, Integer> stockOf(long... variantIds) {
    Store store = backend().getStore();
    Map<Long, Integer> out = new HashMap<>();
    synchronized (store) {
      for (long v : variantIds) {
        out.put(v, store.getStock().get(v));
      }
    }
    return out;
  }

  /**
   * Writes the saved counts back over the current ones, under the store's lock.
   */
  private static void restoreStock(Map<Long, Integer> saved) {
    synchronized (backend().getStore()) {
      backend().getStore().getStock().putAll(saved);
    }
  }

  /**
   * The payment-methods list; its rows are found by the position constants above.
   */
  private static RecyclerView methods(Activity pay) {
    return pay.findViewById(R.id.expandble_listview_methods);
  }

  @Test
  public void netBankingFromTheFullBankListIsNotPaidAndPlacesNothing() throws Exception {
    Session session = signIn(ASHA);
    // 2 × 249 = 498 in the bag; the payment screen carries over the cart's free-shipping alert for
    // this total, which is asserted just below.
    addToBag(session, 4000000003L, 5000000301L, 2); // lip balm, 2 × 249
    RazorPayActivityNew pay = paymentScreen(home());
    // The cart's message comes along to the payment screen.
    String alert = Shadows.shadowOf((WebView) pay.findViewById(R.id.textview_alert)).getLastLoadDataWithBaseURL().data;
    assertEquals("Add items worth Rs. 1.00 more for free shipping", alert);
    int ordersBefore = orders(ASHA).size();
    int draftsBefore = drafts(ASHA);
    RecyclerView banks = row(methods(pay), NET_BANKING).findViewById(R.id.recyclerview_netbanking);
    // The bank row's last item is View More, which opens the full bank list in NetBankingActivity.
    Activity picker = tap(pay, row(banks, banks.getAdapter().getItemCount() - 1)); // View More, last
    assertTrue(String.valueOf(picker), picker instanceof NetBankingActivity);
    RecyclerView all = picker.findViewById(R.id.recycler_view_banks);
    // The full list has eight banks, and row 3 is Axis Bank.
    assertEquals(8, all.getAdapter().getItemCount());
    View axis = row(all, 3);
    assertTrue(AppHost.screen(axis).contains("Axis Bank"));

    // Choosing a bank starts the gateway; here it comes back without payment, so the picker
    // returns to the front with a toast.
    Activity front = tap(picker, axis);
    assertEquals(picker, front); // the gateway screen closed again
    assertEquals("Payment was not completed", lastToast());
    // One more draft shows that the payment was started, while the unchanged order count shows
    // that nothing was placed.
    assertEquals(draftsBefore + 1, drafts(ASHA));
    assertEquals(ordersBefore, orders(ASHA).size());
  }

  @Test
  public void aNetworkFailureOfTheGatewayClosesItsScreenWithTheMessage() throws Exception {
    Session session = signIn(ASHA);
    addToBag(session, 4000000003L, 5000000301L, 2);
    RazorPayActivityNew pay = paymentScreen(home());
    RecyclerView banks = row(methods(pay), NET_BANKING).findViewById(R.id.recyclerview_netbanking);
    Activity picker = tap(pay, row(banks, banks.getAdapter().getItemCount() - 1)); // View More
    // Clicked directly so that the gateway's start intent can be taken below, and its screen built
    // by hand with Robolectric.
    row(picker.findViewById(R.id.recycler_view_banks), 3).performClick(); // Axis Bank
    waitUntil("the gateway screen", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
    Intent gateway = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(RazorPayWebViewActivity.class.getName(), gateway.getComponent().getClassName());
    // setup runs the activity through create, start and resume, so it is live before the error
    // callback is called.
    RazorPayWebViewActivity web = Robolectric.buildActivity(RazorPayWebViewActivity.class, gateway).setup().get();
    // When the network fails, the gateway hands over plain text, not its JSON error.
    web.onPaymentError(0, "Network error", null);
    assertEquals("Network error", lastToast());
    // Besides the toast, the gateway screen has to finish itself.
    assertTrue(web.isFinishing());
  }

  @Test
  public void payingWithASavedCardPlacesTheVerifiedOrder() throws Exception {
    Session session = newBuyer();
    long buyer = session.getCustomerId();
    Store store = backend().getStore();
    synchronized (store) {
      // Copies the first catalogue user's first saved card to this buyer; deepCopy leaves the
      // catalogue's own card untouched.
      JsonObject card = store.getCatalogue().getUsers().get(0).getAsJsonArray("saved_cards").get(0).getAsJsonObject();
      // Wrapped in a new ArrayList so the buyer's card list can be changed, which a singletonList
      // cannot.
      store.getSavedCards().put(buyer, new ArrayList<>(java.util.Collections.singletonList(card.deepCopy())));
    }
    Map<Long, Integer> stock = stockOf(5000001601L);
    try {
      addToBag(session, 4000000016L, 5000001601L, 1); // primer, 549
      RazorPayActivityNew pay = paymentScreen(home());
      RecyclerView cards = row(methods(pay), SAVED_CARDS).findViewById(R.id.rv_available);
      // Called only so that position 0 is laid out before its view holder is looked up.
      row(cards, 0);
      SavedCardViewHolder card = (SavedCardViewHolder) cards.findViewHolderForAdapterPosition(0);
      assertEquals("CARD ENDING XXXX 1111", card.getAdapterAvailableBinding().textviewCardNumber.getText().toString());

      // Without the CVV the form stops the payment.
      assertEquals(pay, tap(pay, card.getAdapterAvailableBinding().buttonContinueSaveCard));
      // Still no draft, so the payment was stopped before it reached the backend.
      assertEquals(0, drafts(buyer));

      // With it, the gateway (set by this test to pay) reports a payment that the backend verifies.
      card.getAdapterAvailableBinding().editTextCvv.setText("123");
      card.getAdapterAvailableBinding().buttonContinueSaveCard.performClick();
      waitUntil("the gateway screen", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
      // The buyer's draft order carries the order id that the gateway must report back.
      String orderId;
      synchronized (store) {
        orderId = store.getDraftOrders().entrySet().stream()
            .filter(e -> e.getValue().get("customer_id").getAsLong() == buyer).findFirst().get().getKey();
      }
      // The signature comes from the backend's own razorpaySignature routine, so the payment data
      // verifies; the static field makes the gateway report this payment.
      Razorpay.testPaymentData = new PaymentData(orderId, "pay_test25", CheckoutRoutes.INSTANCE.razorpaySignature(store, orderId, "pay_test25"));
      Activity front = AppHost.follow(pay, 1000, 20000);
      assertTrue(String.valueOf(front), front instanceof OrderPlacedActivity);
      List<JsonObject> placed = orders(buyer);
      assertEquals(1, placed.size());
      assertEquals("paid", placed.get(0).get("financial_status").getAsString());
      // The placed order totals the primer's 549, which is marked paid.
      assertEquals(549.0, placed.get(0).get("total_price").getAsDouble(), 0.001);
    } finally {
      // Cleared even if an assertion fails, since the static field would otherwise affect later
      // gateway tests.
      Razorpay.testPaymentData = null;
      restoreStock(stock);
    }
  }

  @Test
  public void payingWithPaytmIsNotPaidAndPlacesNothing() throws Exception {
    Session session = signIn(ASHA);
    addToBag(session, 4000000003L, 5000000301L, 2);
    RazorPayActivityNew pay = paymentScreen(home());
    // The cart's message comes along to the payment screen.
    String alert = Shadows.shadowOf((WebView) pay.findViewById(R.id.textview_alert)).getLastLoadDataWithBaseURL().data;
    assertEquals("Add items worth Rs. 1.00 more for free shipping", alert);
    int ordersBefore = orders(ASHA).size();
    RecyclerView wallets = row(methods(pay), WALLETS).findViewById(R.id.recyclerview_wallet);
    Activity front = tap(pay, row(wallets, 0)); // Paytm, pinned first
    assertEquals(pay, front);
    assertEquals("Payment was not completed", lastToast());
    assertEquals(ordersBefore, orders(ASHA).size());
  }

  @Test
  public void cashOnDeliveryPlacesTheOrderAtTheBagsPriceAndShowsIt() throws Exception {
    Session session = newBuyer();
    long buyer = session.getCustomerId();
    Map<Long, Integer> stock = stockOf(5000001801L, 5000001601L, 5000001101L);
    try {
      addToBag(session, 4000000018L, 5000001801L, 1); // highlighter, 649
      addToBag(session, 4000000016L, 5000001601L, 1); // primer, 549
      // 649 + 549 + 99 = 1297 is the subtotal.
      addToBag(session, 4000000011L, 5000001101L, 1); // wipes, 199, bonus offer at 99
      // FACE10 takes 10% off the face items: 0.10 × (649 + 549) = 119.80, leaving 1297 − 119.80 =
      // 1177.20.
      post(session, "/cart/prod/applyPromotionCodeV2", "{\"promotion_code\":\"FACE10\"}"); // 10% off face: 119.80
      RazorPayActivityNew pay = paymentScreen(home());
      View cod = withId(pay, R.id.button_continue_cod);
      // The cash-on-delivery button shows the 1177.20 total as whole rupees.
      assertEquals("PAY ₹ 1177 BY CASH", ((TextView) cod).getText().toString());

      Activity front = tap(pay, cod);
      assertTrue(String.valueOf(front), front instanceof OrderPlacedActivity);
      List<JsonObject> placed = orders(buyer);
      assertEquals(1, placed.size());
      JsonObject order = placed.get(0);
      assertEquals(1297.0, order.get("subtotal_price").getAsDouble(), 0.001);
      assertEquals(119.8, order.get("total_discounts").getAsDouble(), 0.001);
      assertEquals(1177.2, order.get("total_price").getAsDouble(), 0.001);
      // The confirmation shows the placed order, its products and its total.
      String shown = screen(front);
      // The confirmation shows the same total with two decimals.
      assertTrue(shown, shown.contains("#value_text_view_Total: \"1177.20\""));
      RecyclerView products = front.findViewById(R.id.recycler_view_products);
      assertEquals(3, products.getAdapter().getItemCount());
      assertTrue(AppHost.screen(row(products, 0)).contains("Glow Highlighter Stick"));
      // The first discount row names the code and shows its amount as a deduction.
      String discount = AppHost.screen(row(front.findViewById(R.id.recycler_view_discount), 0));
      assertTrue(discount, discount.contains("\"FACE10\"") && discount.contains("\"- 119.80\""));
    } finally {
      restoreStock(stock);
    }
  }

  @Test
  public void savedCardsAreListedAndACardIsDeleted() throws Exception {
    signIn(ASHA);
    // Asha's Visa and a second card: deleting the first must leave the list showing the second.
    Store store = backend().getStore();
    synchronized (store) {
      // A copy of the first catalogue user's Visa, plus a second card that differs only in id,
      // token and last4 4444, so the two can be told apart.
      JsonObject visa = store.getCatalogue().getUsers().get(0).getAsJsonArray("saved_cards").get(0).getAsJsonObject().deepCopy();
      JsonObject other = visa.deepCopy();
      other.addProperty("id", "token_asha_other");
      other.addProperty("token", "token_asha_other");
      other.getAsJsonObject("card").addProperty("last4", 4444);
      store.getSavedCards().put(ASHA, new ArrayList<>(List.of(visa, other)));
    }
    // Row 3 of the account screen's first section opens the saved cards.
    Activity front = accountRow(R.id.recycler_view_customer_detail_section_one, 3);
    assertTrue(String.valueOf(front), front instanceof SavedPaymentModeActivity);
    RecyclerView cards = front.findViewById(R.id.recycler_view_cards);
    // The cards load asynchronously, so the test waits until both are listed.
    waitUntil("the saved cards", () -> cards.getAdapter() != null && cards.getAdapter().getItemCount() == 2);
    assertTrue(screen(front).contains("CARD ENDING XXXX 1111"));

    tap(front, row(cards, 0).findViewById(R.id.image_view_card_delete));
    waitUntil("one card left", () -> cards.getAdapter().getItemCount() == 1);
    // Lays out the new first row before the screen text is read.
    row(cards, 0);
    assertTrue(screen(front), screen(front).contains("\"CARD ENDING XXXX 4444\"") && !screen(front).contains("1111"));
    synchronized (store) {
      // The backend holds only the second card's token, so the delete removed the right card there
      // too.
      assertEquals("token_asha_other", store.getSavedCards().get(ASHA).get(0).get("token").getAsString());
    }
    tap(front, row(cards, 0).findViewById(R.id.image_view_card_delete));
    // Deleting the last card switches the screen to its empty state.
    waitUntil("the empty state", () -> front.findViewById(R.id.layout_empty_state).getVisibility() == View.VISIBLE);
  }

  /** The first view with the id in the laid-out payment methods, nested lists included. */
  private static View withId(Activity pay, int id) {
    // Searches each laid-out method row in turn and returns the first match; it throws
    // AssertionError rather than returning null, so a missing button fails the test with its id.
    RecyclerView list = methods(pay);
    for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
      View found = row(list, i).findViewById(id);
      if (found != null) {
        return found;
      }
    }
    throw new AssertionError("no view " + id + " in the payment methods");
  }
}
