/*
 * Declares the binding for an app bar layout. It exposes the included content binding and the
 * coordinator layout, and it holds two view models. Subclasses fill the models through the
 * abstract setters, and callers read them back through the getters.
 */
package com.app.sugarcosmetics.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.app.sugarcosmetics.login.ForgetPasswordViewModel;
import com.app.sugarcosmetics.productaction.ProductClickHandler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class AppBarBinding extends ViewDataBinding {
  public final AppBarContentBinding contentBinding;

  public final CoordinatorLayout coordinatorLayout;

  protected ForgetPasswordViewModel mLoginViewModel;

  protected ProductClickHandler mSharedViewModel;

  protected AppBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, AppBarContentBinding mContentBinding, CoordinatorLayout coordinatorLayout,
      Toolbar toolBar, CollapsingToolbarLayout toolbarLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentBinding = mContentBinding;
    // Registering the included binding routes its rebind requests through this binding, so both
    // execute their pending bindings together.
    setContainedBinding(mContentBinding);
    this.coordinatorLayout = coordinatorLayout;
  }

  public abstract void setLoginViewModel(ForgetPasswordViewModel LoginViewModel);

  /**
   * Returns the field the subclass setter fills; it starts as null in this class.
   */
  public ForgetPasswordViewModel getLoginViewModel() {
    return mLoginViewModel;
  }

  public abstract void setSharedViewModel(ProductClickHandler ProductClickHandler);

  /**
   * Same pattern as getLoginViewModel(), for the second model field.
   */
  public ProductClickHandler getSharedViewModel() {
    return mSharedViewModel;
  }
}
