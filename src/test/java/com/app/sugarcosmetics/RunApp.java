package com.app.sugarcosmetics;

import android.app.Activity;
import com.app.sugarcosmetics.backend.Backend;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as a user would, with Robolectric as the phone: the backend replacement first (in
 * this JVM, unless -Dapi.base.url names a running one), then the manifest's launcher activity,
 * following every activity the app starts, and prints the screen it lands on.
 * Run: mvn -B test-compile exec:exec@run-app
 */
public class RunApp {
  public static void main(String[] args) {
    Backend backend = null;
    if (System.getProperty("api.base.url") == null) {
      backend = Backend.start(0);
      System.setProperty("api.base.url", backend.baseUrl());
      System.out.println("Backend replacement at " + backend.baseUrl());
    }
    Result result = new JUnitCore().run(Request.method(Host.class, "launch"));
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    if (backend != null) {
      backend.stop();
    }
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  @RunWith(RobolectricTestRunner.class)
  public static class Host {
    @Test
    public void launch() throws Exception {
      Activity activity = AppHost.run(AppHost.launcherIntent(), 3000, 30000);
      AppHost.settle(2000);
      System.out.println("Landed on " + activity.getClass().getName() + " (" + activity.getTitle() + ")");
      System.out.print(AppHost.screen(activity.getWindow().getDecorView()));
    }
  }
}
