/*
 * Stores seven variables, forwards six of them (all but the variant listener) to the included
 * product details binding, and wires three buttons to handlers. Each setter stores its value,
 * marks its bit and requests a pass. The pass takes and clears the flags under the lock, passes on
 * each value whose own bit or the full-rebind bit is set, and then flushes the included binding at
 * once. The click lambdas read the fields when tapped, so they are attached only on a full rebind.
 * Lifecycle owner, invalidation and pending state are all passed to, or combined with, the
 * included binding.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.sugarcosmetics.R;
import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productaction.ProductClickHandler;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.app.sugarcosmetics.variant.VariantSelectionListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rd.PageIndicatorView;

/**
 * Binds the product screen (fragment_product) and passes the product, variant, price, quantity,
 * selected offer (as its listener) and view model on to the included product details
 * (content_single_product, sizeSelector), where a tap opens the shade or kit screen. A tap on
 * the all-shades link goes to the selected-offer handler with the product and the bag quantity
 * (price); add to cart and notify me go to the variant listener with the product type (quantity),
 * the product and the shown variant.
 * Bits: 0x1 price, 0x2 selected offer, 0x4 quantity, 0x8 variant listener, 0x10 variants,
 * 0x20 product, 0x40 view model, 0x80 full rebind.
 */
