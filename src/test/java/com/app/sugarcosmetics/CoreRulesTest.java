/*
 * Checks two rules at the app's core. SessionManager decides between signed in and guest from what
 * SugarPreferences has stored. SugarCallback sends each reply to response, fail or outOfRange from
 * the HTTP code, the body's status code and its status id.
 */
package com.app.sugarcosmetics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import com.app.sugarcosmetics.constants.Constants;
import com.app.sugarcosmetics.controller.SessionManager;
import com.app.sugarcosmetics.local_storage.SecurityToken;
import com.app.sugarcosmetics.local_storage.SugarPreferences;
import com.app.sugarcosmetics.local_storage.UserObject;
import com.app.sugarcosmetics.sugar_customs.SugarCallback;
import com.app.sugarcosmetics.sugar_customs.SugarResponse;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Call;
import retrofit2.Response;

/** Rules the jobs rest on: the stored session decides signed in or guest; replies are routed by status. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

  /**
   * Runs loadSession and records which callback fired: "user:" plus the token, or "guest". The
   * result is null if neither callback runs before loadSession returns.
   */
  private static String session(Context context) {
    final String[] got = new String[1];
    SessionManager.INSTANCE.loadSession(context, new SessionManager.SessionCallback() {
      @Override public void onSessionToken(String sessionToken) { got[0] = "user:" + sessionToken; }
      @Override public void onAndroidId(String androidId) { got[0] = "guest"; }
    });
    return got[0];
  }

  @Test
  public void storedUserIsSignedInAndIncompleteUserIsSignedOut() {
    Context context = RuntimeEnvironment.getApplication();
    // With nothing stored yet, the session is a guest.
    assertEquals("guest", session(context));

    SugarPreferences.INSTANCE.saveUserObject(context,
        new UserObject("a@b.example", null, null, "Asha", "K", Constants.LoginType.NORMAL, null, "42", "9000000001"));
    // Once a complete user and a token pair are stored, the callback receives the user's id "42".
    SugarPreferences.INSTANCE.saveSecurityToken(context, new SecurityToken("access", "refresh"));
    assertEquals("user:42", session(context));
    // After loadSession, the device identifier is the stored access token.
    assertEquals("access", SessionManager.INSTANCE.getDeviceIdentifier());

    // A stored user without a phone number is not a valid session: it is logged out.
    SugarPreferences.INSTANCE.saveUserObject(context,
        new UserObject("a@b.example", null, null, "Asha", "K", Constants.LoginType.NORMAL, null, "42", null));
    // The same user saved with a null phone number falls back to guest.
    assertEquals("guest", session(context));
    // The stored user object is removed as well, not just ignored.
    assertNull(SugarPreferences.INSTANCE.getUserObject(context));
  }

  /**
   * Records every hook SugarCallback calls, in order, with the message (and the response code for
   * response), so one string shows both the route and the data. fail also accepts a null body.
   */
  private static final class Recorder extends SugarCallback<SugarResponse> {
    final List<String> calls = new ArrayList<>();
    Recorder() { super(SugarResponse.class); }
    @Override public void fail(SugarResponse body) { calls.add("fail:" + (body == null ? null : body.getMessage())); }
    @Override public void response(SugarResponse body) { calls.add("response:" + body.getMessage() + ":" + body.getResponseCode()); }
    @Override public void outOfRange(SugarResponse body) { calls.add("outOfRange:" + body.getMessage()); }
  }

  /**
   * Feeds a reply straight to onResponse. The Call it needs is a proxy whose methods all return
   * null, so the outcome comes from the reply alone.
   */
  @SuppressWarnings("unchecked")
  private static List<String> route(Response<SugarResponse> reply) {
    Recorder recorder = new Recorder();
    Call<SugarResponse> call = (Call<SugarResponse>) Proxy.newProxyInstance(
        Call.class.getClassLoader(), new Class<?>[] {Call.class}, (proxy, method, args) -> null);
    recorder.onResponse(call, reply);
    return recorder.calls;
  }

  @Test
  public void repliesAreRoutedByHttpCodeThenStatusCodeThenStatusId() {
    // With no status code, the status id decides: "1" goes to response (code 200), "0" to fail,
    // "2" to outOfRange.
    assertEquals("[response:ok:200]", route(Response.success(new SugarResponse(null, "1", "ok", null))).toString());
    assertEquals("[fail:no]", route(Response.success(new SugarResponse(null, "0", "no", null))).toString());
    assertEquals("[outOfRange:max]", route(Response.success(new SugarResponse(null, "2", "max", null))).toString());
    // An expired token, told by HTTP or by the body's own status code, comes back as an empty 401 reply.
    assertEquals("[response:null:401]", route(Response.success(new SugarResponse(null, "1", "x", "401"))).toString());
    assertEquals("[response:null:401]", route(Response.error(401, ResponseBody.create(MediaType.get("application/json"), "{}"))).toString());
    // An HTTP 500 goes to fail with a null body.
    assertEquals("[fail:null]", route(Response.error(500, ResponseBody.create(MediaType.get("application/json"), "{}"))).toString());
    // A status code that is neither absent nor "401" goes to fail with a null body, even though
    // the status id is "1".
    assertEquals("[fail:null]", route(Response.success(new SugarResponse(null, "1", "x", "oops"))).toString());
  }
}
