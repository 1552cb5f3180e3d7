// Stand-in for the data-binding runtime (not served here): DataBindingUtil under the short name
// some binding classes call it by.
package androidx.databinding;

public class f_2 {
  private f_2() {
  }

  /** DataBindingUtil.getDefaultComponent(). */
  public static DataBindingComponent d() {
    return DataBindingUtil.getDefaultComponent();
  }
}
