/*
 * Declares the data-binding base for a product screen. A concrete subclass receives the inflated
 * views through the constructor, keeps seven of them as public final fields, and implements the
 * abstract setters behind the protected variable fields. Screen code sets the product, variants,
 * view model, price, quantity, offer handler and variant listener, and reads back the product,
 * view model and variants through the getters. The nested size-selector binding is linked to this
 * binding when it is constructed.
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
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productaction.ProductClickHandler;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.app.sugarcosmetics.variant.VariantSelectionListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.rd.PageIndicatorView;

public abstract class ProductScreenBinding2 extends ViewDataBinding {

    public final AppCompatButton addToCartButton;
    public final AppCompatButton buyNowButton;
    public final CoordinatorLayout coordinatorLayout;
    public final BaseProductScreenBinding sizeSelector;
    public final LinearLayout infoContainer;
    public final CoordinatorLayout mainContainer;
    public final TextView titleText;

    /**
     * These binding variables start out null, and this class never assigns them, so reading one
     * before its setter has run yields null.
     */
    protected Double price;

    protected ProductClickHandler selectedOffer;

    protected Integer quantity;

    protected VariantSelectionListener variantListener;

    protected Variants variants;

    protected Product product;

    protected ProductScreenViewModel viewModel;

    /**
     * The concrete binding supplies each setter. Price and quantity are boxed as Double and
     * Integer, so null is a legal argument.
     */
    public abstract void setPrice(Double price);
    public abstract void setSelectedOffer(ProductClickHandler offer);
    public abstract void setQuantity(Integer quantity);
    public abstract void setVariantListener(VariantSelectionListener listener);
    public abstract void setVariants(Variants variants);
    public abstract void setProduct(Product product);
    public abstract void setViewModel(ProductScreenViewModel viewModel);

    /**
     * The constructor takes every view in the layout in a fixed positional order, and the caller
     * must match that order exactly.
     */
    protected ProductScreenBinding2(
            Object bindingComponent, View root, int localFieldCount,
            AppBarLayout appBar,
            AppCompatButton addToCartBtn,
            AppCompatButton shareBtn,
            AppCompatButton buyNowBtn,
            AppCompatImageView backBtn,
            Guideline leftGuide,
            Guideline rightGuide,
            PageIndicatorView pageIndicator,
            CoordinatorLayout root2,
            BaseProductScreenBinding baseLayout,
            LinearLayout infoLayout,
            ConstraintLayout priceLayout,
            ProgressBar rating,
            RatingBar ratingBar,
            RecyclerView variantRecycler,
            CoordinatorLayout contentLayout,
            Space space,
            TextView tvTitle,
            Toolbar toolbar,
            CollapsingToolbarLayout collapsingToolbar,
            ViewPager viewPager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.addToCartButton = addToCartBtn;
        this.buyNowButton = buyNowBtn;
        // Both root2 and contentLayout are CoordinatorLayouts, so matching each argument to its
        // position is the only way to tell them apart.
        this.coordinatorLayout = root2;
        this.sizeSelector = baseLayout;
        // This registers the included size-selector binding as contained by this one, so
        // ViewDataBinding routes the child's rebind requests through this parent.
        setContainedBinding(baseLayout);
        this.infoContainer = infoLayout;
        this.mainContainer = contentLayout;
        this.titleText = tvTitle;
    }

    /**
     * Each of the three getters returns whatever was last stored in its field, or null if nothing
     * has been stored.
     */
    public Product getProduct() {
        return product;
    }

    public ProductScreenViewModel getViewModel() {
        return viewModel;
    }

    public Variants getVariants() {
        return variants;
    }
}
