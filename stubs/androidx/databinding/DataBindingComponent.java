// Stand-in for the data-binding runtime (not served here): the component handed to bindings. The
// data-binding compiler generates it with one getter per class whose instance methods a layout
// uses as binding adapters; here that is ChooseAddressFragment (showAddresses, used by
// bottom_sheet_dialog_fragment_choose_address). The component is supplied per inflation, so the
// getter answers null unless the supplied component overrides it.
package androidx.databinding;

import com.app.sugarcosmetics.mycartscreen.ChooseAddressFragment;

public interface DataBindingComponent {
  default ChooseAddressFragment getChooseAddressFragment() {
    return null;
  }
}
