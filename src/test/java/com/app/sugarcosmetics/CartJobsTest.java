/*
 * Runs the cart jobs from the cart tab against the backend replacement. Each test fills a bag by
 * posting to the cart endpoints with a session from signIn, or with no session for a guest bag
 * keyed by the phone's Android id. It then opens the cart tab with cartTab and checks the screen's
 * rows and totals, along with the backend Store's bags, coupons and wishlist. The Store is shared
 * by all tests and changed by the backend while the app runs, so every read takes its lock.
 * emptyTheBags resets the bags after each test. The static helpers are also used by CartRulesTest.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.addresscreen.AddressActivity;
import com.app.sugarcosmetics.backend.CartLine;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.customview.SugarDeleteProductDialogFragment;
import com.app.sugarcosmetics.customview.SugarDialogFragment;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.homescreen.view.fragments.CartFragment;
import com.app.sugarcosmetics.homescreen.view.fragments.GwpBottomSheetFragment;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;
import com.app.sugarcosmetics.promotion.PromotionActivity;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cart jobs, each from the cart tab against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {
  /**
   * One unit of the foundation variant, in the JSON body the add-to-cart endpoint takes. It is
   * package-visible, unlike BALMS, so that other tests can post it.
   */
  static final String FOUNDATION = "{\"product_id\":4000000006,\"variant_id\":5000000601,\"quantity\":1,\"sugar_product_type\":1}";
  /**
   * Two units of the lip-balm variant; the increment test takes this line from 2 to 3.
   */
  private static final String BALMS = "{\"product_id\":4000000003,\"variant_id\":5000000301,\"quantity\":2,\"sugar_product_type\":0}";

  /** Other tests meet Asha's bag, and the phone's guest bag, empty as the data files have them. */
  @After
  public void emptyTheBags() {
    // The guest bag belongs to "device:" plus the phone's Android id. AppHost.phone sets that id
    // if it is missing, which is why the same key is found here.
    emptyBags("device:" + Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID));
  }

  @Test
  public void viewTheCart() throws Exception {
    Session session = signIn(ASHA);
    post(session, "/cart/prod/addItemToCartV2", FOUNDATION);
    post(session, "/cart/prod/addItemToCartV2", BALMS);
    HomeScreenActivity home = cartTab();
    View cart = cartView(home);
    RecyclerView rows = cart.findViewById(R.id.recycler_view_variants);
    // The two posts add different variants, so the bag shows two rows even though the balm line
    // has two units.
    assertEquals(2, rows.getAdapter().getItemCount());
    String screen = screen(home);
    assertTrue(screen, screen.contains("Dewy Skin Foundation") && screen.contains("Hydrating Lip Balm"));
    assertEquals("1397.00", text(cart, R.id.value_text_view_sub_total));
    // With no coupon applied, the total equals the subtotal.
    assertEquals("1397.00", text(cart, R.id.value_text_view_Total));
  }

  @Test
  public void changeQuantityRemoveAndMoveToWishlist() throws Exception {
    // A fresh customer gives a bag that only this test changes, so removing and moving lines
    // cannot disturb the shared ASHA bag.
    Customer customer = newCustomer("Cart");
    Store store = backend().getStore();
    Session session = signIn(customer.getId());
    post(session, "/cart/prod/addItemToCartV2", "{\"product_id\":4000000002,\"variant_id\":5000000201,\"quantity\":1,\"sugar_product_type\":1}");
    post(session, "/cart/prod/addItemToCartV2", BALMS);
    post(session, "/cart/prod/addItemToCartV2", "{\"product_id\":4000000004,\"variant_id\":5000000401,\"quantity\":1,\"sugar_product_type\":0}");
    HomeScreenActivity home = cartTab();
    RecyclerView rows = cartView(home).findViewById(R.id.recycler_view_variants);
    // The backend's bag for this customer. line() searches it under the store's lock while the
    // app's requests change it.
    List<CartLine> bag = store.cart("customer:" + customer.getId());

    rowOf(rows, "Hydrating Lip Balm").findViewById(R.id.increment).performClick();
    // The increment is sent to the backend, so the check waits for the balm line to reach 3 units,
    // up from the 2 that BALMS added.
    waitUntil("three balms", () -> line(bag, 5000000301L) != null && line(bag, 5000000301L).getQuantity() == 3);

    rowOf(rows, "Intense Kohl Kajal").findViewById(R.id.button_remove).performClick();
    // Settles so the delete confirm has been shown before its button is looked up.
    AppHost.settle(300);
    inDialog(home, SugarDeleteProductDialogFragment.class, R.id.btn_ok).performClick();
    waitUntil("kajal removed", () -> line(bag, 5000000401L) == null);

    rowOf(rows, "Creamy Crayon Lip Pencil").findViewById(R.id.button_move_to_wishlist).performClick();
    AppHost.settle(300);
    // Moving to the wishlist also asks for confirmation, through SugarDialogFragment.
    inDialog(home, SugarDialogFragment.class, R.id.btn_ok).performClick();
    waitUntil("crayon moved", () -> line(bag, 5000000201L) == null);
    // Only the balm row remains once the kajal is removed and the crayon is moved out.
    waitUntil("one row left", () -> rows.getAdapter().getItemCount() == 1);
    // The moved variant must now be on the backend's wishlist, not just gone from the bag.
    assertTrue(post(session, "/wishlist/prod/getWishlist", "{}").toString().contains("5000000201"));
  }

  @Test
  public void applyAndRemoveACoupon() throws Exception {
    Session session = signIn(ASHA);
    post(session, "/cart/prod/addItemToCartV2", FOUNDATION);
    post(session, "/cart/prod/addItemToCartV2", BALMS);
    HomeScreenActivity home = cartTab();
    View cart = cartView(home);

    Activity promotions = tap(home, cart.findViewById(R.id.content_apply_coupon));
    assertTrue(promotions instanceof PromotionActivity);
    RecyclerView coupons = promotions.findViewById(R.id.recycler_view_promotion);
    // The coupon list loads from the backend after the screen opens, so the rows are awaited
    // before a code is searched for.
    waitUntil("the coupons", () -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() > 0);
    rowOf(coupons, R.id.textview_coupon_code, "FACE10").findViewById(R.id.textview_apply_coupon).performClick();
    waitUntil("the coupon applied", promotions::isFinishing);
    // The promotions screen was built apart from the home screen, so its result is handed to the
    // home screen here before the cart can refresh.
    deliverResult(home, promotions);
    AppHost.settle(300);
    assertEquals("FACE10", backend().getStore().getAppliedCoupons().get("customer:" + ASHA));
    assertEquals("89.90", text(cart, R.id.value_text_view_discount));
    // The total is the subtotal less the discount: 1397.00 - 89.90 = 1307.10.
    assertEquals("1307.10", text(cart, R.id.value_text_view_Total));

    cart.findViewById(R.id.image_view_orders_coupon_code).performClick();
    // Tapping the coupon's remove icon clears it on the backend. The wait ends when the discount
    // shows 0.00.
    waitUntil("the coupon removed", () -> "0.00".equals(text(cart, R.id.value_text_view_discount)));
    assertNull(backend().getStore().getAppliedCoupons().get("customer:" + ASHA));
    assertEquals("1397.00", text(cart, R.id.value_text_view_Total));
  }

  @Test
  public void giftWithPurchaseAndBonusProduct() throws Exception {
    Session session = signIn(ASHA);
    post(session, "/cart/prod/addItemToCartV2", FOUNDATION);
    post(session, "/cart/prod/addItemToCartV2", "{\"product_id\":4000000009,\"variant_id\":5000000901,\"quantity\":1,\"sugar_product_type\":0}");
    // The gift sheet is one shared instance: one left open on an earlier test's home screen goes first.
    GwpBottomSheetFragment earlier = GwpBottomSheetFragment.Companion.getInstance();
    // Only an instance still attached to an earlier activity is dismissed.
    // dismissAllowingStateLoss avoids a failure if that activity has already saved its state.
    if (earlier.isAdded()) {
      earlier.dismissAllowingStateLoss();
      AppHost.settle(100);
    }
    HomeScreenActivity home = cartTab();
    View cart = cartView(home);
    List<CartLine> bag = backend().getStore().cart("customer:" + ASHA);

    // The bag is above Rs. 1499: the gift sheet opens with its one gift chosen.
    GwpBottomSheetFragment gifts = shown(home, GwpBottomSheetFragment.class);
    gifts.requireView().findViewById(R.id.button_gwp_apply_bottom_sheet).performClick();
    // Applying the sheet adds the gift variant to the backend bag, and the gift then gets its own
    // row in the gift list.
    waitUntil("the gift in the bag", () -> line(bag, 5000001501L) != null);
    waitUntil("the gift row", () -> ((RecyclerView) cart.findViewById(R.id.recycler_view_gwp)).getAdapter().getItemCount() == 1);
    assertEquals("Mini Lip Balm (Gift)", text(row(cart.findViewById(R.id.recycler_view_gwp), 0), R.id.textview_product_title));

    // The bonus offer: the wipes at Rs. 99.
    RecyclerView upsell = cart.findViewById(R.id.recycler_view_upsell);
    // Tapping the first upsell row adds the bonus product to the bag.
    row(upsell, 0).findViewById(R.id.textview_upsell).performClick();
    waitUntil("the wipes in the bag", () -> line(bag, 5000001101L) != null);
    // The pager rebuilds the cart page, which shows the bag again.
    waitUntil("the wipes row", () -> rowCount(cartView(home).findViewById(R.id.recycler_view_variants)) == 3);
    View reloaded = cartView(home);
    assertEquals("Rs. 99.0", text(rowOf(reloaded.findViewById(R.id.recycler_view_variants), "Gentle Makeup Remover Wipes"), R.id.textview_variant_price));
    assertEquals("2197.00", text(reloaded, R.id.value_text_view_sub_total));
  }

  @Test
  public void checkoutAsGuestWithAddressesAndWithout() throws Exception {
    // A guest: the sign-in screen.
    AppHost.phone();
    // The guest's bag is keyed by this Android id, which AppHost.phone has just made sure exists.
    String device = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    Store store = backend().getStore();
    synchronized (store) {
      // Removing any earlier guest bag makes the guest start with exactly the one line posted
      // next.
      store.getCarts().remove("device:" + device);
    }
    // With no session, the guest's device id goes into the body. Replacing the only "{" of BALMS
    // turns it into {"device_id":"<id>","product_id":...}.
    post(null, "/cart/prod/addItemToCartV2", BALMS.replace("{", "{\"device_id\":\"" + device + "\","));
    HomeScreenActivity home = cartTab();
    // A guest's checkout opens the sign-in screen.
    assertTrue(tap(home, cartView(home).findViewById(R.id.button_checkout)) instanceof OTPActivity);

    // Asha, who has an address: the address chooser.
    Session session = signIn(ASHA);
    post(session, "/cart/prod/addItemToCartV2", BALMS);
    home = cartTab();
    // For a customer with a saved address, checkout stays on the home screen and opens the address
    // chooser there, so the same activity is returned.
    assertSame(home, tap(home, cartView(home).findViewById(R.id.button_checkout)));
    assertNotNull(shown(home, ChooseAddressFragment.class));

    // A customer without addresses: the add-address screen.
    session = signIn(newCustomer("Cart").getId());
    post(session, "/cart/prod/addItemToCartV2", BALMS);
    home = cartTab();
    // A new customer has no addresses, so checkout goes to the add-address screen instead.
    assertTrue(tap(home, cartView(home).findViewById(R.id.button_checkout)) instanceof AddressActivity);
  }

  // ---- shared with CartRulesTest ----

  /** Starts the app from the launcher and opens the cart tab; waits for the bag to show. */
  static HomeScreenActivity cartTab() throws Exception {
    HomeScreenActivity home = home();
    tab(home, R.id.navigation_cart);
    // The content layout becomes visible once the bag has loaded. The settle that follows gives
    // the rows time to bind.
    waitUntil("the cart", () -> cartView(home).findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
    AppHost.settle(300);
    return home;
  }

  /** Empties Asha's bag and coupon, and the other owners' bags. */
  static void emptyBags(String... owners) {
    Store store = backend().getStore();
    synchronized (store) {
      // The ASHA bag and its coupon are always cleared, along with any extra owner keys passed in,
      // such as the guest's "device:" key.
      store.getCarts().remove("customer:" + ASHA);
      store.getAppliedCoupons().remove("customer:" + ASHA);
      for (String owner : owners) {
        store.getCarts().remove(owner);
      }
    }
  }

  /** The cart page's view as shown now (the pager rebuilds it when the bag changes from elsewhere). */
  static View cartView(HomeScreenActivity home) {
    // The first CartFragment among the home screen's fragments is taken. If none is attached, an
    // AssertionError is thrown.
    for (Fragment f : home.getSupportFragmentManager().getFragments()) {
      if (f instanceof CartFragment) {
        return f.requireView();
      }
    }
    throw new AssertionError("no cart fragment");
  }

  /** Waits for a fragment of the type (a dialog or sheet) to be shown on the home screen. */
  static <T extends Fragment> T shown(HomeScreenActivity home, Class<T> type) throws InterruptedException {
    waitUntil(type.getSimpleName(), () -> home.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
    // Once one is present, the first fragment of the type is returned.
    return type.cast(home.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static int rowCount(RecyclerView list) {
    // A list whose adapter is not yet set counts as zero rows, so a poll during a rebuild does not
    // fail.
    return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
  }

  private static View rowOf(RecyclerView rows, String title) {
    return rowOf(rows, R.id.textview_product_title, title);
  }

  private static View rowOf(RecyclerView rows, int id, String text) {
    // Rows are matched by the exact text of the given view. An AssertionError is thrown if no row
    // has that text.
    for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
      View row = row(rows, i);
      if (text.equals(text(row, id))) {
        return row;
      }
    }
    throw new AssertionError("no row " + text);
  }

  private static CartLine line(List<CartLine> bag, long variantId) {
    // The lock is taken because the backend changes the bag while the app's requests are served.
    // The method returns null when no line has the variant, which is how removals are awaited.
    synchronized (backend().getStore()) {
      for (CartLine l : bag) {
        if (l.getVariantId() == variantId) {
          return l;
        }
      }
      return null;
    }
  }
}
