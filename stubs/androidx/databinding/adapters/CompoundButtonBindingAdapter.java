// Stand-in for the data-binding adapters library (not served here): the checked-state adapters the
// binding classes call for two-way "checked" binding.
package androidx.databinding.adapters;

import android.widget.CompoundButton;
import androidx.databinding.InverseBindingListener;

public class CompoundButtonBindingAdapter {
  private CompoundButtonBindingAdapter() {
  }

  public static void setChecked(CompoundButton view, boolean checked) {
    if (view.isChecked() != checked) {
      view.setChecked(checked);
    }
  }

  /** listener hears the user's changes; attrChange is told so the binding can copy the state back. */
  public static void setListeners(CompoundButton view, final CompoundButton.OnCheckedChangeListener listener,
      final InverseBindingListener attrChange) {
    if (attrChange == null) {
      view.setOnCheckedChangeListener(listener);
    } else {
      view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
          }
          attrChange.onChange();
        }
      });
    }
  }
}
