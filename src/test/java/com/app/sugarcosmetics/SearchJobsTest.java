/*
 * Exercises search the two ways a customer reaches it. The home toolbar's search item opens
 * UpdateSearchScreenActivity, and a /search link opens SearchScreenActivity. Both paths share
 * results(), which types into editext_search and waits for result rows, and title(), which reads
 * one row's title. History checks read the backend's catalogue state while holding the store's
 * monitor, keyed by "customer:" plus the customer id. withTags gives a product a tag for the
 * length of a block so that its label can be checked.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.CatalogRoutesKt;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.searchscreen.SearchScreenActivity;
import com.app.sugarcosmetics.searchscreen.UpdateSearchScreenActivity;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Search from the home toolbar and from a /search link, against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
  @BeforeClass
  public static void start() {
    // Touches backend() once before any test, so it is set up before the first screen opens.
    backend();
  }

  /** The home toolbar's search, as a tap on it opens it. */
  static UpdateSearchScreenActivity searchFromHome() throws Exception {
    HomeScreenActivity home = home();
    Shadows.shadowOf(home).clickMenuItem(R.id.navigation_search);
    // follow returns the activity started by the menu click. The assertion prints it if it is not
    // the search screen.
    Activity front = AppHost.follow(home, 1000, 20000);
    assertTrue(String.valueOf(front), front instanceof UpdateSearchScreenActivity);
    return (UpdateSearchScreenActivity) front;
  }

  /** Types the text into the search box and waits for results. */
  static RecyclerView results(Activity search, String text) throws InterruptedException {
    ((EditText) search.findViewById(R.id.editext_search)).setText(text);
    RecyclerView results = search.findViewById(R.id.recycler_view_search);
    // Right after the text is set the adapter can still be null, so the wait checks that first
    // before counting rows.
    waitUntil("results for " + text, () -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
    return results;
  }

  static String title(RecyclerView results, int position) {
    return ((TextView) row(results, position).findViewById(R.id.textview_title_search)).getText().toString();
  }

  @Test
  public void searchShowsResultsAsYouTypeFromTheToolbarAndFromASearchLink() throws Exception {
    // Only "kaj" is typed and search is never pressed. The first row must already read "Intense
    // Kohl Kajal", which is what "as you type" means here.
    assertEquals("Intense Kohl Kajal", title(results(searchFromHome(), "kaj"), 0));

    // The link is run as its own start, and its activity must be SearchScreenActivity rather than
    // the toolbar's screen. The same query must give the same first title.
    Activity linked = AppHost.run(link("https://in.shop.example/search"), 1000, 30000);
    assertEquals(SearchScreenActivity.class, linked.getClass());
    assertEquals("Intense Kohl Kajal", title(results(linked, "kaj"), 0));
  }

  /**
   * The keyboard's search key records "kajal" under the owner key customer:<id>, and the stored
   * list must print as [kajal]. Clearing must empty the recent row and hide its header. It must
   * also remove the owner's entry altogether, so get returns null rather than an empty list.
   */
  @Test
  public void searchLandingRecordsAndClearsTheCustomersHistory() throws Exception {
    Customer customer = newCustomer("Sana");
    signIn(customer.getId());
    UpdateSearchScreenActivity search = searchFromHome();
    ViewGroup recent = search.findViewById(R.id.layout_recent_searches);
    EditText box = search.findViewById(R.id.editext_search);
    box.setText("kajal");
    box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
    Store store = backend().getStore();
    String owner = "customer:" + customer.getId();
    waitUntil("the recent search", () -> recent.getChildCount() == 1);
    synchronized (store) {
      assertEquals("[kajal]", CatalogRoutesKt.getCatalogState(store).getSearches().get(owner).toString());
    }
    View shown = recent.getChildAt(0);
    box.setText(""); // back to the landing, which reloads: its answer is in before the history is cleared
    // The check that the child differs from the earlier one proves the row was rebuilt by the
    // reload. Without it the wait would pass at once on the old row.
    waitUntil("the reloaded landing", () -> recent.getChildCount() == 1 && recent.getChildAt(0) != shown);
    assertEquals(View.VISIBLE, search.findViewById(R.id.layout_search_landing).getVisibility());
    assertEquals("kajal", ((TextView) recent.getChildAt(0)).getText().toString());

    search.findViewById(R.id.text_view_clear_history).performClick();
    waitUntil("the cleared history", () -> recent.getChildCount() == 0);
    assertEquals(View.GONE, search.findViewById(R.id.layout_recent_searches_header).getVisibility());
    synchronized (store) {
      assertNull(CatalogRoutesKt.getCatalogState(store).getSearches().get(owner));
    }
  }

  /** The landing's wishlist row of a lipstick with five shades: its shade count and its Select Shade button. */
  @Test
  public void searchWishlistShowsTheShadeCountAndTheSelectShadeButton() throws Exception {
    Session session = signIn(newCustomer("Vera").getId());
    // Seeds the wishlist over HTTP as the signed-in customer before the search screen opens, so
    // its landing already has one wishlist row.
    post(session, "/wishlist/prod/addWishlist", "{\"product_id\":4000000001,\"variant_id\":5000000101}");
    UpdateSearchScreenActivity search = searchFromHome();
    RecyclerView wishlist = search.findViewById(R.id.recycler_view_search_wishlist);
    waitUntil("the wishlist", () -> wishlist.getAdapter().getItemCount() == 1);
    View lipstick = row(wishlist, 0);
    assertEquals(View.VISIBLE, lipstick.findViewById(R.id.linear_layout_shades).getVisibility());
    assertEquals("5 Shades", ((TextView) lipstick.findViewById(R.id.textview_shade_count)).getText().toString());
    assertEquals(View.VISIBLE, lipstick.findViewById(R.id.button_tags).getVisibility());
  }

  @Test
  public void aResultWithASingleTagShowsItsLabel() throws Exception {
    // The tag "bestseller" is set on product 4000000004 for the block. The result row's tag list
    // must show it as "Bestseller".
    withTags(4000000004L, "bestseller", () -> {
      Activity linked = AppHost.run(link("https://in.shop.example/search"), 1000, 30000);
      String labels = AppHost.screen(row(results(linked, "kaj"), 0).findViewById(R.id.recycler_view_tags));
      assertTrue(labels, labels.contains("Bestseller"));
    });
  }
}
