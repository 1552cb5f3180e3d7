/*
 * Binds one product tile: it shows the product image, title and variant list, and turns taps on an
 * inner layout into a call on the product click handler. executeBindings copies the image URL,
 * title and variants into the views when bit 0x2 or the full-rebind bit 0x8 is set, and attaches
 * one shared click listener only on a full rebind. That listener calls back into onClick, which
 * reads the current product, handler and quantity at tap time, so later changes to them need no
 * new listener.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import com.app.sugarcosmetics.R;

public class ProductItemBinding extends BaseProductBinding implements com.app.sugarcosmetics.generated.callback.ClickCallback.ClickCallbackHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * ID-only views take slots 5 to 10; slots 0 to 4 are the tagged root, image, title, variants
     * container and clickable inner layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    private final android.view.View.OnClickListener mOnClickListener;
    private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds.put(R.id.guidelinetop, 5);
        sViewsWithIds.put(R.id.guidelineleft, 6);
        sViewsWithIds.put(R.id.guidelineright, 7);
        sViewsWithIds.put(R.id.guidelinebottom, 8);
        sViewsWithIds.put(R.id.imageview_variant_badge, 9);
        sViewsWithIds.put(R.id.textview_variant_name, 10);
    }


    public ProductItemBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ProductItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Guideline) bindings[8]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[10]
        );
        this.imageView.setTag(null);
        this.linearLayout.setTag(null);
        this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickListener = new com.app.sugarcosmetics.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-rebind bit and matches both masks in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // product
        com.app.sugarcosmetics.entity.home.Product product = this.product;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.app.sugarcosmetics.productaction.ProductClickHandler listener = this.listener;
        // quantity
        java.lang.Integer quantity = this.quantity;



        // A null handler makes the tap do nothing; product and quantity are passed as they are,
        // even when null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onHomeProductClicked(callbackArg_0, product, quantity);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variants
        java.util.ArrayList<com.app.sugarcosmetics.entity.home.Variants> variants = null;
        // field product
        com.app.sugarcosmetics.entity.home.Product product = this.product;
        // field imageObj
        com.app.sugarcosmetics.entity.home.Image imageObj = null;
        // field product title
        java.lang.String productTitle = null;
        // field imageurl
        java.lang.String imageurl = null;

        // Image URL, title and variants stay null when product is null, and the URL also stays
        // null when the product has no image, so the adapters below receive null instead of being
        // skipped.
        if ((dirtyFlags & 0x000000000000000aL) != 0) {
            if (product != null) {
                // read product.image
                imageObj = product.getImage();
                // read product.title
                productTitle = product.getTitle();
                // read product.variants
                variants = product.getVariants();
            }
            if (imageObj != null) {
                // read image.src
                imageurl = imageObj.getSrc();
            }
        }
        if ((dirtyFlags & 0x000000000000000aL) != 0) {
            com.app.sugarcosmetics.bindingadapter.ImageBindingAdapter.loadImage(this.imageView, imageurl);
            com.app.sugarcosmetics.bindingadapter.NameTextBinder.bindVariants(this.linearLayout, variants);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, productTitle);
        }
        // The listener object never changes, so it is attached only on a full rebind and not each
        // time the product changes.
        if ((dirtyFlags & 0x0000000000000008L) != 0) {
            this.mboundView4.setOnClickListener(mOnClickListener);
        }
    }
}
