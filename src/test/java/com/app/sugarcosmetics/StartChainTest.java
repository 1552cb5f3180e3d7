/*
 * Launches the app from its launcher intent against a backend shared by the class, and checks
 * where each kind of user lands. showLoginOnLaunch writes the login_screen_visibility
 * remote-config entry before launch, and that entry decides whether a guest first meets the OTP
 * sign-in screen. launch runs the launcher intent, follows the activities started, and settles
 * before returning the front one. The signed-in case adds to a cart over HTTP with OkHttp and
 * saves the user and tokens in SugarPreferences before launch, so the app starts as that customer.
 */
package com.app.sugarcosmetics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.app.sugarcosmetics.backend.Backend;
import com.app.sugarcosmetics.backend.Session;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.SugarPreferences;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonParser;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The app's start as a user meets it, from the launcher against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {
  /**
   * Set once for the class. Tests change its remote config and cart, and each launch reads
   * whatever was last written.
   */
  private static Backend backend;

  @BeforeClass
  public static void start() {
    backend = BackendTestSupport.backend();
  }

  private static void showLoginOnLaunch(boolean show) {
    // The boolean is concatenated into the JSON as a literal true or false. display_count 1 means
    // the offer is meant to appear once.
    backend.getStore().getCatalogue().getRemoteConfig().add("login_screen_visibility",
        JsonParser.parseString("{\"show_login_on_launch\":" + show + ",\"display_count\":1}"));
  }

  private static Activity launch() throws Exception {
    Activity front = AppHost.run(AppHost.launcherIntent(), 2000, 30000);
    AppHost.settle(1500);
    return front;
  }

  /**
   * Text dump of the whole window, used for contains checks such as the Skip menu entry.
   */
  private static String screen(Activity activity) {
    return AppHost.screen(activity.getWindow().getDecorView());
  }

  /**
   * With the offer on, a guest first sees the OTP screen with a Skip item. Skip must lead home,
   * and the next start must go straight home.
   */
  @Test
  public void guestSeesTheSignInOfferUntilSkippedThenHome() throws Exception {
    showLoginOnLaunch(true);
    Activity front = launch();
    assertTrue(front instanceof OTPActivity);
    assertTrue(screen(front).contains("#navigation_skip: \"Skip\""));

    // Skipping counts against display_count (1 here) and opens home.
    Shadows.shadowOf(front).clickMenuItem(R.id.navigation_skip);
    front = AppHost.follow(front, 2000, 30000);
    assertTrue(front instanceof HomeScreenActivity);
    // Accepts home if it is the task root or is not finishing, meaning it stays up after the
    // sign-in screen gives way.
    assertTrue(front.isTaskRoot() || !front.isFinishing());

    // The next start goes straight home, the offer having been shown as often as configured.
    assertTrue(launch() instanceof HomeScreenActivity);
  }

  /**
   * With the offer off, a guest lands on a home feed with rows and at least one of two section
   * titles. Each bottom-nav item must then move the pager to its page.
   */
  @Test
  public void guestWithoutTheOfferLandsOnTheHomeFeedAndTabsSwitch() throws Exception {
    showLoginOnLaunch(false);
    Activity front = launch();
    assertTrue(front instanceof HomeScreenActivity);
    RecyclerView feed = front.findViewById(R.id.recyclerview_home);
    assertTrue(feed.getAdapter().getItemCount() > 0);
    String home = screen(front);
    assertTrue(home, home.contains("Top offers") || home.contains("Shop by category"));

    BottomNavigationView tabs = front.findViewById(R.id.nav_view_home_screen);
    ViewPager pager = front.findViewById(R.id.viewpager_home_screen);
    int[] items = {R.id.navigation_categories, R.id.navigation_cart, R.id.navigation_my_account,
        R.id.navigation_more, R.id.navigation_home};
    // pages[i] is the pager index expected for items[i]. The last pair selects home and expects 0,
    // which checks the return to the first page.
    int[] pages = {1, 2, 3, 4, 0};
    for (int i = 0; i < items.length; i++) {
      tabs.setSelectedItemId(items[i]);
      AppHost.settle(1500);
      assertEquals(pages[i], pager.getCurrentItem());
    }
  }

  /**
   * The offer is on, yet a saved signed-in user must go straight home. The bag badge must read
   * "2", the quantity added from outside the app.
   */
  @Test
  public void signedInUserGoesHomeWithTheBagCountFromTheServer() throws Exception {
    showLoginOnLaunch(true);
    Context context = RuntimeEnvironment.getApplication();
    // Customer 7000000001 is given a session directly in the store. The same id goes into the
    // saved UserObject.
    Session session = backend.getStore().issueSession(backend.getStore().getCustomers().get(7000000001L), null);
    // Two lip balms in the bag, put there from another device.
    okhttp3.Response added = new OkHttpClient().newCall(new Request.Builder()
        .url(backend.baseUrl() + "/cart/prod/addItemToCartV2")
        .header("Authorization", session.getAccessToken())
        .post(RequestBody.create(MediaType.get("application/json"),
            "{\"product_id\":4000000003,\"variant_id\":5000000301,\"quantity\":2,\"sugar_product_type\":0}"))
        .build()).execute();
    // statusId 1 in the reply is taken to mean the item was added.
    assertTrue(added.body().string().contains("\"statusId\":1"));
    SugarPreferences.INSTANCE.saveUserObject(context, new UserObject("asha.rao@example.com", null, null,
        "Asha", "Rao", Constants.LoginType.NORMAL, null, "7000000001", "+919000000001"));
    // The saved tokens are the ones just issued in the store, so the app starts with this
    // customer's session.
    SugarPreferences.INSTANCE.saveSecurityToken(context, new SecurityToken(session.getAccessToken(), session.getRefreshToken()));

    Activity front = launch();
    assertTrue(front instanceof HomeScreenActivity);
    HomeScreenActivity home = (HomeScreenActivity) front;
    // Polls up to 50 times until the cart-count live data holds a value. assertEquals then reports
    // whatever is there, including null if the loop ran out.
    for (int i = 0; i < 50 && home.getCartCountLiveData().getValue() == null; i++) {
      AppHost.settle(100);
    }
    assertEquals("2", home.getCartCountLiveData().getValue());
  }
}
