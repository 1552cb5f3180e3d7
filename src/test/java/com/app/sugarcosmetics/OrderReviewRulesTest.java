/*
 * Drives the order and review screens under Robolectric to check three rules: a cancel goes
 * through only once a reason is chosen, a review with a zero rating is refused in both the add and
 * the edit form, and a customer with no orders sees the empty-state message. Each test makes a
 * fresh customer through JobTestSupport and sets up backend state directly or through the
 * OrderJobsTest and ReviewJobsTest helpers. It then taps views and uses waitUntil for dialogs and
 * lists that appear asynchronously. It checks both what the screen shows and what the backend
 * store holds.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.backend;
import static com.app.sugarcosmetics.JobTestSupport.dialog;
import static com.app.sugarcosmetics.JobTestSupport.inDialog;
import static com.app.sugarcosmetics.JobTestSupport.lastToast;
import static com.app.sugarcosmetics.JobTestSupport.newCustomer;
import static com.app.sugarcosmetics.JobTestSupport.openProduct;
import static com.app.sugarcosmetics.JobTestSupport.row;
import static com.app.sugarcosmetics.JobTestSupport.tap;
import static com.app.sugarcosmetics.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RatingBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.customview.SugarDialogFragment;
import com.app.sugarcosmetics.orderscreen.OrderCancelDialogFragment;
import com.app.sugarcosmetics.orderscreen.OrderDetailActivity;
import com.app.sugarcosmetics.orderscreen.OrderScreenActivity;
import com.app.sugarcosmetics.review.activity.AllReviewActivity;
import com.app.sugarcosmetics.review.dialogfragment.AddReviewBottomSheetDialogFragment;
import com.app.sugarcosmetics.review.dialogfragment.EditReviewBottomSheetDialogFragment;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules orders and reviews rest on: a cancel needs a reason, a review a rating; no orders shows a message. */
@RunWith(RobolectricTestRunner.class)
public class OrderReviewRulesTest {

  @Test
  public void cancelGoesThroughOnlyWithAReasonChosen() throws Exception {
    Customer c = newCustomer("Rita");
    // Places one order for the new customer before the orders screen opens, so that the list has a
    // row 0 to tap; the returned order is checked at the end for its status.
    JsonObject order = OrderJobsTest.placeOrder(c, 0, 5000000301L, true);
    OrderScreenActivity orders = OrderJobsTest.openOrders(c);
    OrderJobsTest.pause();
    OrderDetailActivity detail = (OrderDetailActivity) tap(orders, row(orders.findViewById(R.id.recycler_view_orders), 0));
    tap(detail, detail.findViewById(R.id.textview_cancel_order));
    // Tapping cancel first raises a SugarDialogFragment, which appears asynchronously, so the test
    // waits for it; its OK leads on to the reason dialog.
    waitUntil("the status check", () -> dialog(detail, SugarDialogFragment.class) != null);
    tap(detail, inDialog(detail, SugarDialogFragment.class, R.id.btn_ok));
    RecyclerView reasons = (RecyclerView) inDialog(detail, OrderCancelDialogFragment.class, R.id.recycler_view_reason);
    // The reason list fills asynchronously; waiting for at least one reason makes the next OK a
    // real test of pressing OK with reasons shown but none chosen.
    waitUntil("the reasons", () -> reasons.getAdapter().getItemCount() > 0);

    // OK without a reason does nothing: the dialog stays and the order stands.
    tap(detail, inDialog(detail, OrderCancelDialogFragment.class, R.id.btn_ok));
    assertNotNull(dialog(detail, OrderCancelDialogFragment.class));
    // "Don't Cancel" closes it, the order still standing.
    tap(detail, inDialog(detail, OrderCancelDialogFragment.class, R.id.btn_cancel));
    assertNull(dialog(detail, OrderCancelDialogFragment.class));
    // The order is read while holding the store's lock, as every store read in these tests is.
    synchronized (backend().getStore()) {
      assertEquals("Confirmed", order.get("order_status").getAsString());
    }
    // The cancel link still being visible shows that the screen still treats the order as
    // cancellable.
    assertEquals(View.VISIBLE, detail.findViewById(R.id.textview_cancel_order).getVisibility());
  }

  @Test
  public void aReviewNeedsARatingAboveZeroInTheAddAndEditForms() throws Exception {
    Customer c = newCustomer("Ruby");
    Session session = JobTestSupport.signIn(c.getId());
    // Posts a rating of 3 for one product straight to the backend, so that the edit form later has
    // an existing review whose rating must survive a refused edit.
    JobTestSupport.post(session, "/reviews/prod/postRating",
        "{\"product_id\":4000000002,\"rating\":3,\"title\":\"Just fine\",\"variant_id\":[{\"variant_id\":5000000201}]}");
    // The toast expected whenever submit is pressed with no rating set.
    String rate = RuntimeEnvironment.getApplication().getString(R.string.title_rate_our_product);

    AppCompatActivity product = openProduct("hydrating-lip-balm");
    tap(product, product.findViewById(R.id.button_rate));
    waitUntil("the review form", () -> dialog(product, AddReviewBottomSheetDialogFragment.class) != null);
    // The add form opens at rating 0, so submitting at once tests the zero case.
    assertEquals(0f, ((RatingBar) inDialog(product, AddReviewBottomSheetDialogFragment.class, R.id.ratingBar)).getRating(), 0f);
    tap(product, inDialog(product, AddReviewBottomSheetDialogFragment.class, R.id.button_submit_review));
    assertEquals(rate, lastToast());
    assertNotNull(dialog(product, AddReviewBottomSheetDialogFragment.class));
    // No review was stored for the product id looked up here, so the refused submit sent nothing.
    assertNull(ReviewJobsTest.reviewOf(c.getId(), 4000000003L));

    // Clears earlier toasts so that the edit form's toast check cannot pass on the add form's
    // toast.
    ShadowToast.reset();
    AllReviewActivity reviews = ReviewJobsTest.openReviews("creamy-crayon-lip-pencil");
    tap(reviews, reviews.findViewById(R.id.image_view_edit_review));
    waitUntil("the edit form", () -> dialog(reviews, EditReviewBottomSheetDialogFragment.class) != null);
    ((RatingBar) inDialog(reviews, EditReviewBottomSheetDialogFragment.class, R.id.ratingBar)).setRating(0);
    tap(reviews, inDialog(reviews, EditReviewBottomSheetDialogFragment.class, R.id.button_submit_review));
    assertEquals(rate, lastToast());
    assertNotNull(dialog(reviews, EditReviewBottomSheetDialogFragment.class));
    // The rating is still the 3 posted above, so the edit submitted with 0 was not saved.
    assertEquals(3, ReviewJobsTest.reviewOf(c.getId(), 4000000002L).get("rating").getAsInt());
  }

  @Test
  public void noOrdersShowsTheEmptyStateMessage() throws Exception {
    OrderScreenActivity orders = OrderJobsTest.openOrders(newCustomer("Nia"));
    // A brand-new customer has no orders, so the adapter is empty and the empty-state layout is
    // shown instead.
    assertEquals(0, ((RecyclerView) orders.findViewById(R.id.recycler_view_orders)).getAdapter().getItemCount());
    assertEquals(View.VISIBLE, orders.findViewById(R.id.layout_empty_state).getVisibility());
    // Renders the empty-state layout's text so the check can look for the no-orders string inside
    // it.
    String shown = AppHost.screen(orders.findViewById(R.id.layout_empty_state));
    assertTrue(shown, shown.contains(orders.getString(R.string.title_no_orders)));
  }
}
