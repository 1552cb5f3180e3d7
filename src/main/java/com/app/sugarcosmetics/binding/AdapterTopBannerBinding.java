/*
 * Binding of the banner row: the constructor maps the root and the banner image into the
 * BaseBannerBinding base, which exposes the image as imageView. No value is bound, so the bit set
 * by invalidateAll is cleared by executeBindings without writing any view, and the image must be
 * set by other code.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

/**
 * Binding of adapter_top_banner: the banner image. The layout binds no expression.
 */
public class AdapterTopBannerBinding extends BaseBannerBinding {

    private long mDirtyFlags = -1;

    public AdapterTopBannerBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and the banner image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private AdapterTopBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so no observable is registered and onFieldChange returns false.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
            mDirtyFlags = 0;
        }
    }
}
