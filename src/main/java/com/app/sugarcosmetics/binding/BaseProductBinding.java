/*
 * Abstract base for a product list item: it holds the product, click handler and quantity that
 * ProductItemBinding reads when binding and when tapped, and exposes the image, variants container
 * and title views.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

public abstract class BaseProductBinding extends androidx.databinding.ViewDataBinding {
  protected com.app.sugarcosmetics.entity.home.Product product;
  protected com.app.sugarcosmetics.productaction.ProductClickHandler listener;
  protected Integer quantity;
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView imageView;
  @androidx.annotation.NonNull
  public final android.widget.LinearLayout linearLayout;
  @androidx.annotation.NonNull
  public final android.widget.TextView titleView;

  /**
   * Receives nine views, including four guidelines, a badge image and a variant-name view, but
   * keeps only imageView, linearLayout and titleView.
   */
  protected BaseProductBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.constraintlayout.widget.Guideline guidelinebottom
      , androidx.constraintlayout.widget.Guideline guidelineleft
      , androidx.constraintlayout.widget.Guideline guidelineright
      , androidx.constraintlayout.widget.Guideline guidelinetop
      , androidx.appcompat.widget.AppCompatImageView imageView
      , androidx.appcompat.widget.AppCompatImageView imageViewBadge
      , android.widget.LinearLayout linearLayout
      , android.widget.TextView titleView
      , android.widget.TextView variantName
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.titleView = titleView;
  }
}
