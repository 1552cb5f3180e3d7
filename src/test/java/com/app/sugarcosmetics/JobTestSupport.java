package com.app.sugarcosmetics;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.Backend;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Router;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.SugarPreferences;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * What the job tests share: the backend replacement, a signed-in phone, the start from the launcher
 * to the home screen, waiting for the backend's answers to reach the screen, and taps; and the small
 * helpers several test classes use (customers made for a test, links, activity results, toasts,
 * form errors, views and dialogs found on the screen).
 */
final class JobTestSupport {
  static final long ASHA = 7000000001L;

  private JobTestSupport() {}

  static Backend backend() {
    return BackendTestSupport.backend();
  }

  /** A route table of the backend's router ("exact" or "prefixes"), for a test to put a route of its own in. */
  @SuppressWarnings("unchecked")
  static <T> T routes(String table) throws ReflectiveOperationException {
    Field router = Backend.class.getDeclaredField("router");
    router.setAccessible(true);
    Field routes = Router.class.getDeclaredField(table);
    routes.setAccessible(true);
    return (T) routes.get(router.get(backend()));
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

  /** A customer made for the test, with a phone and e-mail of its own: no other test reads its state. */
  static Customer newCustomer(String firstName) {
    Store store = backend().getStore();
    synchronized (store) {
      String phone = newPhone();
      return store.createCustomer(firstName, "Tester", firstName.toLowerCase() + "." + phone.substring(3) + "@example.com", phone);
    }
  }

  /** A phone number no customer has yet. */
  static String newPhone() {
    Store store = backend().getStore();
    synchronized (store) {
      while (true) {
        String phone = "+9198" + String.format("%08d", (long) (Math.random() * 1e8));
        if (store.customersWithPhone(phone).isEmpty()) {
          return phone;
        }
      }
    }
  }

  /** Starts the app, opens the My Account tab and taps the row of the section's list; returns the activity in front. */
  static Activity accountRow(int section, int position) throws Exception {
    HomeScreenActivity home = home();
    tab(home, R.id.navigation_my_account);
    return tap(home, row(home.findViewById(section), position));
  }

  /** A site link as the phone hands it to the app: to the activity whose intent filter takes it. */
  static Intent link(String url) {
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
    return link.setClassName(info.packageName, info.name);
  }

  /** Opens a product link as the phone hands it to the app, and waits for the page. */
  static ProductScreenActivity openProduct(String handle) throws Exception {
    Activity front = AppHost.run(link("https://in.shop.example/products/" + handle), 1000, 30000);
    assertTrue(String.valueOf(front), front instanceof ProductScreenActivity);
    waitUntil("the product", () -> front.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
    return (ProductScreenActivity) front;
  }

  /** Hands a finished activity's result back to its caller, as the system would; returns the activity in front then. */
  static Activity deliverResult(Activity caller, Activity finished) throws Exception {
    assertTrue(finished.isFinishing());
    Shadows.shadowOf(caller).receiveResult(finished.getIntent(), Shadows.shadowOf(finished).getResultCode(),
        Shadows.shadowOf(finished).getResultIntent());
    return AppHost.follow(caller, 500, 20000);
  }

  /** Turns the phone: the system recreates the activity, as after a rotation; returns the new one. */
  static Activity turn(Activity activity) throws InterruptedException {
    Activity[] made = new Activity[1];
    Application.ActivityLifecycleCallbacks created = new Application.ActivityLifecycleCallbacks() {
      @Override public void onActivityCreated(Activity a, Bundle saved) { made[0] = a; }
      @Override public void onActivityStarted(Activity a) {}
      @Override public void onActivityResumed(Activity a) {}
      @Override public void onActivityPaused(Activity a) {}
      @Override public void onActivityStopped(Activity a) {}
      @Override public void onActivitySaveInstanceState(Activity a, Bundle state) {}
      @Override public void onActivityDestroyed(Activity a) {}
    };
    RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(created);
    activity.recreate();
    waitUntil("the activity made again", () -> made[0] != null);
    RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(created);
    AppHost.settle(300);
    return made[0];
  }

  /** Steps of a test that may throw, as the tests themselves do. */
  interface Steps {
    void run() throws Exception;
  }

  /** Runs the steps while the catalogue gives the product these tags; afterwards it has its own again. */
  static void withTags(long productId, String tags, Steps steps) throws Exception {
    Store store = backend().getStore();
    JsonObject product = store.getCatalogue().getProductsById().get(productId);
    String own = product.get("tags").getAsString();
    synchronized (store) {
      product.addProperty("tags", tags);
    }
    try {
      steps.run();
    } finally {
      synchronized (store) {
        product.addProperty("tags", own);
      }
    }
  }

  /** The text of the toast shown last (SugarToast), or "" before any. */
  static String lastToast() {
    return ShadowToast.getLatestToast() == null ? ""
        : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textview_msg)).getText().toString();
  }

  /** The error the text field's input layout shows, or null. */
  static String error(EditText field) {
    ViewParent p = field.getParent();
    while (!(p instanceof TextInputLayout)) {
      p = p.getParent();
    }
    CharSequence error = ((TextInputLayout) p).getError();
    return error == null ? null : error.toString();
  }

  /** The first visible view under root that matches. */
  static View find(View root, Predicate<View> match) {
    if (root.getVisibility() != View.VISIBLE) {
      return null;
    }
    if (match.test(root)) {
      return root;
    }
    if (root instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
        View found = find(((ViewGroup) root).getChildAt(i), match);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The first visible view under root whose text is the given text. */
  static View withText(View root, String text) {
    return find(root, v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
  }

  /** The dialog fragment of the type shown over the activity, or null. */
  static DialogFragment dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
        return (DialogFragment) f;
      }
    }
    return null;
  }

  /** The view with the id in the shown dialog fragment of the type. */
  static View inDialog(FragmentActivity activity, Class<? extends DialogFragment> type, int id) {
    return dialog(activity, type).getDialog().getWindow().getDecorView().findViewById(id);
  }

  /** The page the web view screen loaded once the backend answered: its address and its HTML. */
  static ShadowWebView.LoadDataWithBaseURL page(Activity web) throws InterruptedException {
    assertTrue(String.valueOf(web), web instanceof SugarWebViewActivity);
    ShadowWebView view = Shadows.shadowOf((WebView) web.findViewById(R.id.webView));
    waitUntil("the page", () -> view.getLastLoadDataWithBaseURL() != null);
    return view.getLastLoadDataWithBaseURL();
  }
}
