/*
 * Drives the catalogue screens against the backend replacement: each test enters through a site
 * link or the categories tab, waits for a collection's first page, and then sorts, filters, pages
 * or bulk-buys through real clicks and checks what the grid, the labels or the backend's bag show
 * afterwards. openCollection, title, nextPageAnswered and check are the shared steps the tests put
 * together. Screens that return a result, such as the filters, a product page or the login, are
 * finished and then handed back with deliverResult before the collection is checked again. Carts
 * are read from the backend's store only while holding the store's monitor.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.app.sugarcosmetics.backend.CartLine;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.collections.FiltersActivity;
import com.app.sugarcosmetics.collections.SortDialogFragment;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.customview.SugarDialogFragment;
import com.app.sugarcosmetics.entity.collection.CollectionResponse;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Categories, collections and bulk buy, from their real entries against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {
  /**
   * Calls backend() once before the first test of the class, so it is set up before any screen
   * sends a request; the returned value is not needed here.
   */
  @BeforeClass
  public static void start() {
    backend();
  }

  /** Opens a site link as the phone hands it to the app, and waits for the collection's first page. */
  static CollectionActivityV2 openCollection(String handle) throws Exception {
    // The activity in front once the link has been handled must be the collection screen; the
    // assertion message names whatever activity came up instead.
    Activity front = AppHost.run(link("https://in.shop.example/collections/" + handle), 1000, 30000);
    assertTrue(String.valueOf(front), front instanceof CollectionActivityV2);
    RecyclerView grid = front.findViewById(R.id.recycler_view_collections);
    // The first page arrives asynchronously, so the method returns only once the grid's adapter
    // holds at least one product.
    waitUntil("the collection", () -> grid.getAdapter().getItemCount() > 0);
    return (CollectionActivityV2) front;
  }

  static String title(RecyclerView grid, int position) {
    // row(grid, position) gives the laid-out row at that position, and its title view holds the
    // product name as shown.
    return ((TextView) row(grid, position).findViewById(R.id.textview_title_collection)).getText().toString();
  }

  /** The collection's last answer is an empty page: the one after the products, asked for on scrolling to them. */
  private static boolean nextPageAnswered(CollectionActivityV2 collection) {
    // True only when the latest answer is a SUCCESS whose result list is empty; no answer yet, any
    // other status, or a page with products all give false. For face's 6 products, the empty page
    // asked for after them is what turns this true.
    CollectionResponse answer = collection.getCollectionViewModel().getCollectionResponse().getValue();
    return answer != null && answer.getStatusForUI() == Constants.Status.SUCCESS && answer.getResbody().getResult().isEmpty();
  }

  /** A tap on a check box: pressed, then clicked. */
  private static void check(View row) {
    View box = row.findViewById(R.id.checkbox_filter);
    // The box is pressed only for the length of the click and released afterwards, as a finger
    // would, so no row is left in the pressed state.
    box.setPressed(true);
    box.performClick();
    box.setPressed(false);
  }

  @Test
  public void categoriesTabOpensTheTappedCategorysCollection() throws Exception {
    HomeScreenActivity home = home();
    tab(home, R.id.navigation_categories);
    RecyclerView categories = home.findViewById(R.id.recycler_view_categories);
    waitUntil("categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
    // Taps the first category's row; tap returns the activity in front after the click.
    Activity front = tap(home, row(categories, 0).findViewById(R.id.root_main));
    assertTrue(front instanceof CollectionActivityV2);
    RecyclerView grid = front.findViewById(R.id.recycler_view_collections);
    waitUntil("the collection", () -> grid.getAdapter().getItemCount() > 0);
    // The action bar title and the first product are checked against the catalogue data for the
    // first category.
    assertEquals("Lips", ((CollectionActivityV2) front).getSupportActionBar().getTitle());
    assertEquals("Velvet Matte Liquid Lipstick", title(grid, 0));
  }

  @Test
  public void collectionSortsFiltersAndPagesKeepingItsBanners() throws Exception {
    CollectionActivityV2 collection = openCollection("face");
    RecyclerView grid = collection.findViewById(R.id.recycler_view_collections);
    ViewPager banners = collection.findViewById(R.id.view_pager_banner);
    // Laying out the last products asks for the next page (empty: face has 6); the banners stay 2.
    row(grid, 5);
    // Waiting for that empty answer before counting the banners shows that a page without products
    // leaves the first page's 2 banners in place.
    waitUntil("the next page", () -> nextPageAnswered(collection));
    assertEquals(2, banners.getAdapter().getCount());

    collection.findViewById(R.id.button_sort).performClick();
    AppHost.settle(200);
    RecyclerView sorts = SortDialogFragment.getInstance().requireView().findViewById(R.id.recycler_view_sort);
    row(sorts, 2).performClick(); // Price: High to Low
    // The wait needs all three at once: still 6 products, the kit now first, and the empty
    // follow-up page, so a re-query that is still running cannot pass it.
    waitUntil("the sorted list", () -> grid.getAdapter().getItemCount() == 6 && "Face Essentials Kit".equals(title(grid, 0))
        && nextPageAnswered(collection));
    assertEquals(2, banners.getAdapter().getCount());

    // Blush that is dewy: no product of the collection is both.
    Activity filters = tap(collection, collection.findViewById(R.id.button_filter));
    assertTrue(filters instanceof FiltersActivity);
    check(row(filters.findViewById(R.id.recycler_view_child), 2)); // Product Type: Blush
    // Selecting row 2 of the left-hand list changes the right-hand list to that group's values, so
    // the check at row 0 that follows lands on a Finish value.
    row(filters.findViewById(R.id.recycler_view_main), 2).performClick(); // Finish
    check(row(filters.findViewById(R.id.recycler_view_child), 0)); // Dewy
    filters.findViewById(R.id.button_done).performClick();
    assertTrue(filters.isFinishing());
    // The filter screen has finished; deliverResult hands its result to the collection, which then
    // reloads with both filters.
    deliverResult(collection, filters);
    waitUntil("no products", () -> grid.getAdapter().getItemCount() == 0);
    String screen = screen(collection);
    // One value is checked in each of two groups, and the label counts both.
    assertTrue(screen, screen.contains("\"Filters (2)\""));
    assertTrue(screen, screen.contains("\"No products match these filters\""));
  }

  @Test
  public void bulkBuyAddsTheCollectionsProductsToTheBag() throws Exception {
    // A new customer, so the bag starts empty and the variants read at the end come only from this
    // test.
    long shopper = newCustomer("Bea").getId();
    signIn(shopper);
    CollectionActivityV2 collection = openCollection("buy-in-bulk");
    // A product page opened and closed first: the collection's reload must not count its products twice.
    Activity product = tap(collection, row(collection.findViewById(R.id.recycler_view_collections), 0));
    product.onBackPressed();
    // The answer shown before the product page's result is kept, so the wait below can tell the
    // reload by a different object being present.
    CollectionResponse shown = collection.getCollectionViewModel().getCollectionResponse().getValue();
    deliverResult(collection, product);
    waitUntil("the reload", () -> collection.getCollectionViewModel().getCollectionResponse().getValue() != shown);
    AppHost.settle(500);
    TextView add = collection.findViewById(R.id.button_add_bulk_buy);
    // The label carries the selected total counted once; if the reload counted the products a
    // second time, the label would differ.
    assertEquals("Add Selected to Cart(2944.0)", add.getText().toString());
    tap(collection, add);
    // Reads the variant ids in this customer's bag on the backend.
    List<Long> variants = ProductJobsTest.bag(shopper);
    // Each product of the collection, with its first variant.
    assertEquals("[5000000301, 5000000401, 5000001101, 5000001601, 5000001801, 5000001001]", variants.toString());
  }

  @Test
  public void filterKeepsTheValueStillCheckedAfterAnotherIsUnchecked() throws Exception {
    CollectionActivityV2 collection = openCollection("face");
    RecyclerView grid = collection.findViewById(R.id.recycler_view_collections);
    Activity filters = tap(collection, collection.findViewById(R.id.button_filter));
    RecyclerView types = filters.findViewById(R.id.recycler_view_child);
    check(row(types, 0)); // Product Type: Foundation
    check(row(types, 2)); // Blush
    // Row 0 is tapped twice in all, so only Blush stays checked.
    check(row(types, 0)); // Foundation again: unchecked
    filters.findViewById(R.id.button_done).performClick();
    deliverResult(collection, filters);
    // The filter count is read at once after deliverResult, while the product list, which is
    // loaded asynchronously, is waited for.
    String screen = screen(collection);
    assertTrue(screen, screen.contains("\"Filters (1)\""));
    waitUntil("the blush alone", () -> grid.getAdapter().getItemCount() == 1 && "Cheek Blush Duo".equals(title(grid, 0)));
  }

  @Test
  public void bulkBuyKeepsTheSelectionWhenAGuestBacksOutOfTheLogin() throws Exception {
    CollectionActivityV2 collection = openCollection("buy-in-bulk");
    // A guest's bag is kept on the backend under "device:" plus the phone's ANDROID_ID.
    String owner = "device:" + Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    Store store = backend().getStore();
    synchronized (store) {
      // Clearing any bag left under that key first, so the ids read at the end come only from this
      // test.
      store.getCarts().remove(owner);
    }
    // The heart asks a guest to sign in; the guest backs out of the login screen instead.
    tap(collection, row(collection.findViewById(R.id.recycler_view_collections), 0).findViewById(R.id.image_view_wish_list));
    // The dialog's cancel button is the one that leads to the login screen, which the next line
    // checks.
    Activity login = tap(collection, inDialog(collection, SugarDialogFragment.class, R.id.btn_cancel));
    assertTrue(String.valueOf(login), login instanceof OTPActivity);
    login.onBackPressed();
    // The login screen is left by Back, and its result goes to the collection as it would on a
    // phone.
    deliverResult(collection, login);
    tap(collection, collection.findViewById(R.id.button_add_bulk_buy));
    waitUntil("the guest's bag", () -> { synchronized (store) { return store.getCarts().get(owner) != null; } });
    List<Long> variants = new ArrayList<>();
    synchronized (store) {
      // remove both reads the guest's lines and clears the bag, so later tests do not meet it.
      for (CartLine line : store.getCarts().remove(owner)) variants.add(line.getVariantId());
    }
    assertEquals("[5000000301, 5000000401, 5000001101, 5000001601, 5000001801, 5000001001]", variants.toString());
  }
}
