/*
 * Maps the review form layout into typed view fields and binds no data. With no variables or
 * observed LiveData, the rebind machinery tracks only one pending flag. The public constructor
 * maps the inflated view into 24 slots and the private one casts them into the base class's
 * fields. invalidateAll then marks a single pass as pending, and executeBindings clears it without
 * touching any view.
 */
package com.app.sugarcosmetics.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ReviewFormBinding2 extends ReviewFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Only bit 0x1, set by invalidateAll, is ever used.
     */
    private long mDirtyFlags;
    @NonNull
    private final ConstraintLayout rootView;

    public ReviewFormBinding2(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 24, sIncludes, sViewsWithIds));
    }

    /**
     * There are no local observable fields, so this always returns false and no data change ever
     * schedules a rebind.
     */
    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        return false;
    }

    /**
     * Nothing is bound, so a pass only clears the pending flag, which makes hasPendingBindings
     * false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Sets the single pending bit and schedules a pass that will clear it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    private ReviewFormBinding2(@Nullable final DataBindingComponent dataBindingComponent, @NonNull final View view, @NonNull final Object[] array) {
        // The third super argument, 0, is the number of local observable fields.
        super(dataBindingComponent, view, 0, (AppCompatButton) array[23], (TextInputEditText) array[22],
                (TextInputEditText) array[20], (ImageView) array[13], (AppCompatImageView) array[3],
                (AppCompatImageView) array[9], (ImageView) array[17], (ConstraintLayout) array[12],
                (ConstraintLayout) array[7], (ConstraintLayout) array[16], (NestedScrollView) array[2],
                (RatingBar) array[11], (RecyclerView) array[15], (TextInputLayout) array[21],
                (TextInputLayout) array[19], (TextView) array[14], (TextView) array[10], (TextView) array[18],
                (TextView) array[4], (TextView) array[6], (TextView) array[5], (TextView) array[8],
                (Toolbar) array[1]);
        // -1 is overwritten by invalidateAll below. The root in slot 0 is the only view whose
        // binding tag is cleared.
        this.mDirtyFlags = -1L;
        (this.rootView = (ConstraintLayout)array[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.toolbar, 1);
        ReviewFormBinding2.sViewsWithIds.put(R.id.nv, 2);
        ReviewFormBinding2.sViewsWithIds.put(R.id.image_view_variant, 3);
        ReviewFormBinding2.sViewsWithIds.put(R.id.textview_product_title, 4);
        ReviewFormBinding2.sViewsWithIds.put(R.id.textview_variant_price, 5);
        ReviewFormBinding2.sViewsWithIds.put(R.id.textview_quantity, 6);
        ReviewFormBinding2.sViewsWithIds.put(R.id.layout_product, 7);
        ReviewFormBinding2.sViewsWithIds.put(R.id.textview_variant_title, 8);
        ReviewFormBinding2.sViewsWithIds.put(R.id.image_view_variant_color, 9);
        ReviewFormBinding2.sViewsWithIds.put(R.id.textview_label_rate_your_order, 10);
        ReviewFormBinding2.sViewsWithIds.put(R.id.ratingBar, 11);
        ReviewFormBinding2.sViewsWithIds.put(R.id.layout_add_photo, 12);
        ReviewFormBinding2.sViewsWithIds.put(R.id.image_view_add_photo, 13);
        ReviewFormBinding2.sViewsWithIds.put(R.id.textview_label_add_photos, 14);
        ReviewFormBinding2.sViewsWithIds.put(R.id.recycler_view_image, 15);
        ReviewFormBinding2.sViewsWithIds.put(R.id.layout_write_review, 16);
        ReviewFormBinding2.sViewsWithIds.put(R.id.image_view_write_a_review, 17);
        ReviewFormBinding2.sViewsWithIds.put(R.id.textview_label_write_a_review, 18);
        ReviewFormBinding2.sViewsWithIds.put(R.id.textinput_review_title, 19);
        ReviewFormBinding2.sViewsWithIds.put(R.id.editext_review_title, 20);
        ReviewFormBinding2.sViewsWithIds.put(R.id.textinput_description, 21);
        ReviewFormBinding2.sViewsWithIds.put(R.id.editext_description, 22);
        ReviewFormBinding2.sViewsWithIds.put(R.id.button_submit_review, 23);
    }
}
