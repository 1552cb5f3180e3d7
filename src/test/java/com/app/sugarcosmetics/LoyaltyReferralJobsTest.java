/*
 * Drives the app under Robolectric through the loyalty rewards, refer-a-friend, referral rewards
 * and offers screens, and checks what they show against the in-process backend. A test that needs
 * an account signs in with JobTestSupport.signIn, either as ASHA or as a customer made by
 * newCustomer. It then reaches the screen through a My Account or More row, polls the main looper
 * with waitUntil until the backend's answer is drawn, and asserts on views, on the text dump from
 * screen, or on store maps read under the store's lock.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.accountRow;
import static com.app.sugarcosmetics.JobTestSupport.backend;
import static com.app.sugarcosmetics.JobTestSupport.deliverResult;
import static com.app.sugarcosmetics.JobTestSupport.home;
import static com.app.sugarcosmetics.JobTestSupport.inDialog;
import static com.app.sugarcosmetics.JobTestSupport.newCustomer;
import static com.app.sugarcosmetics.JobTestSupport.row;
import static com.app.sugarcosmetics.JobTestSupport.signIn;
import static com.app.sugarcosmetics.JobTestSupport.tab;
import static com.app.sugarcosmetics.JobTestSupport.tap;
import static com.app.sugarcosmetics.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.customview.SugarDialogFragment;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.loyalty.view.LoyaltyRewardsActivity;
import com.app.sugarcosmetics.offers.OffersActivity;
import com.app.sugarcosmetics.referral.ReferralActivity;
import com.app.sugarcosmetics.referral.RewardsActivity;
import com.app.sugarcosmetics.referral.UPIReferralActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Loyalty rewards, refer a friend, referral rewards with the UPI ID, and offers. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyReferralJobsTest {

  /**
   * Reads only the view's own visibility flag, so a VISIBLE view inside a hidden parent still
   * counts as shown. An id missing from the layout makes findViewById return null and this call
   * throw.
   */
  private static boolean shown(Activity activity, int id) {
    return activity.findViewById(id).getVisibility() == View.VISIBLE;
  }

  /**
   * The guest half opens the rewards screen directly, before any signIn. In the dialog that the
   * login area raises, the btn_cancel button is the one that leads on to OTPActivity.
   */
  @Test
  public void loyaltyShowsTheRewardsSignedInAndTheLoginToAGuest() throws Exception {
    // A guest on the rewards screen (opened as Navigator.openLoyaltyRewards opens it: the app's
    // entries send guests to sign in first) sees the login area, which leads to the phone form.
    Activity guest = AppHost.run(new Intent(RuntimeEnvironment.getApplication(), LoyaltyRewardsActivity.class), 500, 10000);
    assertTrue(shown(guest, R.id.layout_current_rewardNoLogin));
    tap(guest, guest.findViewById(R.id.layout_current_rewardNoLogin));
    assertTrue(tap(guest, inDialog((AppCompatActivity) guest, SugarDialogFragment.class, R.id.btn_cancel)) instanceof OTPActivity);

    // Signed in, the rewards come from the backend and no guest view shows.
    signIn(JobTestSupport.ASHA);
    // In the My Account tab, row 0 of section two opens loyalty rewards and row 1 opens refer a
    // friend.
    Activity rewards = accountRow(R.id.recycler_view_customer_detail_section_two, 0);
    assertTrue("landed on " + rewards, rewards instanceof LoyaltyRewardsActivity);
    waitUntil("the rewards", () -> shown(rewards, R.id.textViewCurrentReward));
    String screen = JobTestSupport.screen(rewards);
    // Equal first and last positions mean that "Current rewards" appears at most once in the dump.
    assertEquals(screen, screen.indexOf("Current rewards"), screen.lastIndexOf("Current rewards"));
    assertFalse(shown(rewards, R.id.layout_current_rewardNoLogin) || shown(rewards, R.id.layout_journey_NoLogin));
    // The dump writes a view as its id followed by its quoted text, so this checks that the level
    // message view is present and has text.
    assertTrue(screen, screen.contains("#textViewLevelMessage: \""));
  }

  @Test
  public void referAFriendShowsTheCodeAndSharesItWithTheLink() throws Exception {
    signIn(JobTestSupport.ASHA);
    Activity referral = accountRow(R.id.recycler_view_customer_detail_section_two, 1);
    assertTrue("landed on " + referral, referral instanceof ReferralActivity);
    TextView code = referral.findViewById(R.id.text_view_referral_code);
    waitUntil("the referral code", () -> code.getText().length() > 0);
    Store store = backend().getStore();
    synchronized (store) {
      // Held under the store's lock because the backend reads and writes the same store while
      // serving the app's calls.
      assertEquals(store.getReferralCodes().get(JobTestSupport.ASHA), code.getText().toString());
    }

    referral.findViewById(R.id.image_view_share).performClick();
    // Sharing starts a chooser, and the message sits in the send intent that the chooser carries
    // in EXTRA_INTENT.
    Intent chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    assertTrue(text, text.contains("my code " + code.getText() + ".")
        && text.endsWith("\nhttps://in.shop.example/referral?code=" + code.getText()));
  }

  @Test
  public void aUpiIdSetFromTheReferralRewardsIsKeptForPayouts() throws Exception {
    Store store = backend().getStore();
    // A fresh customer, so the UPI ID saved here touches no other test's customer.
    Customer c = newCustomer("Nisha");
    signIn(c.getId());
    Activity referral = accountRow(R.id.recycler_view_customer_detail_section_two, 1);
    waitUntil("the referral screen", () -> shown(referral, R.id.content_referral_coupon));
    Activity rewards = tap(referral, referral.findViewById(R.id.content_referral_coupon));
    assertTrue("landed on " + rewards, rewards instanceof RewardsActivity);
    TextView upiRow = rewards.findViewById(R.id.textview_customer_deatil_two);
    // A click listener on the UPI row is the sign that the rewards summary has loaded.
    waitUntil("the rewards summary", () -> upiRow.hasOnClickListeners());

    Activity upi = tap(rewards, upiRow);
    assertTrue("landed on " + upi, upi instanceof UPIReferralActivity);
    // The UPI ID goes into the first text field under the screen's content.
    AccountJobsTest.field(upi.findViewById(android.R.id.content), 0).setText("nisha@okbank");
    tap(upi, upi.findViewById(R.id.button_save_upi));
    // Saving asks for confirmation, and the dialog's btn_cancel is what confirms it. The screen
    // finishes only after the backend has stored the ID.
    tap(upi, inDialog((AppCompatActivity) upi, SugarDialogFragment.class, R.id.btn_cancel));
    waitUntil("the UPI ID to be saved", upi::isFinishing);
    synchronized (store) {
      assertEquals("nisha@okbank", store.getUpiIds().get(c.getId()));
    }
    // The result is handed back to RewardsActivity by hand, and the row then shows the ID it
    // returned.
    deliverResult(rewards, upi);
    assertEquals("nisha@okbank", upiRow.getText().toString());
  }

  @Test
  public void moreOffersListsTheRunningOffers() throws Exception {
    HomeScreenActivity home = home();
    tab(home, R.id.navigation_more);
    RecyclerView menu = home.findViewById(R.id.recycler_view_more);
    // The More tab has no signIn before it. Row 0 of its menu opens Offers.
    Activity offers = tap(home, row(menu, 0).findViewById(R.id.root_main));
    assertTrue("landed on " + offers, offers instanceof OffersActivity);
    RecyclerView cards = offers.findViewById(R.id.recycler_view_offers);
    waitUntil("the offers", () -> cards.getAdapter() != null);
    // Four of the five offers in the data still run.
    assertEquals(4, cards.getAdapter().getItemCount());
    assertFalse(shown(offers, R.id.layout_empty_state));
  }
}
