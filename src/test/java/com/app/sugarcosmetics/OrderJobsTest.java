/*
 * Exercises the orders screens under Robolectric, with each test using its own customer so that no
 * other test's orders show. placeOrder writes Confirmed orders straight into the backend's store,
 * and AccountExtraRoutesKt.ship turns an order into a shipped or delivered one. openOrders then
 * signs in and opens the list from My Account. The tests cover paging, the tracking sheet against
 * the status page, the detail with its returns page, and cancelling with a reason. pause runs
 * before each tap on the list, and store changes and reads that check the backend side are made
 * under the store's lock.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.accountRow;
import static com.app.sugarcosmetics.JobTestSupport.backend;
import static com.app.sugarcosmetics.JobTestSupport.dialog;
import static com.app.sugarcosmetics.JobTestSupport.inDialog;
import static com.app.sugarcosmetics.JobTestSupport.newCustomer;
import static com.app.sugarcosmetics.JobTestSupport.page;
import static com.app.sugarcosmetics.JobTestSupport.row;
import static com.app.sugarcosmetics.JobTestSupport.screen;
import static com.app.sugarcosmetics.JobTestSupport.tap;
import static com.app.sugarcosmetics.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.AccountExtraRoutesKt;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.customview.SugarDialogFragment;
import com.app.sugarcosmetics.orderscreen.OrderCancelDialogFragment;
import com.app.sugarcosmetics.orderscreen.OrderDetailActivity;
import com.app.sugarcosmetics.orderscreen.OrderDetailBottomSheetDialogFragment;
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity;
import com.google.gson.JsonObject;
import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import kotlin.Pair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

/** The orders list, tracking, the order detail and cancelling, from the My Account tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
  /**
   * Variant ids placed as the single line item of an order. The detail test expects a KAJAL order
   * to show "Intense Kohl Kajal".
   */
  private static final long LIP_BALM = 5000000301L;
  private static final long KAJAL = 5000000401L;

  /** An order of the customer, placed daysAgo, as checkout would have stored it (Confirmed). */
  static JsonObject placeOrder(Customer c, int daysAgo, long variantId, boolean cod) {
    Store store = backend().getStore();
    JsonObject address = new JsonObject();
    address.addProperty("name", c.getFirstName() + " Tester");
    address.addProperty("address1", "12 Marine Lines");
    address.addProperty("city", "Mumbai");
    address.addProperty("province", "Maharashtra");
    // The zip is stored as a number. The tracking test later looks for it in the delivery
    // estimate.
    address.addProperty("zip", 400001);
    address.addProperty("phone", c.getPhone());
    synchronized (store) {
      // The order id is taken and advanced under the lock, so two orders never share an id. The
      // shown order number is a separate count: with 4 orders already stored, the new one is
      // numbered 1005.
      long id = store.getNextOrderId();
      store.setNextOrderId(id + 1);
      JsonObject order = AccountExtraRoutesKt.buildOrder(store, id, 1001 + store.getOrders().size(), c,
          Instant.now().minus(Duration.ofDays(daysAgo)), Collections.singletonList(new Pair<>(variantId, 1)),
          cod, address, null, 0.0);
      // The order joins the store's list only after it is built, so the next call counts it and
      // numbers its own order one higher.
      store.getOrders().add(order);
      return order;
    }
  }

  static String number(JsonObject order) {
    // The order number as text. Tests match it after "#" on screen and in page addresses.
    return order.get("order_number").getAsString();
  }

  /** Signed in as the customer: home, the My Account tab, its Orders row, until the first page shows. */
  static OrderScreenActivity openOrders(Customer c) throws Exception {
    JobTestSupport.signIn(c.getId());
    Activity front = accountRow(R.id.recycler_view_customer_detail_section_one, 0);
    assertTrue(String.valueOf(front), front instanceof OrderScreenActivity);
    OrderScreenActivity orders = (OrderScreenActivity) front;
    // The progress bar goes GONE once the first page's answer has arrived.
    waitUntil("the orders answer", () -> orders.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    return orders;
  }

  /** The user waits a second between taps (the screens ignore faster ones). */
  static void pause() {
    // Moves the main looper's clock on by 1100 ms, just over the second the screens require
    // between taps.
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
  }

  @Test
  public void ordersListNewestFirstAndPagesInOnScroll() throws Exception {
    Customer c = newCustomer("Pia");
    // Twenty-five COD lip balm orders, placed from 25 days ago down to 1 day ago, plus a prepaid
    // kajal order today: 26 orders in all.
    for (int i = 25; i >= 1; i--) {
      placeOrder(c, i, LIP_BALM, true);
    }
    JsonObject newest = placeOrder(c, 0, KAJAL, false);
    OrderScreenActivity orders = openOrders(c);
    RecyclerView list = orders.findViewById(R.id.recycler_view_orders);
    // The first page holds 20 orders, and the newest order comes first.
    assertEquals(20, list.getAdapter().getItemCount());
    String first = AppHost.screen(row(list, 0));
    assertTrue(first, first.contains("Order Number : #" + number(newest)) && first.contains("Confirmed")
        && first.contains("1 items") && first.contains(orders.getString(R.string.title_payment_online_vone)));

    // Showing the end of the first page loads the next one.
    row(list, 19);
    // The 20 orders of the first page plus the 6 that remain make 26.
    waitUntil("the second page", () -> list.getAdapter().getItemCount() == 26);
    // Row 25 is the oldest order, one of the COD ones.
    assertTrue(AppHost.screen(row(list, 25)).contains(orders.getString(R.string.title_payment_cod_vone)));
  }

  @Test
  public void trackShowsTheSheetWhenConfirmedElseTheStatusPage() throws Exception {
    Customer c = newCustomer("Tara");
    JsonObject shipped = placeOrder(c, 3, KAJAL, false);
    synchronized (backend().getStore()) {
      AccountExtraRoutesKt.ship(backend().getStore(), shipped, "AWBTARA1", Instant.now().minus(Duration.ofDays(1)), null);
    }
    // Placed later than the shipped order, so it is listed first: row 0 is the Confirmed order and
    // row 1 is the shipped one.
    JsonObject confirmed = placeOrder(c, 1, LIP_BALM, true);
    OrderScreenActivity orders = openOrders(c);
    RecyclerView list = orders.findViewById(R.id.recycler_view_orders);

    pause();
    tap(orders, row(list, 0).findViewById(R.id.button_track_order));
    waitUntil("the tracking sheet", () -> dialog(orders, OrderDetailBottomSheetDialogFragment.class) != null);
    View sheet = dialog(orders, OrderDetailBottomSheetDialogFragment.class).getDialog().getWindow().getDecorView();
    String steps = AppHost.screen(sheet);
    assertTrue(steps, steps.contains("Track Order Number : #" + number(confirmed)) && steps.contains("Order Confirmed")
        && steps.contains("Delivered"));
    // The delivery estimate is HTML loaded into a web view, and it is built from the address's
    // zip.
    ShadowWebView estimate = Shadows.shadowOf((WebView) sheet.findViewById(R.id.textView_estimate_date));
    waitUntil("the delivery estimate", () -> estimate.getLastLoadDataWithBaseURL() != null);
    assertTrue(estimate.getLastLoadDataWithBaseURL().data.contains("400001"));
    // The sheet is closed before the second tap, so the next row can be reached.
    dialog(orders, OrderDetailBottomSheetDialogFragment.class).dismiss();

    pause();
    // An order past Confirmed opens the status page in the web view screen, keyed by the order
    // number.
    ShadowWebView.LoadDataWithBaseURL status = page(tap(orders, row(list, 1).findViewById(R.id.button_track_order)));
    assertEquals(backend().baseUrl() + "/pages/my-order?order_id=" + number(shipped), status.baseUrl);
    assertTrue(status.data, status.data.contains("Status: Shipped") && status.data.contains("AWBTARA1"));
  }

  @Test
  public void orderDetailShowsTheOrderAndOpensTheReturnsPage() throws Exception {
    Customer c = newCustomer("Dia");
    JsonObject delivered = placeOrder(c, 6, KAJAL, false);
    synchronized (backend().getStore()) {
      AccountExtraRoutesKt.ship(backend().getStore(), delivered, "AWBDIA1",
          Instant.now().minus(Duration.ofDays(5)), Instant.now().minus(Duration.ofDays(2)));
    }
    // Posts a rating for the product as the customer, using the session returned by signIn. With
    // the rating stored, the detail offers "Edit Review". openOrders later signs in again and gets
    // a fresh session.
    JobTestSupport.post(JobTestSupport.signIn(c.getId()), "/reviews/prod/postRating",
        "{\"product_id\":4000000004,\"rating\":4,\"title\":\"Stays on\",\"variant_id\":[{\"variant_id\":" + KAJAL + "}]}");
    OrderScreenActivity orders = openOrders(c);
    pause();
    Activity detail = tap(orders, row(orders.findViewById(R.id.recycler_view_orders), 0));
    assertTrue(String.valueOf(detail), detail instanceof OrderDetailActivity);
    String shown = screen(detail);
    assertTrue(shown, shown.contains("Order Number : #" + number(delivered)) && shown.contains("DELIVERED")
        && shown.contains("Intense Kohl Kajal") && shown.contains("12 Marine Lines")
        && shown.contains(delivered.get("total_price").getAsString()) && shown.contains("\"Edit Review\""));

    // The returns page address carries both the order number and the customer's e-mail.
    ShadowWebView.LoadDataWithBaseURL returns = page(tap(detail, detail.findViewById(R.id.textview_return_replace)));
    assertEquals(backend().baseUrl() + "/pages/returns?order_id=" + number(delivered) + "&email=" + c.getEmail(),
        returns.baseUrl);
    assertTrue(returns.data, returns.data.contains("Return or replace") && returns.data.contains("Intense Kohl Kajal x 1"));
  }

  @Test
  public void cancelAnOrderWithAReason() throws Exception {
    Customer c = newCustomer("Cia");
    JsonObject order = placeOrder(c, 0, LIP_BALM, true);
    OrderScreenActivity orders = openOrders(c);
    pause();
    OrderDetailActivity detail = (OrderDetailActivity) tap(orders, row(orders.findViewById(R.id.recycler_view_orders), 0));

    // The server's status check asks first; proceeding leads to the reasons.
    tap(detail, detail.findViewById(R.id.textview_cancel_order));
    waitUntil("the status check", () -> dialog(detail, SugarDialogFragment.class) != null);
    String asked = AppHost.screen(dialog(detail, SugarDialogFragment.class).getDialog().getWindow().getDecorView());
    assertTrue(asked, asked.contains("Do you want to cancel order #" + number(order)));
    // OK on the status check proceeds, and the cancel dialog then fetches its reasons.
    tap(detail, inDialog(detail, SugarDialogFragment.class, R.id.btn_ok));
    RecyclerView reasons = (RecyclerView) inDialog(detail, OrderCancelDialogFragment.class, R.id.recycler_view_reason);
    waitUntil("the reasons", () -> reasons.getAdapter().getItemCount() > 0);
    // The radio button of row 1 picks the reason "Found a better price elsewhere", as the check on
    // the stored order below expects.
    tap(detail, row(reasons, 1).findViewById(R.id.radioButton));
    tap(detail, inDialog(detail, OrderCancelDialogFragment.class, R.id.btn_ok));

    waitUntil("the cancellation", () -> screen(detail).contains("Cancelled"));
    synchronized (backend().getStore()) {
      assertEquals("CANCELLED", order.get("order_status").getAsString());
      assertEquals("Found a better price elsewhere", order.get("cancellationReason").getAsString());
    }
    // After cancelling, both the cancel action and the return-or-replace action are hidden.
    assertEquals(View.GONE, detail.findViewById(R.id.textview_cancel_order).getVisibility());
    assertEquals(View.GONE, detail.findViewById(R.id.textview_return_replace).getVisibility());
  }

  /**
   * A Confirmed order has not been shipped, so no AWB number exists to show yet.
   */
  @Test
  public void aConfirmedItemShowsNoAwbNumberYet() throws Exception {
    Customer c = newCustomer("Mia");
    placeOrder(c, 0, LIP_BALM, true);
    OrderScreenActivity orders = openOrders(c);
    pause();
    Activity detail = tap(orders, row(orders.findViewById(R.id.recycler_view_orders), 0));
    assertTrue(String.valueOf(detail), detail instanceof OrderDetailActivity);
    String item = AppHost.screen(row(detail.findViewById(R.id.recycler_view_products), 0));
    assertTrue(item, item.contains("Order Confirmed") && !item.contains("AWB NUMBER"));
  }
}
