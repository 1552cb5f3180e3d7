package com.app.sugarcosmetics;

import com.app.sugarcosmetics.backend.Backend;

/**
 * One backend replacement per JVM, on a free port; the app is pointed at it through the
 * api.base.url property before any of its classes read it.
 */
final class BackendTestSupport {
  private static Backend backend;

  private BackendTestSupport() {}

  static synchronized Backend backend() {
    AppHost.phoneVm();
    if (backend == null) {
      backend = Backend.start(0);
      System.setProperty("api.base.url", backend.baseUrl());
    }
    return backend;
  }
}
