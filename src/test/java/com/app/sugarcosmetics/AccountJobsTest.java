/*
 * Drives the sign-in, sign-up, account-hub and log-out flows end to end under Robolectric against
 * the backend replacement, and supplies helpers that AccountRulesTest also imports. phoneForm
 * reaches OTPActivity as a guest, step reads the fragment in that screen's container, and field
 * finds text inputs by their order in the view tree. enterPhoneAndCode chains these: it types the
 * number, taps send, waits for the code request's transaction id and types the code the backend
 * recorded. Each test then checks both sides: the user and token kept in SugarPreferences, and the
 * session the backend's Store holds for that token.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.accountRow;
import static com.app.sugarcosmetics.JobTestSupport.backend;
import static com.app.sugarcosmetics.JobTestSupport.home;
import static com.app.sugarcosmetics.JobTestSupport.newCustomer;
import static com.app.sugarcosmetics.JobTestSupport.newPhone;
import static com.app.sugarcosmetics.JobTestSupport.row;
import static com.app.sugarcosmetics.JobTestSupport.signIn;
import static com.app.sugarcosmetics.JobTestSupport.tab;
import static com.app.sugarcosmetics.JobTestSupport.tap;
import static com.app.sugarcosmetics.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.ApiException;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.local_storage.SugarPreferences;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.login.login_flow_v2.OtpRecFragment;
import com.app.sugarcosmetics.login.login_flow_v2.SignInFragment;
import com.app.sugarcosmetics.login.login_flow_v2.SignUpFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in by phone code, Truecaller's fallback, sign-up, the account hub and log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

  /** A guest opens the My Account tab, which sends them to the phone form. */
  static OTPActivity phoneForm() throws Exception {
    HomeScreenActivity home = home();
    tab(home, R.id.navigation_my_account);
    // Waits up to 20 s, and until no new activity has started for 1 s, so that the redirect from
    // the tab to the phone form has happened before the front activity is checked.
    Activity front = AppHost.follow(home, 1000, 20000);
    assertTrue("landed on " + front, front instanceof OTPActivity);
    return (OTPActivity) front;
  }

  /** The sign-in step in front (the last one put in the screen's container). */
  static Fragment step(OTPActivity otp) {
    // Each step is added to the same container, so the fragment found there is whichever step the
    // flow has reached. A caller that casts it, as enterPhoneAndCode does, fails if the flow has
    // moved on.
    return otp.getSupportFragmentManager().findFragmentById(com.clevertap.android.sdk.R.id.container);
  }

  /** The text field at the index, in the order of the view tree. */
  static EditText field(View view, int index) {
    // The order is a depth-first walk of the tree. For example, on the sign-up form index 0, 1 and
    // 2 are the first name, last name and email fields. An index past the last field throws
    // IndexOutOfBoundsException.
    List<EditText> found = new ArrayList<>();
    collect(view, found);
    return found.get(index);
  }

  private static void collect(View view, List<EditText> found) {
    // An EditText is collected but not searched further; only a ViewGroup is descended into.
    if (view instanceof EditText) {
      found.add((EditText) view);
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), found);
      }
    }
  }

  /** Enters the number on the phone form, sends it and enters the code the SMS carried. */
  static void enterPhoneAndCode(OTPActivity otp, String tenDigits) throws Exception {
    field(step(otp).requireView(), 0).setText(tenDigits);
    tap(otp, otp.findViewById(R.id.button_send_me_otp));
    // Tapping send swaps in the code-entry step at once, but its transaction id appears only when
    // the backend has answered. The id is therefore awaited before the code is read.
    OtpRecFragment rec = (OtpRecFragment) step(otp);
    waitUntil("the code to be sent", () -> rec.getTransactionId() != null);
    // lastOtp returns the code the backend replacement issued for this number, so no SMS is
    // needed.
    field(rec.requireView(), 0).setText(backend().lastOtp(tenDigits));
    tap(otp, rec.requireView().findViewById(R.id.button_validate_this));
  }

  /**
   * Returns the backend's session for a token, or null when the store rejects it with
   * ApiException; the log-out test relies on that null. The lock is the store itself, which the
   * tests use for every read, because the backend changes it while serving the app.
   */
  static Session sessionOf(String token) {
    Store store = backend().getStore();
    synchronized (store) {
      try {
        return store.sessionFor(token);
      } catch (ApiException dropped) {
        return null;
      }
    }
  }

  static UserObject storedUser() {
    return SugarPreferences.INSTANCE.getUserObject(RuntimeEnvironment.getApplication());
  }

  static String storedToken() {
    // This assumes a token is stored. It is only called after a sign-in or sign-up has finished.
    return SugarPreferences.INSTANCE.getSecurityToken(RuntimeEnvironment.getApplication()).getToken();
  }

  @Test
  public void phoneCodeSignInPicksOneOfTheAccountsOnThePhone() throws Exception {
    OTPActivity otp = phoneForm();
    enterPhoneAndCode(otp, "9000000002");
    waitUntil("the account chooser", () -> step(otp) instanceof SignInFragment);
    RecyclerView emails = step(otp).requireView().findViewById(R.id.rv_emails);
    // The number 9000000002 has two accounts in the backend's data, so the chooser lists two
    // emails.
    assertEquals(2, emails.getAdapter().getItemCount());
    View work = row(emails, 0);
    // The order of the rows is not relied on: row 0 is used unless its email differs, in which
    // case row 1 is used.
    if (!((TextView) work.findViewById(R.id.textview_email)).getText().toString().equals("ravi.work@example.com")) {
      work = row(emails, 1);
    }
    work.performClick();
    tap(otp, step(otp).requireView().findViewById(R.id.button_i_am_done));

    // The phone screen finishing marks the end of sign-in. The stored user and the session are
    // read only after that.
    waitUntil("sign-in to finish", otp::isFinishing);
    assertEquals("ravi.work@example.com", storedUser().getEmail());
    // The stored token must map to the chosen account's customer id, not to the other account on
    // the same number.
    assertEquals(7000000003L, sessionOf(storedToken()).getCustomerId());
  }

  @Test
  public void withoutTruecallerThePhoneFormTakesTheNumber() throws Exception {
    OTPActivity otp = phoneForm();
    EditText phone = field(step(otp).requireView(), 0);
    // Focus on the phone field shows that the form is waiting for manual entry rather than for
    // another way of supplying the number.
    assertTrue("the phone field waits for the number", phone.hasFocus());
    phone.setText("9000000001");
    tap(otp, otp.findViewById(R.id.button_send_me_otp));
    // The switch to the code-entry step happens right after the tap, before any answer from the
    // backend.
    assertTrue(step(otp) instanceof OtpRecFragment);
    waitUntil("the code to be sent", () -> ((OtpRecFragment) step(otp)).getTransactionId() != null);
  }

  @Test
  public void aNewPhoneSignsUpWithItsNames() throws Exception {
    // substring(3) drops the three-character prefix and leaves the ten digits the form takes. The
    // store is later searched with "+91" put back in front.
    String digits = newPhone().substring(3);
    OTPActivity otp = phoneForm();
    enterPhoneAndCode(otp, digits);
    waitUntil("the sign-up form", () -> step(otp) instanceof SignUpFragment);
    View form = step(otp).requireView();
    field(form, 0).setText("Kiran");
    field(form, 1).setText("Mehta");
    field(form, 2).setText("kiran." + digits + "@example.com");
    tap(otp, form.findViewById(R.id.button_sign_me_up));

    waitUntil("sign-up to finish", otp::isFinishing);
    Store store = backend().getStore();
    Customer created;
    synchronized (store) {
      // Sign-up must have created exactly the customer whose names were entered; the first
      // customer on the new number is taken as that customer.
      created = store.customersWithPhone("+91" + digits).get(0);
    }
    assertEquals("Kiran", created.getFirstName());
    assertEquals("Mehta", created.getLastName());
    assertEquals(created.getId(), sessionOf(storedToken()).getCustomerId());
  }

  @Test
  public void theAccountHubShowsTheSignedInCustomer() throws Exception {
    signIn(JobTestSupport.ASHA);
    HomeScreenActivity home = home();
    tab(home, R.id.navigation_my_account);
    String screen = JobTestSupport.screen(home);
    // The expected lines follow the screen dump's "#id: \"text\"" form. The name is first and last
    // name joined by a tab.
    assertTrue(screen, screen.contains("#textview_customer_name: \"Asha\tRao\""));
    assertTrue(screen, screen.contains("#textview_customer_phone_number: \"+919000000001\""));
    assertTrue(screen, screen.contains("#textview_customer_email_id: \"asha.rao@example.com\""));
    RecyclerView one = home.findViewById(R.id.recycler_view_customer_detail_section_one);
    RecyclerView two = home.findViewById(R.id.recycler_view_customer_detail_section_two);
    // Section one has four rows. In section two, row 1 is the referral entry and row 2 is Logout;
    // the log-out test taps row 2.
    assertEquals(4, one.getAdapter().getItemCount());
    assertEquals("Refer a friend", ((TextView) row(two, 1).findViewById(R.id.textview_customer_deatil)).getText().toString());
    assertEquals("Logout", ((TextView) row(two, 2).findViewById(R.id.textview_customer_deatil)).getText().toString());
  }

  @Test
  public void logOutReturnsHomeAsAGuestAndEndsTheSession() throws Exception {
    Session session = signIn(newCustomer("Lena").getId());
    // Taps row 2 of section two, the Logout row checked above, and returns the activity in front
    // once the app settles.
    Activity front = accountRow(R.id.recycler_view_customer_detail_section_two, 2);

    assertTrue("landed on " + front, front instanceof HomeScreenActivity);
    assertNull(storedUser());
    // The old access token no longer maps to a session, so log out ended it on the backend and not
    // only on the phone.
    assertNull(sessionOf(session.getAccessToken()));
    assertFalse(JobTestSupport.screen(front).contains("Lena"));
  }
}
