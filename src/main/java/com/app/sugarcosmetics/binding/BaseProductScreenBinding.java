/*
 * Abstract base of the product details binding. The subclass maps the layout's views and passes
 * them to this constructor, which keeps the included recipient binding and the views the screen
 * needs as public fields, several of them under names that differ from their parameters. Product,
 * price, quantity, variants, click handler and view model are held in protected fields; their
 * setters are abstract so the subclass can set its own dirty bits and rebind, and only product and
 * variants have getters.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;
import com.app.sugarcosmetics.productaction.ProductClickHandler;
import com.app.sugarcosmetics.productscreen.viewmodel.ProductScreenViewModel;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Base of the product details binding (content_single_product): the views its subclass binds, the
 * included gift card recipient layout, the views the product screen reaches through it, and the
 * variables the product screen sets. The other views are accepted and not kept.
 */
public abstract class BaseProductScreenBinding extends ViewDataBinding {
    public final ContentGiftCardRecipientBinding recipientBinding;
    public final LinearLayout addToCartButton;
    public final ConstraintLayout buyNowButton;
    public final NestedScrollView mboundView0;
    public final TextView titleView;
    public final TextView variantView;
    public final TextView priceView;
    public final TextView compareAtPriceView;
    public final TextView discountView;
    public final AppCompatImageView buttonRate;
    public final TextView buttonSubmit;
    public final TextView txtviewViewAll;
    public final RecyclerView recyclerViewReviewImagesAndPhotos;
    public final ConstraintLayout layoutReviewImages;
    public final RecyclerView layoutOtherCustomerReview;
    public final YouTubePlayerView youtubePlayerView;

    /**
     * These are the layout's variables, null until their setters run; the boxed types let null
     * differ from zero.
     */
    protected Double price;
    protected ProductClickHandler listener;
    protected Product product;
    protected ProductScreenViewModel viewModel;
    protected Integer quantity;
    protected Variants variants;

    /**
     * The parameter order follows the subclass's call, and many neighbouring parameters are
     * TextView, RecyclerView or ConstraintLayout, so swapped arguments still compile but bind the
     * wrong views. Parameters not assigned below, such as the pincode input, the guidelines and
     * the offer lists, are dropped after super.
     */
    protected BaseProductScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView buttonRate, TextView buttonSubmit, ContentGiftCardRecipientBinding recipientBinding,
            TextInputEditText editextPincode, Guideline guidelineRight, Guideline guidelineleft,
            LinearLayout imageviewBrand, ConstraintLayout layoutDelivery, ConstraintLayout layoutDeliveryNew,
            ConstraintLayout constraintlayoutGiftcards, RecyclerView layoutOtherCustomerReview,
            LinearLayout layoutAddToCart, ConstraintLayout constraintLayoutMovies,
            ConstraintLayout constraintLayoutSafer, ConstraintLayout layoutBuyNow,
            ConstraintLayout constraintLayoutYourFeeling, NestedScrollView mboundView0,
            ConstraintLayout productDetail, ConstraintLayout recipientContainer, RecyclerView recyclerViewOffer,
            RecyclerView recyclerViewOffers, RecyclerView recyclerViewReviewImagesAndPhotos,
            RecyclerView recyclerViewGiftcardAmountPrice, RecyclerView recyclerViewGiftcards,
            TextView textViewDeliveryDetail, TextView textViewMoviesAndPhotos, TextInputLayout textinputPincode,
            TextView textviewLabel, TextView textviewAlsoWatch, TextView compareAtPriceView, TextView discountView,
            TextView textviewMessage, WebView textviewPincodeMessage, TextView priceView,
            TextView textviewProductRatingTitle, TextView titleView, TextView variantView, TextView textviewPrice,
            TextView txtviewOffers, TextView txtviewViewAll, YouTubePlayerView youtubePlayerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recipientBinding = recipientBinding;
        // Makes the recipient binding a child of this one, so that its pending bindings run when
        // this binding executes its own.
        setContainedBinding(this.recipientBinding);
        // The field names differ from the parameter names here: layoutAddToCart becomes
        // addToCartButton and layoutBuyNow becomes buyNowButton.
        this.addToCartButton = layoutAddToCart;
        this.buyNowButton = layoutBuyNow;
        this.mboundView0 = mboundView0;
        this.titleView = titleView;
        this.variantView = variantView;
        this.priceView = priceView;
        this.compareAtPriceView = compareAtPriceView;
        this.discountView = discountView;
        this.buttonRate = buttonRate;
        this.buttonSubmit = buttonSubmit;
        this.txtviewViewAll = txtviewViewAll;
        this.recyclerViewReviewImagesAndPhotos = recyclerViewReviewImagesAndPhotos;
        // The review images container comes in as the parameter constraintLayoutSafer, so whatever
        // view the subclass passes in that position is what layoutReviewImages refers to.
        this.layoutReviewImages = constraintLayoutSafer;
        this.layoutOtherCustomerReview = layoutOtherCustomerReview;
        this.youtubePlayerView = youtubePlayerView;
    }

    public abstract void setPrice(Double price);

    public abstract void setListener(ProductClickHandler listener);

    public abstract void setProduct(Product product);

    public Product getProduct() {
        return product;
    }

    public abstract void setViewModel(ProductScreenViewModel viewModel);

    public abstract void setQuantity(Integer quantity);

    public abstract void setVariants(Variants variants);

    public Variants getVariants() {
        return variants;
    }
}
