package com.app.sugarcosmetics;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * The phone's part of running the app under Robolectric: starts an activity, then starts in turn
 * every activity that an intent of the app names (explicitly, or by an intent filter of the
 * manifest), as the system would, until the app settles. Used by RunApp and by the tests.
 */
public final class AppHost {
  private AppHost() {}

  /** The launcher activity's intent, as the home screen would send it. */
  public static Intent launcherIntent() {
    Context context = RuntimeEnvironment.getApplication();
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    if (intent == null) {
      throw new IllegalStateException("no LAUNCHER activity in the manifest");
    }
    return intent;
  }

  /** What a phone has and the JVM lacks: an Android id, and the VM by which libraries know it. */
  public static void phone() {
    phoneVm();
    android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    if (android.provider.Settings.Secure.getString(resolver, android.provider.Settings.Secure.ANDROID_ID) == null) {
      android.provider.Settings.Secure.putString(resolver, android.provider.Settings.Secure.ANDROID_ID, "5f3c9a2e71d04b68");
    }
  }

  /**
   * Retrofit picks its platform once, from the VM's name: on a phone (Dalvik/ART) it delivers
   * callbacks on the main thread. Run before the app's first request, this makes it do so here.
   */
  public static void phoneVm() {
    String vm = System.getProperty("java.vm.name");
    System.setProperty("java.vm.name", "Dalvik");
    try {
      new retrofit2.Retrofit.Builder();
    } finally {
      System.setProperty("java.vm.name", vm);
    }
  }

  /**
   * Starts the activity the intent names and follows the app until no new activity has been
   * started for quietMillis (or timeoutMillis passed). Returns the activity in front.
   */
  public static Activity run(Intent first, long quietMillis, long timeoutMillis) throws Exception {
    phone();
    return follow(start(first), quietMillis, timeoutMillis);
  }

  /**
   * Follows the app from the activity in front (after a tap, say): starts each activity an intent
   * names until none has been started for quietMillis. Returns the activity in front then.
   */
  public static Activity follow(Activity front, long quietMillis, long timeoutMillis) throws Exception {
    ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
    List<Activity> started = new ArrayList<>();
    started.add(front);
    long deadline = System.currentTimeMillis() + timeoutMillis;
    long quietSince = System.currentTimeMillis();
    while (System.currentTimeMillis() < deadline) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      Intent next = app.getNextStartedActivity();
      if (next != null) {
        Intent resolved = resolve(next);
        if (resolved != null) {
          front = start(resolved);
          started.add(front);
          quietSince = System.currentTimeMillis();
        }
        continue;
      }
      if (System.currentTimeMillis() - quietSince > quietMillis) {
        break;
      }
      Thread.sleep(20);
    }
    for (int i = started.size() - 1; i >= 0; i--) {
      if (!started.get(i).isFinishing()) {
        return started.get(i);
      }
    }
    return front;
  }

  /** Idles the main looper for a while, so answers of the backend reach the screen. */
  public static void settle(long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      Shadows.shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    Shadows.shadowOf(Looper.getMainLooper()).idle();
  }

  private static Intent resolve(Intent intent) {
    ComponentName component = intent.getComponent();
    if (component == null) {
      ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
      if (info == null || info.activityInfo == null
          || !RuntimeEnvironment.getApplication().getPackageName().equals(info.activityInfo.packageName)) {
        return null; // another app's screen (browser, dialer, store): not this host's part
      }
      intent = new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }
    return intent;
  }

  private static Activity start(Intent intent) throws ClassNotFoundException {
    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  /** The visible text of a view tree, one line per visible TextView: class, id and text. */
  public static String screen(View view) {
    StringBuilder out = new StringBuilder();
    dump(view, 0, out);
    return out.toString();
  }

  private static void dump(View view, int depth, StringBuilder out) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      CharSequence hint = ((TextView) view).getHint();
      String id = view.getId() == View.NO_ID || view.getId() < 0x7f000000 ? "" : view.getResources().getResourceEntryName(view.getId());
      if (text.length() > 0 || hint != null) {
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName())
            .append(id.isEmpty() ? "" : " #" + id).append(": \"").append(text).append('"')
            .append(hint != null ? " hint=\"" + hint + "\"" : "").append('\n');
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        dump(group.getChildAt(i), depth + 1, out);
      }
    }
  }
}
