/*
 * Binds the product detail screen: title, price, compare-at price, discount and variant title
 * views, a tap that opens the product screen through the click handler, and an included gift-card
 * recipient layout that receives the view model. Each setter stores its value, sets its own dirty
 * bit, notifies observers of the property id and schedules a rebind. executeBindings takes and
 * clears the bits, reads only the values whose bits are set and updates only the views whose masks
 * match, then runs the nested recipient binding's pending work.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productaction.ProductClickHandler;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;

public class ProductScreenBinding extends BaseProductScreenBinding implements com.app.sugarcosmetics.generated.callback.ClickCallback.ClickCallbackHandler {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps 32 ID-only views to slots 9 to 40; slots 0 to 8 are filled from tags, with the included
     * recipient binding in slot 8.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    private final android.view.View.OnClickListener mOnClickListener;
    // dirty flag bits of the bound variables, 0x100 requests a full rebind
    private long mDirtyFlags = -1;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(
                41);
        // The view in slot 1 includes content_gift_card_recipient, whose binding lands in slot 8
        // of the 41-slot array.
        sIncludes.setIncludes(1, new String[]{"content_gift_card_recipient"}, new int[]{8}, new int[]{R.layout.content_gift_card_recipient});
        sViewsWithIds.put(R.id.guidelineleft, 9);
        sViewsWithIds.put(R.id.guidelineRight, 10);
        sViewsWithIds.put(R.id.product_detail, 11);
        sViewsWithIds.put(R.id.layout_add_to_cart, 12);
        sViewsWithIds.put(R.id.layout_buy_now, 13);
        sViewsWithIds.put(R.id.recycler_view_giftcards, 14);
        sViewsWithIds.put(R.id.recycler_view_giftcard_amount_price, 15);
        sViewsWithIds.put(R.id.constraintlayout_giftcards, 16);
        sViewsWithIds.put(R.id.textview_price, 17);
        sViewsWithIds.put(R.id.recycler_view_offers, 18);
        sViewsWithIds.put(R.id.txtview_offers, 19);
        sViewsWithIds.put(R.id.layout_delivery_new, 20);
        sViewsWithIds.put(R.id.text_view_delivery_detail, 21);
        sViewsWithIds.put(R.id.layout_delivery, 22);
        sViewsWithIds.put(R.id.textinput_pincode, 23);
        sViewsWithIds.put(R.id.editext_pincode, 24);
        sViewsWithIds.put(R.id.button_submit, 25);
        sViewsWithIds.put(R.id.textview_pincode_message, 26);
        sViewsWithIds.put(R.id.recycler_view_offer, 27);
        sViewsWithIds.put(R.id.constraint_layout_movies, 28);
        sViewsWithIds.put(R.id.textview_product_rating_title, 29);
        sViewsWithIds.put(R.id.button_rate, 30);
        sViewsWithIds.put(R.id.constraint_layout_safer, 31);
        sViewsWithIds.put(R.id.text_view_movies_and_photos, 32);
        sViewsWithIds.put(R.id.recycler_view_review_images_and_photos, 33);
        sViewsWithIds.put(R.id.layout_other_customer_review, 34);
        sViewsWithIds.put(R.id.txtview_view_all, 35);
        sViewsWithIds.put(R.id.constraint_layout_your_feeling, 36);
        sViewsWithIds.put(R.id.textview_also_watch, 37);
        sViewsWithIds.put(R.id.youtube_player_view, 38);
        sViewsWithIds.put(R.id.imageview_brand, 39);
        sViewsWithIds.put(R.id.textview_message, 40);
    }


    public ProductScreenBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private ProductScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the only observed object is the included recipient
        // binding, which onFieldChange handles as local field 0.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
                , (android.widget.TextView) bindings[25]
                , (com.app.sugarcosmetics.binding.ContentGiftCardRecipientBinding) bindings[8]
                , (com.google.android.material.textfield.TextInputEditText) bindings[24]
                , (androidx.constraintlayout.widget.Guideline) bindings[10]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (android.widget.LinearLayout) bindings[39]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[34]
                , (android.widget.LinearLayout) bindings[12]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
                , (androidx.core.widget.NestedScrollView) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[27]
                , (androidx.recyclerview.widget.RecyclerView) bindings[18]
                , (androidx.recyclerview.widget.RecyclerView) bindings[33]
                , (androidx.recyclerview.widget.RecyclerView) bindings[15]
                , (androidx.recyclerview.widget.RecyclerView) bindings[14]
                , (android.widget.TextView) bindings[21]
                , (android.widget.TextView) bindings[32]
                , (com.google.android.material.textfield.TextInputLayout) bindings[23]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[40]
                , (android.webkit.WebView) bindings[26]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[35]
                , (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView) bindings[38]
        );
        // Clears the binding tags that mapBindings used to find these views and fill the array.
        this.buyNowButton.setTag(null);
        this.addToCartButton.setTag(null);
        this.mboundView0.setTag(null);
        this.priceView.setTag(null);
        this.compareAtPriceView.setTag(null);
        this.discountView.setTag(null);
        this.titleView.setTag(null);
        this.variantView.setTag(null);
        setRootTag(root);
        // listeners
        mOnClickListener = new com.app.sugarcosmetics.generated.callback.ClickCallback(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x100 is part of every mask in executeBindings, so it forces every view update
            // on the next pass.
            mDirtyFlags = 0x100L;
        }
        // The nested binding is invalidated too, so a full rebind also redraws the recipient
        // layout.
        recipientBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (recipientBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRecipientBinding((com.app.sugarcosmetics.binding.ContentGiftCardRecipientBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecipientBinding(ContentGiftCardRecipientBinding Recipient, int fieldId) {
        // Field id 0 sets bit 0x1, which keeps hasPendingBindings true until the next pass; other
        // field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.recipientBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Price has no view of its own: its bit 0x8 is in none of the masks in executeBindings, and
     * onClick reads the field when tapped, so a new price takes effect on the next tap.
     */
    @Override
    public void setPrice(Double Price) {
        this.price = Price;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * The listener is also read only at tap time, so setting it schedules a pass without changing
     * any view.
     */
    @Override
    public void setListener(ProductClickHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setProduct(Product Product) {
        this.product = Product;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    /**
     * Bit 0x2 reaches only the 0x102 branch, which passes the view model to the recipient binding.
     */
    @Override
    public void setViewModel(ProductScreenViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Quantity bit 0x80 is only in mask 0x1c0, so a quantity change refreshes the variant title
     * and nothing else.
     */
    @Override
    public void setQuantity(Integer Quantity) {
        this.quantity = Quantity;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    /**
     * Bit 0x40 is in masks 0x1c0 and 0x140, so new variants redraw the variant title and all three
     * price views.
     */
    @Override
    public void setVariants(Variants Variants) {
        this.variants = Variants;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // product
        com.app.sugarcosmetics.entity.product.Product product = this.product;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        com.app.sugarcosmetics.productaction.ProductClickHandler listener = this.listener;
        // price
        java.lang.Double price = this.price;



        // Product and price are read when the tap happens, so the latest values set are passed; a
        // null listener ignores the tap.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.openProductSugarScreen(callbackArg_0, product, price);
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field viewModel
        com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel viewModel = this.viewModel;
        // field product
        com.app.sugarcosmetics.entity.product.Product product = this.product;
        // field variants
        com.app.sugarcosmetics.entity.home.Variants variants = this.variants;
        // field quantity
        java.lang.Integer quantity = this.quantity;
        // field product title
        java.lang.String productTitle = null;
        // field compareAtPrice
        java.lang.String productVariantCompareAtPrice = null;
        // field price
        java.lang.Double productVariantPrice1 = null;
        // field variants title
        java.lang.String variantsTitle = null;

        // 0x104 is the product bit 0x4 plus the full bit 0x100; a null product leaves the title
        // null, and that null is still set on the title view.
        if ((dirtyFlags & 0x104L) != 0) {
            if (product != null) {
                // read product.title
                productTitle = product.getTitle();
            }
        }
        // Worked case: after only setQuantity(2) the flags are 0x80; 0x80 & 0x1c0 is non-zero, so
        // the variant title is read, but 0x80 & 0x140 is zero, so the prices are neither read nor
        // rebound.
        if ((dirtyFlags & 0x1c0L) != 0) {
            if (variants != null) {
                // read variants.title
                variantsTitle = variants.getTitle();
            }
            // 0x140 is the variants bit 0x40 plus the full bit 0x100; with null variants both
            // prices stay null and are still passed to the price adapters.
            if ((dirtyFlags & 0x140L) != 0 && variants != null) {
                // read variants.compare_at_price
                productVariantCompareAtPrice = variants.getCompare_at_price();
                // read variants.price
                productVariantPrice1 = variants.getPrice();
            }
        }

        // 0x102 is the view model bit 0x2 plus the full bit 0x100; the view model is passed down
        // before executeBindingsOn, so the nested pass sees it.
        if ((dirtyFlags & 0x102L) != 0) {
            this.recipientBinding.setViewModel(viewModel);
        }
        // The click listener is fixed, so it is set only on a full rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            this.mboundView0.setOnClickListener(mOnClickListener);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            com.app.sugarcosmetics.bindingadapter.NameTextBinder.bindPrice(this.priceView, productVariantPrice1, productVariantCompareAtPrice);
            com.app.sugarcosmetics.bindingadapter.NameTextBinder.bindCompareAtPrice(this.compareAtPriceView, productVariantPrice1, productVariantCompareAtPrice);
            com.app.sugarcosmetics.bindingadapter.NameTextBinder.bindDiscount(this.discountView, productVariantPrice1);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, productTitle);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {
            // Receives the variant title and quantity together, so the view is redrawn when either
            // one changes.
            com.app.sugarcosmetics.bindingadapter.NameTextBinder.bindVariantTitle(this.variantView, variantsTitle, quantity);
        }
        // Runs the recipient binding's pending work now, in this same pass, instead of on its own
        // scheduled frame.
        androidx.databinding.ViewDataBinding.executeBindingsOn(recipientBinding);
    }
}
