/*
 * Fills one kit product row. setProductOptionKit stores the kit, sets bit 0x1 and schedules a
 * rebind; executeBindings then loads the kit's image URL into the image view through
 * ImageBindingAdapter and writes the product title and variant title. A null kit passes null to
 * all three views, and the constructor's invalidateAll makes the first pass write them even before
 * any kit is set.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit;

/**
 * Binds one product of a kit (adapter_product_with_selection): its image, product title and
 * variant title. Bits: 0x1 productOptionKit, 0x2 full rebind.
 */
public class AdapterProductWithSelectionBinding extends ViewDataBinding {

    public final AppCompatImageView imageViewProduct;
    public final TextView textviewProductTitle;
    public final TextView textviewVariantTitle;

    private ProductOptionsKit productOptionKit;
    private long mDirtyFlags = -1;

    public AdapterProductWithSelectionBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: root, image, product title, variant title; all are found by their binding
        // tags, so no id map is passed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private AdapterProductWithSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.imageViewProduct = (AppCompatImageView) bindings[1];
        this.textviewProductTitle = (TextView) bindings[2];
        this.textviewVariantTitle = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        this.imageViewProduct.setTag(null);
        this.textviewProductTitle.setTag(null);
        this.textviewVariantTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setProductOptionKit(ProductOptionsKit productOptionKit) {
        this.productOptionKit = productOptionKit;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ProductOptionsKit getProductOptionKit() {
        return productOptionKit;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // No observable is registered (local field count 0), so no field change can dirty this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared in one locked step, so a setter that runs during this
            // pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductOptionsKit kit = this.productOptionKit;
        // 0x3 covers the kit bit 0x1 and the full-rebind bit 0x2, so either a new kit or
        // invalidateAll rewrites every view; with both clear nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            com.app.sugarcosmetics.bindingadapter.ImageBindingAdapter.loadImage(this.imageViewProduct, kit != null ? kit.getImage_url() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewProductTitle, kit != null ? kit.getProduct_title() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewVariantTitle, kit != null ? kit.getTitle() : null);
        }
    }
}