public class FragmentProductBinding extends ProductScreenBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot 0 is the root, the main container; the content layout in slot 1 holds the product
        // details in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Slot 2 receives a binding object rather than a view, hence the cast of bindings[2] to
        // BaseProductScreenBinding in the constructor.
        sIncludes.setIncludes(1, new String[]{"content_single_product"}, new int[]{2}, new int[]{R.layout.content_single_product});
        // Ids fill slots 3 to 22; the size 23 given to IncludedLayouts and mapBindings covers
        // indices 0 to 22.
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.toolbar_layout, 4);
        sViewsWithIds.put(R.id.viewpager_single_product, 5);
        sViewsWithIds.put(R.id.indicator_single_product, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.image_view_back, 8);
        sViewsWithIds.put(R.id.button_share, 9);
        sViewsWithIds.put(R.id.guidelineleft, 10);
        sViewsWithIds.put(R.id.guidelineRight, 11);
        sViewsWithIds.put(R.id.layout_info, 12);
        sViewsWithIds.put(R.id.textview_title, 13);
        sViewsWithIds.put(R.id.layout_price_details, 14);
        sViewsWithIds.put(R.id.progress_rating, 15);
        sViewsWithIds.put(R.id.ratingBar, 16);
        sViewsWithIds.put(R.id.recyclerview_variants, 17);
        sViewsWithIds.put(R.id.space, 18);
        sViewsWithIds.put(R.id.button_add_to_cart, 19);
        sViewsWithIds.put(R.id.button_buy_now, 20);
        sViewsWithIds.put(R.id.textview_all_shades, 21);
        sViewsWithIds.put(R.id.button_notify_me, 22);
    }

    /**
     * All bits are set until the constructor's invalidateAll narrows them to 0x80.
     */
    private long mDirtyFlags = -1;
    /**
     * Kept here because a full rebind attaches click listeners to these two views.
     */
    private final TextView textviewAllShades;
    private final AppCompatButton buttonNotifyMe;
    /**
     * Passes the product and price current at tap time; nothing happens while no selected-offer
     * handler is set.
     */
    private final View.OnClickListener mOnClickListener = v -> {
        ProductClickHandler handler = selectedOffer;
        if (handler != null) {
            handler.openProductSugarScreen(v, product, price);
        }
    };
    /**
     * Uses quantity, product and variants as they are when tapped; without a variant listener the
     * tap does nothing.
     */
    private final View.OnClickListener mAddToCartListener = v -> {
        VariantSelectionListener listener = variantListener;
        if (listener != null) {
            listener.onVariantSelected(quantity, product, variants);
        }
    };
    /**
     * Same arguments as add to cart, but sent to onVariantDeselected.
     */
    private final View.OnClickListener mNotifyMeListener = v -> {
        VariantSelectionListener listener = variantListener;
        if (listener != null) {
            listener.onVariantDeselected(quantity, product, variants);
        }
    };

    public FragmentProductBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private FragmentProductBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[3]
                , (AppCompatButton) bindings[19]
                , (AppCompatButton) bindings[9]
                , (AppCompatButton) bindings[20]
                , (AppCompatImageView) bindings[8]
                , (Guideline) bindings[10]
                , (Guideline) bindings[11]
                , (PageIndicatorView) bindings[6]
                , (CoordinatorLayout) bindings[1]
                , (BaseProductScreenBinding) bindings[2]
                , (LinearLayout) bindings[12]
                , (ConstraintLayout) bindings[14]
                , (ProgressBar) bindings[15]
                , (RatingBar) bindings[16]
                , (RecyclerView) bindings[17]
                , (CoordinatorLayout) bindings[0]
                , (Space) bindings[18]
                , (TextView) bindings[13]
                , (Toolbar) bindings[7]
                , (CollapsingToolbarLayout) bindings[4]
                , (ViewPager) bindings[5]
        );
        // Clears the layout tags of the root and the index-1 content layout, the two views mapped
        // by tag.
        this.coordinatorLayout.setTag(null);
        this.mainContainer.setTag(null);
        this.textviewAllShades = (TextView) bindings[21];
        this.buttonNotifyMe = (AppCompatButton) bindings[22];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setPrice(Double price) {
        this.price = price;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSelectedOffer(ProductClickHandler offer) {
        this.selectedOffer = offer;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Bit 0x8 has no branch in executeBindings; the add-to-cart and notify-me lambdas read
     * variantListener themselves when tapped.
     */
    @Override
    public void setVariantListener(VariantSelectionListener listener) {
        this.variantListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setVariants(Variants variants) {
        this.variants = variants;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setProduct(Product product) {
        this.product = product;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ProductScreenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Gives the included binding the same lifecycle owner, which its own LiveData observers need.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.sizeSelector.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        // Invalidates the included binding too, so a full rebind redoes both.
        sizeSelector.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending while either this binding's flags or the included binding still has work.
        return sizeSelector.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a field change to accept.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each mask pairs one variable's bit with full rebind 0x80. For example, setQuantity(2)
        // marks 0x4, only 0x84 matches, and just sizeSelector.setQuantity(2) runs.
        if ((dirtyFlags & 0x81L) != 0) {
            this.sizeSelector.setPrice(this.price);
        }
        if ((dirtyFlags & 0x82L) != 0) {
            this.sizeSelector.setListener(this.selectedOffer);
        }
        if ((dirtyFlags & 0x84L) != 0) {
            this.sizeSelector.setQuantity(this.quantity);
        }
        // A new Variants object reaches sizeSelector here; the click lambdas pick it up on their
        // own at the next tap.
        if ((dirtyFlags & 0x90L) != 0) {
            this.sizeSelector.setVariants(this.variants);
        }
        if ((dirtyFlags & 0xa0L) != 0) {
            this.sizeSelector.setProduct(this.product);
        }
        // 0xc0 is view model 0x40 | full rebind 0x80.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.sizeSelector.setViewModel(this.viewModel);
        }
        // Listeners are attached once per full rebind; since they read the fields when tapped,
        // later setter calls need no new listeners.
        if ((dirtyFlags & 0x80L) != 0) {
            this.textviewAllShades.setOnClickListener(mOnClickListener);
            this.addToCartButton.setOnClickListener(mAddToCartListener);
            this.buttonNotifyMe.setOnClickListener(mNotifyMeListener);
        }
        // Runs on every pass, so values handed to sizeSelector above are bound in this same pass
        // rather than in a later frame.
        ViewDataBinding.executeBindingsOn(sizeSelector);
    }
}
