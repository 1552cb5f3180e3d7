// Stand-in for the data-binding adapters library (not served here): TextViewBindingAdapter under the
// short names some binding classes call (a = getTextString, c = setText, d = setTextWatcher).
package androidx.databinding.j;

import android.widget.TextView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.g_2;

public class c {
  private c() {
  }

  public static String a(TextView view) {
    return TextViewBindingAdapter.getTextString(view);
  }

  public static void c(TextView view, CharSequence text) {
    TextViewBindingAdapter.setText(view, text);
  }

  public static void d(TextView view, TextViewBindingAdapter.BeforeTextChanged before,
      TextViewBindingAdapter.OnTextChanged on, TextViewBindingAdapter.AfterTextChanged after, final g_2 textAttrChanged) {
    TextViewBindingAdapter.setTextWatcher(view, before, on, after,
        textAttrChanged == null ? null : textAttrChanged::a);
  }
}
