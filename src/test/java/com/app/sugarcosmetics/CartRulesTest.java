package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.CartJobsTest.*;
import static com.app.sugarcosmetics.JobTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the cart jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

  /** Other tests meet Asha's bag empty, as the data files have it. */
  @After
  public void emptyTheBag() {
    emptyBags();
  }

  /**
   * Checkout stops at the per-item and overall bag limits the cart answer carries, and otherwise
   * opens the address chooser, again on a second tap after the chooser was closed.
   */
  @Test
  public void checkoutKeepsTheBagLimitsAndCanBeTappedAgain() throws Exception {
    Session session = signIn(ASHA);
    post(session, "/cart/prod/addItemToCartV2", "{\"product_id\":4000000003,\"variant_id\":5000000301,\"quantity\":3,\"sugar_product_type\":0}");
    post(session, "/cart/prod/addItemToCartV2", "{\"product_id\":4000000004,\"variant_id\":5000000401,\"quantity\":1,\"sugar_product_type\":0}");
    JsonObject limits = backend().getStore().getCatalogue().getSettings().getAsJsonObject("cart");
    JsonObject saved = limits.deepCopy();
    try {
      // The shop lowered its limits after the bag was filled.
      limits.addProperty("per_item", 2);
      HomeScreenActivity home = cartTab();
      cartView(home).findViewById(R.id.button_checkout).performClick();
      AppHost.settle(300);
      assertEquals("Max 2 units allowed per product. Please reduce items to proceed", lastToast());

      limits.add("per_item", saved.get("per_item"));
      limits.addProperty("overall", 3);
      home = cartTab();
      cartView(home).findViewById(R.id.button_checkout).performClick();
      AppHost.settle(300);
      assertEquals("Oops, the bag is heavy! Reduce number of products in bag to 3 or less to proceed", lastToast());
      assertTrue(home.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ChooseAddressFragment));
    } finally {
      limits.add("per_item", saved.get("per_item"));
      limits.add("overall", saved.get("overall"));
    }

    // Within the limits: the chooser; closed, and Checkout tapped again: the chooser again.
    HomeScreenActivity home = cartTab();
    cartView(home).findViewById(R.id.button_checkout).performClick();
    ChooseAddressFragment chooser = shown(home, ChooseAddressFragment.class);
    ((Toolbar) chooser.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.navigation_close, 0);
    waitUntil("the chooser closed", () -> !chooser.isAdded());
    cartView(home).findViewById(R.id.button_checkout).performClick();
    assertNotNull(shown(home, ChooseAddressFragment.class));
  }

  /** Cart limits without an overall value set no bag limit: checkout opens the address chooser. */
  @Test
  public void checkoutWithoutAnOverallLimitOpensTheAddressChooser() throws Exception {
    Session session = signIn(ASHA);
    post(session, "/cart/prod/addItemToCartV2", FOUNDATION);
    JsonObject limits = backend().getStore().getCatalogue().getSettings().getAsJsonObject("cart");
    JsonElement saved = limits.get("overall");
    try {
      limits.add("overall", JsonNull.INSTANCE);
      HomeScreenActivity home = cartTab();
      cartView(home).findViewById(R.id.button_checkout).performClick();
      assertNotNull(shown(home, ChooseAddressFragment.class));
    } finally {
      limits.add("overall", saved);
    }
  }

  /** The coupon screen lists only the coupons the bag meets, priced as the bag prices it (the wipes at their bonus 99). */
  @Test
  public void couponsListedAreTheOnesTheBagMeets() throws Exception {
    Session session = signIn(ASHA);
    post(session, "/cart/prod/addItemToCartV2", FOUNDATION);
    post(session, "/cart/prod/addItemToCartV2", "{\"product_id\":4000000011,\"variant_id\":5000001101,\"quantity\":1,\"sugar_product_type\":0}");
    HomeScreenActivity home = cartTab();
    Activity promotions = tap(home, cartView(home).findViewById(R.id.content_apply_coupon));
    RecyclerView coupons = promotions.findViewById(R.id.recycler_view_promotion);
    waitUntil("the coupons", () -> coupons.getAdapter() != null && coupons.getAdapter().getItemCount() > 0);
    String listed = screen(promotions);
    assertTrue(listed, listed.contains("FACE10"));
    assertFalse(listed, listed.contains("SAVE150")); // needs 999; the bag is 899 + 99
  }
}
