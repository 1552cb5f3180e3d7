/*
 * Declares the binding type for the adapter_preferred_upi layout. It exposes five of the views
 * handed to its constructor as public fields and leaves the view model setter to a subclass.
 * Callers get an instance through inflate(), which passes the work to the data binding base class.
 * The base class inflates the layout by resource ID and builds the concrete subclass registered
 * for it, which is then cast back to this type.
 */
package com.app.sugarcosmetics.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class AdapterPreferredUpiBinding extends ViewDataBinding {
  public final ExpandableLayout expandableLayout;

  public final ImageView imageView;

  public final ConstraintLayout constraintLayout;

  public final RecyclerView recyclerviewUpi;

  public final TextView textviewMethods;

  protected AdapterPreferredUpiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View containerHeader, ExpandableLayout expandableLayout, ImageView imageViewNextPreferred,
      ImageView imageViewPreferred, View mainLayoutSaveCardPreferred,
      ConstraintLayout rootLayoutUPI, RecyclerView preferredUPILists,
      TextView textViewMethodsPreferred) {
    // The base class takes the binding component, the root view and the number of observed fields
    // before the view fields below are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.expandableLayout = expandableLayout;
    // imageView holds imageViewNextPreferred, not imageViewPreferred, and textviewMethods holds
    // textViewMethodsPreferred.
    this.imageView = imageViewNextPreferred;
    this.constraintLayout = rootLayoutUPI;
    this.recyclerviewUpi = preferredUPILists;
    this.textviewMethods = textViewMethodsPreferred;
  }

  /**
   * Left abstract so the concrete subclass decides how storing a new model marks its bindings
   * dirty and schedules a rebind.
   */
  public abstract void setPaymentViewModel(PaymentViewModel PaymentViewModel);

  public static AdapterPreferredUpiBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent) {
    // Uses the default component set on DataBindingUtil, so callers need not supply one.
    return inflate(inflater, viewGroup, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AdapterPreferredUpiBinding inflate(LayoutInflater inflater,
      ViewGroup viewGroup, boolean attachToParent, Object component) {
    // The cast holds only while this layout resource maps to a binding class that extends this
    // type.
    return (AdapterPreferredUpiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_preferred_upi, viewGroup, attachToParent, component);
  }
}
