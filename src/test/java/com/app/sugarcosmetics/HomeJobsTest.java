/*
 * Runs the home-screen jobs end to end under Robolectric: feed taps and add to cart, stories, feed
 * reload, the update prompt, push token and notification links, web links, content and video
 * pages, and the help and rate menu entries. Each test starts from home() or an intent through
 * AppHost and checks which activity ends up in front, or what the backend's store recorded. Tests
 * that change shared backend data (route list, home sections, remote config) put it back in
 * finally. outside() reads the intents sent to other apps; each call takes the next one from
 * Robolectric's queue, so calls must follow the order of the taps.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.backend;
import static com.app.sugarcosmetics.JobTestSupport.find;
import static com.app.sugarcosmetics.JobTestSupport.home;
import static com.app.sugarcosmetics.JobTestSupport.newCustomer;
import static com.app.sugarcosmetics.JobTestSupport.page;
import static com.app.sugarcosmetics.JobTestSupport.row;
import static com.app.sugarcosmetics.JobTestSupport.screen;
import static com.app.sugarcosmetics.JobTestSupport.tap;
import static com.app.sugarcosmetics.JobTestSupport.waitUntil;
import static com.app.sugarcosmetics.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.app.sugarcosmetics.backend.CartLine;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.cartviewmodel.HomeSectionViewModel;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.homescreen.view.HomeScreenActivity;
import com.app.sugarcosmetics.homescreen.view.fragments.HelpBottomSheet;
import com.app.sugarcosmetics.homescreen.view.fragments.HomeFragment_V2;
import com.app.sugarcosmetics.login.login_flow_v2.OTPActivity;
import com.app.sugarcosmetics.offers.OffersActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import kotlin.Triple;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

/** Home, update prompt, push and links, web pages and help: each job from where the user starts it. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

  /** The app's next intent to another app (store, dialer), as the phone received it. */
  private static Intent outside() throws InterruptedException {
    // Lets pending work run for a short while, then takes the next started activity. Robolectric
    // removes it from the queue, and the result is null if nothing was started.
    AppHost.settle(200);
    return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /**
   * A new customer taps a banner and a product card from the home feed, then adds that card's
   * product to the bag. The bag is checked in the backend's store.
   */
  @Test
  public void homeFeedBannerProductCardAndAddToCart() throws Exception {
    Store store = backend().getStore();
    Customer customer = newCustomer("Meera");
    JobTestSupport.signIn(customer.getId());
    HomeScreenActivity home = home();
    RecyclerView feed = home.findViewById(R.id.recyclerview_home);

    // The first banner of "Top offers" opens its collection.
    View banner = find(row(feed, 0), v -> v.getTag(R.string.tag_adapter_layout_two) != null);
    // tap returns the activity in front after the tap.
    Activity front = tap(home, banner);
    assertTrue(front instanceof CollectionActivityV2);
    assertEquals("https://in.shop.example/collections/lips", front.getIntent().getDataString());

    // "Bestsellers": the third card opens its product, and its button adds it to the bag.
    RecyclerView bestsellers = row(feed, 2).findViewById(R.id.recyclerview_layout_three);
    // Scrolls the inner list first, so the third card is laid out before row reads it.
    bestsellers.scrollToPosition(2);
    View card = row(bestsellers, 2);
    Activity product = tap(home, card);
    assertTrue(product instanceof ProductScreenActivity);
    waitUntil("the product page", () -> screen(product).contains("Intense Kohl Kajal"));
    // The add button is on the card in the home feed, which is still attached after the product
    // screen opened.
    card.findViewById(R.id.button_add_to_cart_with_plus_button).performClick();
    waitUntil("the kajal in the bag", () -> {
      // Carts are keyed "customer:" plus the customer id. The lambda returns false while no cart
      // exists yet.
      List<CartLine> bag = store.getCarts().get("customer:" + customer.getId());
      // Passes only once the kajal's variant is in the bag with a quantity of exactly 1.
      return bag != null && bag.stream().anyMatch(l -> l.getVariantId() == 5000000401L && l.getQuantity() == 1);
    });
  }

  /** Opens the first story group, "New in", and steps the looper only until its first story shows. */
  private static Dialog openNewIn(HomeScreenActivity home) throws InterruptedException {
    // The story groups load after the strip is shown, so this waits until the strip holds a
    // RecyclerView with at least one item.
    View strip = home.findViewById(R.id.storyly_view);
    waitUntil("the story groups", () -> {
      RecyclerView groups = (RecyclerView) find(strip, v -> v instanceof RecyclerView);
      return groups != null && groups.getAdapter().getItemCount() > 0;
    });
    // The list is searched again because the one found inside the wait lambda is not visible here.
    row((RecyclerView) find(strip, v -> v instanceof RecyclerView), 0).performClick();
    // Opening a group shows a dialog; the latest dialog is taken as the story viewer.
    Dialog stories = ShadowDialog.getLatestDialog();
    assertTrue(stories.isShowing());
    // Steps only until the first story's action appears, so the viewer is left on that story.
    stepUntilShown(stories.getWindow().getDecorView(), "Shop the mist");
    return stories;
  }

  /** Runs the main looper's tasks one by one until the text shows, or nothing is left to run; returns its view. */
  private static View stepUntilShown(View page, String text) {
    // Stops once the text is found, once the main looper has nothing queued, or after 3000 tasks.
    // Running one task at a time keeps time-driven playback from moving past the wanted view.
    for (int i = 0; i < 3000 && withText(page, text) == null && !Shadows.shadowOf(Looper.getMainLooper()).isIdle(); i++) {
      Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
    }
    // Null when the loop ended without the text appearing.
    return withText(page, text);
  }

  @Test
  public void storyGroupOpensAndItsActionOpensTheLink() throws Exception {
    HomeScreenActivity home = home();
    // The first story of "New in" shows its action. (Stories play through at once on this host,
    // so the looper is stepped only until it shows.) Taps within a second of the last are ignored.
    View action = withText(openNewIn(home).getWindow().getDecorView(), "Shop the mist");
    // Moves the clock forward one second so the tap below is not dropped as too soon after the
    // last one.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    Activity front = tap(home, action);
    assertTrue(front instanceof ProductScreenActivity);
    // The action opens the product screen with the story's product link as its data.
    assertEquals("https://in.shop.example/products/hydra-primer-mist", front.getIntent().getDataString());
  }

  /**
   * Blocks the first story's picture download, holds the story with a long press while the picture
   * loads, and checks that the next story plays after release.
   */
  @Test
  public void aStoryHeldWhileItsPictureLoadsPlaysOnWhenLetGo() throws Exception {
    // The first story's picture comes only when the test lets it: none is cached, and its server
    // answer waits.
    Glide.tearDown();
    CountDownLatch letPictureCome = new CountDownLatch(1);
    // The backend's route list: each entry is method, path and handler.
    List<Triple<String, String, Function1<Object, Object>>> routes = JobTestSupport.routes("prefixes");
    // The existing "/images/" handler, reused to serve the picture once the latch opens.
    Function1<Object, Object> images = routes.stream().filter(r -> r.getSecond().equals("/images/")).findFirst().get().getThird();
    // Placed at the head of the list, ahead of the general "/images/" route. It blocks the thread
    // serving the request until the latch is released.
    routes.add(0, new Triple<>("GET", "/images/stories/primer-mist.png", call -> {
      try {
        letPictureCome.await();
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
      return images.invoke(call);
    }));
    try {
      View page = openNewIn(home()).getWindow().getDecorView();
      // The story's picture view, found by its class's simple name.
      ViewGroup picture = (ViewGroup) find(page, v -> v.getClass().getSimpleName().equals("ImagePresenter"));
      // Held (a long press) while the picture loads, and let go once it shows.
      long now = SystemClock.uptimeMillis();
      // A press at (200, 200) with no matching release yet, which holds the story.
      picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
      // Half a second of main-looper time passes while the press is held and the picture is still
      // blocked.
      Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
      letPictureCome.countDown();
      // The release waits until the picture has a drawable, so the story is let go only after it
      // shows.
      waitUntil("the picture", () -> ((ImageView) picture.getChildAt(0)).getDrawable() != null);
      now = SystemClock.uptimeMillis();
      picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 200, 0));
      // Letting go should carry playback on to the next story's action.
      assertNotNull(stepUntilShown(page, "Shop the highlighter"));
    } finally {
      // Takes the blocking route out, and releases the latch in case the test failed before doing
      // so, so the held request does not stay blocked.
      routes.remove(0);
      letPictureCome.countDown();
    }
  }

  /**
   * Swaps the first two sections' order in the catalogue, reloads the feed's paged data and
   * scrolls so rows are rebound. The row at position 0 must then show the section that was second.
   */
  @Test
  public void aReloadedFeedShowsEachSectionWhereItNowStands() throws Exception {
    // The backend serves these section objects directly, so changing their fields changes the next
    // feed answer.
    List<JsonObject> sections = backend().getStore().getCatalogue().getHomeSections();
    HomeScreenActivity home = home();
    RecyclerView feed = home.findViewById(R.id.recyclerview_home);
    // The first two sections change places, and the feed loads again, as a rerun of its call does.
    sections.get(0).addProperty("sequence", 2);
    sections.get(1).addProperty("sequence", 1);
    try {
      for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
        if (fragment instanceof HomeFragment_V2) {
          // Invalidating the paged data source makes the feed load again from the backend.
          ViewModelProviders.of(fragment).get(HomeSectionViewModel.class).getSections().getValue().getDataSource().invalidate();
        }
      }
      AppHost.settle(1000);
      // Scrolls down and back to the top so rows scrolled away are rebound with the reloaded data.
      for (int position : new int[] {3, 6, 10, 6, 3, 0}) {
        feed.scrollToPosition(position);
        AppHost.settle(200);
      }
      TextView title = feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textview_layout_ten);
      // "Shop by category" was second before the swap and should now be first. title is null if
      // the row at position 0 has no such view.
      assertEquals("Shop by category", title == null ? null : title.getText().toString());
    } finally {
      // Puts both sequences back even after a failure.
      sections.get(0).addProperty("sequence", 1);
      sections.get(1).addProperty("sequence", 2);
    }
  }

  /**
   * The first shown AlertDialog that is still showing, or null if there is none.
   */
  private static AlertDialog updateDialog() {
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (dialog instanceof AlertDialog && dialog.isShowing()) {
        return (AlertDialog) dialog;
      }
    }
    return null;
  }

  /**
   * Replaces the remote config's android_update entry with the given JSON, then opens home and
   * lets it settle so the update check can act.
   */
  private static void homeWithUpdate(JsonObject config, String update) throws Exception {
    config.add("android_update", JsonParser.parseString(update));
    home();
    AppHost.settle(500);
  }

  @Test
  public void updatePromptOnlyForcesAnUpdateBelowTheMinimum() throws Exception {
    JsonObject config = backend().getStore().getCatalogue().getRemoteConfig();
    // Kept so the finally block can restore the original entry.
    JsonElement saved = config.get("android_update");
    try {
      // The installed version (61) is the minimum: no prompt.
      homeWithUpdate(config, "{\"minimum_version\":61,\"force_update_required\":true}");
      assertNull(updateDialog());

      // Above it and forced: a dialog that can't be dismissed sends the user to the store.
      homeWithUpdate(config, "{\"minimum_version\":62,\"force_update_required\":true}");
      AlertDialog dialog = updateDialog();
      assertTrue(AppHost.screen(dialog.getWindow().getDecorView()).contains(
          RuntimeEnvironment.getApplication().getString(R.string.error_message_for_app_update)));
      // A forced update dialog can't be cancelled.
      assertFalse(Shadows.shadowOf(dialog).isCancelable());
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      // The positive button sends the user to the store address from Constants.Google_Play.
      assertEquals(Constants.Google_Play.INSTANCE.getURL(), outside().getDataString());

      // Above it, not forced: the in-app update is offered instead of the dialog.
      homeWithUpdate(config, "{\"minimum_version\":62,\"force_update_required\":false}");
      // Not forced: no AlertDialog is shown.
      assertNull(updateDialog());
    } finally {
      config.add("android_update", saved);
    }
  }

  /**
   * Hands a new push token to the messaging service and waits until the backend stores it. Then a
   * notification tap carrying an offer link should open the offers screen.
   */
  @Test
  public void pushTokenIsRegisteredAndANotificationLinkOpensItsScreen() throws Exception {
    AppHost.phone();
    SugarFirebaseMessagingServiceV2 service = Robolectric.setupService(SugarFirebaseMessagingServiceV2.class);
    service.onNewToken("fcm-home-jobs");
    waitUntil("the token at the backend", () -> {
      // The backend keeps push tokens by the key shown here; the record holds the token under
      // "pn_token".
      JsonObject record = backend().getStore().getPushTokens().get("5f3c9a2e71d04b68");
      return record != null && "fcm-home-jobs".equals(record.get("pn_token").getAsString());
    });

    // A notification tap is simulated by starting the transparent notification activity with the
    // link in the NAV_URL extra.
    Intent tapped = new Intent(RuntimeEnvironment.getApplication(), SugarDeepLinkTransparentActivityForNotification.class)
        .putExtra(Constants.Intent.INSTANCE.getNAV_URL(), "https://in.shop.example/pages/offer");
    assertTrue(AppHost.run(tapped, 1000, 20000) instanceof OffersActivity);
  }

  /**
   * Builds a VIEW intent for the link aimed explicitly at SugarDeepLinkActivity, runs it, and
   * returns the activity left in front.
   */
  private static Activity open(String link) throws Exception {
    Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
        .setClass(RuntimeEnvironment.getApplication(), SugarDeepLinkActivity.class);
    return AppHost.run(view, 1000, 20000);
  }

  @Test
  public void webLinksOpenTheScreenOfTheirKind() throws Exception {
    // Site links route by path: a product, a collection (either site host), the cart tab, a page.
    assertTrue(open("https://in.shop.example/products/intense-kohl-kajal") instanceof ProductScreenActivity);
    assertTrue(open("https://m.shop.example/collections/lips") instanceof CollectionActivityV2);
    Activity cart = open("https://in.shop.example/cart");
    assertTrue(cart instanceof HomeScreenActivity);
    // The cart link opens home with its pager on page 2.
    assertEquals(2, ((ViewPager) cart.findViewById(R.id.viewpager_home_screen)).getCurrentItem());
    assertTrue(open("https://in.shop.example/pages/offer") instanceof OffersActivity);
    // Other hosts route by host: the blog opens in the web view.
    assertTrue(open("https://blog.shop.example/") instanceof SugarWebViewActivity);
    // Signed-in only: a guest is asked to sign in first.
    assertTrue(open("https://in.shop.example/rewards") instanceof OTPActivity);
  }

  /**
   * Opens FAQs from the More tab and checks the loaded HTML. Then starts a video link through the
   * notification activity and checks the player's title and cued video id.
   */
  @Test
  public void contentPageShowsWithoutSiteChromeAndVideoIsCued() throws Exception {
    HomeScreenActivity home = home();
    JobTestSupport.tab(home, R.id.navigation_more);
    // Row 5 of the More menu opens a page; page() reads the HTML it was given.
    String html = page(tap(home, row(home.findViewById(R.id.recycler_view_more), 5))).data; // FAQs
    assertTrue(html.contains("Frequently asked questions"));
    // The footer style constant is not in the HTML.
    assertFalse(html.contains(Constants.WebViewConstant.INSTANCE.getFOOTER_CONTAINER_COLOR_SCHEME_LIGHT()));

    Intent video = new Intent(RuntimeEnvironment.getApplication(), SugarDeepLinkTransparentActivityForNotification.class)
        .putExtra(Constants.Intent.INSTANCE.getNAV_URL(), "https://video.shop.example/")
        .putExtra("url", "glowTutorial1").putExtra("toolbar_title", "Glow tutorial");
    // The "url" extra is passed as a video id and "toolbar_title" as the screen title.
    Activity player = AppHost.run(video, 1000, 20000);
    assertTrue(player instanceof YouTubeActivity);
    assertEquals("Glow tutorial", ((Toolbar) player.findViewById(R.id.toolbar)).getTitle().toString());
    // The id is read from the player view's internal state, since the view exposes no getter for
    // it.
    assertEquals("glowTutorial1", cuedVideo(player.findViewById(R.id.youtube_player_view)));
  }

  /**
   * A notification link to a page the site answers 404 for. The web view should load the address
   * itself instead of showing HTML the app built.
   */
  @Test
  public void aPageTheSiteDoesNotHaveOpensItsAddress() throws Exception {
    // A notification's link to a page the site answers 404 for: the web view loads the address itself.
    String address = backend().baseUrl() + "/pages/shipping-policy";
    Intent tapped = new Intent(RuntimeEnvironment.getApplication(), SugarDeepLinkTransparentActivityForNotification.class)
        .putExtra(Constants.Intent.INSTANCE.getNAV_URL(), "https://webview.shop.example/")
        .putExtra("url", "https://in.shop.example/pages/shipping-policy").putExtra("toolbar_title", "Shipping policy");
    // The host in NAV_URL routes to the web view activity, and the "url" extra carries the page
    // address.
    Activity web = AppHost.run(tapped, 1000, 20000);
    assertTrue(String.valueOf(web), web instanceof SugarWebViewActivity);
    ShadowWebView view = Shadows.shadowOf((WebView) web.findViewById(R.id.webView));
    // Waits for either kind of load, so the assertions below can tell which one happened.
    waitUntil("the page", () -> view.getLastLoadedUrl() != null || view.getLastLoadDataWithBaseURL() != null);
    // The loaded address has the backend's base URL in place of the site host in the "url" extra.
    assertEquals(address, view.getLastLoadedUrl());
    assertNull(view.getLastLoadDataWithBaseURL());
  }

  /** The video the player stand-in was cued with. */
  private static String cuedVideo(View playerView) throws Exception {
    // Reads the view's private "player" field, then that object's "videoId" field, by reflection.
    // A missing field throws NoSuchFieldException and fails the test.
    java.lang.reflect.Field player = playerView.getClass().getDeclaredField("player");
    player.setAccessible(true);
    Object state = player.get(playerView);
    java.lang.reflect.Field id = state.getClass().getDeclaredField("videoId");
    id.setAccessible(true);
    return (String) id.get(state);
  }

  /**
   * From the More tab, Help opens a sheet whose first option dials the care number. Then the Rate
   * row opens the store page for the app's own package.
   */
  @Test
  public void helpOffersTheCareNumberAndRateOpensTheStore() throws Exception {
    HomeScreenActivity home = home();
    JobTestSupport.tab(home, R.id.navigation_more);
    RecyclerView menu = home.findViewById(R.id.recycler_view_more);
    row(menu, 1).performClick(); // Help & support
    // The sheet is added by the fragment manager after the click, so this waits until a fragment
    // with its tag is there.
    waitUntil("the help sheet", () ->
        home.getSupportFragmentManager().findFragmentByTag(HelpBottomSheet.class.getName()) != null);
    DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(HelpBottomSheet.class.getName());
    // The option list is in the sheet's dialog window, not in the activity's views.
    RecyclerView options = sheet.getDialog().findViewById(R.id.recycler_view_help);
    row(options, 0).performClick(); // Call us
    Intent dial = outside();
    // ACTION_DIAL only opens the dialer with the number; it does not place the call.
    assertEquals(Intent.ACTION_DIAL, dial.getAction());
    assertEquals("tel:1800-000-0000", dial.getDataString());

    // The menu row is clicked on home's list again, after the sheet's intent has already been
    // taken from the queue.
    row(menu, 3).performClick(); // Rate on App Store
    // The market address is built from the app's own package name.
    assertEquals("market://details?id=" + home.getPackageName(), outside().getDataString());
  }
}
