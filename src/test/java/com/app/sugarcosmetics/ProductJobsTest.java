/*
 * Opens product pages under Robolectric, from a collection row, a search result or a product
 * handle, and checks what they offer. The checks cover adding a plain product, a chosen shade, a
 * kit with an option per slot, or a gift card with its recipient to the bag, as well as the
 * pincode delivery check, notify-me alerts, sharing and the wishlist heart. The bag helper waits
 * until the customer's cart exists in the backend store, then reads its variant ids under the
 * store's lock, with carts keyed "customer:" plus the id. Every test that checks the bag signs in
 * a freshly made customer, so the bag holds only what that test added.
 */
package com.app.sugarcosmetics;

import static com.app.sugarcosmetics.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.app.sugarcosmetics.backend.CartLine;
import com.app.sugarcosmetics.backend.CatalogRoutesKt;
import com.app.sugarcosmetics.backend.Customer;
import com.app.sugarcosmetics.backend.Store;
import com.app.sugarcosmetics.backend.WishEntry;
import com.app.sugarcosmetics.collections.CollectionActivityV2;
import com.app.sugarcosmetics.customview.SugarDialogFragment;
import com.app.sugarcosmetics.productscreen.activity.ChooseProductActivity;
import com.app.sugarcosmetics.productscreen.activity.ProductScreenActivity;
import com.app.sugarcosmetics.productscreen.activity.SwatchesShadeActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The product page and what it offers, reached from a collection row or a product link. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {
  @BeforeClass
  public static void start() {
    // Makes the backend exist before any test opens a screen.
    backend();
  }

  /** The variant ids of the customer's bag, once it holds something. */
  static List<Long> bag(long customerId) throws InterruptedException {
    Store store = backend().getStore();
    // Adding to the bag reaches the backend asynchronously, so the helper waits for the cart entry
    // to appear before reading it.
    waitUntil("the bag", () -> { synchronized (store) { return store.getCarts().get("customer:" + customerId) != null; } });
    List<Long> variants = new ArrayList<>();
    synchronized (store) {
      for (CartLine line : store.getCarts().get("customer:" + customerId)) variants.add(line.getVariantId());
    }
    return variants;
  }

  private static String pincodeMessage(Activity product) {
    WebView message = product.findViewById(R.id.textview_pincode_message);
    // Returns an empty string while the WebView has loaded nothing yet, so waits can poll it
    // safely before the first result arrives.
    return Shadows.shadowOf(message).getLastLoadDataWithBaseURL() == null ? "" : Shadows.shadowOf(message).getLastLoadDataWithBaseURL().data;
  }

  /** The gift card's recipient name and e-mail inputs. */
  static List<EditText> recipientForm(Activity product) {
    List<EditText> form = new ArrayList<>();
    // Collects the recipient inputs in focus order: the gift-card test fills index 0 with the name
    // and index 1 with the e-mail.
    for (View v : product.findViewById(R.id.constraintlayout_recipient).getFocusables(View.FOCUS_FORWARD)) {
      if (v instanceof EditText) form.add((EditText) v);
    }
    return form;
  }

  /** A tap on a kit's details opens the screen where each of its options is chosen. */
  static ChooseProductActivity kitOptions(ProductScreenActivity product) throws Exception {
    // Climbs from the details view to its enclosing NestedScrollView, which is the view that takes
    // the tap opening the options screen.
    View details = product.findViewById(R.id.product_detail);
    while (!(details instanceof NestedScrollView)) details = (View) details.getParent();
    Activity choose = tap(product, details);
    assertTrue(String.valueOf(choose), choose instanceof ChooseProductActivity);
    return (ChooseProductActivity) choose;
  }

  @Test
  public void productPageFromACollectionRowShowsTheProductAndItsVariant() throws Exception {
    CollectionActivityV2 collection = CatalogJobsTest.openCollection("lips");
    Activity front = tap(collection, row(collection.findViewById(R.id.recycler_view_collections), 0));
    assertTrue(front instanceof ProductScreenActivity);
    waitUntil("the product", () -> front.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
    String screen = screen(front);
    // Screen text is matched with the surrounding quotes, so only whole view texts count.
    assertTrue(screen, screen.contains("\"Velvet Matte Liquid Lipstick\"") && screen.contains("\"Rs.599\""));
    // The variant line reads the selected variant, not a count.
    assertTrue(screen, screen.contains("MaterialTextView: \"Rose Dust\"\n"));
  }

  @Test
  public void addToCartPutsTheProductInTheBag() throws Exception {
    long shopper = newCustomer("Bea").getId();
    signIn(shopper);
    ProductScreenActivity product = openProduct("hydrating-lip-balm");
    tap(product, product.findViewById(R.id.button_add_to_cart));
    // Exactly one variant in the bag: the one added from the product page.
    assertEquals("[5000000301]", bag(shopper).toString());
  }

  @Test
  public void aShadeIsChosenOnTheShadesScreenAndAdded() throws Exception {
    long shopper = newCustomer("Bea").getId();
    signIn(shopper);
    ProductScreenActivity product = openProduct("velvet-matte-liquid-lipstick");
    Activity shades = tap(product, product.findViewById(R.id.textview_all_shades));
    assertTrue(shades instanceof SwatchesShadeActivity);
    // Selects the swatch in row 1, which is Brick Red, before adding it to the bag.
    row(shades.findViewById(R.id.recyclerview_swatches), 1).findViewById(R.id.constraintlayout_swatch).performClick(); // Brick Red
    tap(shades, shades.findViewById(R.id.button_add_to_cart));
    assertEquals("[5000000102]", bag(shopper).toString());
  }

  @Test
  public void theLoginPromptOnTheShadesScreenKeepsItsWordsWhenThePhoneTurns() throws Exception {
    ProductScreenActivity product = openProduct("velvet-matte-liquid-lipstick");
    Activity shades = tap(product, product.findViewById(R.id.textview_all_shades));
    assertTrue(String.valueOf(shades), shades instanceof SwatchesShadeActivity);
    tap(shades, shades.findViewById(R.id.button_wish_list)); // a guest is asked to sign in
    SwatchesShadeActivity asking = (SwatchesShadeActivity) shades;
    // Records the prompt's message and the text of its login button, so both can be compared after
    // the screen is recreated.
    String asked = ((TextView) inDialog(asking, SugarDialogFragment.class, R.id.textview_content)).getText().toString();
    String login = ((TextView) inDialog(asking, SugarDialogFragment.class, R.id.btn_cancel)).getText().toString();
    assertEquals(shades.getString(R.string.title_login_for_notify_me), asked);

    // turn returns the recreated shades screen, which must show the same prompt again with the
    // same texts.
    SwatchesShadeActivity turned = (SwatchesShadeActivity) turn(shades);
    waitUntil("the prompt again", () -> dialog(turned, SugarDialogFragment.class) != null);
    assertEquals(asked, ((TextView) inDialog(turned, SugarDialogFragment.class, R.id.textview_content)).getText().toString());
    assertEquals(login, ((TextView) inDialog(turned, SugarDialogFragment.class, R.id.btn_cancel)).getText().toString());
  }

  @Test
  public void aKitIsAddedWithAnOptionChosenForEachSlot() throws Exception {
    long shopper = newCustomer("Bea").getId();
    signIn(shopper);
    ChooseProductActivity choose = kitOptions(openProduct("lip-lovers-trio-kit"));
    RecyclerView options = choose.findViewById(R.id.recyclerview_sugar_options);
    // Only the first two slots are chosen by hand; the third holds the balm, which has only one
    // variant.
    for (int i = 0; i < 2; i++) {
      Activity shades = tap(choose, row(options, i).findViewById(R.id.textview_product));
      assertTrue(String.valueOf(shades), shades instanceof SwatchesShadeActivity);
      row(shades.findViewById(R.id.recyclerview_swatches), 1).findViewById(R.id.constraintlayout_swatch).performClick(); // the second shade
      shades.findViewById(R.id.button_select_shades).performClick();
      // Hands the shades screen's result back to the options screen, so the slot takes the chosen
      // shade.
      deliverResult(choose, shades);
    }
    tap(choose, choose.findViewById(R.id.button_add_to_cart));
    assertEquals("[5000001201]", bag(shopper).toString());
    // The kit's chosen variants are stored as the cart line's options.
    String kit = backend().getStore().getCarts().get("customer:" + shopper).get(0).getOptions().toString();
    // Brick Red, Mauve, and the balm's only variant.
    assertTrue(kit, kit.contains("\"variant_id\":5000000102") && kit.contains("\"variant_id\":5000000202") && kit.contains("\"variant_id\":5000000301"));
  }

  @Test
  public void aGiftCardIsAddedForItsRecipient() throws Exception {
    long shopper = newCustomer("Bea").getId();
    signIn(shopper);
    ProductScreenActivity product = openProduct("e-gift-card");
    List<EditText> form = recipientForm(product);
    form.get(0).setText("Meera");
    form.get(1).setText("meera@example.com");
    tap(product, product.findViewById(R.id.button_add_to_cart));
    assertEquals("[5000001401]", bag(shopper).toString());
    // The recipient's name and e-mail are stored as the cart line's options JSON.
    assertEquals("{\"name\":\"Meera\",\"email\":\"meera@example.com\"}",
        backend().getStore().getCarts().get("customer:" + shopper).get(0).getOptions().toString());
  }

  @Test
  public void pincodeCheckTellsADeliveryDateOrThatItCannotDeliver() throws Exception {
    signIn(ASHA); // her saved address fills in 400001
    ProductScreenActivity product = openProduct("hydrating-lip-balm");
    EditText pincode = product.findViewById(R.id.editext_pincode);
    // The customer's saved address pre-fills the pincode, so the test waits for it before
    // submitting.
    waitUntil("the saved pincode", () -> "400001".equals(pincode.getText().toString()));
    product.findViewById(R.id.button_submit).performClick();
    waitUntil("the delivery date", () -> pincodeMessage(product).contains("Delivery to <b>Mumbai 400001</b> by"));
    // A pincode that the delivery check refuses, which must show the validation error instead of a
    // date.
    pincode.setText("194101");
    product.findViewById(R.id.button_submit).performClick();
    String error = product.getString(R.string.title_pincode_should_valid_error_pdp);
    waitUntil("the refusal", () -> pincodeMessage(product).equals(error));
    // After a refusal, the check-delivery text is hidden.
    assertEquals(View.GONE, product.findViewById(R.id.textview_check_delivery).getVisibility());
  }

  @Test
  public void notifyMeOnTheWipesFromSearchSubscribesTheCustomer() throws Exception {
    Customer customer = newCustomer("Nita");
    signIn(customer.getId());
    // 3 wipes left, at or below the threshold of 5: out of stock, as the app counts it.
    RecyclerView results = SearchJobsTest.results(SearchJobsTest.searchFromHome(), "wipes");
    TextView button = row(results, 0).findViewById(R.id.button);
    assertEquals("Notify me", button.getText().toString());
    button.performClick();
    Store store = backend().getStore();
    // The alert is stored as a pair of the customer's e-mail and the variant id.
    waitUntil("the stock alert", () -> { synchronized (store) { return store.getStockAlerts().contains(new kotlin.Pair<>(customer.getEmail(), 5000001101L)); } });
  }

  @Test
  public void shareSendsTheProductLink() throws Exception {
    ProductScreenActivity product = openProduct("hydrating-lip-balm");
    Shadows.shadowOf(product).clickMenuItem(R.id.navigation_share);
    // The share menu item starts an ACTION_SEND intent whose text is the share title followed by
    // the product's link.
    Intent share = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals(product.getString(R.string.title_share_product) + "https://shop.example/products/hydrating-lip-balm", share.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void wishlistHeartAddsAndRemovesTheProduct() throws Exception {
    Customer customer = newCustomer("Wish");
    signIn(customer.getId());
    ProductScreenActivity product = openProduct("hydrating-lip-balm");
    Store store = backend().getStore();
    String owner = "customer:" + customer.getId();
    product.findViewById(R.id.button_wish_list).performClick();
    // The first click adds the product; the wishlist is read through the catalog state under the
    // store's lock.
    waitUntil("the wishlist", () -> { synchronized (store) { return !CatalogRoutesKt.getCatalogState(store).wishlist(owner).isEmpty(); } });
    synchronized (store) {
      WishEntry entry = CatalogRoutesKt.getCatalogState(store).wishlist(owner).get(0);
      // The entry holds the balm's only variant.
      assertEquals(5000000301L, entry.getVariantId());
    }
    AppHost.settle(300);
    product.findViewById(R.id.button_wish_list).performClick();
    // The second click on the same heart removes the product, leaving the wishlist empty.
    waitUntil("the emptied wishlist", () -> { synchronized (store) { return CatalogRoutesKt.getCatalogState(store).wishlist(owner).isEmpty(); } });
  }
}
