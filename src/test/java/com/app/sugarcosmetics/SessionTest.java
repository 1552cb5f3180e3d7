/*
 * Checks how the app behaves when a session ends and when there is no network, by driving real
 * screens while state changes behind them. expire moves a Session's expiry fields into the past by
 * reflection. The first test expects the app to swap in new tokens when only the access token has
 * lapsed, and to drop the stored user when both have. The second test switches the shadow
 * connectivity manager's active network off and on around Retry taps. It also makes the home feed
 * route throw while the first home screen loads, restoring the route in a finally block.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.backend;
import static com.app.sugarcosmetics.JobTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.helpers.NoInternetFragment;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.local_storage.SugarPreferences;
import com.app.sugarcosmetics.offers.OffersActivity;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

/** The session across token expiry, and screens without a network, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

  /** Ends the session's access token (and its refresh token) now, as time would. */
  private static void expire(Session session, boolean refreshToo) throws Exception {
    // One second before now, so any comparison of these expiry fields with the current time finds
    // them over.
    long past = System.currentTimeMillis() - 1000;
    // The names must match fields declared on Session itself, or getDeclaredField throws
    // NoSuchFieldException.
    for (String name : refreshToo ? new String[] {"accessExpiresAt", "refreshExpiresAt"} : new String[] {"accessExpiresAt"}) {
      Field field = Session.class.getDeclaredField(name);
      field.setAccessible(true);
      field.setLong(session, past);
    }
  }

  @Test
  public void expiredAccessTokenIsRefreshedAndExpiredRefreshTokenSignsOut() throws Exception {
    Store store = backend().getStore();
    Customer customer = JobTestSupport.newCustomer("Tara");
    Session first = JobTestSupport.signIn(customer.getId());
    expire(first, false);
    Context context = RuntimeEnvironment.getApplication();

    HomeScreenActivity home = JobTestSupport.home();
    // The stored token no longer matching the first session's token is the proof that a refresh
    // took place.
    waitUntil("new tokens", () -> !first.getAccessToken().equals(SugarPreferences.INSTANCE.getToken(context)));
    RecyclerView feed = home.findViewById(R.id.recyclerview_home);
    waitUntil("the home feed", () -> feed.getAdapter().getItemCount() > 0);
    // Lets calls still in flight after the feed appears finish before the stored user and token
    // are read.
    AppHost.settle(1000);
    // Still signed in, with a session the backend knows.
    assertNotNull(SugarPreferences.INSTANCE.getUserObject(context));
    Session second = store.sessionFor(SugarPreferences.INSTANCE.getToken(context));
    assertEquals(customer.getId(), second.getCustomerId());

    // Both tokens run out: the next start signs the user out.
    expire(second, true);
    JobTestSupport.home();
    waitUntil("sign-out", () -> SugarPreferences.INSTANCE.getUserObject(context) == null);
  }

  @Test
  public void withoutNetworkTheScreensOfferRetryWhichLoads() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    ShadowConnectivityManager network =
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    // A null active network info means the app sees no connection from its first screen.
    network.setActiveNetworkInfo(null);
    // Connected Wi-Fi info, kept aside and set whenever the test goes online.
    NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);

    // The feed's own call fails too; Retry, once online, loads it.
    Map<String, Object> routes = JobTestSupport.routes("exact");
    String feedRoute = "POST /appconfig/prod/homepageV2";
    // The route map is keyed by method and path. The handler put in throws, so the feed fails even
    // if its call gets through. put returns the old handler, and the finally block restores it so
    // that later calls and tests get the normal feed.
    Object feed = routes.put(feedRoute, (Function1<Object, Object>) call -> {
      throw new IllegalStateException("unreachable");
    });
    HomeScreenActivity home;
    try {
      home = JobTestSupport.home();
    } finally {
      routes.put(feedRoute, feed);
    }
    RecyclerView homeFeed = home.findViewById(R.id.recyclerview_home);
    // No rows yet, because the feed could not load while offline.
    assertEquals(0, homeFeed.getAdapter().getItemCount());
    network.setActiveNetworkInfo(connected);
    noInternet(home).requireView().findViewById(R.id.button_retry).performClick();
    waitUntil("the home feed", () -> homeFeed.getAdapter().getItemCount() > 0);
    // Offline again before Offers opens, so that screen also starts in the no-internet state.
    network.setActiveNetworkInfo(null);

    JobTestSupport.tab(home, R.id.navigation_more);
    // Row 0 of the More tab's list is expected to open OffersActivity.
    Activity offers = JobTestSupport.tap(home, JobTestSupport.row(home.findViewById(R.id.recycler_view_more), 0));
    assertTrue(offers instanceof OffersActivity);
    NoInternetFragment retry = noInternet(offers);
    RecyclerView list = offers.findViewById(R.id.recycler_view_offers);
    // A null adapter shows that the offers list was never filled.
    assertTrue(list.getAdapter() == null);
    // A tap while still offline keeps the view; a later one, online, loads.
    retry.requireView().findViewById(R.id.button_retry).performClick();
    assertTrue(noInternet(offers) != null);

    // Moves Robolectric's clock two seconds on, so the second Retry does not come at the same
    // instant on that clock as the first.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    network.setActiveNetworkInfo(connected);
    retry.requireView().findViewById(R.id.button_retry).performClick();
    waitUntil("the offers", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    assertTrue(noInternet(offers) == null);
  }

  /**
   * Settles the app first, then looks up the fragment by the string form of R.id.progressBar. Null
   * means no no-internet view is showing.
   */
  private static NoInternetFragment noInternet(Activity activity) throws InterruptedException {
    AppHost.settle(300);
    return (NoInternetFragment) ((AppCompatActivity) activity).getSupportFragmentManager()
        .findFragmentByTag(String.valueOf(R.id.progressBar));
  }
}
