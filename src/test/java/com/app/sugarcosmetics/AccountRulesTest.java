/*
 * Checks the form rules behind sign-in, sign-up and the UPI referral form, and the thirty-second
 * resend timer on the code step. Each test feeds refused values into a form, taps its button with
 * click, which only idles the main looper, and reads the field's error text. It also checks that
 * nothing moved on: the step in front, the backend Store under its lock, or the confirm dialog
 * found by its tag. The resend test advances the main looper's clock with idleFor instead of
 * waiting in real time.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.AccountJobsTest.field;
import static com.app.sugarcosmetics.AccountJobsTest.phoneForm;
import static com.app.sugarcosmetics.AccountJobsTest.step;
import static com.app.sugarcosmetics.JobTestSupport.backend;
import static com.app.sugarcosmetics.JobTestSupport.error;
import static com.app.sugarcosmetics.JobTestSupport.inDialog;
import static com.app.sugarcosmetics.JobTestSupport.newCustomer;
import static com.app.sugarcosmetics.JobTestSupport.newPhone;
import static com.app.sugarcosmetics.JobTestSupport.signIn;
import static com.app.sugarcosmetics.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AppCompatActivity;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.customview.SugarDialogFragment;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.login.login_flow_v2.OTPFragment;
import com.app.sugarcosmetics.login.login_flow_v2.OtpRecFragment;
import com.app.sugarcosmetics.login.login_flow_v2.SignUpFragment;
import com.app.sugarcosmetics.referral.UPIReferralActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The rules sign-in, sign-up and the UPI form rest on: their form rules and the resend timer. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

  /** Taps a view that opens no other screen. */
  private static void click(View view) throws InterruptedException {
    // Uses only a looper settle, not the activity following that JobTestSupport.tap does, so it
    // suits taps that stay on the same screen.
    view.performClick();
    AppHost.settle(200);
  }

  private static boolean confirmShown(AppCompatActivity activity) {
    // The confirm dialog is looked up by the tag that SugarDialogFragment's companion supplies. A
    // non-null result means it is showing.
    return activity.getSupportFragmentManager().findFragmentByTag(SugarDialogFragment.Companion.getCLASS_NAME()) != null;
  }

  @Test
  public void thePhoneFormTakesExactlyTenDigits() throws Exception {
    OTPActivity otp = phoneForm();
    EditText phone = field(step(otp).requireView(), 0);
    View send = otp.findViewById(R.id.button_send_me_otp);
    // Each entry is an input and the error it must produce. The empty input gets the empty-number
    // error; 5 digits and 12 digits both get the invalid-number error.
    String[][] refused = {{"", otp.getString(R.string.title_phone_number_is_empty_error)}, {"90000", otp.getString(R.string.title_phone_number_should_valid_error)},
        {"900000000112", otp.getString(R.string.title_phone_number_should_valid_error)}};
    for (String[] entry : refused) {
      phone.setText(entry[0]);
      click(send);
      // A refused number must leave the phone step in front and not send a code.
      assertTrue(entry[0], step(otp) instanceof OTPFragment);
      assertEquals(entry[1], error(phone));
    }
    // Only a ten-digit number moves the flow to the code-entry step.
    phone.setText("9000000001");
    click(send);
    assertTrue(step(otp) instanceof OtpRecFragment);
  }

  @Test
  public void signUpNeedsBothNamesAndAnEmail() throws Exception {
    String phone = newPhone();
    OTPActivity otp = phoneForm();
    AccountJobsTest.enterPhoneAndCode(otp, phone.substring(3));
    waitUntil("the sign-up form", () -> step(otp) instanceof SignUpFragment);
    View form = step(otp).requireView();
    EditText first = field(form, 0);
    EditText last = field(form, 1);
    EditText email = field(form, 2);
    // Each row gives the first name, last name, email, the index of the field that must carry the
    // error, and that error. The last two rows refuse an email with no "@" and one with nothing
    // before it.
    String[][] refused = {
        {"", "Mehta", "kiran@example.com", "0", otp.getString(R.string.title_first_name_is_empty_error)},
        {"Kiran", "", "kiran@example.com", "1", otp.getString(R.string.title_last_name_is_empty_error)},
        {"Kiran", "Mehta", "", "2", otp.getString(R.string.title_email_is_empty_error)},
        {"Kiran", "Mehta", "kiran.example.com", "2", otp.getString(R.string.title_email_should_valid_error)},
        {"Kiran", "Mehta", "@example.com", "2", otp.getString(R.string.title_email_should_valid_error)}};
    for (String[] entry : refused) {
      first.setText(entry[0]);
      last.setText(entry[1]);
      email.setText(entry[2]);
      click(form.findViewById(R.id.button_sign_me_up));
      // The index in column 3 selects which field's error is read. For example, "2" reads the
      // email field.
      assertEquals(entry[4], error(field(form, Integer.parseInt(entry[3]))));
      Store store = backend().getStore();
      synchronized (store) {
        // After every refused try, the store still has no customer on the new number, so no
        // account was made.
        assertTrue("no account was made", store.customersWithPhone(phone).isEmpty());
      }
    }
  }

  @Test
  public void theUpiFormNeedsAVpaBeforeItAsksToConfirm() throws Exception {
    Store store = backend().getStore();
    Customer c = newCustomer("Tara");
    signIn(c.getId());
    // Opens the UPI screen directly, following the app for up to 10 s until it has been quiet for
    // 500 ms. The cast holds only if that screen is still in front.
    UPIReferralActivity upi = (UPIReferralActivity) AppHost.run(
        new Intent(RuntimeEnvironment.getApplication(), UPIReferralActivity.class), 500, 10000);
    // The VPA is the first text field under the content root.
    EditText vpa = field(upi.findViewById(android.R.id.content), 0);
    View save = upi.findViewById(R.id.button_save_upi);

    // Untouched, the field holds no value at all; a confirm here would cast null to the UPI ID.
    click(save);
    assertEquals(upi.getString(R.string.title_vpa_is_empty_error), error(vpa));
    assertFalse(confirmShown(upi));

    vpa.setText("tara.okbank");
    click(save);
    // Without an "@" the VPA is refused with the invalid-VPA error, and still no confirm dialog
    // opens.
    assertEquals(upi.getString(R.string.title_vpa_should_valid_error), error(vpa));
    assertFalse(confirmShown(upi));

    vpa.setText("tara@okbank");
    click(save);
    assertNull(error(vpa));
    // A VPA with "@" clears the error and opens the confirm dialog.
    assertTrue(confirmShown(upi));
    click(inDialog(upi, SugarDialogFragment.class, R.id.btn_ok)); // Edit: back to the form
    synchronized (store) {
      // Choosing Edit returns to the form without saving, so the store has no UPI id for this
      // customer.
      assertNull(store.getUpiIds().get(c.getId()));
    }
  }

  @Test
  public void aCodeIsResentOnlyAfterThirtySeconds() throws Exception {
    OTPActivity otp = phoneForm();
    field(step(otp).requireView(), 0).setText("9000000001");
    // click rather than tap, because sending the code keeps the same activity.
    click(otp.findViewById(R.id.button_send_me_otp));
    OtpRecFragment rec = (OtpRecFragment) step(otp);
    waitUntil("the code to be sent", () -> rec.getTransactionId() != null);
    // The first transaction id is kept so that a new code can be told apart from a repeated one.
    String first = rec.getTransactionId();
    View resend = rec.requireView().findViewById(R.id.textview_resend_now);

    click(resend);
    // idleFor moves the main looper's clock on 29 s without real waiting. The resend that follows,
    // still inside the 30 s window, must leave the transaction id unchanged.
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
    click(resend);
    assertEquals(first, rec.getTransactionId());

    // Two more seconds take the clock to 31 s, past the window, and the countdown text is hidden.
    Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(View.GONE, rec.requireView().findViewById(R.id.textview_timer).getVisibility());
    click(resend);
    waitUntil("a new code", () -> !first.equals(rec.getTransactionId()));
    // A resend after the window brings a new transaction id and shows the countdown again for the
    // next wait.
    assertNotEquals(View.GONE, rec.requireView().findViewById(R.id.textview_timer).getVisibility());
  }
}
