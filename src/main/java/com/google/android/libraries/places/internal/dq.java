/*
 * Fetches place photos over HTTP as bitmaps through Glide and exposes each fetch as a Play
 * services Task. It also derives a SHA-1 fingerprint string for an installed package's signing
 * certificate. The request overload takes the URL, headers and cancellation token from an r and
 * passes them to the four-argument overload. That overload copies the headers into a GlideUrl,
 * hands a q holding the TaskCompletionSource and the dv builder to the Glide request, and returns
 * the task. Nothing here completes the task itself; only q receives the completion source.
 */
package com.google.android.libraries.places.internal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Gets photos from the Places API network.
 */
public class dq implements ny {
  /**
   * Glide request manager shared by every photo fetch; each call starts a fresh bitmap request
   * builder from it.
   */
  public final RequestManager a;

  public dq(RequestManager requestManager) {
      this.a = requestManager;
  }

  /**
   * Returns the certificate fingerprint for a given package.
   *
   * @param packageManager a package manager instance
   * @param packageName a package name
   * @return SHA1 hash or null if not found
   */
  public static String a(PackageManager packageManager, String packageName) {
    String fingerprint = null;
    PackageInfo packageInfo;
    try {
      packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      // Only the first signature is hashed; a null package info, a null or empty signature array,
      // or a null first entry leaves the result null without logging anything.
      if (packageInfo != null
          && packageInfo.signatures != null
          && packageInfo.signatures.length != 0
          && packageInfo.signatures[0] != null) {
        fingerprint = a(packageInfo.signatures[0]);
      }
    } catch (PackageManager.NameNotFoundException e) {
      // A package that cannot be found is logged under the CredentialsHelper tag and also yields
      // null, so callers must handle null in both cases.
      String valueOf = String.valueOf(packageName);
      Log.e(
          "CredentialsHelper",
              valueOf.length() != 0
                  ? "Unable to get certificate fingerprint for package: ".concat(valueOf)
                  : new String("Unable to get certificate fingerprint for package: "),
              e);
    }
    return fingerprint;
  }

  @Override
  public Object b() {
      throw new NoSuchMethodError();
  }

  /**
   * Hashes the signature's raw bytes with SHA-1 and passes the whole digest to hw.a.a for the
   * returned string; if SHA-1 is unavailable it logs and returns null.
   */
  private static String a(Signature signature) {
    try {
      byte[] digest = MessageDigest.getInstance("SHA-1").digest(signature.toByteArray());
             return hw.a.a(digest, 0, digest.length);
    } catch (NoSuchAlgorithmException e) {
      Log.e("CredentialsHelper", "Unable to get certificate fingerprint.", e);
      return null;
    }
  }

    public static gg a(com.android.volley.j_2 homeSectionAdapter, dr converter) {
        return new gg(homeSectionAdapter, converter);
    }

    public <HttpPhotoResponseT extends s<Object, ? extends az>>
            Task<HttpPhotoResponseT> a(r<Object, ?> request, dv photoRequestBuilder) {
        return a(request.c(), request.b(), photoRequestBuilder, request.a());
    }

  public <HttpPhotoResponseT extends s<Object, ? extends az>>
      Task<HttpPhotoResponseT> a(
              String url,
              Map<String, String> headers,
              dv photoRequestBuilder,
              CancellationToken cancellable) {

      // When a token is given, the completion source is built with it, so the Task is tied to that
      // token's cancellation as the Tasks API provides.
      TaskCompletionSource<HttpPhotoResponseT> taskCompletionSource =
        cancellable != null ? new TaskCompletionSource<>(cancellable) : new TaskCompletionSource<>();

      LazyHeaders.Builder glideHeadersBuilder = new LazyHeaders.Builder();

      // Every header entry goes onto the Glide request; headers must not be null, since iterating
      // a null map throws.
      for ( Map.Entry<String, String> entry : headers.entrySet() ) {
          glideHeadersBuilder.b( entry.getKey(), entry.getValue() );
      }
      
      RequestBuilder<Bitmap> requestBuilder = a.asBitmap();
      requestBuilder.O0( new GlideUrl( url, glideHeadersBuilder.build() ) );
      requestBuilder.L0( new q( taskCompletionSource, photoRequestBuilder ) );

      // The object V0 returns is kept so that a later cancellation request on the token can call
      // cancel(false) on it.
      com.bumptech.glide.n.c target = requestBuilder.V0();

      if (cancellable != null) {
              cancellable.onCanceledRequested( () -> target.cancel(false) );
      }

      return taskCompletionSource.getTask();
  }
}
