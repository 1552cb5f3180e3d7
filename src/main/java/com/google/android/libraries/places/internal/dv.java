/*
 * Groups Places helpers. a(dw) starts the user-event builder that ds uses for every user event,
 * and a(iy) wraps a finished user event in the PLACES record sent to Clearcut. A static factory
 * creates u, and instances hold a Bitmap for building a photo response. Instance use is ordered:
 * a(Bitmap) must be called before a() or c(), which check that a bitmap has been set.
 */
package com.google.android.libraries.places.internal;

import android.graphics.Bitmap;

public class dv implements ny {

  /**
   * Bitmap given through a(Bitmap) and read by c(); null until set.
   */
  public Bitmap a;

    public static iy.a a(dw clientProfile) {
        // Ordinal 0 is the programmatic API, 1 the autocomplete widget.
        int ordinal = clientProfile.c().ordinal();
        // Ordinal 0 gives PROGRAMMATIC_API, 1 gives AUTOCOMPLETE_WIDGET, and any later ordinal
        // gives UNKNOWN_SOURCE.
        iy.c source;
        if (ordinal != 0) {
            if (ordinal != 1) {
                source = iy.c.UNKNOWN_SOURCE;
            } else {
                source = iy.c.AUTOCOMPLETE_WIDGET;
            }
        } else {
            source = iy.c.PROGRAMMATIC_API;
        }
        iy.a eventBuilder =
                (iy.a) iy.o.f();

        // Client message with the package name at bit 1 and the version code at bit 2; it is
        // finished and then stored in the event's c_3 field at bit 4.
        kv.a clientBuilder =
                (ie.a) ie.d.f();
        String packageName = clientProfile.a();
        clientBuilder.b();
        ie packageHolder = (ie) clientBuilder.a;
        if (packageName == null) {
            throw null;
        }
        packageHolder.a |= 1;
        packageHolder.b = packageName;
        int versionCode = clientProfile.b();
        clientBuilder.b();
        kv builtClient = clientBuilder.a;
        ie clientMessage = (ie) builtClient;
        clientMessage.a |= 2;
        clientMessage.c = versionCode;
        if (!clientBuilder.b) {
            builtClient.e();
            clientBuilder.b = true;
            builtClient = clientBuilder.a;
        }
        if (!builtClient.g()) {
            throw new ne();
        }
        ie client = (ie) builtClient;

        eventBuilder.b();
        iy clientHolder = (iy) eventBuilder.a;
        if (client == null) {
            throw null;
        }
        clientHolder.c_3 = client;
        clientHolder.a |= 4;

        eventBuilder.b();
        iy flagHolder = (iy) eventBuilder.a;
        // Field k is set true with bit 0x1000000 on every event built here.
        flagHolder.a |= 0x1000000;
        flagHolder.k = true;

        eventBuilder.b();
        iy sourceHolder = (iy) eventBuilder.a;
        if (source == null) {
            throw null;
        }
        sourceHolder.a |= 0x20000000;
        // Stores the source enum's d value, with bit 0x20000000.
        sourceHolder.n = source.d;

        eventBuilder.b();
        iy versionHolder = (iy) eventBuilder.a;
        versionHolder.a |= 0x8000000;
        // The fixed string "1.1.0" at bit 0x8000000, the same for every event.
        versionHolder.m = "1.1.0";

        // Returned unfinished, so callers add the event type and payload and then finish it
        // themselves.
        return eventBuilder;
    }

  @Override
  public Object b() {
      throw new NoSuchMethodError();
  }
  
    /**
     * Checks through go.b that a bitmap was set, then wraps it in af.
     */
    public af c() {
        go.b(a != null, "Photo must be set to non-null value.");
        return new af(a);
    }

    /**
     * Wraps a user event in a record tagged PLACES, with the enum's b value at bit 1 and the event
     * at bit 2, and finishes it; ds.a(iy) sends this record.
     */
    public static ib a(final iy event) {
        kv.a wrapperEventBuilder =
                (ib.a) ib.d.f();
        ib.b logSource = ib.b.PLACES;
        wrapperEventBuilder.b();
        ib sourceHolder = (ib) wrapperEventBuilder.a;
        if (logSource == null) {
            throw null;
        }
        sourceHolder.a |= 1;
        sourceHolder.b_4 = logSource.b;
        wrapperEventBuilder.b();
        kv builtWrapper = wrapperEventBuilder.a;
        ib wrapperMessage = (ib) builtWrapper;
        if (event == null) {
            throw null;
        }
        wrapperMessage.c = event;
        wrapperMessage.a |= 2;
        if (!wrapperEventBuilder.b) {
            builtWrapper.e();
            wrapperEventBuilder.b = true;
            builtWrapper = wrapperEventBuilder.a;
        }
        if (!builtWrapper.g()) {
            throw new ne();
        }
        return (ib) builtWrapper;
    }

  public static u a(
          fw connection,
          d_2 timeSource,
          j_2 homeSectionAdapter,
          ds placesLogger,
          a task ) {
      return new u(connection, timeSource, homeSectionAdapter, placesLogger, task);
  }
  
  /**
   * Returns this so the setter can be chained before a().
   */
  public dv a(Bitmap value) {
      this.a = value;
      return this;
  }
  
  public s a() {
      return c();
  }
}
