/*
 * Checks the wishlist screen a customer opens from the home toolbar, with items seeded through the
 * backend's HTTP routes. openWishlist opens the screen and waits until the list shows exactly the
 * expected number of rows. inBag reads the customer's cart from the store while holding its
 * monitor. The first test uses both to check adding to the bag, removing items and the empty
 * state. The second wraps the screen in withTags to check a single tag's label.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.backend;
import static com.app.sugarcosmetics.JobTestSupport.row;
import static com.app.sugarcosmetics.JobTestSupport.tap;
import static com.app.sugarcosmetics.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.CartLine;
import com.app.sugarcosmetics.backend.CatalogRoutesKt;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.wishlist.WishListActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The wishlist screen from the home toolbar. */
@RunWith(RobolectricTestRunner.class)
public class WishlistJobsTest {

  /**
   * Carts are keyed by "customer:" plus the id. A missing entry counts as an empty bag, so null
   * gives false instead of throwing.
   */
  private static boolean inBag(Customer c, long variantId) {
    Store store = backend().getStore();
    synchronized (store) {
      List<CartLine> bag = store.getCarts().get("customer:" + c.getId());
      return bag != null && bag.stream().anyMatch(l -> l.getVariantId() == variantId);
    }
  }

  /** The home toolbar's wishlist, once it lists the items. */
  static Activity openWishlist(int items) throws Exception {
    HomeScreenActivity home = JobTestSupport.home();
    Shadows.shadowOf(home).clickMenuItem(R.id.navigation_wishList);
    Activity front = AppHost.follow(home, 1000, 20000);
    assertTrue(String.valueOf(front), front instanceof WishListActivity);
    RecyclerView list = front.findViewById(R.id.recycler_view_wish_list);
    // Waiting for an exact count, not just any rows, keeps a partly loaded list from passing.
    waitUntil("the wishlist", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == items);
    return front;
  }

  /**
   * Two items are seeded, and the rows are checked by title: Intense Kohl Kajal at 0 and Hydrating
   * Lip Balm at 1. The balm's button then puts variant 5000000301 in the bag, and two heart taps
   * empty the list.
   */
  @Test
  public void wishlistListsItemsAddsToBagRemovesAndShowsTheEmptyState() throws Exception {
    Customer c = JobTestSupport.newCustomer("Willa");
    Session session = JobTestSupport.signIn(c.getId());
    JobTestSupport.post(session, "/wishlist/prod/addWishlist", "{\"product_id\":4000000003,\"variant_id\":5000000301}");
    JobTestSupport.post(session, "/wishlist/prod/addWishlist", "{\"product_id\":4000000004,\"variant_id\":5000000401}");

    Activity front = openWishlist(2);
    RecyclerView list = front.findViewById(R.id.recycler_view_wish_list);
    assertTrue(AppHost.screen(row(list, 0)).contains("Intense Kohl Kajal"));
    assertTrue(AppHost.screen(row(list, 1)).contains("Hydrating Lip Balm"));
    assertEquals(View.GONE, front.findViewById(R.id.layout_empty_state).getVisibility());

    tap(front, row(list, 1).findViewById(R.id.button_tags));
    waitUntil("the balm in the bag", () -> inBag(c, 5000000301L));

    tap(front, row(list, 0).findViewById(R.id.image_view_wish_list));
    waitUntil("the kajal removed", () -> list.getAdapter().getItemCount() == 1);
    // After the first removal the remaining item sits at row 0, so the second tap hits the same
    // position.
    tap(front, row(list, 0).findViewById(R.id.image_view_wish_list));
    waitUntil("the empty state", () -> front.findViewById(R.id.layout_empty_state).getVisibility() == View.VISIBLE);
    String shown = AppHost.screen(front.findViewById(R.id.layout_empty_state));
    assertTrue(shown, shown.contains(front.getString(R.string.title_wishlist_empty)) && shown.contains("Shop now"));
    // The customer's entry is still in the store, now empty, which isEmpty checks; a null entry
    // would throw here.
    synchronized (backend().getStore()) {
      assertTrue(CatalogRoutesKt.getCatalogState(backend().getStore()).getWishlists().get("customer:" + c.getId()).isEmpty());
    }
  }

  @Test
  public void anItemWithASingleTagShowsItsLabel() throws Exception {
    Session session = JobTestSupport.signIn(JobTestSupport.newCustomer("Tove").getId());
    JobTestSupport.post(session, "/wishlist/prod/addWishlist", "{\"product_id\":4000000016,\"variant_id\":5000001601}");
    // The tag "new" is set on product 4000000016 for the block. The label is expected in upper
    // case, as NEW.
    JobTestSupport.withTags(4000000016L, "new", () -> {
      RecyclerView list = openWishlist(1).findViewById(R.id.recycler_view_wish_list);
      String labels = AppHost.screen(row(list, 0).findViewById(R.id.recycler_view_tags));
      assertTrue(labels, labels.contains("NEW"));
    });
  }
}
