/*
 * Declares the data-binding base for a review form. A concrete subclass passes in the inflated
 * views, and the constructor keeps twelve of them as public final fields. Through these fields,
 * screen code reaches the submit button, the two text inputs, the photo image, the rating bar, the
 * reviews list, the toolbar and several text views. This class declares no binding variables or
 * setters, so the only data it holds is these view references.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ReviewFormBinding extends ViewDataBinding {

    public final AppCompatButton submitButton;

    public final TextInputEditText editextDescription;

    public final TextInputEditText editextReviewTitle;

    public final AppCompatImageView photoImage;

    public final RatingBar ratingBar;

    public final RecyclerView reviewsList;

    public final TextView textviewLabelRateYourOrder;

    public final TextView textviewProductTitle;

    public final TextView brandText;

    public final TextView countText;

    public final Toolbar toolbar;

    public final TextView priceText;

    /**
     * The arguments are positional, and many share a type, such as the two TextInputEditText and
     * the many TextView parameters. A call that swaps two same-typed arguments still compiles but
     * ties the wrong view to a field.
     */
    protected ReviewFormBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatButton submitBtn,
            TextInputEditText titleEdit,
            TextInputEditText bodyEdit,
            ImageView chatIcon,
            AppCompatImageView productImg,
            AppCompatImageView favoriteBtn,
            ImageView bellIcon,
            ConstraintLayout mainLayout,
            ConstraintLayout productBlock,
            ConstraintLayout productInfo,
            NestedScrollView scrollView,
            RatingBar starRating,
            RecyclerView reviewsRecycler,
            TextInputLayout titleLayout,
            TextInputLayout bodyLayout,
            TextView orText,
            TextView productNameText,
            TextView dateLabel,
            TextView discountText,
            TextView priceText,
            TextView descriptionText,
            TextView availabilityText,
            Toolbar toolbar
    ) {
        // ViewDataBinding receives localFieldCount and sizes its storage for observed fields from
        // that number.
        super(bindingComponent, root, localFieldCount);
        this.submitButton = submitBtn;
        this.editextDescription = titleEdit;
        this.editextReviewTitle = bodyEdit;
        this.photoImage = productImg;
        this.ratingBar = starRating;
        this.reviewsList = reviewsRecycler;
        this.textviewLabelRateYourOrder = productNameText;
        this.textviewProductTitle = discountText;
        // The priceText and toolbar parameters shadow the fields of the same name, so the this
        // qualifier is what stores them. A bare assignment would leave these final fields
        // unassigned, and the code would not compile.
        this.priceText = priceText;
        this.brandText = descriptionText;
        this.countText = availabilityText;
        this.toolbar = toolbar;
    }
}
