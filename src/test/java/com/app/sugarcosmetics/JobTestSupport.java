package com.app.sugarcosmetics;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.Backend;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.SugarPreferences;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * What the job tests share: the backend replacement, a signed-in phone, the start from the launcher
 * to the home screen, waiting for the backend's answers to reach the screen, and taps.
 */
final class JobTestSupport {
  static final long ASHA = 7000000001L;

  private JobTestSupport() {}

  static Backend backend() {
    return BackendTestSupport.backend();
  }

  /**
   * Signs the customer in on this phone, as a finished sign-in leaves it. The customer's bag, coupon,
   * addresses and saved cards start again from the data files, so each test meets the same state.
   */
  static Session signIn(long customerId) {
    Store store = backend().getStore();
    Session session;
    Customer customer;
    synchronized (store) {
      store.getCarts().remove("customer:" + customerId);
      store.getAppliedCoupons().remove("customer:" + customerId);
      store.getAddresses().remove(customerId);
      store.getSavedCards().remove(customerId);
      customer = store.getCustomers().get(customerId);
      session = store.issueSession(customer, null);
    }
    Context context = RuntimeEnvironment.getApplication();
    SugarPreferences.INSTANCE.saveUserObject(context, new UserObject(customer.getEmail(), null, null,
        customer.getFirstName(), customer.getLastName(), Constants.LoginType.NORMAL, null,
        String.valueOf(customerId), customer.getPhone()));
    SugarPreferences.INSTANCE.saveSecurityToken(context, new SecurityToken(session.getAccessToken(), session.getRefreshToken()));
    return session;
  }

  /** Starts the app from the launcher, with the sign-in offer off, and waits for the home feed. */
  static HomeScreenActivity home() throws Exception {
    backend().getStore().getCatalogue().getRemoteConfig().add("login_screen_visibility",
        JsonParser.parseString("{\"show_login_on_launch\":false,\"display_count\":1}"));
    Activity front = AppHost.run(AppHost.launcherIntent(), 1500, 30000);
    if (!(front instanceof HomeScreenActivity)) {
      fail("landed on " + front + " instead of home");
    }
    AppHost.settle(500);
    return (HomeScreenActivity) front;
  }

  /** Selects a bottom-navigation tab of the home screen, as a tap on it would. */
  static void tab(HomeScreenActivity home, int itemId) throws InterruptedException {
    BottomNavigationView tabs = home.findViewById(R.id.nav_view_home_screen);
    tabs.setSelectedItemId(itemId);
    AppHost.settle(300);
  }

  /** Idles the main looper until the condition holds; fails after 20 s. */
  static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
    long deadline = System.currentTimeMillis() + 20000;
    while (true) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      if (condition.getAsBoolean()) {
        return;
      }
      if (System.currentTimeMillis() > deadline) {
        fail("timed out waiting for " + what);
      }
      Thread.sleep(20);
    }
  }

  /** Taps the view and lets the app answer; returns the activity in front afterwards. */
  static Activity tap(Activity front, View view) throws Exception {
    view.performClick();
    return AppHost.follow(front, 1000, 20000);
  }

  /** The row's view at the position, laid out as the list shows it. */
  static View row(RecyclerView list, int position) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, list.getMeasuredHeight());
    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
    if (holder == null) {
      fail("no row " + position + " of " + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()));
    }
    return holder.itemView;
  }

  static String screen(Activity activity) {
    return AppHost.screen(activity.getWindow().getDecorView());
  }

  /** Calls the backend as the user's other device would: POST with the session's token. */
  static JsonObject post(Session session, String path, String json) throws IOException {
    Request.Builder request = new Request.Builder().url(backend().baseUrl() + path)
        .post(RequestBody.create(MediaType.get("application/json"), json));
    if (session != null) {
      request.header("Authorization", session.getAccessToken());
    }
    try (okhttp3.Response reply = new OkHttpClient().newCall(request.build()).execute()) {
      return JsonParser.parseString(reply.body().string()).getAsJsonObject();
    }
  }
}
