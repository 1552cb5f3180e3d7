/*
 * Loads the home feed through HomeBlockingRequest and checks that sections come back in their
 * order, four per page at offsets 0, 4 and 8.
 */
package com.app.sugarcosmetics;

import static org.junit.Assert.assertEquals;

import com.app.sugarcosmetics.entity.Customer;
import com.app.sugarcosmetics.entity.HomeMainResponseBodyV2;
import com.app.sugarcosmetics.entity.homeV2.Section;
import com.app.sugarcosmetics.repository.HomeBlockingRequest;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The home feed comes from appconfig/homepageV2 of the backend replacement, in order and in pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
  /**
   * Starts the test backend once, before any request is made.
   */
  @BeforeClass
  public static void backend() {
    BackendTestSupport.backend();
  }

  /**
   * Makes one blocking home request, with the limit and offset passed as strings in a Customer,
   * and returns the section titles in the order received.
   */
  private static List<String> titles(String limit, String offset) {
    HomeMainResponseBodyV2 reply = new HomeBlockingRequest().loadHomeBlocking(new Customer(limit, offset));
    List<String> titles = new ArrayList<>();
    for (Section section : reply.getResbody().getSections()) {
      titles.add(section.getTitle());
    }
    return titles;
  }

  @Test
  public void sectionsArriveInTheirOrderPageByPage() {
    assertEquals("[Top offers, Shop by category, Bestsellers, Offers for you]", titles("4", "0").toString());
    assertEquals("[New arrivals, Eye love, Trending now, The lip edit]", titles("4", "4").toString());
    // The ended sale is not served.
    assertEquals("[Face base, From the blog, Gifts they will love]", titles("4", "8").toString());
  }
}
