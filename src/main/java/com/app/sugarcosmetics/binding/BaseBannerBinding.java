/*
 * Abstract binding base for a banner item: it holds the banner, its position and a click handler
 * as variables for subclasses to bind, and exposes the image view.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import com.app.sugarcosmetics.productaction.ProductClickHandler;

public abstract class BaseBannerBinding extends androidx.databinding.ViewDataBinding {
  protected com.app.sugarcosmetics.entity.collection.Banner banner;
  protected Integer position;
  protected ProductClickHandler listener;
  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView imageView;

  protected BaseBannerBinding(Object _bindingComponent, View _root, int _localFieldCount
      , androidx.appcompat.widget.AppCompatImageView imageView
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
  }
}
