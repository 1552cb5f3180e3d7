/*
 * Binding for the preferred UPI row: the constructor maps the row's eight views into an array by
 * the fixed slots in sViewsWithIds and hands them to the AdapterPreferredUpiBinding base as public
 * view fields. setPaymentViewModel stores the view model, sets bit 0x1 and schedules a rebind, but
 * executeBindings writes to no view and only clears the bits, so the row's content is set by other
 * code through the base's view fields.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.paymentscreen.PaymentViewModel;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binding of the preferred UPI row (adapter_preferred_upi). The layout binds no expression, so
 * the view model is only kept.
 */
public class AdapterPreferredUpiBindingImpl extends AdapterPreferredUpiBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array; slot 0 is the root, which is passed to
     * the base as the ConstraintLayout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container_header, 1);
        sViewsWithIds.put(R.id.image_view_preferred, 2);
        sViewsWithIds.put(R.id.textview_methods_preferred, 3);
        sViewsWithIds.put(R.id.image_view_next_preferred, 4);
        sViewsWithIds.put(R.id.expandable_layout_preferred, 5);
        sViewsWithIds.put(R.id.main_layout_save_Card_preferred, 6);
        sViewsWithIds.put(R.id.recyclerview_upi_preferred, 7);
    }

    private PaymentViewModel paymentViewModel;
    /**
     * Dirty bits: 0x1 view model, 0x2 full rebind; any non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = -1;

    public AdapterPreferredUpiBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AdapterPreferredUpiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (ExpandableLayout) bindings[5]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (View) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[7]
                , (TextView) bindings[3]
        );
        this.constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPaymentViewModel(PaymentViewModel PaymentViewModel) {
        this.paymentViewModel = PaymentViewModel;
        synchronized (this) {
            // The bit is set under the lock because executeBindings reads and clears the flags
            // under the same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending view model bit is folded into the full-rebind
            // bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expression to bind, a pass only clears the flags so hasPendingBindings turns
            // false.
            mDirtyFlags = 0;
        }
    }
}
