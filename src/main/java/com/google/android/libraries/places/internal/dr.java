/*
 * Turns JSON text into instances of a requested class using a Gson configured for lower-case,
 * underscore-separated names, so a field placeId is read from place_id. Malformed JSON is reported
 * as a t. It also carries a static factory that builds a dq around a Glide RequestManager.
 */
package com.google.android.libraries.places.internal;

import com.bumptech.glide.RequestManager;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

/** A Gson converter. */
public class dr implements ny {
  public final Gson a;

  public dr() {
    GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
    this.a = gsonBuilder.create();
  }

  public static dq a(RequestManager requestManager) {
      return new dq(requestManager);
  }

  @Override
  public Object b() {
    throw new NoSuchMethodError();
  }

  public <T> T a(String src, Class<T> classOfT) throws t {
    try {
      // A syntax error becomes a t naming the class, e.g. "Could not convert JSON string to
      // java.lang.String due to syntax errors.".
      return a.fromJson(src, classOfT);
    } catch (JsonSyntaxException e) {
      String valueOf = String.valueOf(classOfT.getName());
      throw new t(
          new StringBuilder(valueOf.length() + 55)
              .append("Could not convert JSON string to ")
              .append(valueOf)
              .append(" due to syntax errors.")
              .toString());
    }
  }

}
