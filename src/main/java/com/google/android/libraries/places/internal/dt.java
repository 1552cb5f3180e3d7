/*
 * Holds an immutable client profile of package name, version code and request source, read through
 * dw's accessors. It equals any dw whose three accessors match. Its hash runs the
 * multiply-by-1000003-then-xor chain over the same three values, so equal profiles hash alike.
 */
package com.google.android.libraries.places.internal;

final class dt extends dw {
  private final String a;
  private final int b;
  private final dw.b c;

  dt(
      String packageName, int versionCode, dw.b requestSource) {
    this.a = packageName;
    this.b = versionCode;
    this.c = requestSource;
  }

    @Override
    public final String a() {
        return a;
    }

    @Override
    public final int b() {
        return b;
    }

    @Override
    public final dw.b c() {
        return c;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof dw) {
            dw that = (dw) o;
            return this.a.equals(that.a())
                    && this.b == that.b()
                    && this.c.equals(that.c());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= a.hashCode();
        h$ *= 1000003;
        // The int version code is XOR-ed in directly, without a hash call.
        h$ ^= b;
        h$ *= 1000003;
        h$ ^= c.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        String packageName1 = a;
        int versionCode1 = b;
        String requestSource1 = String.valueOf(c);
        // The capacity 68 is the 57 characters of fixed text plus 11 for the widest int,
        // -2147483648.
        return new StringBuilder(68 + String.valueOf(packageName1).length() + String.valueOf(requestSource1).length())
                .append("ClientProfile{packageName=")
                .append(packageName1)
                .append(", versionCode=")
                .append(versionCode1)
                .append(", requestSource=")
                .append(requestSource1)
                .append("}")
                .toString();
    }
}
