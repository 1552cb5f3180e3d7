// Stand-in for the data-binding runtime (not served here): the binding component interface under
// the short name some binding classes and CartDataBinderMapper use (DataBindingComponent extends it).
package androidx.databinding;

public interface e_2 {
}
