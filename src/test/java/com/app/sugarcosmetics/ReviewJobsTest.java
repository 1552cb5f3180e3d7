/*
 * Drives the review screens in Robolectric and checks each result twice: on screen, and in the
 * Store behind JobTestSupport.backend(). Some tests post reviews straight to the review route, so
 * that the screen under test opens with data already in place. openReviews then opens the
 * all-reviews activity from a product page. reviewOf and the count in the first test read the
 * store's review list while holding the store's monitor. Every wait polls with waitUntil for a
 * visible condition instead of sleeping for a fixed time.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.backend;
import static com.app.sugarcosmetics.JobTestSupport.dialog;
import static com.app.sugarcosmetics.JobTestSupport.inDialog;
import static com.app.sugarcosmetics.JobTestSupport.lastToast;
import static com.app.sugarcosmetics.JobTestSupport.newCustomer;
import static com.app.sugarcosmetics.JobTestSupport.openProduct;
import static com.app.sugarcosmetics.JobTestSupport.row;
import static com.app.sugarcosmetics.JobTestSupport.screen;
import static com.app.sugarcosmetics.JobTestSupport.tap;
import static com.app.sugarcosmetics.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.customview.SugarDeleteReviewDialogFragment;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.review.activity.AllReviewActivity;
import com.app.sugarcosmetics.review.dialogfragment.AddReviewBottomSheetDialogFragment;
import com.app.sugarcosmetics.review.dialogfragment.EditReviewBottomSheetDialogFragment;
import com.app.sugarcosmetics.wishlist.WishListActivity;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Reading, writing, editing and deleting reviews, from a product page. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobsTest {
  /**
   * Product ids used in posted JSON bodies and in reviewOf lookups. The tests rely on them
   * matching the products behind the handles they open, because they compare counts and reviews by
   * these ids.
   */
  private static final long LIPSTICK = 4000000001L;
  private static final long CRAYON = 4000000002L;

  /** The product page's "view all" reviews, once the page knows its variant, until the summary shows. */
  static AllReviewActivity openReviews(String handle) throws Exception {
    ProductScreenActivity product = openProduct(handle);
    View viewAll = product.findViewById(R.id.txtview_view_all);
    // The tap is made only after the product page has set the variant tag on the view-all view.
    waitUntil("the variant", () -> viewAll.getTag(R.string.tag_variant) != null);
    // tap returns whichever activity is in front afterwards. The assertion message prints that
    // activity, so a wrong screen names itself in the failure.
    Activity front = tap(product, viewAll);
    assertTrue(String.valueOf(front), front instanceof AllReviewActivity);
    // layout_product becoming visible is the sign that the summary has arrived, so callers get an
    // activity whose header is already filled.
    waitUntil("the reviews", () -> front.findViewById(R.id.layout_product).getVisibility() == View.VISIBLE);
    return (AllReviewActivity) front;
  }

  /**
   * Returns the first review in the store by this customer for this product, or null if there is
   * none. Callers read null as "not yet posted" or "deleted". The search runs while holding the
   * store's monitor.
   */
  static JsonObject reviewOf(long customerId, long productId) {
    Store store = backend().getStore();
    synchronized (store) {
      return store.getReviews().stream()
          .filter(r -> r.get("customer_id").getAsLong() == customerId && r.get("product_id").getAsLong() == productId)
          .findFirst().orElse(null);
    }
  }

  /**
   * The expected values come straight from the store, the same data the screen is served. For
   * example, with 23 stored lipstick reviews the header must contain "/5(23 Reviews)", the list
   * first holds 20 rows, and binding row 19 must bring it up to 23.
   */
  @Test
  public void allReviewsShowTheSummaryAndPageIn() throws Exception {
    long count;
    Store store = backend().getStore();
    synchronized (store) {
      count = store.getReviews().stream().filter(r -> r.get("product_id").getAsLong() == LIPSTICK).count();
    }
    AllReviewActivity reviews = openReviews("velvet-matte-liquid-lipstick");
    String shown = screen(reviews);
    assertTrue(shown, shown.contains("/5(" + count + " Reviews)"));
    RecyclerView list = reviews.findViewById(R.id.recycler_view_reviews);
    waitUntil("the first page", () -> list.getAdapter().getItemCount() == 20);

    // Reaching the end of the first page loads the rest.
    row(list, 19);
    // Binding the last row of the first page is what triggers this wait. It passes only once the
    // adapter holds every stored review for the product.
    waitUntil("the next page", () -> list.getAdapter().getItemCount() == count);
  }

  /**
   * Posts through the add-review sheet, then compares the stored record field by field: rating 4,
   * title and description as typed. A second tap on Rate must give the "already reviewed" toast
   * and open no sheet.
   */
  @Test
  public void writeAReviewAndASecondOneIsRefusedUpFront() throws Exception {
    // A new customer is used so that the first Rate tap is not answered by an earlier review of
    // the balm.
    Customer c = newCustomer("Wren");
    JobTestSupport.signIn(c.getId());
    AppCompatActivity product = openProduct("hydrating-lip-balm");

    tap(product, product.findViewById(R.id.button_rate));
    waitUntil("the review form", () -> dialog(product, AddReviewBottomSheetDialogFragment.class) != null);
    ((RatingBar) inDialog(product, AddReviewBottomSheetDialogFragment.class, R.id.ratingBar)).setRating(4);
    ((EditText) inDialog(product, AddReviewBottomSheetDialogFragment.class, R.id.editext_review_title)).setText("Soft lips");
    ((EditText) inDialog(product, AddReviewBottomSheetDialogFragment.class, R.id.editext_description)).setText("Lasts all day.");
    tap(product, inDialog(product, AddReviewBottomSheetDialogFragment.class, R.id.button_submit_review));
    // 4000000003 is the product id under which the test expects the balm page to post. The wait
    // polls the store until the app's request has landed.
    waitUntil("the review posted", () -> reviewOf(c.getId(), 4000000003L) != null);
    JsonObject review = reviewOf(c.getId(), 4000000003L);
    assertEquals(4, review.get("rating").getAsInt());
    assertEquals("Soft lips", review.get("title").getAsString());
    assertEquals("Lasts all day.", review.get("description").getAsString());
    // The sheet must be closed before Rate is tapped again, so that the later assertNull tests
    // only the refusal.
    waitUntil("the form closed", () -> dialog(product, AddReviewBottomSheetDialogFragment.class) == null);

    // The eligibility check answers no before any form opens.
    tap(product, product.findViewById(R.id.button_rate));
    waitUntil("the refusal", () -> lastToast().equals("You have already reviewed this product"));
    assertNull(dialog(product, AddReviewBottomSheetDialogFragment.class));
  }

  @Test
  public void editThenDeleteMyReview() throws Exception {
    Customer c = newCustomer("Esme");
    Session session = JobTestSupport.signIn(c.getId());
    // variant_id is sent as a list of objects. The assertion treats statusId 1 as success and
    // prints the whole reply otherwise.
    JsonObject posted = JobTestSupport.post(session, "/reviews/prod/postRating",
        "{\"product_id\":" + CRAYON + ",\"rating\":3,\"title\":\"Just fine\",\"variant_id\":[{\"variant_id\":5000000201}]}");
    assertEquals(posted.toString(), 1, posted.get("statusId").getAsInt());

    AllReviewActivity reviews = openReviews("creamy-crayon-lip-pencil");
    // A visible edit card shows that the screen recognised the signed-in customer's own review,
    // the one posted above.
    assertEquals(View.VISIBLE, reviews.findViewById(R.id.layout_edit_review).getVisibility());
    assertEquals("Just fine", ((TextView) reviews.findViewById(R.id.textview_review_title)).getText().toString());

    tap(reviews, reviews.findViewById(R.id.image_view_edit_review));
    waitUntil("the edit form", () -> dialog(reviews, EditReviewBottomSheetDialogFragment.class) != null);
    EditText title = (EditText) inDialog(reviews, EditReviewBottomSheetDialogFragment.class, R.id.editext_review_title);
    // The edit sheet must open prefilled with the stored title, not blank.
    assertEquals("Just fine", title.getText().toString());
    title.setText("Better than I thought");
    ((RatingBar) inDialog(reviews, EditReviewBottomSheetDialogFragment.class, R.id.ratingBar)).setRating(5);
    tap(reviews, inDialog(reviews, EditReviewBottomSheetDialogFragment.class, R.id.button_submit_review));
    // The wait is on the card's text rather than the store, so it proves the screen refreshed
    // itself after the edit. The store is checked for the same title and rating 5 afterwards.
    waitUntil("the edited card", () -> ((TextView) reviews.findViewById(R.id.textview_review_title)).getText()
        .toString().equals("Better than I thought"));
    assertEquals(5, reviewOf(c.getId(), CRAYON).get("rating").getAsInt());
    assertEquals("Better than I thought", reviewOf(c.getId(), CRAYON).get("title").getAsString());

    // Delete asks first; confirming removes the review and brings back the add-review card.
    tap(reviews, reviews.findViewById(R.id.image_view_delete_review));
    waitUntil("the confirmation", () -> dialog(reviews, SugarDeleteReviewDialogFragment.class) != null);
    tap(reviews, inDialog(reviews, SugarDeleteReviewDialogFragment.class, R.id.btn_ok));
    waitUntil("the review removed", () -> reviewOf(c.getId(), CRAYON) == null);
    waitUntil("the add-review card", () -> reviews.findViewById(R.id.layout_review).getVisibility() == View.VISIBLE);
    // After deletion, the own-review card must be hidden, not merely swapped out in addition to
    // the add-review card.
    assertEquals(View.GONE, reviews.findViewById(R.id.layout_edit_review).getVisibility());
  }

  /**
   * Ines posts a review with an empty variant_id list, and then Juno signs in before the screen
   * opens. The review is therefore seen by a customer who did not write it, in the general list.
   * Row 0 must hold it and must hide layout_variant, because no shade was given.
   */
  @Test
  public void anotherCustomersReviewWithoutAShadeShowsInTheList() throws Exception {
    Customer c = newCustomer("Ines");
    JsonObject posted = JobTestSupport.post(JobTestSupport.signIn(c.getId()), "/reviews/prod/postRating",
        "{\"product_id\":" + CRAYON + ",\"rating\":4,\"title\":\"No shade picked\",\"variant_id\":[]}");
    assertEquals(posted.toString(), 1, posted.get("statusId").getAsInt());
    JobTestSupport.signIn(newCustomer("Juno").getId());

    AllReviewActivity reviews = openReviews("creamy-crayon-lip-pencil");
    RecyclerView list = reviews.findViewById(R.id.recycler_view_reviews);
    waitUntil("the list", () -> list.getAdapter().getItemCount() > 0);
    View newest = row(list, 0);
    String shown = AppHost.screen(newest);
    assertTrue(shown, shown.contains("No shade picked"));
    assertEquals(View.GONE, newest.findViewById(R.id.layout_variant).getVisibility());
  }

  /**
   * Leaves all-reviews for the wishlist through the bottom menu and comes back. After back is
   * pressed on the wishlist, deliverResult passes its result to the reviews activity. Both the
   * product layout and the review images must then be visible again.
   */
  @Test
  public void theReviewSectionsComeBackAfterTheWishlist() throws Exception {
    JobTestSupport.signIn(newCustomer("Pia").getId());
    AllReviewActivity reviews = openReviews("creamy-crayon-lip-pencil");
    Shadows.shadowOf(reviews).clickMenuItem(R.id.navigation_wishList);
    Activity wishlist = AppHost.follow(reviews, 1000, 20000);
    assertTrue(String.valueOf(wishlist), wishlist instanceof WishListActivity);
    wishlist.onBackPressed();
    JobTestSupport.deliverResult(reviews, wishlist);
    waitUntil("the reviews again", () -> reviews.findViewById(R.id.layout_product).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, reviews.findViewById(R.id.layout_review_images).getVisibility());
  }
}
