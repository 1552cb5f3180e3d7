// Stand-in for the data-binding runtime (not served here): InverseBindingListener under the short
// name some binding classes use; a() is onChange(), called when the bound view's value changes.
package androidx.databinding;

public interface g_2 {
  void a();
}
